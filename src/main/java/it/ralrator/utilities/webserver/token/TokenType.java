/*
 * Kinds of token the Tokenizer emits; EMPTY marks exhausted input.
 */
package it.ralrator.utilities.webserver.token;

public enum TokenType {

    EMPTY,
    TOKEN,
    IDENTIFIER,
    FUNCTION,
    INTEGER_LITERAL,
    STRING_LITERAL,
    BOOLEAN;

}

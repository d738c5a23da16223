/*
 * Holds a token's text, its TokenType and a presence flag, all set by the constructor; the text
 * and type are read through getters.
 */
package it.ralrator.utilities.webserver.token;

public class Token {

    private String token;
    private TokenType type;
    private boolean present;

    public Token(String token, TokenType type, boolean present) {
        this.token = token;
        this.type = type;
        this.present = present;
    }

    public String getToken() {
        return token;
    }

    public TokenType getTokenType() {
        return type;
    }

}

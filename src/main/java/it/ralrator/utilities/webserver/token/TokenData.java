/*
 * Pairs a compiled regular expression with the TokenType it yields; both are set by the
 * constructor and read through getters.
 */
package it.ralrator.utilities.webserver.token;

import java.util.regex.Pattern;

public class TokenData {

    private Pattern pattern;
    private TokenType type;

    public TokenData(Pattern pattern, TokenType type) {
        this.pattern = pattern;
        this.type = type;
    }

    public Pattern getPattern() {
        return pattern;
    }

    public TokenType getType() {
        return type;
    }

}

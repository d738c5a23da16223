/*
 * Splits a source string into tokens by matching anchored regular expressions against the front of
 * the remaining text and consuming each match, and also expands placeholders in argument strings.
 * The constructor registers the patterns in priority order. nextToken consumes from the mutable
 * string field and records lastToken, and pushBack makes the next nextToken call return that
 * recorded token again. returnParameters and replaceVariables substitute prefixed variable names,
 * and brace placeholders taken from the parser's file and client socket.
 */
package it.ralrator.utilities.webserver.token;

import it.ralrator.utilities.webserver.uc.UCCodeParser;
import it.ralrator.utilities.webserver.variable.Parameters;
import it.ralrator.utilities.webserver.variable.Variable;
import it.ralrator.utilities.webserver.variable.VariableManager;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tokenizer {

    /**
     * Candidate patterns are tried in insertion order, and the first one that matches wins.
     */
    private ArrayList<TokenData> tokenDatas = new ArrayList<TokenData>();

    /**
     * Unconsumed input, which shrinks as tokens are read.
     */
    private String string;
    private Token lastToken;

    /**
     * Set by pushBack and cleared by the next nextToken call.
     */
    private boolean pushBack;

    public Tokenizer(String string) {
        this.string = string;

        // Registered before IDENTIFIER so true and false become BOOLEAN; the \b keeps a word such
        // as trueValue from matching here, leaving it to IDENTIFIER.
        tokenDatas.add(new TokenData(Pattern.compile("^(true|false)\\b"), TokenType.BOOLEAN));
        tokenDatas.add(new TokenData(Pattern.compile("^([a-zA-Z_][a-zA-Z0-9_]*)"), TokenType.IDENTIFIER));
        // An optional leading minus belongs to the literal, so -12 is one INTEGER_LITERAL token.
        tokenDatas.add(new TokenData(Pattern.compile("^((-)?[0-9]+)"), TokenType.INTEGER_LITERAL));
        tokenDatas.add(new TokenData(Pattern.compile("^(\".*\")"), TokenType.STRING_LITERAL));
        // Single punctuation characters, each emitted as a generic TOKEN whose text is that
        // character.
        for (String pattern : new String[] {
                "^(=)",
                "^(\\()",
                "^(\\))",
                "^(\\.)",
                "^(\\,)",
                "^(;)",
        }) {
            tokenDatas.add(new TokenData(Pattern.compile(pattern), TokenType.TOKEN));
        }
    }

    @Deprecated()
    public String getString() {
        return string;
    }

    public Token nextToken() {
        // Trimming happens before the pushBack check, so leading whitespace is dropped even when a
        // stored token is returned.
        this.string = this.string.trim();
        if (pushBack) {
            this.pushBack = false;
            return this.lastToken;
        }
        if (this.string.isEmpty()) {
            // Exhausted input yields an EMPTY token rather than null, and that token becomes
            // lastToken.
            return this.lastToken = new Token("", TokenType.EMPTY, false);
        } else {
            Matcher matcher = null;
            TokenData tokenData = null;
            for (TokenData candidate : tokenDatas) {
                matcher = candidate.getPattern().matcher(this.string);
                if (matcher.find()) {
                    tokenData = candidate;
                    break;
                }
            }
            // Text that matches no pattern, such as a stray #, stops tokenizing with an exception.
            if (tokenData == null)
                throw new IllegalStateException("Could not parse " + this.string);
            String token = matcher.group().trim();
            // Every pattern is anchored with ^, so this removes exactly the matched prefix from
            // the front.
            this.string = matcher.replaceFirst("");
            // Surrounding quotes are dropped, so the input "abc" gives the STRING_LITERAL abc.
            if (tokenData.getType() == TokenType.STRING_LITERAL)
                return this.lastToken = new Token(token.substring(1, token.length() - 1), TokenType.STRING_LITERAL, true);
            return this.lastToken = new Token(token, tokenData.getType(), true);
        }
    }

    public Token lastToken() {
        return this.lastToken;
    }

    /**
     * Checks the untrimmed remainder, so whitespace-only text reports true while nextToken then
     * returns EMPTY.
     */
    public boolean hasNextToken() {
        return !string.isEmpty();
    }

    public void pushBack() {
        // Does nothing before the first token is read, since there is no token to replay.
        if (lastToken != null) {
            pushBack = true;
        }
    }

    public Parameters returnParameters(Token parameters, UCCodeParser ucCodeParser, VariableManager variableManager, VariableManager globalVariableManager, VariableManager requestParameters, boolean replaceVariables) {
        // Arguments split only on a comma followed by one space, so a,b stays a single argument.
        String[] args = parameters.getToken().split(", ");

        for (int i = 0; i < args.length; i++) {
            String parameter = args[i];

            // At most one quote is stripped from each end of every argument.
            if (parameter.startsWith("\"")) {
                parameter = parameter.substring(1, parameter.length());
            }
            if (parameter.endsWith("\"")) {
                parameter = parameter.substring(0, parameter.length() - 1);
            }

            // Global G_, then local V_, then request R_ names are replaced by plain substring
            // substitution, so each pass also sees text inserted by earlier passes. For example,
            // with local variable a = 5 the argument V_a becomes 5.
            if (replaceVariables) {
                List<Variable> globalVariables = globalVariableManager.getVariables();
                for (int j = 0; j < globalVariables.size(); j++) {
                    Variable variable = globalVariables.get(j);
                    parameter = parameter.replace("G_" + variable.getName(), variable.getValue());
                }

                List<Variable> variables = variableManager.getVariables();
                for (int j = 0; j < variables.size(); j++) {
                    Variable variable = variables.get(j);
                    parameter = parameter.replace("V_" + variable.getName(), variable.getValue());
                }

                // Request values are optional here and are skipped when null.
                if (requestParameters != null) {
                    List<Variable> requestVariables = requestParameters.getVariables();
                    for (int j = 0; j < requestVariables.size(); j++) {
                        Variable variable = requestVariables.get(j);
                        parameter = parameter.replace("R_" + variable.getName(), variable.getValue());
                    }
                }
            }

            // Brace placeholders are expanded whether or not replaceVariables is set.
            parameter = replaceVariables(ucCodeParser, parameter);

            args[i] = parameter;
        }

        return new Parameters(args, true);
    }

    /**
     * Fills placeholders from the parser's current file, its requested file name and its
     * connection socket, which must be set.
     */
    private String replaceVariables(UCCodeParser ucCodeParser, String string) {
        Socket connection = ucCodeParser.getConnection();

        string = string.replace("{coreVersion}", "1.0");
        string = string.replace("{fileName}", ucCodeParser.getFile().getName());
        string = string.replace("{requestedFileName}", ucCodeParser.getRequestedFile());
        string = string.replace("{clientAddress}", connection.getInetAddress().getHostAddress());
        string = string.replace("{clientPort}", Integer.toString(connection.getPort()));
        string = string.replace("{localAddress}", connection.getLocalAddress().getHostAddress());
        string = string.replace("{localPort}", Integer.toString(connection.getLocalPort()));
        return string;
    }

    /**
     * Expands brace placeholders first, then G_, V_ and R_ names in that order; unlike
     * returnParameters, requestParameters is read here without a null check, so it must be
     * non-null.
     */
    public String replaceVariables(UCCodeParser ucCodeParser, String string, VariableManager variableManager, VariableManager globalVariableManager, VariableManager requestParameters) {
        string = replaceVariables(ucCodeParser, string);

        List<Variable> globalVariables = globalVariableManager.getVariables();
        for (int i = 0; i < globalVariables.size(); i++) {
            Variable variable = globalVariables.get(i);
            string = string.replace("G_" + variable.getName(), variable.getValue());
        }

        List<Variable> variables = variableManager.getVariables();
        for (int i = 0; i < variables.size(); i++) {
            Variable variable = variables.get(i);
            string = string.replace("V_" + variable.getName(), variable.getValue());
        }

        List<Variable> requestVariables = requestParameters.getVariables();
        for (int i = 0; i < requestVariables.size(); i++) {
            Variable variable = requestVariables.get(i);
            string = string.replace("R_" + variable.getName(), variable.getValue());
        }


        return string;
    }

}

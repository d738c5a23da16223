/*
 * Unchecked exception with an optional message, so callers need not declare or catch it.
 */
package it.ralrator.utilities.exceptions;

public class NotImplementedException extends RuntimeException {

    public NotImplementedException() {
        super();
    }

    public NotImplementedException(String message) {
        super(message);
    }
}

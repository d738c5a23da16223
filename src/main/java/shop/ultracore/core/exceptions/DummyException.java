package shop.ultracore.core.exceptions;

/**
 * Thrown where the code should never arrive (and created only to print a stack trace).
 */
public class DummyException extends RuntimeException {

    private static final long serialVersionUID = 2417356048711839921L;

    public DummyException() {
        super();
    }

}

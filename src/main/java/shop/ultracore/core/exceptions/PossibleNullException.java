package shop.ultracore.core.exceptions;

import it.ralrator.utilities.parameter.Parameter;

/**
 * Thrown when a value that must be set is null.
 */
public class PossibleNullException extends RuntimeException {

    private static final long serialVersionUID = -3712094470823511742L;

    public PossibleNullException(String message) {
        super(message);
    }

    /**
     * Throws if one of the values is null. A value may be a {@link Parameter} (its key names it, its value object is
     * checked), a plain object, or a name followed by its value ("Name", value, "Name2", value2).
     *
     * @param objects The values to check.
     * @throws PossibleNullException if one of them is null.
     */
    public static void throwIfNull(Object... objects) {
        if (objects == null)
            throw new PossibleNullException("The value is null.");

        for (int i = 0; i < objects.length; i++) {
            Object object = objects[i];
            if (object instanceof Parameter) {
                if (((Parameter) object).getValueObject() == null)
                    throw new PossibleNullException(((Parameter) object).getKey() + " is null.");
            } else if (object == null) {
                throw new PossibleNullException((i > 0 && objects[i - 1] instanceof String ? objects[i - 1] : "Value " + (i + 1)) + " is null.");
            }
        }
    }

}

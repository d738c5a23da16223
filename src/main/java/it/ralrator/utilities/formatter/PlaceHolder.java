/*
 * Immutable name and value pair used by Formatter. Placeholders without a name serve only by
 * position, and equality compares names ignoring case.
 */
package it.ralrator.utilities.formatter;

public class PlaceHolder {

    private final String name;
    private final Object value;


    public PlaceHolder(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    /**
     * An unnamed placeholder is filled only by position.
     */
    public PlaceHolder(Object value) {
        this(null, value);
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public boolean equals(Object object) {
        // The identity check makes the same instance equal to itself, even when it has no name.
        if(super.equals(object))
            return true;
        if(!(object instanceof PlaceHolder))
            return false;
        return equals((PlaceHolder) object);
    }

    /**
     * Returns false whenever the argument has no name, and compares names ignoring case, so "Name"
     * equals "NAME".
     */
    public boolean equals(PlaceHolder placeHolder) {
        if(placeHolder == null || placeHolder.getName() == null)
            return false;

        return placeHolder.getName().equalsIgnoreCase(getName());
    }
}

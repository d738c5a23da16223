/*
 * Describes a column type by its SQL spelling and its MongoDB type name, plus a length and
 * primary-key and auto-increment flags that getName appends to the SQL spelling. Instances marked
 * clone-on-first-edit, such as the shared constants, are never changed by the fluent editors: the
 * first edit returns a modified copy whose flag is cleared, and later edits to that copy change it
 * in place.
 */
package it.ralrator.utilities.database.newdb;

import it.ralrator.utilities.database.newdb.DatabaseFactory.DatabaseType;
import it.ralrator.utilities.formatter.Formatter;
import it.ralrator.utilities.formatter.PlaceHolder;

public class DataType {

    /**
     * Each constant is built with the flag off and then switched on in place, so the constant
     * itself carries it; the SQL spelling may contain a {length} placeholder that getName fills
     * from the length.
     */
    public static final DataType TEXT = new DataType("TEXT", "TEXT", 512).setCloneOnFirstEdit(true);
    public static final DataType VARCHAR = new DataType("VARCHAR({length})", "TEXT", 16).setCloneOnFirstEdit(true);
    public static final DataType INT = new DataType("INTEGER", "INTEGER", -1).setCloneOnFirstEdit(true);
    public static final DataType LONG = new DataType("BIGINT", "INTEGER", -1).setCloneOnFirstEdit(true);

    private final String sqlName;
    private final String mongodbName;
    private int length;
    private boolean primary;
    private boolean autoIncrement;
    private boolean cloneOnFirstEdit;

    public DataType(String sqlName, String mongodbName, int defaultLength) {
        if(sqlName == null) {
            throw new NullPointerException();
        }
        this.sqlName = sqlName;
        this.mongodbName = mongodbName;
        this.length = defaultLength;
    }

    public String getName(DatabaseType databaseType) {
        String name = Formatter.formatTextDefault(sqlName, new PlaceHolder("length", length));
        // Suffixes are added in a fixed order: " PRIMARY KEY" first, then " AUTO_INCREMENT" for
        // MYSQL or " AUTOINCREMENT" for every other type, including a null one.
        if(primary) {
            name += " PRIMARY KEY";
        }
        if(autoIncrement) {
            name += (databaseType == DatabaseType.MYSQL ? " AUTO_INCREMENT": " AUTOINCREMENT");
        }
        return name;
    }

    public String getMongodbName() {
        return mongodbName;
    }

    public int getLength() {
        return length;
    }

    public DataType length(int length) {
        // VARCHAR.length(64) copies the constant, clears the flag on the copy and sets 64 there,
        // so VARCHAR keeps its default of 16; primary and autoIncrement behave the same way.
        if(cloneOnFirstEdit) {
            return clone().setCloneOnFirstEdit(false).length(length);
        }
        this.length = length;
        return this;
    }

    public boolean isPrimary() {
        return primary;
    }

    public DataType primary(boolean primary) {
        if(cloneOnFirstEdit) {
            return clone().setCloneOnFirstEdit(false).primary(primary);
        }
        this.primary = primary;
        return this;
    }

    public boolean isAutoIncrement() {
        return autoIncrement;
    }

    public DataType autoIncrement(boolean autoIncrement) {
        if(cloneOnFirstEdit) {
            return clone().setCloneOnFirstEdit(false).autoIncrement(autoIncrement);
        }
        this.autoIncrement = autoIncrement;
        return this;
    }

    public boolean isCloneOnFirstEdit() {
        return cloneOnFirstEdit;
    }

    // A type marked clone-on-first-edit is never modified itself; edits go to a copy
    public DataType setCloneOnFirstEdit(boolean cloneOnFirstEdit) {
        // When the flag is already on, the new value goes to a copy and this instance keeps its
        // flag, so a shared constant can never be switched back to plain in-place editing.
        if(this.cloneOnFirstEdit) {
            DataType dataType = this.clone();
            dataType.cloneOnFirstEdit = cloneOnFirstEdit;
            return dataType;
        }
        this.cloneOnFirstEdit = cloneOnFirstEdit;
        return this;
    }

    @Override
    public DataType clone() {
        try {
            // DataType does not implement Cloneable, so Object.clone throws and the catch branch
            // builds the copy: same names, length and flags, with cloneOnFirstEdit false.
            return (DataType) super.clone();
        } catch (Exception e) {
            return new DataType(sqlName, mongodbName, length)
                    .primary(primary)
                    .autoIncrement(autoIncrement);
        }
    }

    /**
     * Returns a new copy on each call; VARCHAR(64) has length 64 while the VARCHAR constant stays
     * at 16.
     */
    public static DataType VARCHAR(int length) {
        return VARCHAR.length(length);
    }

}

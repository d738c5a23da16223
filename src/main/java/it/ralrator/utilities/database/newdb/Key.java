/*
 * Pairs a column name with an optional value and an optional type, which is either a raw type
 * string or a DataType. The static helpers join arrays of keys into comma-separated SQL fragments
 * (column lists, "name = ?" assignments, placeholder lists) whose order matches the order in which
 * values are bound.
 */
package it.ralrator.utilities.database.newdb;

import it.ralrator.utilities.database.newdb.DatabaseFactory.DatabaseType;

public class Key {

    private final String key;
    private final Object value;
    /**
     * Holds a String, a DataType or null; getType and getDataType branch on which.
     */
    private final Object type;

    public Key(String key, Object value) {
        // The cast selects the String constructor; a bare null would match both three-argument
        // constructors.
        this(key, value, (String) null);
    }

    public Key(String key, Object value, String type) {
        this.key = key;
        this.value = value;
        this.type = type;
    }

    public Key(String key, Object value, DataType type) {
        this.key = key;
        this.value = value;
        this.type = type;
    }

    public Key(String key, DataType type) {
        this.key = key;
        this.value = null;
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    /**
     * A DataType is rendered through getName for the given database type; a string type is
     * returned as it is.
     */
    public String getType(DatabaseType databaseType) {
        if(type == null) {
            return null;
        }else if(type instanceof DataType){
            return ((DataType) type).getName(databaseType);
        }else {
            return type.toString();
        }
    }

    /**
     * A key typed by a raw string gives null here, so it can never count as primary in getPrimary.
     */
    public DataType getDataType() {
        if(type == null) {
            return null;
        }else if(type instanceof DataType){
            return (DataType) type;
        }else {
            return null;
        }
    }

    public static String asString(DatabaseType databaseType, Key... keys) {
        return asString(databaseType, false, false, keys);
    }

    public static String asString(DatabaseType databaseType, boolean ticks, boolean includeValue, Key... keys) {
        // A null type falls back to MYSQL, which decides the auto-increment spelling in the types.
        if(databaseType == null) {
            databaseType = DatabaseType.MYSQL;
        }
        // Returns null, not an empty string, when there are no keys.
        if(keys == null || keys.length == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for(Key key : keys) {
            // With includeValue true and no ticks, keys ("a", 1, "INT") and ("b", 2) render as "a
            // INT = ?, b = ?": the first key gets no leading comma, and the second has no type, so
            // nothing is appended. Types are always left out for MONGODB.
            builder.append(builder.length() == 0 ? "" : ", ")
                    .append(ticks ? '`' : "")
                    .append(key.key)
                    .append(ticks ? '`' : "")
                    .append((key.type == null || databaseType == DatabaseType.MONGODB) ? "" : (" " + key.getType(databaseType)));
            if(includeValue) {
                builder.append(" = ?");
            }
        }
        return builder.toString();
    }

    /**
     * Returns the first key whose DataType is marked primary, or null when none is.
     */
    public static Key getPrimary(Key... keys) {
        for(Key key : keys) {
            DataType dataType = key.getDataType();
            if(dataType != null && dataType.isPrimary()){
                return key;
            }
        }
        return null;
    }

    // a = ?, b = ?: the keys' values are bound to the placeholders in this order
    public static String asUpdateString(Key[] keysAsInfo) {
        // Keys that carry a type also get it before " = ?".
        return asString(null, false, true, keysAsInfo);
    }

    @Override
    public String toString() {
        return key + ", " + value;
    }

    /**
     * One "?" per key, joined by ", ", so three keys give "?, ?, ?"; no keys give null.
     */
    public static String questionMarks(Key... keys) {
        if(keys == null || keys.length == 0) {
            return null;
        }
        if(keys.length == 1) {
            return "?";
        }
        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < keys.length; i++) {
            builder.append(builder.length() == 0 ? "" : ", ")
                    .append("?");
        }
        return builder.toString();
    }

    // ?, ?: a placeholder for each key's value, bound in this order
    public static String values(Key... keysAsInfo) {
        if(keysAsInfo == null || keysAsInfo.length == 0) {
            return null;
        }
        if(keysAsInfo.length == 1) {
            return "?";
        }
        StringBuilder builder = new StringBuilder();
        for(Key key : keysAsInfo) {
            builder.append(builder.length() == 0 ? "" : ", ")
                    .append('?');
        }
        return builder.toString();
    }
}

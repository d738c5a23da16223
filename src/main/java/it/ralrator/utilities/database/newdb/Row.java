/*
 * Abstract view over one or more rows of a Table, combining typed getters and chainable setters by
 * column name with cursor-style navigation. The overloads without a DBConnection pass null to
 * their abstract counterparts.
 */
package it.ralrator.utilities.database.newdb;

public abstract class Row {

    protected final Table table;
    /**
     * Captured once from the table; because Table.database is final, this equals what getDatabase
     * reads.
     */
    protected final Database database;

    /**
     * The table must not be null, since its database is read here.
     */
    public Row(Table table) {
        this.table = table;
        this.database = table.getDatabase();
    }

    public Table getTable() {
        return table;
    }

    public Database getDatabase() {
        return table.getDatabase();
    }

    public abstract boolean exists();

    /**
     * The keys are written as assignments and the query selects the rows affected, as the Key and
     * Query helpers render them.
     */
    public void updateRow(Query query, Key... keysAsInfo) throws Exception {
        updateRow(null, query, keysAsInfo);
    }

    public abstract void updateRow(DBConnection dbConnection, Query query, Key... keysAsInfo) throws Exception;

    public void delete(Key keyToFind) throws Exception {
        delete(null, keyToFind);
    }

    public abstract void delete(DBConnection dbConnection, Key keyToFind) throws Exception;

    public abstract Object getObject(String key) throws Exception;

    /**
     * Setters return a Row so that several values can be set in one chain.
     */
    public abstract Row setObject(String key, Object value) throws Exception;

    public abstract String getString(String key) throws Exception;

    public abstract Row setString(String key, String value) throws Exception;

    public abstract int getInt(String key) throws Exception;

    public abstract Row setInt(String key, int value) throws Exception;

    public abstract long getLong(String key) throws Exception;

    public abstract Row setLong(String key, long value) throws Exception;

    public abstract float getFloat(String key) throws Exception;

    public abstract Row setFloat(String key, float value) throws Exception;

    public abstract boolean getBoolean(String key) throws Exception;

    public abstract Row setBoolean(String key, boolean value) throws Exception;

    public abstract String[] getStringArray(String key) throws Exception;

    public abstract Row setStringArray(String key, String[] value) throws Exception;

    public abstract int[] getIntArray(String key) throws Exception;

    public abstract Row setIntArray(String key, int[] value) throws Exception;

    /**
     * Navigation methods report through their boolean results; how the cursor moves is left to
     * subclasses.
     */
    public abstract boolean next() throws Exception;

    public abstract boolean nextPage() throws Exception;

    public abstract boolean previous() throws Exception;

    public abstract boolean first() throws Exception;

    public abstract void beforeFirst() throws Exception;

    public abstract boolean isBeforeFirst() throws Exception;

}

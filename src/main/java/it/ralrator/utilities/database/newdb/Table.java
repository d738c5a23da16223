/*
 * Abstract named table of a Database; subclasses create, find and delete rows, which come back as
 * Row objects. The overloads without a DBConnection pass null to their abstract counterparts.
 */
package it.ralrator.utilities.database.newdb;

public abstract class Table {

    protected final String name;
    protected final Database database;

    public Table(Database database, String name) {
        this.name = name;
        this.database = database;
    }

    /**
     * The Query and the initial keys are both passed to the implementation, which decides how they
     * are used.
     */
    public Row createRow(Query filters, Key... initialValues) throws Exception {
        return createRow(null, filters, initialValues);
    }

    public abstract Row createRow(DBConnection dbConnection, Query filters, Key... initialValues) throws Exception;

    public Row getRow(Query query) throws Exception {
        return getRow(null, query);
    }

    /**
     * Returns a single Row; the rows are reached through its navigation methods.
     */
    public Row getAllRows() throws Exception {
        return getAllRows(null);
    }

    public abstract Row getAllRows(DBConnection dbConnection) throws Exception;

    public abstract Row getRow(DBConnection dbConnection, Query query) throws Exception;

    public void deleteRow(Key keyToDelete) throws Exception {
        deleteRow(null, keyToDelete);
    }

    public abstract void deleteRow(DBConnection dbConnection, Key keyToDelete) throws Exception;

    public String getName() {
        return name;
    }

    public Database getDatabase() {
        return database;
    }

}

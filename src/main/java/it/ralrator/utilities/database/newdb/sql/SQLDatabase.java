/*
 * Looks up and creates tables for the JDBC databases. Each method works on the caller's
 * DBConnection when one is given and leaves it open. When the connection is null, the method opens
 * its own through connect() and closes it in a finally block. getTable first checks through the
 * driver's metadata and returns null for a missing table, while createTable runs CREATE TABLE IF
 * NOT EXISTS and returns a wrapper either way.
 */
package it.ralrator.utilities.database.newdb.sql;

import it.ralrator.utilities.database.newdb.DBConnection;
import it.ralrator.utilities.database.newdb.DataType;
import it.ralrator.utilities.database.newdb.Database;
import it.ralrator.utilities.database.newdb.DatabaseFactory.DatabaseType;
import it.ralrator.utilities.database.newdb.Key;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * The JDBC half of the database abstraction (MySQL and SQLite)
 */
public abstract class SQLDatabase extends Database {

    public SQLDatabase(DatabaseType databaseType, String host, Integer port, String database, String username, String password) {
        super(databaseType, host, port, database, username, password);
    }

    @Override
    public SQLTable getTable(DBConnection connIn, String name) throws Exception {
        if (!doesTableExist(connIn, name)) return null;
        return new SQLTable(this, name);
    }

    @Override
    public boolean doesTableExist(DBConnection connIn, String name) throws Exception {
        // A blank name is rejected before any connection is opened.
        if (name == null || name.trim().isEmpty()) throw new IllegalStateException("No name specified for the table.");

        boolean wasConnected = connIn != null;
        if (!wasConnected) connIn = connect();
        Connection connection = connIn.asSqlConnection();
        if (connection == null) throw new UnsupportedOperationException("Connection type mismatch");

        boolean exist;
        // The name is passed as a JDBC table name pattern, and any matching metadata row means the
        // table exists.
        try (ResultSet tables = connection.getMetaData().getTables(connection.getCatalog(), null, name, null)) {
            exist = tables.next();
        } finally {
            if (!wasConnected) connIn.close();
        }
        return exist;
    }

    @Override
    public SQLTable createTable(DBConnection connIn, String name, int primary, Key... keys) throws Exception {
        boolean wasConnected = connIn != null;
        if (!wasConnected) connIn = connect();
        Connection connection = connIn.asSqlConnection();
        if (connection == null) throw new UnsupportedOperationException("Connection type mismatch");

        // Without a key marked primary, the key at the index "primary" becomes the primary key
        String primaryKey = "";
        if (Key.getPrimary(keys) == null && primary >= 0 && primary < keys.length) {
            DataType type = keys[primary].getDataType();
            // MySQL cannot index a TEXT column without a prefix length, so the type's length is
            // added: a TEXT key `uuid` of length 36 gives PRIMARY KEY (`uuid`(36)).
            boolean text = databaseType == DatabaseType.MYSQL && type != null && type.getName(databaseType).startsWith("TEXT");
            primaryKey = ", PRIMARY KEY (`" + keys[primary].getKey() + "`" + (text ? "(" + type.getLength() + ")" : "") + ")";
        }
        try (Statement statement = connection.createStatement()) {
            // An existing table is left unchanged, and an SQLTable for it is still returned.
            statement.executeUpdate("CREATE TABLE IF NOT EXISTS `" + name + "` (" + Key.asString(databaseType, true, false, keys) + primaryKey + ")");
        } finally {
            if (!wasConnected) connIn.close();
        }
        return new SQLTable(this, name);
    }
}

/*
 * Abstract base for one configured database. It stores connection settings and owns a worker pool.
 * Each overload without a DBConnection passes null to its abstract counterpart, and connect()
 * supplies the stored credentials. Subclasses implement connecting, looking up, checking and
 * creating tables.
 */
package it.ralrator.utilities.database.newdb;

import it.ralrator.utilities.database.newdb.DatabaseFactory.DatabaseType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class Database {

    protected final DatabaseType databaseType;
    protected final String host;
    protected final Integer port;
    protected final String database;
    protected final String username;
    protected final String password;
    /**
     * A pool per Database instance; it is stopped only through shutdown().
     */
    protected final ExecutorService executors;

    public Database(DatabaseType databaseType, String host, Integer port, String database, String username, String password) {
        this.databaseType = databaseType;
        this.host = host;
        this.port = port;
        this.database = database;
        this.username = username;
        this.password = password;
        // Threads are created as tasks arrive, up to a fixed 15; a task submitted while all 15 are
        // busy waits in the pool's queue.
        this.executors = Executors.newFixedThreadPool(15);
    }

    public void shutdown() {
        // Already submitted tasks still run, but new ones are rejected; no connection is closed
        // here.
        executors.shutdown();
    }

    public DatabaseType getDatabaseType() {
        return databaseType;
    }

    public String getHost() {
        return host;
    }

    public Integer getPort() {
        return port;
    }

    public String getDatabaseName() {
        return database;
    }

    public String getUsername() {
        return username;
    }

    public DBConnection connect() throws Exception {
        return connect(username, password);
    }

    public abstract DBConnection connect(String username, String password) throws Exception;

    public Table getTable(String name) throws Exception {
        return getTable(null, name);
    }

    public abstract Table getTable(DBConnection dbConnection, String name) throws Exception;

    public boolean doesTableExist(String name) throws Exception {
        return doesTableExist(null, name);
    }

    public abstract boolean doesTableExist(DBConnection dbConnection, String name) throws Exception;

    public Table createTable(String name, Key... initialEntries) throws Exception {
        return createTable(null, name, initialEntries);
    }

    public Table createTable(DBConnection dbConnection, String name, Key... initialEntries) throws Exception {
        // Without an explicit index, primaryField defaults to 0.
        return createTable(dbConnection, name, 0, initialEntries);
    }

    public Table createTable(String name, int primaryField, Key... initialEntries) throws Exception {
        return createTable(null, name, primaryField, initialEntries);
    }

    public abstract Table createTable(DBConnection dbConnection, String name, int primaryField, Key... initialEntries) throws Exception;

}

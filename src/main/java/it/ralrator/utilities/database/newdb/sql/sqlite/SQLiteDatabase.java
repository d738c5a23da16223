/*
 * Opens SQLite connections to a database file. The file path is built from an optional directory,
 * which falls back to the current path, and the database name, with ".db" appended when missing.
 * Host, port and credentials play no part in the connection.
 */
package it.ralrator.utilities.database.newdb.sql.sqlite;

import it.ralrator.utilities.Files;
import it.ralrator.utilities.database.newdb.DBConnection;
import it.ralrator.utilities.database.newdb.DatabaseFactory;
import it.ralrator.utilities.database.newdb.sql.SQLDatabase;

import java.io.File;
import java.sql.Driver;
import java.sql.DriverManager;

public class SQLiteDatabase extends SQLDatabase {

    private final File directory;

    public SQLiteDatabase(String database, String username, String password) {
        // A null directory makes getDirectory fall back to the current path on every call.
        this(null, database, username, password);
    }
    public SQLiteDatabase(File directory, String database, String username, String password) {
        // Host and port are null because the database is a local file.
        super(DatabaseFactory.DatabaseType.SQLITE, null, null, database, username, password);
        this.directory = directory;
    }

    @Override
    public DBConnection connect() throws Exception {
        // Null credentials are fine because the two-argument overload never uses them.
        return connect(null, null);
    }

    @Override
    public DBConnection connect(String username, String password) throws Exception {
        Class.forName(Driver.class.getName());
        // Loads the SQLite JDBC driver by name so DriverManager can find it, and throws
        // ClassNotFoundException when it is not on the classpath.
        Class.forName("org.sqlite.JDBC");
        return new DBConnection(databaseType, DriverManager.getConnection(
                "jdbc:sqlite:" +
                new File(getDirectory(), database).getAbsolutePath() +
                (database.toLowerCase().endsWith(".db") ? "" : ".db")
        ));
    }

    public File getDirectory() {
        return directory != null ? directory : Files.getCurrentPath();
    }
}

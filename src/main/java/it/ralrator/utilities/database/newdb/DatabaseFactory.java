/*
 * Validates connection settings against the requirement flags of the chosen DatabaseType, then
 * builds the matching Database subclass. Requirement checks run before construction, so a bad host
 * or port fails with IllegalArgumentException before any backend object exists.
 */
package it.ralrator.utilities.database.newdb;

import it.ralrator.utilities.database.newdb.mongodb.MongoDBDatabase;
import it.ralrator.utilities.database.newdb.sql.mysql.MySQLDatabase;
import it.ralrator.utilities.database.newdb.sql.sqlite.SQLiteDatabase;
import it.ralrator.utilities.exceptions.NotImplementedException;
import it.ralrator.utilities.formatter.Formatter;

import java.io.File;

public class DatabaseFactory {

    public static Database build(DatabaseType databaseType, String host, Integer port, String database, String username, String password) {
        // The directory is null on this path, so a SQLITE database is built with a null directory.
        return build(databaseType, null, host, port, database, username, password);
    }

    public static Database build(DatabaseType databaseType, File directory, String host, Integer port, String database, String username, String password) {
        // A host of only spaces counts as missing because it is trimmed first; SQLITE skips this
        // check.
        if(databaseType.doesRequireHost() && (host == null || host.trim().isEmpty())) {
            throw new IllegalArgumentException(format("The host cannot be null or empty for the database type %", databaseType));
        }
        // None of the current constants requires a password, so this check never fails for them.
        if(databaseType.doesRequirePassword() && (password == null || password.trim().isEmpty())) {
            throw new IllegalArgumentException(format("The password cannot be null or empty for the database type %", databaseType));
        }
        // Accepted ports are 1 to 65535: 0 fails the first test and 65536 equals 2^16. Only MYSQL
        // requires a port, so MONGODB accepts a null port.
        if(databaseType.doesRequirePort() && (port == null || port <= 0 || port >= Math.pow(2, 16))) {
            throw new IllegalArgumentException("The port cannot be less than 0 or higher than 65535.");
        }
        switch(databaseType) {
            case MYSQL: return new MySQLDatabase(host, port, database, username, password);
            // SQLITE is the only type built from the directory; it takes no host or port.
            case SQLITE: return new SQLiteDatabase(directory, database, username, password);
            case MONGODB: return new MongoDBDatabase(host, port, database, username, password);
        }
        // Reached only by a constant without a case above; each of the three current constants has
        // one.
        throw new NotImplementedException(Formatter.formatTextDefault("", databaseType.name()));
    }

    private static String format(String text, DatabaseType databaseType) {
        return Formatter.formatTextDefault(text, databaseType.name());
    }

    /**
     * Constructor flags are, in order: host, port, username and password required.
     */
    public enum DatabaseType {

        MYSQL(true, true, true, false),
        SQLITE(false, false, false, false),
        MONGODB(true, false, true, false);

        private final boolean requireHost;
        private final boolean requirePort;
        private final boolean requireUsername;
        private final boolean requirePassword;

        DatabaseType(boolean requireHost, boolean requirePort, boolean requireUsername, boolean requirePassword) {
            this.requireHost = requireHost;
            this.requirePort = requirePort;
            this.requireUsername = requireUsername;
            this.requirePassword = requirePassword;
        }

        public boolean doesRequireHost() {
            return requireHost;
        }

        public boolean doesRequirePort() {
            return requirePort;
        }

        public boolean doesRequireUsername() {
            return requireUsername;
        }

        public boolean doesRequirePassword() {
            return requirePassword;
        }
    }

}

/*
 * Wraps one open database handle, either a JDBC Connection or a MongoDB MongoClient, together with
 * the DatabaseType it belongs to, so one object can be passed around and unwrapped to the kind a
 * caller needs. The as... accessors return null instead of throwing when the handle is of the
 * other kind, and close() releases whichever kind is held.
 */
package it.ralrator.utilities.database.newdb;

import com.mongodb.client.MongoClient;

import it.ralrator.utilities.database.newdb.DatabaseFactory.DatabaseType;
import it.ralrator.utilities.database.newdb.mongodb.MongoDBConnection;

import java.io.Closeable;
import java.sql.Connection;

public class DBConnection implements Closeable {

    private final DatabaseType databaseType;
    private final Object connection;

    public DBConnection(DatabaseType databaseType, Object connection) {
        this.databaseType = databaseType;
        this.connection = connection;
    }

    public DatabaseType getDatabaseType() {
        return databaseType;
    }

    public Connection asSqlConnection() {
        if(connection instanceof Connection) {
            return (Connection) connection;
        }else {
            return null;
        }
    }

    public MongoClient asMongoClient() {
        if(connection instanceof MongoClient) {
            return (MongoClient) connection;
        }else {
            return null;
        }
    }

    /**
     * Tests this wrapper itself, not the wrapped handle, so the result is non-null only when the
     * instance was created as a MongoDBConnection.
     */
    public MongoDBConnection asMongoDBConnection() {
        if(this instanceof MongoDBConnection) {
            return (MongoDBConnection) this;
        }else {
            return null;
        }
    }

    @Override
    public void close() {
        try {
            if(connection instanceof Connection) {
                ((Connection) connection).close();
            }
            if(connection instanceof MongoClient) {
                ((MongoClient) connection).close();
            }
        }catch(Exception ex) {
            // Any failure while closing is printed, then rethrown as an unchecked
            // RuntimeException, so close() declares no checked exception.
            ex.printStackTrace();
            throw new RuntimeException();
        }
    }

}

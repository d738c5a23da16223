package it.ralrator.utilities.database.newdb.mongodb;

import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoDatabase;

import it.ralrator.utilities.database.newdb.DBConnection;
import it.ralrator.utilities.database.newdb.DatabaseFactory;

/**
 * A class to handle MongoDB database connections
 */
public class MongoDBConnection extends DBConnection {

    // Variables
    private final MongoDatabase database;

    /**
     * Class constructor
     *
     * @param connection The connection which was created
     * @param database   The database of the connection
     */
    public MongoDBConnection(MongoClient connection, MongoDatabase database) {
        // The client goes to DBConnection tagged MONGODB. The handle kept here is already bound to
        // one database name.
        super(DatabaseFactory.DatabaseType.MONGODB, connection);
        this.database = database;
    }

    /**
     * Gets the connection's database
     *
     * @return the connection's database
     */
    public MongoDatabase getDatabase() {
        return database;
    }
}

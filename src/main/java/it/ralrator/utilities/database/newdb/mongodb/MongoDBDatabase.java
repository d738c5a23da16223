/*
 * Connects to MongoDB using the host, port, database name and credentials held by the Database
 * superclass, and exposes its collections as MongoTable objects. connect builds a connection URI,
 * reading the host's special suffixes through HostInformation. The table methods take an optional
 * open connection. When given null they open one with connect() and close it before returning;
 * otherwise they leave the caller's connection open. doesTableExist and createTable require that
 * connection to convert to a MongoDBConnection and throw UnsupportedOperationException otherwise.
 */
package it.ralrator.utilities.database.newdb.mongodb;

import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;

import it.ralrator.utilities.database.mongodb.MongoDBUtils;
import it.ralrator.utilities.database.newdb.DBConnection;
import it.ralrator.utilities.database.newdb.Database;
import it.ralrator.utilities.database.newdb.DatabaseFactory;
import it.ralrator.utilities.database.newdb.Key;
import it.ralrator.utilities.database.newdb.host.HostInformation;

import java.net.URLEncoder;

public class MongoDBDatabase extends Database {

    /**
     * Class constructor
     *
     * @param host     The database host
     * @param port     The database port
     * @param database The database name
     * @param username The database username
     * @param password The database password
     */
    public MongoDBDatabase(String host, Integer port, String database, String username, String password) {
        super(DatabaseFactory.DatabaseType.MONGODB, host, port, database, username, password);
    }

    @Override
    public MongoDBConnection connect() throws Exception {
        // Uses the credentials stored by the constructor.
        return connect(username, password);
    }

    @Override
    public MongoDBConnection connect(String username, String password) throws Exception {
        // HostInformation reads the "+srv", "+ssl" and similar suffixes from the raw host string.
        HostInformation hostInformation = new HostInformation(host);
        // Plain concatenation (the formatter would eat a '%'); the credentials are URL-encoded
        if (password != null) password = URLEncoder.encode(password, "UTF-8");
        String uri = "mongodb" + (hostInformation.isSrv() ? "+srv" : "") + "://"
                + (username == null ? "" : URLEncoder.encode(username, "UTF-8"))
                + (password == null ? "" : ":" + password)
                + ((username == null && password == null) ? "" : "@")
                + hostInformation.getStrippedHost()
                + (port == null ? "" : ":" + port)
                + "/?ssl=" + hostInformation.isSsl();
        // The password was already encoded above, so replacing it matches the text that actually
        // appears in the URI.
        System.out.println("Connecting to: " + (password == null ? uri : uri.replace(password, "<PASSWORD_REDACTED>")));

        MongoClient client = MongoClients.create(uri);
        // The database name comes from the superclass field, not from the URI.
        return new MongoDBConnection(client, client.getDatabase(database));
    }

    @Override
    public MongoTable getTable(DBConnection connIn, String name) throws Exception {
        // A missing collection gives null here; createTable is the method that creates one.
        if (!doesTableExist(connIn, name)) return null;
        return new MongoTable(this, name);
    }

    @Override
    public boolean doesTableExist(DBConnection connIn, String name) throws Exception {
        // Blank names are rejected before any connection is opened.
        if (name == null || name.trim().isEmpty()) throw new IllegalStateException("No name specified for the table.");

        boolean wasConnected = connIn != null;
        if (!wasConnected) connIn = connect();
        MongoDBConnection connection = connIn.asMongoDBConnection();

        if (connection == null) throw new UnsupportedOperationException();
        try {
            return MongoDBUtils.collectionExists(connection.getDatabase(), name);
        } finally {
            // Only a connection opened by this method is closed; a caller's connection stays
            // usable.
            if (!wasConnected) connection.close();
        }
    }

    @Override
    public MongoTable createTable(DBConnection connIn, String name, int primary, Key... keys) throws Exception {
        boolean wasConnected = connIn != null;
        if (!wasConnected) connIn = connect();
        MongoDBConnection connection = connIn.asMongoDBConnection();

        if (connection == null) throw new UnsupportedOperationException();
        try {
            // Passes the already open connection so the existence check reuses it instead of
            // opening a second one. An existing collection is returned unchanged.
            if (doesTableExist(connection, name)) return getTable(connIn, name);

            connection.getDatabase().createCollection(name);
            return new MongoTable(this, name);
        } finally {
            if (!wasConnected) connection.close();
        }
    }
}

/*
 * Represents one MongoDB collection, named by the Table superclass field, and turns its operations
 * into driver calls that return MongoRow results. Each method taking a DBConnection opens one
 * through the Database when given null and closes it in a finally block, leaving caller-supplied
 * connections open. MongoRow copies the cursor's documents in its constructor, so rows returned
 * here stay readable after that close. find is package-private so that MongoRow.nextPage can
 * request later pages of the same query.
 */
package it.ralrator.utilities.database.newdb.mongodb;

import com.mongodb.client.FindIterable;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.MongoCursor;
import com.mongodb.client.model.Filters;
import com.mongodb.client.result.InsertOneResult;

import it.ralrator.utilities.database.newdb.DBConnection;
import it.ralrator.utilities.database.newdb.Database;
import it.ralrator.utilities.database.newdb.Key;
import it.ralrator.utilities.database.newdb.Query;
import it.ralrator.utilities.database.newdb.Table;

import org.bson.Document;
import org.bson.types.ObjectId;

public class MongoTable extends Table {

    public MongoTable(Database database, String name) {
        super(database, name);
    }

    @Override
    public MongoRow createRow(DBConnection connIn, Query query, Key... keys) throws Exception {
        boolean wasConnected = connIn != null;
        if (!wasConnected) connIn = database.connect();

        MongoDBConnection connection = connIn.asMongoDBConnection();
        if (connection == null) throw new UnsupportedOperationException();

        // Get primary key
        Key primaryKey = Key.getPrimary(keys);
        // Without a primary key, a fresh ObjectId is stored under _id.
        if (primaryKey == null) primaryKey = new Key("_id", new ObjectId());

        // Insert
        Document document = new Document().append(primaryKey.getKey(), primaryKey.getValue());
        for (Key key : keys)
            if (!key.equals(primaryKey))
                document.append(key.getKey(), key.getValue());

        try {
            MongoCollection<Document> dataCollection = connection.getDatabase().getCollection(name);
            InsertOneResult singleResult = connection.getDatabase().getCollection(name).insertOne(document);
            // Reads the stored document back by the _id the insert reports, so the returned row
            // reflects what the server holds.
            return new MongoRow(this, dataCollection.find(Filters.eq("_id", singleResult.getInsertedId())).cursor());
        } finally {
            if (!wasConnected) connection.close();
        }
    }

    @Override
    public MongoRow getAllRows(DBConnection connIn) throws Exception {
        boolean wasConnected = connIn != null;
        if (!wasConnected) connIn = database.connect();
        MongoDBConnection connection = connIn.asMongoDBConnection();
        if (connection == null) throw new UnsupportedOperationException();

        try {
            // Reads the whole collection with no query, so nextPage on this row returns false.
            return new MongoRow(this, connection.getDatabase().getCollection(name).find().cursor());
        } finally {
            if (!wasConnected) connection.close();
        }
    }

    @Override
    public MongoRow getRow(DBConnection connIn, Query query) throws Exception {
        boolean wasConnected = connIn != null;
        if (!wasConnected) connIn = database.connect();
        MongoDBConnection connection = connIn.asMongoDBConnection();
        if (connection == null) throw new UnsupportedOperationException();

        try {
            // Starts at page 0; MongoRow keeps the query so it can fetch later pages.
            return new MongoRow(this, query, find(connection, query, 0));
        } finally {
            if (!wasConnected) connection.close();
        }
    }

    // The documents matching the query, at most getMaxResults() of them after skipping the first pages
    MongoCursor<Document> find(MongoDBConnection connection, Query query, int page) {
        FindIterable<Document> documents = connection.getDatabase().getCollection(name).find(query.getCompiledFilters());
        // With getMaxResults() of 10 and page 2, this skips 20 and returns documents 21 to 30. A
        // value of 0 or less returns every match.
        if (query.getMaxResults() > 0) documents = documents.skip(page * query.getMaxResults()).limit(query.getMaxResults());
        return documents.cursor();
    }

    @Override
    public void deleteRow(DBConnection connIn, Key key) throws Exception {
        boolean wasConnected = connIn != null;
        if (!wasConnected) connIn = database.connect();
        MongoDBConnection connection = connIn.asMongoDBConnection();
        if (connection == null) throw new UnsupportedOperationException();

        try {
            // deleteOne removes at most the first document whose field equals the key's value.
            connection.getDatabase().getCollection(name).deleteOne(Filters.eq(key.getKey(), key.getValue()));
        } finally {
            if (!wasConnected) connection.close();
        }
    }
}

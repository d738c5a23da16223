package it.ralrator.utilities.database.newdb.mongodb;

import com.mongodb.client.MongoCollection;
import com.mongodb.client.MongoCursor;
import com.mongodb.client.model.UpdateOptions;
import com.mongodb.client.model.Updates;

import it.ralrator.utilities.database.newdb.DBConnection;
import it.ralrator.utilities.database.newdb.Key;
import it.ralrator.utilities.database.newdb.Query;
import it.ralrator.utilities.database.newdb.Row;
import it.ralrator.utilities.database.newdb.Table;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.bson.Document;
import org.bson.conversions.Bson;

public class MongoRow extends Row {

    private final List<Document> documentList;
    private final AtomicInteger currentDocument;

    public MongoRow(Table table, MongoCursor<Document> documents) {
        super(table);
        this.documentList = new ArrayList<>();
        while (documents.hasNext()) {
            documentList.add(documents.next());
        }
        this.currentDocument = new AtomicInteger();
    }

    public Document getDocument() {
        return documentList.get(currentDocument.get());
    }

    @Override
    public boolean exists() {
        return documentList.size() > 0;
    }

    @Override
    public void updateRow(DBConnection connIn, Query query, Key... keys) throws Exception {
        if (keys.length == 0 || query == null) return;

        boolean wasConnected = connIn != null;
        if (!wasConnected) connIn = database.connect();

        MongoDBConnection connection = connIn.asMongoDBConnection();
        if (connection == null) throw new UnsupportedOperationException("Connection type mismatch");

        // Update Operators: the first key is set, the others are added to sets
        List<Bson> updateList = new ArrayList<>();
        updateList.add(Updates.set(keys[0].getKey(), keys[0].getValue()));
        for (int i = 1; i < keys.length; i++) updateList.add(Updates.addToSet(keys[i].getKey(), keys[i].getValue()));

        Bson update = Updates.combine(updateList.toArray(new Bson[0]));
        UpdateOptions options = new UpdateOptions().upsert(true);

        // Find and update
        MongoCollection<Document> dataCollection = connection.getDatabase().getCollection(table.getName());
        dataCollection.updateOne(query.getCompiledFilters(), update, options);

        if (!wasConnected) connection.close();
    }

    @Override
    public void delete(DBConnection connection, Key keyToFind) throws Exception {
        table.deleteRow(connection, keyToFind);
    }

    @Override
    public Object getObject(String key) throws Exception {
        return documentList.get(currentDocument.get()).get(key);
    }

    @Override
    public Row setObject(String key, Object value) throws Exception {
        return null;
    }

    @Override
    public String getString(String key) throws Exception {
        return documentList.get(currentDocument.get()).getString(key);
    }

    @Override
    public Row setString(String key, String value) throws Exception {
        return null;
    }

    @Override
    public int getInt(String key) throws Exception {
        return documentList.get(currentDocument.get()).getInteger(key);
    }

    @Override
    public Row setInt(String key, int value) throws Exception {
        return null;
    }

    @Override
    public long getLong(String key) throws Exception {
        return documentList.get(currentDocument.get()).getLong(key);
    }

    @Override
    public Row setLong(String key, long value) throws Exception {
        return null;
    }

    @Override
    public float getFloat(String key) throws Exception {
        return documentList.get(currentDocument.get()).getDouble(key).floatValue();
    }

    @Override
    public Row setFloat(String key, float value) throws Exception {
        return null;
    }

    @Override
    public boolean getBoolean(String key) throws Exception {
        return documentList.get(currentDocument.get()).getBoolean(key);
    }

    @Override
    public Row setBoolean(String key, float value) throws Exception {
        return null;
    }

    @Override
    public String[] getStringArray(String key) throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public Row setStringArray(String key, String[] value) throws Exception {
        return null;
    }

    @Override
    public int[] getIntArray(String key) throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public Row setIntArray(String key, int[] value) throws Exception {
        return null;
    }

    @Override
    public boolean next() throws Exception {
        boolean next = currentDocument.get() < documentList.size();
        if (!next) return false;
        currentDocument.incrementAndGet();
        return true;
    }

    @Override
    public boolean nextPage() throws Exception {
        throw new UnsupportedOperationException("Yet to be implemented");
    }

    @Override
    public boolean previous() throws Exception {
        return currentDocument.addAndGet(-1) >= 0 && currentDocument.get() < documentList.size();
    }

    @Override
    public boolean first() throws Exception {
        currentDocument.set(0);
        return documentList.size() >= currentDocument.get();
    }

    @Override
    public void beforeFirst() throws Exception {
        currentDocument.set(-1);
    }

    @Override
    public boolean isBeforeFirst() throws Exception {
        return currentDocument.get() < 0;
    }
}

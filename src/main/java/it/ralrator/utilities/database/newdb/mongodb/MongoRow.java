/*
 * Holds the documents of a MongoDB query result in memory and walks them with an index, in the
 * manner of a JDBC result set. The constructors drain the given MongoCursor into a list at once,
 * so the row stays readable after the connection that produced it is closed. next, previous, first
 * and beforeFirst move the index. Getters read the current document, and setters write the field
 * both to the collection, matched by _id, and to the in-memory document. When built with a Query
 * that has a maximum result count, nextPage fetches the following page through MongoTable.find and
 * replaces the list.
 */
package it.ralrator.utilities.database.newdb.mongodb;

import com.mongodb.client.MongoCollection;
import com.mongodb.client.MongoCursor;
import com.mongodb.client.model.Filters;
import com.mongodb.client.model.UpdateOptions;
import com.mongodb.client.model.Updates;

import it.ralrator.utilities.database.newdb.DBConnection;
import it.ralrator.utilities.database.newdb.Key;
import it.ralrator.utilities.database.newdb.Query;
import it.ralrator.utilities.database.newdb.Row;
import it.ralrator.utilities.database.newdb.Table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.bson.Document;
import org.bson.conversions.Bson;

public class MongoRow extends Row {

    /**
     * Documents of the current page only; nextPage replaces its contents.
     */
    private final List<Document> documentList;
    /**
     * Index into documentList, with -1 meaning before the first document.
     */
    private final AtomicInteger currentDocument;
    private final Query query;
    /**
     * Zero-based page number, starting at 0 to match the page getRow reads first.
     */
    private int page;

    public MongoRow(Table table, MongoCursor<Document> documents) {
        // Without a query, nextPage always returns false.
        this(table, null, documents);
    }

    public MongoRow(Table table, Query query, MongoCursor<Document> documents) {
        super(table);
        this.query = query;
        this.documentList = new ArrayList<>();
        while (documents.hasNext()) {
            documentList.add(documents.next());
        }
        // Before the first next() the getters and setters act on the first document
        this.currentDocument = new AtomicInteger(-1);
    }

    /**
     * An index of -1 is read as 0. On an empty list ArrayList.get throws
     * IndexOutOfBoundsException, so callers check exists() first.
     */
    public Document getDocument() {
        return documentList.get(Math.max(currentDocument.get(), 0));
    }

    @Override
    public boolean exists() {
        return documentList.size() > 0;
    }

    @Override
    public void updateRow(DBConnection connIn, Query query, Key... keys) throws Exception {
        // With no keys or no query, nothing is sent and no connection is opened.
        if (keys.length == 0 || query == null) return;

        boolean wasConnected = connIn != null;
        if (!wasConnected) connIn = database.connect();

        MongoDBConnection connection = connIn.asMongoDBConnection();
        if (connection == null) throw new UnsupportedOperationException("Connection type mismatch");

        // Update Operators: the first key is set, the others are added to sets
        List<Bson> updateList = new ArrayList<>();
        // For keys a=1 and tags="x", the update becomes $set a:1 plus $addToSet tags:"x", so later
        // keys never duplicate a value already in their array.
        updateList.add(Updates.set(keys[0].getKey(), keys[0].getValue()));
        for (int i = 1; i < keys.length; i++) updateList.add(Updates.addToSet(keys[i].getKey(), keys[i].getValue()));

        Bson update = Updates.combine(updateList.toArray(new Bson[0]));
        // With upsert, a filter that matches nothing inserts a new document instead.
        UpdateOptions options = new UpdateOptions().upsert(true);

        // Find and update
        MongoCollection<Document> dataCollection = connection.getDatabase().getCollection(table.getName());
        try {
            dataCollection.updateOne(query.getCompiledFilters(), update, options);
        } finally {
            if (!wasConnected) connection.close();
        }
    }

    @Override
    public void delete(DBConnection connection, Key keyToFind) throws Exception {
        // Deletes the document matching keyToFind, which need not be the current one.
        table.deleteRow(connection, keyToFind);
    }

    @Override
    public Object getObject(String key) throws Exception {
        return getDocument().get(key);
    }

    @Override
    public Row setObject(String key, Object value) throws Exception {
        // Change the field in the collection (the document is found by its _id) and here
        MongoDBConnection connection = database.connect().asMongoDBConnection();
        try {
            // Each setter opens and closes its own connection and matches the stored document by
            // the current document's _id.
            connection.getDatabase().getCollection(table.getName()).updateOne(Filters.eq("_id", getDocument().get("_id")), Updates.set(key, value));
        } finally {
            connection.close();
        }
        // The local copy changes only after the remote update returns without throwing.
        getDocument().put(key, value);
        return this;
    }

    @Override
    public String getString(String key) throws Exception {
        return getDocument().getString(key);
    }

    @Override
    public Row setString(String key, String value) throws Exception {
        return setObject(key, value);
    }

    @Override
    public int getInt(String key) throws Exception {
        // A missing field gives null, and unboxing it into int throws NullPointerException; the
        // same holds for getLong and getBoolean.
        return getDocument().getInteger(key);
    }

    @Override
    public Row setInt(String key, int value) throws Exception {
        return setObject(key, value);
    }

    @Override
    public long getLong(String key) throws Exception {
        return getDocument().getLong(key);
    }

    @Override
    public Row setLong(String key, long value) throws Exception {
        return setObject(key, value);
    }

    @Override
    public float getFloat(String key) throws Exception {
        // setFloat stores floats as doubles, so they are read back as Double.
        return getDocument().getDouble(key).floatValue();
    }

    @Override
    public Row setFloat(String key, float value) throws Exception {
        return setObject(key, (double) value);
    }

    @Override
    public boolean getBoolean(String key) throws Exception {
        return getDocument().getBoolean(key);
    }

    @Override
    public Row setBoolean(String key, boolean value) throws Exception {
        return setObject(key, value);
    }

    @Override
    public String[] getStringArray(String key) throws Exception {
        return getDocument().getList(key, String.class).toArray(new String[0]);
    }

    @Override
    public Row setStringArray(String key, String[] value) throws Exception {
        return setObject(key, Arrays.asList(value));
    }

    @Override
    public int[] getIntArray(String key) throws Exception {
        // Reading elements as Number accepts arrays holding Integer, Long or Double values.
        return getDocument().getList(key, Number.class).stream().mapToInt(Number::intValue).toArray();
    }

    @Override
    public Row setIntArray(String key, int[] value) throws Exception {
        return setObject(key, Arrays.stream(value).boxed().collect(Collectors.toList()));
    }

    @Override
    public boolean next() throws Exception {
        // With 3 documents and the index at 2, 3 < 3 is false, so the index stays at the last
        // document.
        boolean next = currentDocument.get() + 1 < documentList.size();
        if (!next) return false;
        currentDocument.incrementAndGet();
        return true;
    }

    @Override
    public boolean nextPage() throws Exception {
        // Reads the next getMaxResults() documents of the query; false when there are none (or the query had no limit)
        if (query == null || query.getMaxResults() <= 0) return false;
        MongoDBConnection connection = database.connect().asMongoDBConnection();
        // The page is incremented first, so the first call reads page 1 and skips getMaxResults()
        // documents. try-with-resources closes the cursor.
        try (MongoCursor<Document> documents = ((MongoTable) table).find(connection, query, ++page)) {
            documentList.clear();
            while (documents.hasNext()) documentList.add(documents.next());
        } finally {
            connection.close();
        }
        // The new page starts before its first document, as after construction.
        currentDocument.set(-1);
        return exists();
    }

    @Override
    public boolean previous() throws Exception {
        // From the first document or before it, the index moves to -1 and the call reports false.
        if (currentDocument.get() <= 0) {
            currentDocument.set(-1);
            return false;
        }
        return currentDocument.decrementAndGet() < documentList.size();
    }

    @Override
    public boolean first() throws Exception {
        // Sets the index to 0 even on an empty list; the return value tells whether a document is
        // there.
        currentDocument.set(0);
        return documentList.size() > 0;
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

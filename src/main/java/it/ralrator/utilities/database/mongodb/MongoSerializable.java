/*
 * Base for objects stored as one MongoDB document whose _id is the string form of their id.
 * Subclasses write their fields in addToDocument, read them back in loadFromDocument, and may fill
 * a fresh document in createDocument. Building with update true fetches and loads at once. save
 * inserts when no document has that _id and otherwise applies $set with every serialized field.
 */
package it.ralrator.utilities.database.mongodb;

import com.mongodb.BasicDBObject;
import com.mongodb.client.MongoCollection;

import org.bson.Document;

public abstract class MongoSerializable {

    protected final MongoCollection<Document> collection;
    protected final Object idObject;
    protected final BasicDBObject query;
    protected Document document;
    protected boolean newEntry;

    public MongoSerializable(MongoCollection<Document> collection, Object idObject) {
        this(collection, idObject, true);
    }

    public MongoSerializable(MongoCollection<Document> collection, Object idObject, boolean update) {
        this.collection = collection;
        this.idObject = idObject;
        // An id of 42 and one of "42" address the same document; a null idObject throws here.
        this.query = new BasicDBObject("_id", idObject.toString());
        fetchDocument();
        if(update) loadOrCreate();
    }

    /**
     * No database read happens here, so newEntry stays false even if nothing is stored.
     */
    public MongoSerializable(MongoCollection<Document> collection, Object idObject, Document document) {
        this.collection = collection;
        this.idObject = idObject;
        this.document = document;
        this.query = new BasicDBObject("_id", idObject.toString());
    }

    public void fetchDocument() {
        this.document = collection.find(query).first();
        this.newEntry = document == null;
    }

    /**
     * Runs inside the constructor, so subclass overrides execute before the subclass's own field
     * initializers.
     */
    protected void loadOrCreate() {
        fetchDocument();
        if(document == null){
            document = new Document(query);
            createDocument();
        }
        loadFromDocument();
    }

    protected Document serialize() {
        return addToDocument(new Document(query));
    }

    protected abstract Document addToDocument(Document document);

    public abstract void loadFromDocument();

    public void save(){
        save(serialize());
    }

    public void save(Document document){
        if(!MongoDBUtils.doesDocumentExist(collection, query)){
            collection.insertOne(document);
            // Rereads the stored copy after inserting; the update branch leaves this.document as
            // it was.
            this.document = collection.find(query).first();
        }else{
            collection.updateOne(query, new BasicDBObject("$set", new BasicDBObject(document)));
        }
    }

    public abstract void createDocument();

    public boolean isNewEntry(){
        return this.newEntry;
    }
}

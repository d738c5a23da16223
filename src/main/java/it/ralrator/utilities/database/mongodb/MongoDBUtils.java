/*
 * Static helpers that look up MongoDB collections and single documents and return null instead of
 * throwing when nothing is found. getCollection and createCollectionIfNotExistent both rely on
 * collectionExists, which scans every collection name. getDocument first counts matches through
 * doesDocumentExist, then fetches the first one.
 */
package it.ralrator.utilities.database.mongodb;

import com.mongodb.BasicDBObject;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.MongoDatabase;
import com.sun.istack.internal.NotNull;

import it.ralrator.utilities.Logger;

import org.bson.Document;

public class MongoDBUtils {

    public static MongoCollection<Document> getCollection(@NotNull MongoDatabase db, @NotNull String collection){
        if(collectionExists(db, collection)){
            return db.getCollection(collection);
        }else{
            return null;
        }
    }

    public static boolean doesDocumentExist(@NotNull MongoCollection<Document> collection, @NotNull BasicDBObject query) {
        if(collection.countDocuments(query) > 0){
            return true;
        }
        return false;
    }

    public static Document getDocument(@NotNull MongoCollection<Document> collection, @NotNull BasicDBObject query) {
        if(!doesDocumentExist(collection, query)){
            return null;
        }
        // The earlier count and this find are separate server calls, so the document can disappear
        // in between; the null check covers that.
        Document document = collection.find(query).first();
        if(document == null){
            return null;
        }
        return document;
    }

    /**
     * Names match ignoring case, so a stored "Users" makes "users" count as existing; each call
     * lists all names from the server.
     */
    public static boolean collectionExists(@NotNull MongoDatabase db, @NotNull String collection){
        for (String coll : db.listCollectionNames()){
            if(coll.equalsIgnoreCase(collection)){
                return true;
            }
        }
        return false;
    }

    /**
     * The returned handle always uses the caller's spelling of the name, whether the collection
     * was found or has just been created.
     */
    public static MongoCollection<Document> createCollectionIfNotExistent(@NotNull MongoDatabase db, @NotNull String collection){
        MongoCollection<Document> mongoCollection = getCollection(db, collection);
        if(mongoCollection != null) return mongoCollection;
        Logger.warning("The collection %s has not been found. Creating a new one.", collection);
        db.createCollection(collection);
        return db.getCollection(collection);
    }
}

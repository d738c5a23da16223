/*
 * Exercises MongoDBUtils and a MongoSerializable subclass against an in-memory MongoDB server:
 * collection lookup and creation, then a wallet document created with defaults, saved twice and
 * loaded back by id. The server comes from NewDatabaseTest.startMongoServer and is shut down in
 * finally, so a failed assertion does not leave it bound.
 */
package it.ralrator.utilities.database.mongodb;

import com.mongodb.BasicDBObject;
import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.MongoDatabase;
import de.bwaldvogel.mongo.MongoServer;
import it.ralrator.utilities.database.newdb.NewDatabaseTest;
import org.bson.Document;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

public class MongoDBUtilsTest {

    // A player's coins kept in one document (no field initialisers: the constructor loads before they would run)
    static class Wallet extends MongoSerializable {
        int coins;

        Wallet(MongoCollection<Document> collection, String id) {
            super(collection, id);
        }

        /**
         * Puts the current coins on the given document and returns it, so a save after changing
         * coins stores the new value.
         */
        protected Document addToDocument(Document document) {
            return document.append("coins", coins);
        }

        public void loadFromDocument() {
            coins = document.getInteger("coins", 0);
        }

        /**
         * Fills the document of an id not yet stored: the test expects such a wallet to be a new
         * entry with 10 coins.
         */
        public void createDocument() {
            document.append("coins", 10);
        }
    }

    @Test
    void collectionsAndSerializables() {
        MongoServer server = NewDatabaseTest.startMongoServer();
        try (MongoClient client = MongoClients.create("mongodb://127.0.0.1:" + server.getLocalAddress().getPort())) {
            MongoDatabase database = client.getDatabase("test");
            // Before creation the lookup gives null, and the existence check ignores case.
            assertNull(MongoDBUtils.getCollection(database, "wallets"));
            MongoCollection<Document> wallets = MongoDBUtils.createCollectionIfNotExistent(database, "wallets");
            assertTrue(MongoDBUtils.collectionExists(database, "WALLETS"));

            Wallet wallet = new Wallet(wallets, "ann");
            assertTrue(wallet.isNewEntry());
            assertEquals(10, wallet.coins);
            // Both saves must write the same document, as the count of 1 below checks.
            wallet.save();
            wallet.coins = 25;
            wallet.save();

            Wallet loaded = new Wallet(wallets, "ann");
            assertFalse(loaded.isNewEntry());
            assertEquals(25, loaded.coins);
            assertEquals(1, wallets.countDocuments());
            assertEquals(25, MongoDBUtils.getDocument(wallets, new BasicDBObject("_id", "ann")).getInteger("coins"));
            // A missing id gives null rather than an empty document.
            assertNull(MongoDBUtils.getDocument(wallets, new BasicDBObject("_id", "bob")));
        } finally {
            server.shutdownNow();
        }
    }
}

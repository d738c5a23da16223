/*
 * Runs the same table and row tests against each DatabaseType built through DatabaseFactory, plus
 * checks of MySQL host options and of key placeholders. One in-memory MongoDB server is started
 * before all tests and shut down after them. build gives every run a fresh store: for MySQL it
 * drops the players table, while SQLite and MongoDB get a database named with System.nanoTime.
 */
package it.ralrator.utilities.database.newdb;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.MongoVersion;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import it.ralrator.utilities.database.newdb.DatabaseFactory.DatabaseType;
import it.ralrator.utilities.database.newdb.host.HostInformation;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

// MySQL: the MariaDB that .ci/run starts (ultracore_test, ultracore/ultracore); SQLite: a temporary file; MongoDB: in memory
public class NewDatabaseTest {

    /**
     * Shared by the whole class; build reads its port for MongoDB databases.
     */
    static MongoServer mongo;
    /**
     * Static, so JUnit creates one directory for the class and removes it afterwards; SQLite
     * database files go here.
     */
    @TempDir
    static File directory;

    @BeforeAll
    static void startMongo() {
        mongo = startMongoServer();
    }

    // An in-memory MongoDB on a free loopback port
    public static MongoServer startMongoServer() {
        // mongodb-driver-sync 5 needs wire version 8 (MongoDB 4.2); the server offers 4.0, so announce 4.2
        MongoServer server = new MongoServer(new MemoryBackend().version(new MongoVersion() {
            public List<Integer> getVersionArray() { return List.of(4, 2, 0); }
            public int getWireVersion() { return 8; }
        }));
        // Port 0 lets the system pick a free port, which callers read back from getLocalAddress.
        server.bind("127.0.0.1", 0);
        return server;
    }

    @AfterAll
    static void stopMongo() {
        mongo.shutdownNow();
    }

    static Database build(DatabaseType type) throws Exception {
        switch (type) {
            case MYSQL:
                Database mysql = DatabaseFactory.build(type, "127.0.0.1", 3306, "ultracore_test", "ultracore", "ultracore");
                // Dropping the table lets each parameterised run start without players, as the
                // first assertion of each test expects; the connection is closed by
                // try-with-resources.
                try (DBConnection connection = mysql.connect()) {
                    connection.asSqlConnection().createStatement().execute("DROP TABLE IF EXISTS `players`");
                }
                return mysql;
            case SQLITE:
                // The SQLite database lives in the temporary directory; host, port, user and
                // password are passed as null.
                return DatabaseFactory.build(type, directory, null, null, "test" + System.nanoTime(), null, null);
            default:
                return DatabaseFactory.build(type, "127.0.0.1", mongo.getLocalAddress().getPort(), "test" + System.nanoTime(), null, null);
        }
    }

    @ParameterizedTest
    @EnumSource(DatabaseType.class)
    void tablesAndRows(DatabaseType type) throws Exception {
        Database database = build(type);
        assertFalse(database.doesTableExist("players"));
        // In createTable a Key pairs a column name with its type; in createRow it pairs a name
        // with a value.
        Table table = database.createTable("players", new Key("name", DataType.TEXT), new Key("motto", DataType.VARCHAR(32)),
                new Key("level", DataType.INT), new Key("coins", DataType.LONG));
        assertTrue(database.doesTableExist("players"));
        assertNotNull(database.getTable("players"));

        for (String name : new String[]{"ann", "bob", "cid"}) {
            // The motto holds '%' and coins exceed the int range (5,000,000,000 > 2,147,483,647),
            // checking that '%' is kept as text and that coins round-trip as a long.
            table.createRow(new Query(), new Key("name", name), new Key("motto", "hi %"), new Key("level", 1), new Key("coins", 5_000_000_000L));
        }
        Row row = table.getRow(new Query().equals("name", "bob"));
        assertEquals("hi %", row.getString("motto"));
        assertEquals(1, row.getInt("level"));
        assertEquals(5_000_000_000L, row.getLong("coins"));
        // The setters chain and write to the stored row, as the lookup by level 7 below shows.
        row.setString("motto", "bye").setInt("level", 7).setLong("coins", 6_000_000_000L);

        row = table.getRow(new Query().equals("level", 7));
        assertEquals("bob", row.getString("name"));
        assertEquals("bye", row.getString("motto"));
        assertEquals(6_000_000_000L, row.getLong("coins"));
        // Only bob matches, so the cursor must not find two more rows.
        assertFalse(row.next() && row.next());

        // Pages of two rows: every row once
        Set<String> names = new HashSet<>();
        // Query(2) reads pages of two rows: three rows give one full page and one page of one,
        // each name seen once.
        Row page = table.getRow(new Query(2));
        int pages = 0;
        // The first page is read before nextPage is called, so pages counts it too.
        do {
            pages++;
            while (page.next()) assertTrue(names.add(page.getString("name")));
        } while (page.nextPage());
        assertEquals(Set.of("ann", "bob", "cid"), names);
        assertEquals(2, pages);

        table.deleteRow(new Key("name", "ann"));
        // After deleting by name, a lookup for ann gives a row that does not exist.
        assertFalse(table.getRow(new Query().equals("name", "ann")).exists());
        Row all = table.getAllRows();
        int count = 0;
        while (all.next()) count++;
        assertEquals(2, count);
        database.shutdown();
    }

    // Generated and given primary keys, boolean/float/array fields, NOT queries, the cursor's ends
    @ParameterizedTest
    @EnumSource(DatabaseType.class)
    void keysFieldsAndCursor(DatabaseType type) throws Exception {
        Database database = build(type);
        // id is an auto-increment primary key; ratio and ok give their column type as a name
        // string with a null DataType.
        Table table = database.createTable("players", new Key("id", DataType.INT.primary(true).autoIncrement(true)), new Key("name", DataType.TEXT),
                new Key("tags", DataType.TEXT), new Key("ratio", null, "FLOAT"), new Key("ok", null, "BOOLEAN"));
        Row row = table.createRow(new Query(), new Key("name", "ann"));
        assertEquals("ann", row.getString("name"));
        // The tags hold both kinds of quote character, which must survive storing and reading
        // back.
        row.setStringArray("tags", new String[]{"a", "b\"'"}).setFloat("ratio", 0.5f).setBoolean("ok", true);
        // Given as a key, 42 is used as bob's id instead of a generated one.
        row = table.createRow(new Query(), new Key("id", 42, DataType.INT.primary(true)), new Key("name", "bob"));
        assertTrue(row.exists());
        // The same tags column takes an int array for bob.
        row.setIntArray("tags", new int[]{3, 4});

        // not() negates the condition after it, so this finds the one row that is not bob.
        row = table.getRow(new Query().not().equals("name", "bob"));
        assertEquals("ann", row.getString("name"));
        assertArrayEquals(new String[]{"a", "b\"'"}, row.getStringArray("tags"));
        assertEquals(0.5f, row.getFloat("ratio"));
        assertTrue(row.getBoolean("ok"));
        assertFalse(row.next() && row.next());

        row = table.getAllRows();
        // A cursor from getAllRows starts before the first row; two next calls put it on bob, the
        // row with the int tags.
        assertTrue(row.isBeforeFirst() && row.next() && row.next());
        assertArrayEquals(new int[]{3, 4}, row.getIntArray("tags"));
        assertFalse(row.next());
        // previous moves back to ann and then fails at the first row; first also lands on ann.
        assertTrue(row.previous());
        assertFalse(row.previous());
        assertTrue(row.first());
        assertEquals("ann", row.getString("name"));
    }

    @Test
    void mysqlHostOptions() throws Exception {
        // The "+autoreconnect" after the host is an option, and the connection must still work
        // with it.
        Database database = DatabaseFactory.build(DatabaseType.MYSQL, "127.0.0.1+autoreconnect", 3306, "ultracore_test", "ultracore", "ultracore");
        assertFalse(database.doesTableExist("no_such_table"));
        // getStrippedHost drops the "+option" suffix and keeps the host name.
        assertEquals("db.example.com", new HostInformation("db.example.com+srvrp").getStrippedHost());
    }

    // The SQL texts of several keys hold placeholders, their values are bound
    @Test
    void keyPlaceholders() {
        Key[] keys = {new Key("name", "ann \"the best\""), new Key("level", 2)};
        // values gives one comma-separated "?" per key, and asUpdateString pairs each column name
        // with one.
        assertEquals("?, ?", Key.values(keys));
        assertEquals("name = ?, level = ?", Key.asUpdateString(keys));
    }
}

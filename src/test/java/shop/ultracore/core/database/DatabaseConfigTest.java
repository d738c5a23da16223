/*
 * Builds the test plugin's database twice from its generated config and checks the result. The
 * SQLite build must leave a database file in the plugin's data folder. The MySQL build keeps the
 * default port, takes the test server's name and credentials and must reach the server. Turning
 * the database off makes the same call return null.
 */
package shop.ultracore.core.database;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;

import it.ralrator.utilities.database.newdb.DataType;
import it.ralrator.utilities.database.newdb.Database;
import it.ralrator.utilities.database.newdb.DatabaseFactory.DatabaseType;
import it.ralrator.utilities.database.newdb.Key;
import shop.ultracore.core.TestServer;
import shop.ultracore.core.configs.Config;
import shop.ultracore.core.testplugin.TestPlugin;

// A plugin's database.* settings build its database: SQLite in its data folder, MySQL on the MariaDB that .ci/run starts
class DatabaseConfigTest {

    @Test
    void pluginSettingsBuildTheDatabase() throws Exception {
        TestServer.start();
        TestPlugin plugin = TestPlugin.getInstance();
        Config sqlite = new Config("sqlite", plugin);
        sqlite.addDefaultDatabaseConfiguration(DatabaseType.SQLITE, true, true);
        sqlite.generateConfigs();
        Database database = sqlite.getAndBuildDatabase(true);
        database.createTable("scores", new Key("name", DataType.TEXT));
        // The file is checked only after createTable, so it is looked for once the database has
        // been written to.
        assertTrue(new File(plugin.getDataFolder(), "testplugin.db").isFile());

        Config mysql = new Config("mysql", plugin);
        mysql.addDefaultDatabaseConfiguration(true);
        mysql.generateConfigs();
        // 3306 comes from the generated defaults, read before any set call. The name, user and
        // password are then overridden to match the test server.
        assertEquals(3306, mysql.getInt("database.port"));
        mysql.set("database.name", "ultracore_test");
        mysql.set("database.username", "ultracore");
        mysql.set("database.password", "ultracore");
        // A missing table gives false, and answering that needs the built database to reach the
        // server.
        assertFalse(mysql.getAndBuildDatabase(true).doesTableExist("no_such_table"));
        mysql.set("database.enabled", false);
        // With database.enabled set to false, the same build call builds nothing and returns null.
        assertNull(mysql.getAndBuildDatabase(true));
    }
}

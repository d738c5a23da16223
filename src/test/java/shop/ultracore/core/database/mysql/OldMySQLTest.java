/*
 * Tests the older MySQL helpers against a live server. The first test runs the it.ralrator NMySQL
 * and this package's NMySQL on one shared table, covering table creation, typed and untyped
 * parameters and cached row sets. Two tests check that failing statements give up their
 * connections, seen through named locks and idle sessions. The last two cover the MySQL class with
 * Query and Value: conditions, limits, offsets, where strings and closing the connection. Each
 * test opens its own helper and shuts it down, and tables are dropped first so that reruns start
 * empty.
 */
package shop.ultracore.core.database.mysql;

import it.ralrator.utilities.parameter.Parameter;
import it.ralrator.utilities.parameter.Parameter.Type;
import org.junit.jupiter.api.Test;

import java.sql.ResultSet;
import javax.sql.rowset.CachedRowSet;

import static org.junit.jupiter.api.Assertions.*;

// The older MySQL helpers on the MariaDB that .ci/run starts (database ultracore_test, user ultracore/ultracore)
public class OldMySQLTest {

    @Test
    void nmysqlBothCopies() throws Exception {
        it.ralrator.utilities.database.mysql.NMySQL it = new it.ralrator.utilities.database.mysql.NMySQL("127.0.0.1", 3306, "ultracore_test", "ultracore", "ultracore".toCharArray());
        NMySQL u = new NMySQL("127.0.0.1", 3306, "ultracore_test", "ultracore", "ultracore".toCharArray());
        // Dropping first lets the createTable calls below start from no table on every run.
        assertTrue(it.execute("DROP TABLE IF EXISTS `nmysql`"));
        assertTrue(it.createTable(true, "nmysql", "`id` INT PRIMARY KEY", "`name` VARCHAR(20)", "`score` DOUBLE"));
        // With true, creating the table that already exists still reports success; with false, on
        // the next line, the same call returns false.
        assertTrue(u.createTable(true, "nmysql", "`id` INT"));
        assertFalse(u.createTable(false, "nmysql", "`id` INT"));

        // typed and untyped (Parameter(key, value)) parameters
        assertTrue(it.executeUpdate("INSERT INTO nmysql VALUES (?, ?, ?)", new Parameter("id", Type.INT, 1), new Parameter("name", "ann"), new Parameter("score", Type.DOUBLE, 2.5)));
        // The last Parameter has no type, yet its long value fills the DOUBLE column. On this
        // helper, execute reports true for an INSERT.
        assertTrue(u.execute("INSERT INTO nmysql VALUES (?, ?, ?)", new Parameter("id", Type.INT, 2), new Parameter("name", Type.STRING, "bob"), new Parameter("score", 1L)));
        assertTrue(u.executeUpdate("UPDATE nmysql SET score = ? WHERE name = ?", new Parameter("score", Type.FLOAT, 3.5f), new Parameter("name", "ann")));
        // Both rows have a score above 0. ORDER BY id makes the first row id 1, whose score the
        // UPDATE above set to 3.5, and the second row id 2.
        CachedRowSet rows = u.executeQuery("SELECT * FROM nmysql WHERE score > ? ORDER BY id", new Parameter("score", Type.LONG, 0L));
        assertTrue(rows.next());
        assertEquals(3.5, rows.getDouble("score"));
        assertTrue(rows.next());
        assertEquals("bob", rows.getString("name"));
        // size() of the returned cached set counts its rows; only the row inserted second matches.
        assertEquals(1, it.executeQuery("SELECT * FROM nmysql WHERE name = ?", new Parameter("name", "bob")).size());
        it.shutdown();
        u.shutdown();
    }

    // it.ralrator's NMySQL: a statement failing after it took a named lock closes its connection, so the lock is free again
    @Test
    void itNMySQLClosesFailedConnections() throws Exception {
        it.ralrator.utilities.database.mysql.NMySQL it = new it.ralrator.utilities.database.mysql.NMySQL("127.0.0.1", 3306, "ultracore_test", "ultracore", "ultracore".toCharArray());
        // The scalar subquery returns two rows, so the statement fails after GET_LOCK has taken
        // the lock named by the parameter. Each method gets its own lock name, so the loop below
        // can check each one on its own.
        String failing = "SET @lock = GET_LOCK(?, 0) + (SELECT 1 UNION SELECT 2)";
        assertFalse(it.execute(failing, new Parameter("lock", "it.NMySQL.execute")));
        assertFalse(it.executeUpdate(failing, new Parameter("lock", "it.NMySQL.executeUpdate")));
        // executeQuery reports the failure as null instead of a row set.
        assertNull(it.executeQuery("SELECT GET_LOCK(?, 0), (SELECT 1 UNION SELECT 2)", new Parameter("lock", "it.NMySQL.executeQuery")));
        // GET_LOCK(name, 5) waits up to 5 seconds and returns 1 once it gets the lock, or 0 on a
        // timeout. The method name is the assertion message, so a failure names the call that kept
        // its lock.
        for (String method : new String[]{"execute", "executeUpdate", "executeQuery"}) {
            CachedRowSet lock = it.executeQuery("SELECT GET_LOCK(?, 5)", new Parameter("lock", "it.NMySQL." + method));
            assertTrue(lock.next());
            assertEquals(1, lock.getInt(1), method);
        }
        it.shutdown();
    }

    @Test
    void nmysqlNullPasswordAndFailingStatements() throws Exception {
        // a null password is none: the server refuses the login
        assertThrows(java.sql.SQLException.class, () -> new NMySQL("127.0.0.1", 3306, "ultracore_test", "ultracore", null).connect());
        // failing statements close their connections (idle sessions on information_schema)
        NMySQL u = new NMySQL("127.0.0.1", 3306, "information_schema", "ultracore", "ultracore".toCharArray());
        // This lists the sleeping sessions of this user on information_schema, which is why the
        // helper is pointed at that database.
        String idle = "SELECT * FROM PROCESSLIST WHERE USER = 'ultracore' AND DB = 'information_schema' AND COMMAND = 'Sleep'";
        // The count before the loop is the baseline, because other sessions of this user may
        // already be idle.
        int before = u.executeQuery(idle).size();
        // Five rounds of three failing calls each. If every failed call left an idle session, the
        // count would grow by 5 or more, so a growth below 5 shows that they are closed.
        for(int i = 0; i < 5; i++) {
            assertFalse(u.execute("SELECT * FROM missing"));
            assertFalse(u.executeUpdate("DELETE FROM missing"));
            assertNull(u.executeQuery("SELECT * FROM missing"));
        }
        assertTrue(u.executeQuery(idle).size() - before < 5);
        u.shutdown();
    }

    @Test
    void mysqlWithQuery() throws Exception {
        MySQL mysql = new MySQL(new ConnectionInfo("127.0.0.1", 3306, "ultracore_test", "ultracore", "ultracore", null, false));
        // openConnection reports success as the string "true", not as a boolean.
        assertEquals("true", mysql.openConnection());
        mysql.update("DROP TABLE IF EXISTS `old_mysql`");
        mysql.createTable("CREATE TABLE `old_mysql` (`id` INT, `name` VARCHAR(20))");
        mysql.insert("INSERT INTO old_mysql VALUES (1, 'ann'), (2, 'bob'), (3, 'bob')");

        // every value is a condition; without values every row; LIMIT
        assertEquals(3, mysql.get(new Query("old_mysql", 10, new Value("id", 3), new Value("name", "bob"))).getResultSet().getInt("id"));
        // With a where string, the Value is what gets set: the row with id 1 gets name 'cid', and
        // the call returns 1 changed row. -1 is passed where the other queries pass a limit.
        assertEquals(1, mysql.update(new Query("old_mysql", -1, "`id` = 1", new Value("name", "cid"))));
        // No values and a limit of 2: the set starts on id 1, now named cid, next() reaches the
        // second row, and a third row is cut off by the limit.
        ResultSet all = mysql.get(new Query("old_mysql", 2)).getResultSet();
        assertEquals("cid", all.getString("name"));
        assertTrue(all.next());
        assertFalse(all.next());
        mysql.closeConnection();
    }

    @Test
    void mysqlMinimumWhereAndClosing() throws Exception {
        MySQL mysql = new MySQL(new ConnectionInfo("127.0.0.1", 3306, "ultracore_test", "ultracore", "ultracore", null, false));
        assertEquals("true", mysql.openConnection());
        // The first connection is kept so that, after closeConnection, the test can check that
        // this same object was closed.
        java.sql.Connection first = mysql.getConnection();
        mysql.update("DROP TABLE IF EXISTS `old_mysql_more`");
        mysql.update("CREATE TABLE `old_mysql_more` (`id` INT)");
        mysql.insert("INSERT INTO old_mysql_more VALUES (1), (2), (3)");

        // only a minimum: the rows from there on; a where clause
        assertEquals(2, mysql.get(new Query("old_mysql_more", 1, -1)).getResultSet().getInt("id"));
        // The where string alone picks the row with id 3.
        assertEquals(3, mysql.get(new Query("old_mysql_more", -1, "`id` > 2")).getResultSet().getInt("id"));
        // update(Query) closes its statement; prepareStatement keeps the open connection
        int statements = first.unwrap(com.mysql.cj.jdbc.JdbcConnection.class).getActiveStatementCount();
        assertEquals(1, mysql.update(new Query("old_mysql_more", -1, "`id` = 1", new Value("id", 4))));
        assertEquals(statements, first.unwrap(com.mysql.cj.jdbc.JdbcConnection.class).getActiveStatementCount());
        mysql.prepareStatement("SELECT 1");
        mysql.closeConnection();
        // first.isClosed() shows that the connection closed is the one opened at the start, so
        // neither the update nor prepareStatement replaced it.
        assertTrue(first.isClosed());
        // an unreachable database is an SQLException
        MySQL unreachable = new MySQL(new ConnectionInfo("127.0.0.1", 1, "ultracore_test", "ultracore", "ultracore", null, false));
        // Nothing listens on port 1, so insert throws an SQLException instead of returning.
        assertThrows(java.sql.SQLException.class, () -> unreachable.insert("INSERT INTO old_mysql_more VALUES (5)"));
    }
}

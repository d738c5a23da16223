/*
 * Runs the INSERT, SELECT and DELETE statements for one named table and returns the selected rows
 * as SQLRow objects. Each public method uses the caller's connection if one is given, and
 * otherwise opens and closes its own. select, bind and columns are shared with SQLRow, which
 * builds its UPDATE statements from them. The primary key column name is read once from the
 * driver's metadata and then kept.
 */
package it.ralrator.utilities.database.newdb.sql;

import it.ralrator.utilities.database.newdb.DBConnection;
import it.ralrator.utilities.database.newdb.Key;
import it.ralrator.utilities.database.newdb.Query;
import it.ralrator.utilities.database.newdb.Table;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SQLTable extends Table {

    /**
     * This stays null both before the first lookup and when the table has no primary key, so such
     * a table is looked up again on every call.
     */
    private String primaryKey;

    public SQLTable(SQLDatabase database, String name) {
        super(database, name);
    }

    @Override
    public SQLRow createRow(DBConnection connIn, Query query, Key... keys) throws Exception {
        boolean wasConnected = connIn != null;
        if (!wasConnected) connIn = database.connect();
        Connection connection = connIn.asSqlConnection();
        if (connection == null) throw new UnsupportedOperationException("Connection type mismatch");

        try {
            // Insert
            List<Object> values = new ArrayList<>();
            for (Key key : keys) values.add(key.getValue());
            Object generated = null;
            // The columns, the ? marks and the bound values all follow the order of the keys.
            // RETURN_GENERATED_KEYS lets an auto-increment id be read back.
            try (PreparedStatement statement = bind(connection.prepareStatement("INSERT INTO `" + name + "` (" + columns(", ", "", keys) + ") VALUES (" + Key.questionMarks(keys) + ")", Statement.RETURN_GENERATED_KEYS), values)) {
                statement.executeUpdate();
                try (ResultSet generatedKeys = statement.getGeneratedKeys()) {
                    if (generatedKeys.next()) generated = generatedKeys.getObject(1);
                }
            }

            // Find the inserted row by its primary key (given or generated), else by all the given values
            String primary = getPrimaryKey(connection);
            // Without a primary key, every given value is matched, so identical earlier rows are
            // returned too, with no limit.
            if (primary == null) return new SQLRow(this, null, select(connection, columns(" AND ", " = ?", keys), values, -1, 0));
            // A primary key value given among the keys (its name compared ignoring case) replaces
            // the generated one. Otherwise a generated id such as 7 selects `id` = 7.
            for (Key key : keys) if (key.getKey().equalsIgnoreCase(primary)) generated = key.getValue();
            // Rows made here carry a null query, so their nextPage returns false.
            return new SQLRow(this, null, select(connection, "`" + primary + "` = ?", Arrays.asList(generated), -1, 0));
        } finally {
            if (!wasConnected) connIn.close();
        }
    }

    @Override
    public SQLRow getAllRows(DBConnection connIn) throws Exception {
        return getRow(connIn, null);
    }

    @Override
    public SQLRow getRow(DBConnection connIn, Query query) throws Exception {
        boolean wasConnected = connIn != null;
        if (!wasConnected) connIn = database.connect();
        Connection connection = connIn.asSqlConnection();
        if (connection == null) throw new UnsupportedOperationException("Connection type mismatch");

        try {
            // Without a query, every row is read with no limit. With a query, only its first page
            // of getMaxResults() rows at offset 0 is read.
            return new SQLRow(this, query, query == null ? select(connection, null, null, -1, 0) : select(connection, query.getQuery(), query.getValues(), query.getMaxResults(), 0));
        } finally {
            if (!wasConnected) connIn.close();
        }
    }

    @Override
    public void deleteRow(DBConnection connIn, Key key) throws Exception {
        boolean wasConnected = connIn != null;
        if (!wasConnected) connIn = database.connect();
        Connection connection = connIn.asSqlConnection();
        if (connection == null) throw new UnsupportedOperationException("Connection type mismatch");

        // Every row whose column equals the key's value is removed, not just one.
        try (PreparedStatement statement = bind(connection.prepareStatement("DELETE FROM `" + name + "` WHERE `" + key.getKey() + "` = ?"), Arrays.asList(key.getValue()))) {
            statement.executeUpdate();
        } finally {
            if (!wasConnected) connIn.close();
        }
    }

    /**
     * Gets the name of the table's primary key column (looked up once)
     *
     * @return the column name, or null if the table has no primary key
     */
    public String getPrimaryKey(Connection connection) throws SQLException {
        if (primaryKey == null) {
            try (ResultSet keys = connection.getMetaData().getPrimaryKeys(connection.getCatalog(), null, name)) {
                // Only the first metadata row is read, so for a key spanning several columns only
                // one column name is kept.
                if (keys.next()) primaryKey = keys.getString("COLUMN_NAME");
            }
        }
        return primaryKey;
    }

    /**
     * Reads the rows matching a WHERE text whose placeholders are bound to the values
     */
    List<Map<String, Object>> select(Connection connection, String where, List<Object> values, int limit, int offset) throws SQLException {
        // where "`id` = ?", limit 10 and offset 20 give SELECT * FROM `t` WHERE `id` = ? LIMIT 10
        // OFFSET 20. A limit of 0 or less reads all rows and ignores the offset.
        String sql = "SELECT * FROM `" + name + "`" + (where == null || where.trim().isEmpty() ? "" : " WHERE " + where) + (limit > 0 ? " LIMIT " + limit + " OFFSET " + offset : "");
        List<Map<String, Object>> rows = new ArrayList<>();
        try (PreparedStatement statement = bind(connection.prepareStatement(sql), values); ResultSet resultSet = statement.executeQuery()) {
            ResultSetMetaData metaData = resultSet.getMetaData();
            while (resultSet.next()) {
                // Case-insensitive keys let getString("ID") find a column labelled id; labels that
                // differ only in case collapse into one entry, and the last one wins.
                Map<String, Object> row = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                for (int i = 1; i <= metaData.getColumnCount(); i++) row.put(metaData.getColumnLabel(i), resultSet.getObject(i));
                rows.add(row);
            }
        }
        return rows;
    }

    static PreparedStatement bind(PreparedStatement statement, List<Object> values) throws SQLException {
        // JDBC parameters start at 1, so values.get(0) fills the first ?. A null list binds
        // nothing, and the same statement is returned so it can be used inside try-with-resources.
        if (values != null) for (int i = 0; i < values.size(); i++) statement.setObject(i + 1, values.get(i));
        return statement;
    }

    // `a`, `b` or, with the suffix " = ?", `a` = ?, `b` = ? (or `a` = ? AND `b` = ? with the separator " AND ")
    static String columns(String separator, String suffix, Key... keys) {
        StringBuilder builder = new StringBuilder();
        for (Key key : keys) {
            // The separator is added only once the builder holds text, and with no keys the result
            // is empty.
            builder.append(builder.length() == 0 ? "" : separator).append('`').append(key.getKey()).append('`').append(suffix);
        }
        return builder.toString();
    }
}

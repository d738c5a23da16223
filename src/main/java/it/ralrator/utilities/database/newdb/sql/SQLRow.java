/*
 * Holds the result rows of one table query in memory and moves a cursor over them. Each row is a
 * case-insensitive column-to-value map built by SQLTable.select, and the cursor index starts at
 * -1, before the first row. Getters read the cached map. Setters first write one column through an
 * UPDATE keyed on the table's primary key, then change the cached map. nextPage replaces the whole
 * cached list with the next LIMIT/OFFSET window of the same query.
 */
package it.ralrator.utilities.database.newdb.sql;

import com.google.gson.Gson;

import it.ralrator.utilities.database.newdb.DBConnection;
import it.ralrator.utilities.database.newdb.Key;
import it.ralrator.utilities.database.newdb.Query;
import it.ralrator.utilities.database.newdb.Row;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The rows read by an SQL query, with a cursor like java.sql.ResultSet's.
 * Before the first next() the getters and setters act on the first row.
 */
public class SQLRow extends Row {

    private static final Gson GSON = new Gson();

    private final SQLTable sqlTable;
    /**
     * This is null for rows made by createRow, which turns nextPage off.
     */
    private final Query query;
    private List<Map<String, Object>> rows;
    private int currentRow = -1;
    /**
     * Index of the loaded page, 0 for the first; nextPage multiplies it by the page size to get
     * the offset.
     */
    private int page;

    public SQLRow(SQLTable table, Query query, List<Map<String, Object>> rows) {
        super(table);
        this.sqlTable = table;
        this.query = query;
        this.rows = rows;
    }

    private Map<String, Object> current() {
        // With no rows, rows.get throws IndexOutOfBoundsException, so the getters and setters need
        // exists() to be true.
        return rows.get(Math.max(currentRow, 0));
    }

    @Override
    public boolean exists() {
        return rows.size() > 0;
    }

    @Override
    public void updateRow(DBConnection connIn, Query query, Key... keys) throws Exception {
        // With no keys or no query nothing runs, not even the fallback insert.
        if (keys.length == 0 || query == null) return;

        boolean wasConnected = connIn != null;
        if (!wasConnected) connIn = database.connect();
        Connection connection = connIn.asSqlConnection();
        if (connection == null) throw new UnsupportedOperationException("Connection type mismatch");

        List<Object> parameters = new ArrayList<>();
        for (Key key : keys) parameters.add(key.getValue());
        // The SET values come first and then the query's values, in the order of the ? marks: keys
        // a=1, b=2 and query `id` = ? with [5] bind [1, 2, 5].
        parameters.addAll(query.getValues());
        // A blank query gives no WHERE clause, so every row of the table is updated.
        String where = query.getQuery().trim().isEmpty() ? "" : " WHERE " + query.getQuery();
        // The rows cached in this object are not refreshed by this update or by the fallback
        // insert.
        try (PreparedStatement update = SQLTable.bind(connection.prepareStatement("UPDATE `" + table.getName() + "` SET " + SQLTable.columns(", ", " = ?", keys) + where), parameters)) {
            // Like MongoDB's upsert: insert the keys if no row matches the query
            if (update.executeUpdate() == 0) table.createRow(connIn, query, keys);
        } finally {
            if (!wasConnected) connIn.close();
        }
    }

    @Override
    public void delete(DBConnection connection, Key keyToFind) throws Exception {
        // The table deletes every row matching the key, using the caller's connection or, if that
        // is null, one it opens itself; the cached rows here are kept.
        table.deleteRow(connection, keyToFind);
    }

    @Override
    public Object getObject(String key) throws Exception {
        return current().get(key);
    }

    // Changes a field of the current row in the table (found by its primary key) and here
    @Override
    public Row setObject(String key, Object value) throws Exception {
        // This method always opens and closes its own connection, separate from any connection the
        // caller holds.
        DBConnection connIn = database.connect();
        Connection connection = connIn.asSqlConnection();
        try {
            String primary = sqlTable.getPrimaryKey(connection);
            // Without a primary key the current row cannot be singled out, so the update is
            // refused. The cached value changes only after the UPDATE succeeds.
            if (primary == null) throw new IllegalStateException("The table " + table.getName() + " has no primary key.");
            try (PreparedStatement update = SQLTable.bind(connection.prepareStatement("UPDATE `" + table.getName() + "` SET `" + key + "` = ? WHERE `" + primary + "` = ?"), Arrays.asList(value, current().get(primary)))) {
                update.executeUpdate();
            }
        } finally {
            connIn.close();
        }
        current().put(key, value);
        return this;
    }

    @Override
    public String getString(String key) throws Exception {
        Object value = getObject(key);
        return value == null ? null : value.toString();
    }

    @Override
    public Row setString(String key, String value) throws Exception {
        return setObject(key, value);
    }

    @Override
    public int getInt(String key) throws Exception {
        // The column must hold a number: a null value throws NullPointerException and a text value
        // throws ClassCastException.
        return ((Number) getObject(key)).intValue();
    }

    @Override
    public Row setInt(String key, int value) throws Exception {
        return setObject(key, value);
    }

    @Override
    public long getLong(String key) throws Exception {
        return ((Number) getObject(key)).longValue();
    }

    @Override
    public Row setLong(String key, long value) throws Exception {
        return setObject(key, value);
    }

    @Override
    public float getFloat(String key) throws Exception {
        return ((Number) getObject(key)).floatValue();
    }

    @Override
    public Row setFloat(String key, float value) throws Exception {
        return setObject(key, value);
    }

    @Override
    public boolean getBoolean(String key) throws Exception {
        Object value = getObject(key);
        // An integer column counts as true when it is non-zero, such as 1 from a TINYINT. Other
        // values are parsed as text, so null gives false.
        return value instanceof Number ? ((Number) value).intValue() != 0 : Boolean.parseBoolean(String.valueOf(value));
    }

    @Override
    public Row setBoolean(String key, boolean value) throws Exception {
        return setObject(key, value);
    }

    // SQL has no array columns: arrays are kept as JSON text
    @Override
    public String[] getStringArray(String key) throws Exception {
        // A null column gives null, since Gson returns null for null input; the array ["a","b"] is
        // stored as the text ["a","b"].
        return GSON.fromJson(getString(key), String[].class);
    }

    @Override
    public Row setStringArray(String key, String[] value) throws Exception {
        return setObject(key, GSON.toJson(value));
    }

    @Override
    public int[] getIntArray(String key) throws Exception {
        return GSON.fromJson(getString(key), int[].class);
    }

    @Override
    public Row setIntArray(String key, int[] value) throws Exception {
        return setObject(key, GSON.toJson(value));
    }

    @Override
    public boolean next() throws Exception {
        // The cursor stops at the last row without moving: with two rows it goes from -1 to 0,
        // then to 1, then returns false.
        if (currentRow + 1 >= rows.size()) return false;
        currentRow++;
        return true;
    }

    // Reads the next getMaxResults() rows of the query; false when there are none (or the query had no limit)
    @Override
    public boolean nextPage() throws Exception {
        if (query == null || query.getMaxResults() <= 0) return false;
        DBConnection connIn = database.connect();
        try {
            // The page number rises before the query, so with a page size of 10 the first call
            // reads offset 10. A page that fails or comes back empty still counts.
            page++;
            rows = sqlTable.select(connIn.asSqlConnection(), query.getQuery(), query.getValues(), query.getMaxResults(), page * query.getMaxResults());
            currentRow = -1;
        } finally {
            connIn.close();
        }
        return exists();
    }

    @Override
    public boolean previous() throws Exception {
        if (currentRow <= 0) {
            currentRow = -1;
            return false;
        }
        currentRow--;
        return true;
    }

    @Override
    public boolean first() throws Exception {
        currentRow = 0;
        return exists();
    }

    @Override
    public void beforeFirst() throws Exception {
        currentRow = -1;
    }

    @Override
    public boolean isBeforeFirst() throws Exception {
        return currentRow < 0;
    }
}

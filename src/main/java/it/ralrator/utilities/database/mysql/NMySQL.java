/*
 * Runs MySQL statements over JDBC, building connection URLs from stored settings and executing
 * each call on an internal thread pool. Each call opens its own connection through connect(),
 * fills parameters through fillStatement, runs the statement and closes everything. The calling
 * thread still blocks until the result is ready. Once shutdown, shutdownNow or stop has been
 * called, the pool is shut down and execute, executeUpdate, executeQuery and fillStatement return
 * false or null without touching the database.
 */
package it.ralrator.utilities.database.mysql;

import it.ralrator.utilities.parameter.Parameter;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

public class NMySQL {

    private final String host;
    private final int port;
    private final String database;
    private final String username;
    private final char[] password;
    private final String timezone;
    private final boolean ssl;
    /**
     * Each instance owns a pool of 15 threads, including copies made with the first constructor,
     * so every instance should be shut down separately.
     */
    private final ExecutorService executorService;

    /**
     * The copy keeps every setting except the database name and shares the same password array,
     * but gets a new thread pool.
     */
    public NMySQL(NMySQL connectionCopy, String database) {
        this(connectionCopy.getHost(), connectionCopy.getPort(), database, connectionCopy.getUsername(), connectionCopy.getPassword(), connectionCopy.getTimezone(), connectionCopy.isSsl());
    }

    public NMySQL(String host, int port, String database, String username, char[] password, String timezone, boolean useSSL) {
        this.host = host;
        this.port = port;
        this.database = database;
        this.username = username;
        this.password = password;
        this.timezone = timezone;
        this.ssl = useSSL;
        this.executorService = Executors.newFixedThreadPool(15);
    }

    public NMySQL(String host, int port, String database, String username, char[] password, boolean useSSL) {
        this(host, port, database, username, password, null, useSSL);
    }

    public NMySQL(String host, int port, String database, String username, char[] password, String timezone) {
        this(host, port, database, username, password, timezone, false);
    }

    public NMySQL(String host, int port, String database, String username, char[] password) {
        this(host, port, database, username, password, false);
    }

    public void shutdown() {
        executorService.shutdown();
    }

    public void shutdownNow() {
        executorService.shutdownNow();
    }

    /**
     * Same effect as shutdown(): statements already submitted finish, and new ones are refused by
     * the isShutdown checks.
     */
    public void stop() {
        executorService.shutdown();
    }

    public Connection connect() throws SQLException {
        String rawPassword = this.password == null ? null : String.valueOf(this.password);
        String password = "&password=" + rawPassword;
        // A null password array, an empty or whitespace-only password, or the literal text "null"
        // or "none" means no password parameter is sent at all.
        if(rawPassword == null || (rawPassword.equals("null") || rawPassword.equals("none") || rawPassword.trim().isEmpty())) password = "";
        return DriverManager.getConnection("jdbc:mysql://"+ host + ":" + port + "/" + database +
                "?user=" + username +
                password +
                (timezone == null ? "" : "&serverTimezone=" + timezone)+
                "&useUnicode=true&characterEncoding=UTF-8&useSSL=" + ssl);
    }

    /**
     * Failures while closing are printed and swallowed rather than propagated to the caller.
     */
    public void close(Connection connection) {
        try {
            connection.close();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
    }

    /**
     * The table name is wrapped in backticks and the column definitions are joined with ", ", so
     * each entry should be a full definition such as "id INT PRIMARY KEY".
     */
    public boolean createTable(boolean ifNotExists, String table, String... columns) throws InterruptedException, ExecutionException {
        return executeUpdate("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "`" + table + "` (" + String.join(", ", columns) + ")");
    }

    public boolean execute(String statement, Parameter... parameters) throws InterruptedException, ExecutionException {
        return execute(statement, false, parameters);
    }

    /**
     * Returns true when the statement ran and false on any SQLException, which is printed.
     * InterruptedException, or an ExecutionException wrapping other runtime errors, reaches the
     * caller.
     */
    public boolean execute(String statement, boolean printStatement, Parameter... parameters) throws InterruptedException, ExecutionException {
        if(!executorService.isShutdown() && !executorService.isTerminated()) {
            Future<Boolean> future = executorService.submit(() -> {
                try (Connection connection = connect()) { // closed (with its statement) on failure too
                    PreparedStatement preparedStatement = connection.prepareStatement(statement);
                    // Parameters are only bound when some are given, so a statement without
                    // placeholders can be called with none.
                    if(parameters != null && parameters.length > 0)  preparedStatement = fillStatement(preparedStatement, parameters);
                    if(printStatement) System.out.println(preparedStatement.toString());
                    preparedStatement.execute();
                    preparedStatement.close();
                    // This explicit close comes before the try-with-resources close; a second
                    // close on an already closed JDBC connection has no effect.
                    close(connection);
                    return true;
                } catch (SQLException throwables) {
                    throwables.printStackTrace();
                }
                return false;
            });
            try {
                // Waiting here makes the call synchronous for the caller even though the work runs
                // on a pool thread.
                return future.get();
            }catch (NullPointerException e){
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public boolean executeUpdate(String statement, Parameter... parameters) throws InterruptedException, ExecutionException {
        return executeUpdate(statement, false, parameters);
    }

    /**
     * Works like execute but calls executeUpdate. The affected row count is discarded, so true
     * only means no SQLException occurred.
     */
    public boolean executeUpdate(String statement, boolean printStatement, Parameter... parameters) throws InterruptedException, ExecutionException {
        if(!executorService.isShutdown() && !executorService.isTerminated()) {
            Future<Boolean> future = executorService.submit(() -> {
                try (Connection connection = connect()) { // closed (with its statement) on failure too
                    PreparedStatement preparedStatement = connection.prepareStatement(statement);
                    if(parameters != null && parameters.length > 0) preparedStatement = fillStatement(preparedStatement, parameters);
                    if(printStatement) System.out.println(preparedStatement.toString());
                    preparedStatement.executeUpdate();
                    preparedStatement.close();
                    close(connection);
                    return true;
                } catch (SQLException throwables) {
                    throwables.printStackTrace();
                }
                return false;
            });
            try {
                return future.get();
            }catch (NullPointerException e){
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public CachedRowSet executeQuery(String statement, Parameter... parameters) {
        return executeQuery(statement, false, parameters);
    }

    /**
     * Unlike the other two runners, every failure is caught, including interruption, and reported
     * as a null return. A null therefore means an error or a shut-down pool, while an empty result
     * is a row set with no rows.
     */
    public CachedRowSet executeQuery(String statement, boolean printStatement, Parameter... parameters) {
        if(!executorService.isShutdown() && !executorService.isTerminated()) {
            Future<CachedRowSet> future = executorService.submit(() -> {
                try (Connection connection = connect()) { // closed (with its statement) on failure too
                    PreparedStatement preparedStatement = connection.prepareStatement(statement);
                    if (parameters != null && parameters.length > 0) {
                        preparedStatement = fillStatement(preparedStatement, parameters);
                    }
                    if(printStatement) System.out.println(preparedStatement.toString());
                    ResultSet resultSet = preparedStatement.executeQuery();
                    // Copying the rows into a disconnected CachedRowSet keeps them readable after
                    // the result set, statement and connection are closed below.
                    CachedRowSet cachedRowSet = RowSetProvider.newFactory().createCachedRowSet();
                    cachedRowSet.populate(resultSet);
                    resultSet.close();
                    preparedStatement.close();
                    close(connection);
                    return cachedRowSet;
                } catch (Exception throwables) {
                    throwables.printStackTrace();
                }
                return null;
            });
            try {
                return future.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Binds each Parameter by position using its declared type, or setObject when the type is
     * null. Returns null when the pool has been shut down.
     */
    public PreparedStatement fillStatement(PreparedStatement preparedStatement, Parameter... parameters) throws SQLException {
        if(!executorService.isShutdown() && !executorService.isTerminated()) {
            // JDBC placeholders are numbered from 1, so parameters[0] binds to the first "?".
            for (int i = 1; i <= parameters.length; i++) {
                Parameter parameter = parameters[i - 1];
                if (parameter.getType() == null) {
                    preparedStatement.setObject(i, parameter.getValueObject());
                    continue;
                }
                switch (parameter.getType()) {
                    case STRING:
                        // Each cast needs the value's runtime class to match the declared type,
                        // for example a Long declared as INT throws ClassCastException; a null
                        // value with a primitive type throws NullPointerException.
                        preparedStatement.setString(i, (String) parameter.getValueObject());
                        break;
                    case BOOLEAN:
                        preparedStatement.setBoolean(i, (boolean) parameter.getValueObject());
                        break;
                    case INT:
                    // INT and INTEGER are handled the same way, both bound with setInt.
                    case INTEGER:
                        preparedStatement.setInt(i, (int) parameter.getValueObject());
                        break;
                    case FLOAT:
                        preparedStatement.setFloat(i, (float) parameter.getValueObject());
                        break;
                    case DOUBLE:
                        preparedStatement.setDouble(i, (double) parameter.getValueObject());
                        break;
                    case LONG:
                        preparedStatement.setLong(i, (long) parameter.getValueObject());
                        break;
                    // Any other declared type falls back to setObject, leaving the conversion to
                    // the driver.
                    default:
                        preparedStatement.setObject(i, parameter.getValueObject());
                }
            }
            return preparedStatement;
        }
        return null;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getDatabase() {
        return database;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Returns the stored array itself, so changes the caller makes to it change the password used
     * by later connect() calls.
     */
    public char[] getPassword() {
        return password;
    }

    public String getTimezone() {
        return timezone;
    }

    public boolean isSsl() {
        return ssl;
    }


}

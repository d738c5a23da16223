/*
 * Holds MySQL connection settings and runs each statement on a fixed pool of 15 threads, opening a
 * new JDBC connection for each task and closing it when the task ends. Each execute, executeUpdate
 * and executeQuery call submits one task and then blocks on its Future, so the caller waits for
 * the outcome. An SQLException inside a task is printed and reported as false or null instead of
 * being thrown. Once shutdown, shutdownNow or stop has been called, these methods and
 * fillStatement return early without touching the database.
 */
package shop.ultracore.core.database.mysql;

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

import shop.ultracore.core.exceptions.DummyException;

@Deprecated
public class NMySQL {

    private final String host;
    private final int port;
    private final String database;
    private final String username;
    /**
     * Holds the caller's own array. getPassword returns it and the copy constructor shares it, so
     * changing its contents changes what later connect calls send.
     */
    private final char[] password;
    private final String timezone;
    private final boolean ssl;

    /**
     * Created once per instance, including by the copy constructor; its 15 threads cap how many
     * statements can run at the same time.
     */
    private final ExecutorService executorService;

    /**
     * Copies every setting except the database and starts its own thread pool, so the new instance
     * must be shut down separately.
     */
    public NMySQL(NMySQL connectionCopy, String database) {
        this(connectionCopy.getHost(), connectionCopy.getPort(), database, connectionCopy.getUsername(), connectionCopy.getPassword(), connectionCopy.getTimezone(), connectionCopy.isSsl());
    }

    public NMySQL(String host, int port, String database, String username, char[] password, String timezone, boolean ssl) {
        this.host = host;
        this.port = port;
        this.database = database;
        this.username = username;
        this.password = password;
        this.timezone = timezone;
        this.ssl = ssl;
        this.executorService = Executors.newFixedThreadPool(15);
    }

    public NMySQL(String host, int port, String database, String username, char[] password, boolean ssl) {
        this(host, port, database, username, password, null, ssl);
    }

    public NMySQL(String host, int port, String database, String username, char[] password, String timezone) {
        this(host, port, database, username, password, timezone, false);
    }

    public NMySQL(String host, int port, String database, String username, char[] password) {
        this(host, port, database, username, password, false);
    }

    public void shutdown() {
        // Lets queued tasks finish but refuses new ones; stop does the same.
        executorService.shutdown();
    }

    public void shutdownNow() {
        // Also tries to interrupt running tasks and drops queued ones.
        executorService.shutdownNow();
    }

    public void stop() {
        executorService.shutdown();
    }

    public Connection connect() throws SQLException {
        // Each call opens a new connection that the caller must close. A null, "null", "none" or
        // blank password is left out of the URL.
        String rawPassword = this.password == null ? null : String.valueOf(this.password);
        String password = "&password="+rawPassword;
        if(this.password == null || rawPassword.equals("null") || rawPassword.equals("none") || rawPassword.trim().isEmpty()) {
            password="";
        }
        return DriverManager.getConnection("jdbc:mysql://"+this.host+":"+this.port+"/"+this.database+"?user="+this.username+password+
                (this.timezone==null ? "" : "&serverTimezone="+this.timezone)+
                "&useUnicode=true&characterEncoding=UTF-8"+
                "&useSSL="+this.ssl);
    }

    /**
     * Errors on close are printed, not thrown.
     */
    public void close(Connection connection) {
        try {
            connection.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public boolean createTable(boolean ifNotExists, String table, String... columns) throws InterruptedException, ExecutionException {
        // Column definitions are joined as given; for example, (true, "users", "id INT", "name
        // TEXT") builds CREATE TABLE IF NOT EXISTS `users` (id INT, name TEXT).
        return executeUpdate("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "`" + table + "` (" + String.join(", ", columns) + ")");
    }

    public boolean execute(String sql, Parameter...parameters) throws InterruptedException, ExecutionException{
        return execute(sql, false, parameters);
    }

    public boolean execute(String sql, boolean printStatement, Parameter...parameters) throws InterruptedException, ExecutionException{
        // Checked before submitting, because a shut-down executor rejects new tasks.
        if(executorService.isShutdown() || executorService.isTerminated()) return false;
        Future<Boolean> result = executorService.submit(() -> {
            // try-with-resources closes the connection again after close(connection); closing a
            // JDBC connection that is already closed does nothing.
            try (Connection connection = connect()) {
                PreparedStatement statement = connection.prepareStatement(sql);
                if(parameters != null && parameters.length > 0) {
                    statement = fillStatement(statement, parameters);
                }
                if(printStatement) {
                    System.out.println(statement.toString());
                }
                statement.execute();
                statement.close();
                close(connection);
                // True only means the statement ran, whatever it produced. An SQLException gives
                // false after its stack trace is printed.
                return true;

            } catch (SQLException e) {
                e.printStackTrace();
            }
            return false;
        });
        try{
            // Blocks the calling thread until the task ends. An interruption, or any exception in
            // the task other than SQLException, comes out as InterruptedException or
            // ExecutionException.
            return result.get();
        }catch(NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean executeUpdate(String sql, Parameter...parameters) throws InterruptedException, ExecutionException{
        return executeUpdate(sql, false, parameters);
    }

    public boolean executeUpdate(String sql, boolean printStatement, Parameter...parameters) throws InterruptedException, ExecutionException{
        // Follows the same flow as execute but calls executeUpdate. The affected-row count is
        // discarded, so true only means no SQLException was raised.
        if(executorService.isShutdown() || executorService.isTerminated()) return false;
        Future<Boolean> result = executorService.submit(() -> {
            try (Connection connection = connect()) {
                PreparedStatement statement = connection.prepareStatement(sql);
                if(parameters != null && parameters.length > 0) {
                    statement = fillStatement(statement, parameters);
                }
                if(printStatement) {
                    System.out.println(statement.toString());
                }
                statement.executeUpdate();
                statement.close();
                close(connection);
                return true;

            } catch (SQLException e) {
                e.printStackTrace();
            }
            return false;
        });
        try{
            return result.get();
        }catch(NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }

    public CachedRowSet executeQuery(String sql, Parameter...parameters) {
        return executeQuery(sql, false, parameters);
    }

    public CachedRowSet executeQuery(String sql, boolean printStatement, Parameter...parameters) {
        if(executorService.isShutdown() || executorService.isTerminated()) return null;
        Future<CachedRowSet> result =
        executorService.submit(() -> {
            try (Connection connection = connect()) {
                PreparedStatement statement = connection.prepareStatement(sql);
                if(parameters != null && parameters.length > 0) {
                    statement = fillStatement(statement, parameters);
                }
                if(printStatement) {
                    System.out.println(statement.toString());
                }
                ResultSet resultSet = statement.executeQuery();
                // Rows are copied into a disconnected CachedRowSet, so the caller can still read
                // them after the connection is closed below.
                CachedRowSet cachedRowSet = RowSetProvider.newFactory().createCachedRowSet();
                cachedRowSet.populate(resultSet);
                resultSet.close();
                statement.close();
                close(connection);
                return cachedRowSet;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        });
        try{
            return result.get();
        }catch(Exception e) {
            // Restores the interrupt flag first. When the wait itself fails, the method throws
            // DummyException instead of returning.
            if(e instanceof InterruptedException) Thread.currentThread().interrupt();
            e.printStackTrace();
        }
        throw new DummyException();
    }

    public PreparedStatement fillStatement(PreparedStatement statement, Parameter...parameters) throws SQLException{
        // Returns null without binding anything once the pool has been shut down.
        if(executorService.isShutdown() || executorService.isTerminated()) return null;
        // JDBC indexes start at 1, so parameter i-1 binds to placeholder i.
        for(int i = 1;i <= parameters.length;i++) {
            Parameter parameter = parameters[i-1];
            // An untyped parameter is bound with setObject and skips the switch.
            if(parameter.getType() == null) statement.setObject(i, parameter.getValueObject());
            if(parameter.getType() != null) {
                // Each typed case casts to its wrapper class. A mismatched value throws
                // ClassCastException, and a null value for a primitive setter throws
                // NullPointerException on unboxing. INT and INTEGER are handled the same way.
                switch(parameter.getType()) {
                    case STRING:
                        statement.setString(i, (String)parameter.getValueObject());
                        break;
                    case BOOLEAN:
                        statement.setBoolean(i, (Boolean)parameter.getValueObject());
                        break;
                    case INT:
                    case INTEGER:
                        statement.setInt(i, (Integer)parameter.getValueObject());
                        break;
                    case FLOAT:
                        statement.setFloat(i, (Float)parameter.getValueObject());
                        break;
                    case DOUBLE:
                        statement.setDouble(i, (Double)parameter.getValueObject());
                        break;
                    case LONG:
                        statement.setLong(i, (Long)parameter.getValueObject());
                        break;
                    default:
                        statement.setObject(i, parameter.getValueObject());
                        break;
                }
            }
        }
        return statement;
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

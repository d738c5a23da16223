/*
 * Wraps one lazily opened JDBC connection to a MySQL database, whose URL is built from
 * ConnectionInfo fields. Each query or update method first reopens the connection when it is
 * missing or closed, then runs its SQL on that shared connection. openConnection reports failure
 * as a message string: openConnectionOrThrow turns it into an SQLException, while the get methods
 * print an error and return null. createTable and deleteRow close the connection after running, so
 * the next call reconnects.
 */
package shop.ultracore.core.database.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

@Deprecated
public class MySQL {

    /**
     * Shared by every method. It is null until openConnection succeeds, and after closeConnection
     * it keeps the closed object, which isConnectionOpen reports as closed.
     */
    private Connection connection = null;
    private ConnectionInfo connectionInfo;

    @Deprecated
    public MySQL(ConnectionInfo connectionInfo){
        this.connectionInfo = connectionInfo;
    }

    /**
     * Get the connection to the MySQL Database
     *
     */

    public Connection getConnection(){
        return connection;
    }

    /**
     * Open the connection to the MySQL Database
     *
     */

    public String openConnection() {
    	// Returns the literal "true" on success, or the exception's message on any failure, so
    	// callers compare against that string instead of catching.
    	try {
	    	String password = "&password="+connectionInfo.getPassword();
	    	// A null, empty or literal "null" password drops the password parameter from the URL
	    	// entirely.
	    	if("null".equals(connectionInfo.getPassword()) || connectionInfo.getPassword() == null || "".equals(connectionInfo.getPassword())) {
	    		password="";
	    	}
	        connection = DriverManager.getConnection(
	        		"jdbc:mysql://"+connectionInfo.getHost()+":"+connectionInfo.getPort()+"/"+connectionInfo.getDatabase()+"?user="+connectionInfo.getUsername()+password+
	        		(connectionInfo.getServerTimezone()==null ? "" : "&serverTimezone="+connectionInfo.getServerTimezone())+
	        		"&useUnicode=true&characterEncoding=UTF-8"+
	        		"&useSSL="+connectionInfo.getUseSSL());
	        return "true";
    	}catch (Exception e) {
    		return e.getMessage();
    	}
    }

    private void openConnectionOrThrow() throws SQLException {
        // The failure message goes into the SQLException as is, and it may be null if the
        // underlying exception had none.
        String opened = openConnection();
        if(!"true".equals(opened)) throw new SQLException(opened);
    }

    /**
     * Selects Value(s) in the Database
     *
     */

    public Result get(Query query) throws SQLException {
        if(!isConnectionOpen()) {
            openConnection();
        }
        // The result of the first open attempt is ignored and this second check decides; on
        // failure it prints and returns null rather than throwing.
        if(!isConnectionOpen()) {
            System.out.println("Error: the connection is closed.");
            return null;
        }
        String statementString = "SELECT * FROM `"+query.getTable()+"`";
        // Each value adds one LIKE placeholder on its key. For example, keys name and age with
        // where "x>1", limitMin 10 and limitMax 5 give SELECT * FROM `t` WHERE `name` LIKE ? AND
        // `age` LIKE ? AND x>1 LIMIT ?,?, with parameters 1 and 2 the values, 3 = 10 and 4 = 5.
        for(int i = 0; query.getValues() != null && i < query.getValues().length; i++) {
        	statementString += (i == 0 ? " WHERE `" : " AND `")+query.getKey(i)+"` LIKE ?";
        }
        // The where text is appended verbatim and has no placeholders, so parameter numbering
        // depends only on the values and the limits.
        if(query.getWhere() != null) {
        	statementString += (query.getValues() == null || query.getValues().length == 0 ? " WHERE " : " AND ")+query.getWhere();
        }
        // -1 means unset. A minimum alone becomes an offset followed by the largest unsigned
        // 64-bit count, so rows run to the end; a maximum alone becomes a plain row limit.
        if(query.getLimitMin() != -1) {
        	if(query.getLimitMax() != -1) {
            	statementString += " LIMIT ?,?";        		
        	}else {
        		statementString += " LIMIT ?,18446744073709551615";
        	}
        }else if(query.getLimitMax() != -1) {
        	statementString += " LIMIT ?";
        }
        PreparedStatement statement = connection.prepareStatement(statementString);

        // Counts the bound value placeholders so that the limit placeholders get the next indexes.
        // It stays 0 when there are no values.
        int lastParameter = 0;
        if(query.getValues() != null) {
	        for(int i = 0;i < query.getValues().length;i++) {
	        	// The cast must match the declared type, so an INT value holding a Long fails with
	        	// ClassCastException. Unlisted types fall back to setObject.
	        	switch(query.getValue(i).getType()) {
		        	case STRING:
		        		statement.setString(i+1, (String)query.getValue(i).getValue());
		        		break;
		        	case INT:
		        		statement.setInt(i+1, (int)query.getValue(i).getValue());	
		        		break;
		        	case BOOLEAN:
		        		statement.setBoolean(i+1, (boolean)query.getValue(i).getValue());	
		        		break;
		        	case DOUBLE:
		        		statement.setDouble(i+1, (double)query.getValue(i).getValue());	
		        		break;
		        	case LONG:
		        		statement.setLong(i+1, (long)query.getValue(i).getValue());	
		        		break;
		        	default:
		        		statement.setObject(i+1, query.getValue(i).getValue());
		        		break;        	
		        }
		        lastParameter=i+1;
	        }
        }
        if(query.getLimitMin() != -1) {
    		statement.setInt(lastParameter+1, query.getLimitMin());
        }
        if(query.getLimitMax() != -1) {
            // with "LIMIT ?,?" the maximum is the second placeholder
    		statement.setInt(query.getLimitMin() != -1 ? lastParameter+2 : lastParameter+1, query.getLimitMax());
        }
        ResultSet resultSet = statement.executeQuery();
        // Moves to the first row before wrapping, so the Result starts positioned on it, or past
        // the end when nothing matched. The statement stays open along with the result set.
        resultSet.next();
        return new Result(statementString, resultSet, resultSet.getFetchSize());
    }

    public Result get(String query) throws SQLException {
    	return get(query, false);
    }

    /**
     * Runs raw SQL with no parameters. When next is true it moves to the first row and reads
     * column 1, discarding the value, and an empty result is tolerated.
     */
    public Result get(String query, boolean next) throws SQLException {
        if(!isConnectionOpen()) {
            openConnection();
        }
        if(!isConnectionOpen()) {
            System.out.println("Error: the connection is closed.");
            return null;
        }
        PreparedStatement statement = connection.prepareStatement(query);
        ResultSet resultSet = statement.executeQuery();
        if(next && resultSet.next()) {
        	resultSet.getString(1);
        }
        return new Result(query, resultSet, resultSet.getFetchSize());
    }

    /**
     * Check if the connection is open or closed
     *
     */

    public boolean isConnectionOpen() {
        try {
            // Also reports false when isClosed throws, after printing the stack trace.
            return connection != null && !connection.isClosed();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Closes a open connection
     *
     */

    public void closeConnection() {
        // Does nothing when the connection was never opened or is already closed.
        if(!isConnectionOpen())
            return;
        try {
            connection.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts Value(s) into the Database
     *
     */

    public void insert(String query) throws SQLException {
        // Unlike get, a failed open throws an SQLException carrying openConnection's message.
        if(!isConnectionOpen()) {
            openConnectionOrThrow();
        }
        PreparedStatement statement = null;
        try {
            statement = connection.prepareStatement(query);
            statement.executeUpdate();
        }
        finally {
            // Only the statement is closed; the shared connection stays open for later calls.
            if (statement != null) statement.close();
        }
    }

    /**
     * Updates a row in the Database
     *
     */
    
    public int update(String query) throws SQLException {
    	// Returns the affected-row count. The catch rethrows the exception unchanged, and the
    	// finally block still closes the statement.
    	int result = 0;
        if(!isConnectionOpen()) {
            openConnectionOrThrow();
        }
        PreparedStatement statement = null;
        try {
            statement = connection.prepareStatement(query);
            result = statement.executeUpdate();
        }
        catch (SQLException e) {
            throw e;
        }
        finally {
            if (statement != null) statement.close();
        }
        return result;
    }

    public int update(Query query) throws SQLException {
        if(!isConnectionOpen()) {
            openConnectionOrThrow();
        }
        // Builds one placeholder per value key; keys a and b with where "id=3" give UPDATE t SET a
        // = ?, b = ? WHERE id=3. Unlike get, the table name is not quoted.
        StringBuilder sql = new StringBuilder("UPDATE " + query.getTable());
        Value[] values = query.getValues();
        if(values != null && values.length > 0) {
            sql.append(" SET ");
        }

        for(int i = 0; i < values.length; i++) {
            Value value = values[i];
            if(i > 0) {
                sql.append(", ");
            }
            sql.append(value.getKey() + " = ?");
        }
        if(query.getWhere() != null) {
            sql.append(" WHERE ").append(query.getWhere());
        }
        PreparedStatement statement = connection.prepareStatement(sql.toString());
        try {
            for(int i = 0; i < values.length; i++) {
                // Values are bound in array order through setObject, without the per-type dispatch
                // that get uses.
                statement.setObject(i + 1, values[i].getValue());
            }
            return statement.executeUpdate();
        }
        finally {
            statement.close();
        }
    }

    /**
     * Creates a Table in the Database
     *
     */

    public void createTable(String query) throws SQLException {
        if(!isConnectionOpen())
            openConnectionOrThrow();
        Statement statement = connection.createStatement();
        statement.executeUpdate(query);
        // Closes the shared connection after the update, which also invalidates any statement or
        // result set still open on it.
        closeConnection();
    }

    /**
     * Deletes a row in the Database
     *
     */

    public void deleteRow(String query) throws SQLException {
        if(!isConnectionOpen())
            openConnectionOrThrow();
        Statement statement = connection.createStatement();
        statement.executeUpdate(query);
        // As in createTable, the shared connection is closed afterwards, so the next call
        // reconnects.
        closeConnection();
    }

    /**
     * Prepares a non existing Statement
     * How to use:
     * MySQL mySQL = new MySQL(...);
     * PreparedStatement preparedStatement = mySQL.prepareStatement("SELECT * FROM test WHERE test LIKE ?");
     * preparedStatement.setString(1, "Hallo");
     * ResultSet resultSet = preparedStatement.executeQuery();
     *
     */

    public PreparedStatement prepareStatement(String query) throws SQLException {
        if(!isConnectionOpen())
            openConnectionOrThrow();
        // The caller owns the returned statement. It stays usable only until the shared connection
        // is next closed, including by createTable or deleteRow.
        return connection.prepareStatement(query);
    }



}

package shop.ultracore.core.database.mysql;

import java.sql.ResultSet;

public class Result {

	private final String query;
	private final ResultSet resultSet;
	private final int fetchSize;

	/*
	 * @param query String, the statement that gave the result
	 * @param resultSet ResultSet
	 * @param fetchSize int
	 */

	public Result(String query, ResultSet resultSet, int fetchSize) {
		this.query = query;
		this.resultSet = resultSet;
		this.fetchSize = fetchSize;
	}

	/*
	 * @return ResultSet, MySQL.get(Query) leaves it on the first row
	 */

	public ResultSet getResultSet() {
		return resultSet;
	}

}

package shop.ultracore.core.database.mysql;

import java.sql.ResultSet;

public class Result {

	private final ResultSet resultSet;

	/*
	 * @param query String, the statement that gave the result (not kept)
	 * @param resultSet ResultSet
	 * @param fetchSize int (not kept)
	 */

	public Result(String query, ResultSet resultSet, int fetchSize) {
		this.resultSet = resultSet;
	}

	/*
	 * @return ResultSet, MySQL.get(Query) leaves it on the first row
	 */

	public ResultSet getResultSet() {
		return resultSet;
	}

}

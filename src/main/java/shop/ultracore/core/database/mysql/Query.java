package shop.ultracore.core.database.mysql;

/**
 * Describes a table, values matched with LIKE, an optional raw where text, and limits where -1
 * means unset.
 */
public class Query {

	private String table;
	private Value[] values;
	private int limitMin;
	private int limitMax;
	private String where;
	
	/*
	 * @param table String
	 * @param limitMin int
	 * @param limitMax int
	 * @param values Value
	 */
	
	public Query(String table, int limitMin, int limitMax, Value... values) {
		this.table = table;
		this.limitMin = limitMin;
		this.limitMax = limitMax;
		// The varargs array is stored as is, so changes made through the caller's reference show
		// here.
		this.values = values;
	}
	
	/*
	 * @param table String
	 * @param limitMin int
	 * @param limitMax int
	 * @param where String
	 * @param values Value
	 */
	
	public Query(String table, int limitMin, int limitMax, String where, Value...values) {
		this.table = table;
		this.limitMin = limitMin;
		this.limitMax = limitMax;
		this.where = where;
		this.values = values;
	}
	
	/*
	 * @param table String
	 * @param limitMax int
	 * @param values Value
	 */
	
	public Query(String table, int limitMax, Value... values) {
		this.table = table;
		// A limitMin of -1 makes MySQL.get emit only "LIMIT ?".
		this.limitMin = -1;
		this.limitMax = limitMax;
		this.values = values;
	}
	
	/*
	 * @param table String
	 * @param limitMax int
	 * @param where String
	 * @param values Value
	 */
	
	public Query(String table, int limitMax, String where, Value... values) {
		this.table = table;
		this.limitMin = -1;
		this.limitMax = limitMax;
		this.where = where;
		this.values = values;
	}

	/*
	 * @param table String
	 * @param limitMin int
	 * @param limitMax int
	 */
	
	public Query(String table, int limitMin, int limitMax) {
		// values stays null here; get then adds no LIKE conditions, but update(Query) requires
		// values.
		this.table = table;
		this.limitMin = limitMin;
		this.limitMax = limitMax;
	}
	
	/*
	 * @param table String
	 * @param limitMin int
	 * @param limitMax int
	 * @param where String
	 */
	
	public Query(String table, int limitMin, int limitMax, String where) {
		this.table = table;
		this.limitMin = limitMin;
		this.limitMax = limitMax;
		this.where = where;
	}
	
	/*
	 * @param table String
	 * @param limitMax int
	 */
	
	public Query(String table, int limitMax) {
		this.table = table;
		this.limitMin = -1;
		this.limitMax = limitMax;
	}
	
	/*
	 * @param table String
	 * @param limitMax int
	 * @param where String
	 */
	
	public Query(String table, int limitMax, String where) {
		this.table = table;
		this.limitMin = -1;
		this.limitMax = limitMax;
		this.where = where;
	}
	
	/*
	 * @param table String
	 * @param where String
	 */
	
	public Query(String table, String where) {
		// Both limits stay at the int default 0 here, not -1.
		this.table = table;
		this.where = where;
	}

	/*
	 * @return String
	 */
	
	public String getTable() {
		return table;
	}

	/*
	 * @param table String
	 */
	
	public void setTable(String table) {
		this.table = table;
	}

	/*
	 * @param i int
	 * @return String
	 */
	
	public String getKey(int i) {
		// Indexes straight into the array. This throws when values is null or i is out of range.
		return values[i].getKey();
	}

	/*
	 * @param i int
	 * @param key
	 */
	
	public void setKey(int i, String key) {
		// Changes the stored Value in place.
		this.values[i].setKey(key);
	}

	/*
	 * @return Value[]
	 */
	
	public Value[] getValues() {
		return values;
	}

	/*
	 * @param values Value[]
	 */
	
	public void setValues(Value... values) {
		this.values = values;
	}

	/*
	 * @param i int
	 * @return Value
	 */
	
	public Value getValue(int i) {
		return values[i];
	}

	/*
	 * @param i int
	 * @param value Value
	 */
	
	public void setValue(int i, Value value) {
		this.values[i] = value;
	}

	/*
	 * @return int
	 */
	
	public int getLimitMin() {
		return limitMin;
	}

	/*
	 * @param limitMin int
	 */
	
	public void setLimitMin(int limitMin) {
		this.limitMin = limitMin;
	}

	/*
	 * @return int
	 */
	
	public int getLimitMax() {
		return limitMax;
	}

	/*
	 * @param limitMax int
	 */
	
	public void setLimitMax(int limitMax) {
		this.limitMax = limitMax;
	}

	/*
	 * @param where String
	 */

	public void setWhere(String where) {
		this.where = where;
	}

	/*
	 * @return String
	 */
	
	public String getWhere() {
		return where;
	}


}

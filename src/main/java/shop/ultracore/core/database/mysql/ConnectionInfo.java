/*
 * Fixed bundle of the settings needed to open a MySQL connection, set once in the constructor and
 * read back through getters. Nothing is checked on the way in, so a null host, an empty database
 * name or a port outside 0 to 65535 is kept unchanged and only matters to whatever code opens the
 * connection.
 */
package shop.ultracore.core.database.mysql;

public class ConnectionInfo {

	private final String host;
	private final int port;
	private final String database;
	private final String username;
	private final String password;
	private final String serverTimezone;
	private final boolean useSSL;

	/*
	 * @param serverTimezone String, null for the server's
	 */

	public ConnectionInfo(String host, int port, String database, String username, String password, String serverTimezone, boolean useSSL) {
		this.host = host;
		this.port = port;
		this.database = database;
		this.username = username;
		this.password = password;
		this.serverTimezone = serverTimezone;
		this.useSSL = useSSL;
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

	public String getPassword() {
		return password;
	}

	public String getServerTimezone() {
		return serverTimezone;
	}

	public boolean getUseSSL() {
		return useSSL;
	}

}

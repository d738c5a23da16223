/*
 * Opens a MySQL JDBC connection. It parses the stored host string into a HostInformation, builds a
 * "jdbc:mysql" URL from its SRV marker, stripped host, port, database and optional query options,
 * and wraps the resulting connection in a DBConnection tagged with this database type. The
 * credentials used are the ones passed to connect.
 */
package it.ralrator.utilities.database.newdb.sql.mysql;

import it.ralrator.utilities.database.newdb.DBConnection;
import it.ralrator.utilities.database.newdb.DatabaseFactory;
import it.ralrator.utilities.database.newdb.host.HostInformation;
import it.ralrator.utilities.database.newdb.sql.SQLDatabase;
import it.ralrator.utilities.formatter.Formatter;
import it.ralrator.utilities.formatter.PlaceHolder;

import java.sql.Driver;
import java.sql.DriverManager;

public class MySQLDatabase extends SQLDatabase {

    public MySQLDatabase(String host, int port, String database, String username, String password) {
        super(DatabaseFactory.DatabaseType.MYSQL, host, port, database, username, password);
    }

    @Override
    public DBConnection connect(String username, String password) throws Exception {
        Class.forName(Driver.class.getName());
        final HostInformation hostInformation = new HostInformation(host);
        // The options follow a '?', each after a '&'
        final String options = (hostInformation.isAutoReconnect() ? "&autoReconnect=true" : "") + (hostInformation.isSsl() ? "&useSSL=true" : "");
        return new DBConnection(databaseType, DriverManager.getConnection(
                Formatter.formatTextDefault("jdbc:mysql{srv}://{host}{port}/{database}{options}",
                        new PlaceHolder("srv", hostInformation.getSrvString().replace("+srvlb", "+srv:loadbalance").replace("+srvrp", "+srv:replication")),
                        new PlaceHolder("host", hostInformation.getStrippedHost()),
                        new PlaceHolder("port", hostInformation.isSrv() ? "" : ":" + port), // DNS SRV takes no port
                        new PlaceHolder("database", database),
                        new PlaceHolder("options", options.isEmpty() ? "" : "?" + options.substring(1))
                ),
                username,
                password
        ));
    }

}

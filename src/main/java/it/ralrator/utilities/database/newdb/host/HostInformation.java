package it.ralrator.utilities.database.newdb.host;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An utility class to help getting informations from database hosts
 */
public class HostInformation {

    // Kept in this order: getStrippedHost removes +srvlb and +srvrp before their prefix +srv
    private static final Map<String, String> OPTIONS = new LinkedHashMap<>() {{
        put("srvloadbalance", "+srvlb");
        put("srvreplication", "+srvrp");
        put("srv", "+srv");
        put("ssl", "+ssl");
        put("autoreconnect", "+autoreconnect");
    }};

    // Variables
    /**
     * The database host
     */
    private final String host;

    /**
     * Class constructor
     *
     * @param host The database host
     */
    public HostInformation(String host) {
        // A null host is allowed: every check then returns false and getStrippedHost returns an
        // empty string.
        this.host = host;
    }

    /**
     * Gets if the host has SSL enabled
     *
     * @return True if it does, otherwise false is returned
     */
    public boolean isSsl() {
        return (host != null && host.contains(OPTIONS.get("ssl")));
    }

    /**
     * Gets if the host has SRVLB (SRV Load Balance) enabled
     *
     * @return True if it does, otherwise false is returned
     */
    public boolean isSrvLoadBalance() {
        return (host != null && host.contains(OPTIONS.get("srvloadbalance")));
    }

    /**
     * Gets if the host has SRVRP (SRV Replication) enabled
     *
     * @return True if it does, otherwise false is returned
     */
    public boolean isSrvReplication() {
        return (host != null && host.contains(OPTIONS.get("srvreplication")));
    }

    /**
     * Gets if the host has SRV enabled
     *
     * @return True if it does, otherwise false is returned
     */
    public boolean isSrv() {
        // This is also true for +srvlb and +srvrp hosts, since both contain +srv.
        return (host != null && host.contains(OPTIONS.get("srv")));
    }

    /**
     * The longer markers are checked first because isSrv also matches them. Returns an empty
     * string when the host has no SRV marker.
     */
    public String getSrvString() {
        if (isSrvLoadBalance()) return OPTIONS.get("srvloadbalance");
        if (isSrvReplication()) return OPTIONS.get("srvreplication");
        if (isSrv()) return OPTIONS.get("srv");
        return "";
    }

    /**
     * Gets if the host has autoreconnect enabled
     *
     * @return True if it does, otherwise false is returned
     */
    public boolean isAutoReconnect() {
        return (host != null && host.contains(OPTIONS.get("autoreconnect")));
    }

    /**
     * Gets the host stripped from all of its special parameters.
     *
     * @return the stripped host
     */
    public String getStrippedHost() {
        // Markers are removed only when there is no ':'. Otherwise the text after the first colon
        // is returned as is. For example, "db+srv+ssl" gives "db" and "x+ssl:db" gives "db".
        if (host == null) return "";
        if (!host.contains(":")) {
            String result = host;
            for (String value : OPTIONS.values()) result = result.replace(value, "");
            return result;
        }
        return host.substring(host.indexOf(':') + 1);
    }

}

/*
 * Carries a client socket together with an action string, and WebServer.execute takes one of these
 * and returns a String, which is null unless overridden.
 */
package it.ralrator.utilities.webserver;

import java.net.Socket;

public class WebServerAction {
    
    private Socket connection;
    private String action;
    
    public WebServerAction(Socket connection, String action) {
        this.connection = connection;
        this.action = action;
    }
    
    public Socket getConnection() {
        return this.connection;
    }
    
    public String getAction() {
        return this.action;
    }
}

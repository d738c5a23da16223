/*
 * Message passed to WebServer's onInfo and onError hooks, holding the server port, a text, an
 * error flag and an optional exception. All three constructors go through createWebServerInfo, and
 * when omitted the flag is false and the exception is null.
 */
package it.ralrator.utilities.webserver;

public class WebServerInfo {
    
    private int port;
    private String info;
    private boolean errorState;
    private Exception exception;
    
    public WebServerInfo(int port, String info) {
        this.createWebServerInfo(port, info, false, null);
    }
    
    public WebServerInfo(int port, String info, boolean errorState) {
        this.createWebServerInfo(port, info, errorState, null);
    }
    
    public WebServerInfo(int port, String info, boolean errorState, Exception exception) {
        this.createWebServerInfo(port, info, errorState, exception);
    }
    
    private void createWebServerInfo(int port, String info, boolean errorState, Exception exception) {
        this.port = port;
        this.info = info;
        this.errorState = errorState;
        this.exception = exception;
    }
    
    public int getPort() {
        return this.port;
    }
    
    public String getInfo() {
        return this.info;
    }
    
    /**
     * True for every report the shown code sends to onError, and false for every onInfo report.
     */
    public boolean errorState() {
        return this.errorState;
    }
    
    public Exception getException() {
        if (this.exception != null) {
            return this.exception;
        }
        
        return null;
    }
}

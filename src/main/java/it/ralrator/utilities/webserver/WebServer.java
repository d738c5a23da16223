/*
 * Listens on a port and hands each accepted socket to a new WebServerCore running on its own
 * thread, so connections are served in parallel. The constructor's settings (web root, the names
 * of the not-found and not-implemented pages, and flags) go to every core, and cores call back
 * into this object for its port and its hooks. onServerStart, onServerStop, onInfo, onError and
 * execute do nothing here, and a subclass can override them to observe or extend the server.
 * startServer blocks while running is true, and stopServer sets it false.
 */
package it.ralrator.utilities.webserver;

import it.ralrator.utilities.webserver.variable.VariableManager;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Date;

/**
 * <p>Esegue un kernel piu o meno fatto bene che esegue uno web server a piu thread. Nel costruttore di questo si decide su che porta ed in quale cartella.</p>
 */
public class WebServer {
    
    private File webRoot;
    private String indexFile;
    /**
     * File name, relative to webRoot, served with status 404 when the requested file is missing.
     */
    private String fileNotFound;
    /**
     * File name, relative to webRoot, served with status 501 for methods other than GET, HEAD and
     * POST.
     */
    private String methodNotImplemented;
    private int port;
    private boolean verbose;
    private boolean debugging;
    /**
     * True from the start of the accept loop until stopServer clears it, and tested by the loop on
     * each pass.
     */
    private boolean running;
    
    private Socket connection;
    private ServerSocket serverConnect;
    /**
     * One manager per server, reachable from every connection thread through
     * getGlobalVariableManager, unlike the per-request manager each WebServerCore builds.
     */
    private VariableManager globalVariableManager;
    
    public WebServer(int port, File webRoot, String fileNotFound, String methodNotImplemented, boolean verbose, boolean debugging) {
        this.port = port;
        this.webRoot = webRoot;
        this.fileNotFound = fileNotFound;
        this.methodNotImplemented = methodNotImplemented;
        this.verbose = verbose;
        this.debugging = debugging;
        this.globalVariableManager = new VariableManager();
        this.running = false;
    }
    
    /**
     * Blocks the calling thread: binds the port and runs the accept loop, returning only after the
     * loop ends or after an IOException, such as a port already in use, is reported through
     * onError.
     */
    public boolean startServer() {
        try {
            this.serverConnect = new ServerSocket(this.port);
            
            // Called before running is set, so the hook still sees isRunning() as false.
            this.onServerStart();
            
            this.running = true;
            
            while (this.running) {
                // accept blocks until a client connects, and each connection gets its own core and
                // thread, so a slow client does not hold up the loop.
                WebServerCore webServerCore = new WebServerCore(this.serverConnect.accept(), this, this.webRoot, this.fileNotFound, this.methodNotImplemented);
                this.onInfo(new WebServerInfo(this.port, "Connection opened (" + new Date() + ")."));
                
                Thread thread = new Thread(webServerCore);
                thread.start();
            }
            
            if (!this.serverConnect.isClosed()) {
                this.serverConnect.close();
            }
            
            if (this.connection != null && !this.connection.isClosed()) {
                this.connection.close();
            }
        } catch (IOException e) {
            this.onError(new WebServerInfo(port, "There has been an error starting the server.", true, e));
        }
        
        return this.running;
    }
    
    public static void main(String[] args) {
        
    }
    
    public boolean isRunning() {
        return this.running;
    }
    
    /**
     * Closes the listening socket, clears running and fires onServerStop, then returns running,
     * which is false once those steps have completed.
     */
    public boolean stopServer() {
        try {
            if (!this.serverConnect.isClosed()) {
                this.serverConnect.close();
            }
            
            if (this.connection != null && !this.connection.isClosed()) {
                this.connection.close();
            }
            
            this.running = false;
            
            this.onServerStop();
        } catch (Exception e) {
            
        }
        
        return this.running;
    }
    
    public void onServerStart() {
        
    }
    
    public void onServerStop() {
        
    }
    
    public void onInfo(WebServerInfo webServerInfo) {
        
    }
    
    public void onError(WebServerInfo webServerInfo) {
        
    }
    
    /**
     * Returns null here, and a subclass can override it to answer a WebServerAction.
     */
    public String execute(WebServerAction webServerAction) {
        return null;
    }
    
    public boolean getVerbose() {
        return verbose;
    }
    
    public boolean getDebugging() {
        return debugging;
    }
    
    public int getPort() {
        return this.port;
    }
    
    public File getWebRoot() {
        return this.webRoot;
    }
    
    public String getIndexFile() {
        return this.indexFile;
    }
    
    public String getFileNotFoundFile() {
        return this.fileNotFound;
    }
    
    public String getMethodNotImplementedFile() {
        return this.methodNotImplemented;
    }
    
    public VariableManager getGlobalVariableManager() {
        return this.globalVariableManager;
    }
}

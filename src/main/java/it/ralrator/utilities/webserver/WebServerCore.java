/*
 * Serves one accepted connection on its own thread: run reads the request line, the headers and a
 * body of Content-Length bytes, then answers GET, HEAD and POST with a file under the web root and
 * any other method with the not-implemented page. Query and POST form pairs are decoded into a
 * per-request VariableManager, which getParameters exposes and which is passed along with the file
 * to readFileData. Files ending in .uc are rendered by UCCodeParser, which also receives this
 * core, and other files are sent unchanged. Every response goes through returnBytes, which reads
 * the status and head fields, so run sets them before writing.
 */
package it.ralrator.utilities.webserver;

import it.ralrator.utilities.webserver.uc.UCCodeParser;
import it.ralrator.utilities.webserver.variable.Variable;
import it.ralrator.utilities.webserver.variable.VariableManager;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class WebServerCore implements Runnable {
    
    private WebServer webServer;
    private File webRoot;
	private String fileNotFound;
	private String methodNotSupported;
	private Socket connection;
	private VariableManager variableManager;
	private String host;
	/**
	 * Status line text, starting at 200 and overwritten to 501 or 404 before an error page is
	 * written, because returnBytes prints whatever it holds.
	 */
	private String status = "200 OK";
	/**
	 * Set for HEAD requests so returnBytes sends the headers, still with the full Content-length,
	 * but no body.
	 */
	private boolean head;
	
	public WebServerCore(Socket connection, WebServer webServer, File webRoot, String fileNotFound, String methodNotSupported) {
	    this.connection = connection;
	    this.webServer = webServer;
	    this.webRoot = webRoot;
		this.fileNotFound = fileNotFound;
		this.methodNotSupported = methodNotSupported;
		this.variableManager = new VariableManager();
	}

    public void run() {
		BufferedReader in = null;
		PrintWriter out = null;
		BufferedOutputStream dataOut = null;
		String fileRequested = null;
		
		try {
		    in = new BufferedReader(new InputStreamReader(this.connection.getInputStream()));
		    out = new PrintWriter(this.connection.getOutputStream());
		    dataOut = new BufferedOutputStream(this.connection.getOutputStream());
		    // Request line such as 'GET /a.uc?x=1 HTTP/1.1'. Null means the client sent nothing,
		    // and the finally block still closes everything.
		    String input = in.readLine();
	
		    if (input == null) {
		        return;
		    }
	            
            // A line with fewer than two tokens makes nextToken throw NoSuchElementException,
            // which the matching catch below reports.
            StringTokenizer parse = new StringTokenizer(input);
            String method = parse.nextToken().toUpperCase();
            head = method.equals("HEAD");
            // Splits on ? and &: '/a.uc?x=1&y=2' gives ['/a.uc', 'x=1', 'y=2'], where element 0 is
            // the path and the rest are raw name=value pairs.
            String [] parameters = parse.nextToken().split("\\?|\\&");
            fileRequested = decode(parameters[0], true);
            String line;
            int length = 0;
            // Reads headers up to the blank line that ends them, keeping only Host
            // (case-sensitive, with one space) and Content-Length (any case).
            while ((line = in.readLine()) != null && !line.isEmpty()) {
                if (line.startsWith("Host: ")) {
                    host = line.substring("Host: ".length(), line.length());
                } else if (line.toLowerCase().startsWith("content-length:")) {
                    length = Integer.parseInt(line.substring("content-length:".length()).trim());
                }
            }
            
            StringBuilder payload = new StringBuilder();
            int c;
            // Content-Length counts bytes but read returns chars, so each char is converted back
            // to its byte size in the platform charset, and a surrogate half counts 2, so a full
            // pair counts 4. With UTF-8 the body 'é=1' has length 4 and ends after three chars
            // (2+1+1).
            while (length > 0 && (c = in.read()) != -1) {
                payload.append((char) c);
                length -= Character.isSurrogate((char) c) ? 2 : String.valueOf((char) c).getBytes().length;
            }
            if (method.equals("POST")) {
                // For POST the body pairs are appended: path '/a.uc', query 'x=1' and body 'y=2'
                // join to '/a.uc&x=1&y=2' and split to ['/a.uc', 'x=1', 'y=2'].
                parameters = (String.join("&", parameters) + "&" + payload).split("\\&");
            }
    
    		if (!method.equals("GET") && !method.equals("HEAD") && !method.equals("POST")) {
    			this.webServer.onError(new WebServerInfo(this.webServer.getPort(), "501 Not Implemented: " + method, true));
    			status = "501 Not Implemented";
    			
    			// The error page comes from webRoot with status 501 and an empty variable set.
    			File file = new File(this.webRoot + "/" + this.methodNotSupported);
    			returnFile(file, out, dataOut, fileRequested);
    		} else {
                File file = new File(webRoot, fileRequested);
                
    			// A trailing slash serves the directory's index file, and fileRequested gets the
    			// index name appended so the content type and log use it. For example, '/docs/'
    			// becomes '/docs/index.html'.
    			if (fileRequested.endsWith("/")) {
    			    file = this.getIndex(new File(this.webRoot + "/" + fileRequested));
    			    fileRequested = fileRequested + this.getIndex(new File(this.webRoot + "/" + fileRequested)).getName();
    			} else if (new File(this.webRoot + "/" + fileRequested).isDirectory()) {
    			    returnText("<html><head><meta http-equiv=\"refresh\" content=\"0 url=" + "http://" + host + fileRequested + "/" + "\"></head></html>", out, dataOut, fileRequested);
    			    return;
    			}
    			// A path whose canonical form is not strictly inside the web root, such as one
    			// climbing out with '..', is answered through the FileNotFoundException catch with
    			// the not-found page.
    			if (!file.getCanonicalPath().startsWith(this.webRoot.getCanonicalPath() + File.separator)) {
    			    throw new FileNotFoundException(fileRequested);
    			}
    			
                String contentType = this.getContentType(fileRequested);
    
    			// A fresh manager for this request, exposed by getParameters and passed to
    			// returnFile below.
    			variableManager = new VariableManager();
    			
                for (int i = 0; i < parameters.length; i++) {
                    String pair = parameters[i];
                    
                    // Entries without '=', including the path at element 0, and bare slash entries
                    // are skipped. Names and values are decoded as form data, so '+' becomes a
                    // space.
                    if (!pair.trim().equals("\\") && !pair.trim().equals("/") && pair.contains("=")) {
                        // Only the first '=' splits the pair, so 'a=b=c' gives the name 'a' and
                        // the value 'b=c'.
                        String parameter = decode(pair.substring(0, pair.indexOf("=")), false);
                        String value = decode(pair.substring(pair.indexOf("=") + 1, pair.length()), false);
                        
                        variableManager.setVariable(new Variable(parameter, value));
                    }
                }
                
    			returnFile(file, out, dataOut, fileRequested, variableManager);
                
                this.webServer.onInfo(new WebServerInfo(this.webServer.getPort(), "File " + fileRequested + " (Type " + contentType + ") returned."));
    		}
		} catch (FileNotFoundException e) {
		    try {
		        this.fileNotFound(out, dataOut, fileRequested);
			} catch (IOException ioe) {
			    this.webServer.onError(new WebServerInfo(this.webServer.getPort(), "Error with file not found exception. Requested file: " + fileRequested, true, ioe));
			}
		} catch (IOException ioe) {
		    this.webServer.onError(new WebServerInfo(this.webServer.getPort(), "Server error.", true, ioe));
		} catch (NoSuchElementException noSuchElementException) {
		    this.webServer.onError(new WebServerInfo(this.webServer.getPort(), "No such element exception.", true, noSuchElementException));
		} finally {
		    try {
		        in.close();
		        out.close();
		        dataOut.close();
				this.connection.close();
			} catch (Exception e) {
			    this.webServer.onError(new WebServerInfo(this.webServer.getPort(), "Error closing the stream.", true, e));
			}
            
            this.webServer.onInfo(new WebServerInfo(this.webServer.getPort(), "Connection closed.", false));
		}
    }

	/**
	 * A name ending in .uc is rendered by UCCodeParser with this core and the request's variables,
	 * and the text is encoded in the platform charset. Any other file is returned as its raw
	 * bytes, in a buffer sized from file.length() cast to int.
	 */
	public byte[] readFileData(File file, String requestedFile, VariableManager variableManager) throws IOException, FileNotFoundException {
	    // Prepare buffers for manual data transfer.
	    
	    if (!file.getName().endsWith(".uc")) {
    	    FileInputStream fileIn = null;
    		int fileLength = (int) file.length();
    		byte[] fileData = new byte[fileLength];
    	
    		try {
    		    fileIn = new FileInputStream(file);
    			fileIn.read(fileData);
    		} finally {
    		    if (fileIn != null) {
    				fileIn.close();
    			}
    		}
    		
    		return fileData;
	    } else {
	        String parsed = new UCCodeParser(this, file, requestedFile, variableManager).parseFile();
	        
	        return parsed.getBytes();
	    }
	}
	
	private String getContentType(String fileRequested) {
	    // Takes the text after the last dot and matches it case-sensitively. A name with no dot
	    // yields the whole name, and an unlisted extension such as 'PNG' ends at text/plain.
	    String extension = fileRequested.substring(fileRequested.lastIndexOf(".") + 1, fileRequested.length());
	    
	    switch (extension) {
			case "htm":
			case "html":
			case "php":
			case "uc": {
			    return "text/html";
			}
			
			// Placed among the cases but reached only when nothing matches, and breaking out leads
			// to text/plain.
			default: {
				break;
			}
			
            case "ico": {
                return "image/x-icon";
            }
            
            case "js": {
                return "text/javascript";
            }
            
            case "css": {
                return "text/css";
            }
            
            case "webp": {
                return "image/webp";
            }
            
            case "jpg": {
                return "image/jpeg";
            }
            
            case "png": {
                return "image/png";
            }
            
            case "gif": {
                return "image/gif";
            }
            
            case "svg": {
                return "image/svg+xml";
            }
        }

        return "text/plain";
    }
    
    private String getContentType(File fileRequested) {
		return getContentType(fileRequested.getName());
    }

    /**
     * Sets status before writing, since returnBytes reads it. If the not-found page is itself
     * missing, the FileNotFoundException leaves here and run reports it as an error.
     */
    private void fileNotFound(PrintWriter out, OutputStream dataOut, String fileRequested) throws IOException {
		File file = new File(this.webRoot + "/" + this.fileNotFound);
		status = "404 Not Found";
		returnFile(file, out, dataOut, fileRequested);
		
		this.webServer.onInfo(new WebServerInfo(this.webServer.getPort(), "File " + fileRequested + " not found."));
	}

    /**
     * Used for error pages: a fresh empty VariableManager means a .uc error page sees no request
     * parameters.
     */
    private void returnFile(File file, PrintWriter out, OutputStream dataOut, String fileRequested) throws IOException, FileNotFoundException { 
        returnFile(file, out, dataOut, fileRequested, new VariableManager());
    }

    private void returnFile(File file, PrintWriter out, OutputStream dataOut, String fileRequested, VariableManager variableManager) throws IOException, FileNotFoundException { 
        returnBytes(readFileData(file, fileRequested, variableManager), getContentType(file), out, dataOut, fileRequested);
    }

    private void returnText(String text, PrintWriter out, OutputStream dataOut, String fileRequested) throws IOException, FileNotFoundException { 
        returnBytes(text.getBytes(), "text/html", out, dataOut, fileRequested);
    }

    /**
     * Headers go through the PrintWriter and are flushed before the body is written to the
     * separate byte stream on the same socket, so the headers arrive first. Content-length is
     * b.length even for HEAD.
     */
    private void returnBytes(byte[] b, String contentType, PrintWriter out, OutputStream dataOut, String fileRequested) throws IOException, FileNotFoundException { 
        //Returning the responce
        out.println("HTTP/1.1 " + status);
        out.println("Server: Java HTTP Server from RalraTor - 1.0");
        out.println("Date: " + new Date());
        out.println("Content-type: " + contentType);
        out.println("Content-length: " + b.length);
        out.println();
        out.flush();
        if (!head) {
            dataOut.write(b, 0, b.length);
        }
        dataOut.flush();
    }
    
    /**
     * Checks index.uc, index.php, index.html and index.htm in that order. If none exists, it still
     * returns the absent index.uc path.
     */
    private File getIndex(File directory) throws FileNotFoundException {
        File file = new File(directory.getAbsolutePath(), "index.uc");
        
        if (new File(directory.getAbsolutePath(), "index.uc").exists()) {
            file = new File(directory.getAbsolutePath(), "index.uc");
        } else if (new File(directory.getAbsolutePath(), "index.php").exists()) {
            file = new File(directory.getAbsolutePath(), "index.php");
        } else if (new File(directory.getAbsolutePath(), "index.html").exists()) {
            file = new File(directory.getAbsolutePath(), "index.html");
        } else if (new File(directory.getAbsolutePath(), "index.htm").exists()) {
            file = new File(directory.getAbsolutePath(), "index.htm");
        }
        
        return file;
    }
    
    public File getWebRoot() {
        return this.webRoot;
    }
    
    public Socket getConnection() {
        return this.connection;
    }
    
    public WebServer getWebServer() {
        return this.webServer;
    }
    
    /**
     * The name/value pairs parsed in run. Until run reaches that step, it is the empty manager
     * created in the constructor.
     */
    public VariableManager getParameters() {
        return this.variableManager;
    }
    
    public String getHost() {
        return this.host;
    }

    // A path keeps its "+"; a malformed escape leaves the text as it came.
    private static String decode(String text, boolean path) {
        try {
            return URLDecoder.decode(path ? text.replace("+", "%2B") : text, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }
}

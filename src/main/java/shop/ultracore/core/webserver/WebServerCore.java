/*
 * Serves one HTTP request on an accepted socket: run reads the request line and headers, maps the
 * path under the web root, and writes a status line, headers and body before closing the
 * connection. Unsupported methods get the methodNotSupported page with 501, missing files the
 * fileNotFound page with 404, and directories their index file or a redirect to the
 * slash-terminated path. Files ending in .uc are rendered through UCCodeParser rather than sent as
 * stored bytes. The status and head fields are set during run and read by returnBytes, so each
 * instance serves a single request.
 */
package shop.ultracore.core.webserver;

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
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import it.ralrator.utilities.webserver.WebServer;
import it.ralrator.utilities.webserver.WebServerInfo;
import it.ralrator.utilities.webserver.uc.UCCodeParser;
import it.ralrator.utilities.webserver.variable.VariableManager;

public class WebServerCore implements Runnable {

    private WebServer webServer;

    private File webRoot;
    private String fileNotFound, methodNotSupported;

    private Socket connection;

    private VariableManager parameters;
    private String host;
    /**
     * Stays 200 unless run or fileNotFound changes it before the response is written.
     */
    private String status = "200 OK";
    /**
     * For HEAD, returnBytes sends the headers, including the real Content-length, but no body.
     */
    private boolean head;

    public WebServerCore(Socket connection, WebServer webServer, File webRoot, String fileNotFound, String methodNotSupported) {
        this.connection = connection;
        this.webServer = webServer;
        this.webRoot = webRoot;
        this.fileNotFound = fileNotFound;
        this.methodNotSupported = methodNotSupported;
    }

    @Override
    public void run() {
        BufferedReader in = null;
        PrintWriter out = null;
        BufferedOutputStream dataOut = null;
        String fileRequested = null;

        try {
            in = new BufferedReader(new InputStreamReader(connection.getInputStream()));

            out = new PrintWriter(connection.getOutputStream());
            dataOut = new BufferedOutputStream(connection.getOutputStream());

            String input = in.readLine();

            // A null first line means the client closed without sending a request.
            if (input == null) {
                return;
            }

            // nextToken throws NoSuchElementException when the line lacks a method or path, which
            // the catch below logs.
            StringTokenizer parse = new StringTokenizer(input);
            String method = parse.nextToken().toUpperCase(); // we get the HTTP method of the client
            head = method.equals("HEAD");

            // The target is split on ? and &, so "/a.html?x=1&y=2" yields "/a.html", "x=1" and
            // "y=2"; only the first part is used as the path.
            String[] parameters = parse.nextToken().split("\\?|\\&");
            fileRequested = parameters[0];

            String line;
            // Headers are read up to the blank line that ends them; only Host is kept, for
            // building redirect URLs.
            while ((line = in.readLine()) != null && !line.isEmpty()) {
                if (line.startsWith("Host: ")) {
                    host = line.substring("Host: ".length(), line.length());
                }
            }
            // we support GET, HEAD and POST methods only
            if (!method.equals("GET") && !method.equals("HEAD") && !method.equals("POST")) {
                webServer.onError(new WebServerInfo(webServer.getPort(), "501 Not Implemented: " + method, true));
                status = "501 Not Implemented";

                File file = new File(webRoot + "/" + methodNotSupported);

                returnFile(file, out, dataOut, fileRequested);

                return;
            } else {
                File file = new File(webRoot, fileRequested);
                // A path ending in / is served its index file, and the index name is appended so
                // logging and content type follow it, e.g. "/docs/" becomes "/docs/index.html".
                if (fileRequested.endsWith("/")) {
                    file = getIndex(new File(webRoot + "/" + fileRequested));
                    fileRequested += getIndex(new File(webRoot + "/" + fileRequested)).getName();
                }else if (new File(webRoot + "/" + fileRequested).isDirectory()) {
                    String text = "<html><head><meta http-equiv=\"refresh\" content=\"0 url=" +
                            escapeHtml("http://"+host+fileRequested+"/") +
                            "\"></head></html>";
                    returnText(text, out, dataOut, fileRequested);
                    return;
                }
                // reject paths that escape the web root
                if (!file.getCanonicalPath().startsWith(webRoot.getCanonicalPath() + File.separator)) {
                    throw new FileNotFoundException(fileRequested);
                }
                String contentType = getContentType(fileRequested);

                // GET, POST and HEAD all go through returnFile; returnBytes leaves out the body
                // for HEAD.
                if (method.equals("GET")) { // GET method so we return content
                    returnFile(file, out, dataOut, fileRequested);
                } else if(method.equals("POST") || head) {
                    returnFile(file, out, dataOut, fileRequested);
                }
                webServer.onInfo(new WebServerInfo(webServer.getPort(),
                        "File " + fileRequested + " (Type " + contentType + ") returned."));
            }

        } catch (FileNotFoundException e) {
            // Reached when a file cannot be opened or the path leaves the web root; answered with
            // the fileNotFound page and a 404 status.
            try {
                fileNotFound(out, dataOut, fileRequested);
            } catch (IOException ioe) {
                webServer.onError(new WebServerInfo(webServer.getPort(),
                        "Error with file not found exception. Requested file: " + fileRequested, true, ioe));
            }

        } catch (IOException ioe) {
            webServer.onError(new WebServerInfo(webServer.getPort(), "Server error.", true, ioe));
        } catch (NoSuchElementException noSuchElementException) {
            webServer.onError(new WebServerInfo(webServer.getPort(), "No such element exception.", true, noSuchElementException));
        } finally {
            // Runs on every exit, including the early returns above.
            try {
                in.close();
                out.close();
                dataOut.close();
                connection.close(); // we close socket connection
            } catch (Exception e) {
                webServer.onError(new WebServerInfo(webServer.getPort(), "Error closing the stream.", true, e));
            }
            webServer.onInfo(new WebServerInfo(webServer.getPort(), "Connection closed.", false));
        }
    }

    public byte[] readFileData(File file, String requestedFile) throws IOException, FileNotFoundException {
        byte[] fileData;
        // Plain files are read whole into an array sized by file.length(), cast to int.
        if (!file.getName().endsWith(".uc")) {
            FileInputStream fileIn = null;
            int fileLength = (int) file.length();
            fileData = new byte[fileLength];
            try {
                fileIn = new FileInputStream(file);
                fileIn.read(fileData);
            } finally {
                if (fileIn != null) {
                    fileIn.close();
                }
            }
        } else {
            // .uc files are rendered by UCCodeParser with a new library WebServerCore for this
            // connection and an empty VariableManager; its text output becomes the body.
            fileData = new UCCodeParser(new it.ralrator.utilities.webserver.WebServerCore(connection, webServer, webRoot, fileNotFound, methodNotSupported), file, requestedFile, new VariableManager()).parseFile().getBytes();
        }
        return fileData;
    }

    private String getContentType(String fileRequested) {
        // Takes everything after the last dot, so "/img/logo.png" gives image/png; a name without
        // a dot is used whole and falls to text/plain.
        String extension = fileRequested.substring(fileRequested.lastIndexOf(".") + 1, fileRequested.length());

        switch (extension) {
            case "uc":
            case "htm":
            case "html":
            case "php":
                return "text/html";
            case "css":
                return "text/css";
            case "js":
                return "text/javascript";
            case "gif":
                return "image/gif";
            case "png":
                return "image/png";
            case "svg":
                return "image/svg+xml";
            case "ico":
                return "image/x-icon";
            case "jpg":
                return "image/jpeg";
            case "webp":
                return "image/webp";
            default:
                return "text/plain";
        }
    }

    private String getContentType(File fileRequested) {
        return getContentType(fileRequested.getName());
    }

    private static String escapeHtml(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private void fileNotFound(PrintWriter out, OutputStream dataOut, String fileRequested) throws IOException {
        // The 404 page is served in place of the requested file, while the log line still names
        // the requested path.
        File file = new File(webRoot + "/" + fileNotFound);
        status = "404 Not Found";

        returnFile(file, out, dataOut, fileRequested);

        webServer.onInfo(new WebServerInfo(webServer.getPort(), "File " + fileRequested + " not found."));
    }

    private void returnFile(File file, PrintWriter out, OutputStream dataOut, String fileRequested) throws IOException, FileNotFoundException {
        byte[] fileData = readFileData(file, fileRequested);
        // Content type comes from the file actually read, so error and index pages get their own
        // type rather than that of the requested name.
        returnBytes(fileData, getContentType(file), out, dataOut, fileRequested);
    }

    private void returnText(String text, PrintWriter out, OutputStream dataOut, String fileRequested) throws IOException, FileNotFoundException {
        // getBytes without an argument encodes with the platform default charset.
        returnBytes(text.getBytes(), "text/html", out, dataOut, fileRequested);
    }

    private void returnBytes(byte[] bytes, String contentType, PrintWriter out, OutputStream dataOut, String fileRequested) throws IOException, FileNotFoundException {
        // The PrintWriter and dataOut wrap the same socket stream, so the headers are flushed
        // first to keep them ahead of the body.
        out.println("HTTP/1.1 " + status);
        out.println("Server: Java HTTP Server from RalraTor - 1.0");
        out.println("Date: " + new Date());
        out.println("Content-type: " + contentType);
        out.println("Content-length: " + bytes.length);
        out.println();
        out.flush();

        if (!head) {
            dataOut.write(bytes, 0, bytes.length);
        }
        dataOut.flush();
    }

    private File getIndex(File directory) throws FileNotFoundException {
        // Tries index.uc, index.php, index.html, then index.htm; when none exists the index.uc
        // path is returned anyway.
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
        return webRoot;
    }

    public Socket getConnection() {
        return connection;
    }

    public WebServer getWebServer() {
        return webServer;
    }

    public VariableManager getParameters() {
        return parameters;
    }

    public String getHost() {
        return host;
    }
}

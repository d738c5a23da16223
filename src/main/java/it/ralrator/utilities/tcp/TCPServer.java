/*
 * Runs a blocking TCP accept loop on the thread that calls startServer. For each accepted socket
 * it wraps the streams in a Client, reports it through onClientConnected, and starts a thread that
 * passes every received line to onPacketReceived. The on* methods and execute are empty hooks for
 * a subclass. stopServer, called from another thread, clears the volatile running flag and closes
 * the listening socket, so accept fails and the loop ends. Live sockets are kept in a
 * CopyOnWriteArrayList, so reader threads can remove themselves while shutdown iterates over the
 * list.
 */
package it.ralrator.utilities.tcp;

import it.ralrator.utilities.webserver.WebServerAction;
import it.ralrator.utilities.webserver.WebServerInfo;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TCPServer {

    private final List<Socket> connections = new CopyOnWriteArrayList<>();
    private ServerSocket serverConnect;
    private int port;
    private boolean verbose;
    private boolean debugging;
    private volatile boolean running;

    public TCPServer(int port, boolean verbose, boolean debugging) {
        this.port = port;
        this.verbose = verbose;
        this.debugging = debugging;
    }

    /**
     * Returns only when the loop ends or the listening socket can't be created; the result is
     * running at that moment, so false after a normal stop, and also false when binding fails on a
     * fresh instance.
     */
    public boolean startServer() {
        try {
            serverConnect = new ServerSocket(this.port);
            onServerStart();
            // running is set only after onServerStart, so isRunning reads false while that hook
            // runs.
            running = true;

            while (running) {
                try {
                    // After stopServer closes the listening socket this call throws; the inner
                    // catch prints the exception and the while check then sees running as false.
                    final Socket connection = serverConnect.accept();
                    connections.add(connection);
                    onInfo(new WebServerInfo(port, "Connection opened (" + new Date() + ")."));

                    final BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    final PrintWriter out = new PrintWriter(connection.getOutputStream(), true);
                    // out and dataOut both write to the same socket stream; out flushes on each
                    // println, dataOut only when flush is called.
                    final BufferedOutputStream dataOut = new BufferedOutputStream(connection.getOutputStream());

                    Client client = new Client(connection, in, out, dataOut);
                    onClientConnected(client);

                    new Thread(()->{
                        // Try-with-resources closes the socket when the peer ends the stream or a
                        // read fails, and the finally block drops it from connections in both
                        // cases.
                        try (connection) {
                            String line;
                            while ((line = in.readLine()) != null) {
                                onPacketReceived(client, new WebServerInfo(port, line));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            connections.remove(connection);
                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Covers leaving the loop without stopServer having already closed the listening
            // socket.
            if (!serverConnect.isClosed()) {
                serverConnect.close();
            }
            for (Socket connection : connections) {
                connection.close();
            }
        } catch (IOException e) {
            onError(new WebServerInfo(port, "There has been an error starting the server.", true, e));
        }
        return running;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * If this is called before startServer has created the listening socket, the null access is
     * swallowed and onServerStop does not run; otherwise it returns false once running is cleared.
     */
    public boolean stopServer() {
        try {
            running = false;
            if (!serverConnect.isClosed()) {
                serverConnect.close();
            }
            for (Socket connection : connections) {
                connection.close();
            }

            onServerStop();
        } catch (Exception ignored) {
        }
        return running;
    }

    /**
     * Writes through the autoflushing PrintWriter, which ends the line with the platform line
     * separator.
     */
    public void sendPacket(Client client, String packet) {
        client.getOut().println(packet);
    }

    public void onServerStart() {
    }

    public void onServerStop() {
    }

    public void onInfo(WebServerInfo webServerInfo) {
    }

    public void onError(WebServerInfo webServerInfo) {
    }

    public void onPacketReceived(Client client, WebServerInfo webServerInfo) {
    }

    public void onClientConnected(Client client) {

    }

    /**
     * Hook with no default behaviour; it returns null unless a subclass overrides it.
     */
    public String execute(WebServerAction action) {
        return null;
    }

    public boolean getVerbose() {
        return verbose;
    }

    public boolean getDebugging() {
        return debugging;
    }

    public int getPort() {
        return port;
    }

    /**
     * Inner, non-static class, so each Client is bound to the TCPServer instance that created it.
     */
    public class Client {

        private Socket connection;
        private BufferedReader input;
        private PrintWriter out;
        private BufferedOutputStream dataOut;

        public Client(Socket connection, BufferedReader input, PrintWriter out, BufferedOutputStream dataOut) {
            this.connection = connection;
            this.input = input;
            this.out = out;
            this.dataOut = dataOut;
        }

        public SocketAddress getSocketAddress() {
            return connection.getRemoteSocketAddress();
        }

        public InetAddress getAddress() {
            return connection.getInetAddress();
        }

        public int getPort() {
            return connection.getPort();
        }

        public Socket getConnection() {
            return connection;
        }

        public BufferedReader getInput() {
            return input;
        }

        public PrintWriter getOut() {
            return out;
        }

        public BufferedOutputStream getDataOut() {
            return dataOut;
        }

        /**
         * Bypasses the PrintWriter, always appends "\n", and encodes the text with the platform
         * default charset.
         */
        public void sendPacket(String packet) throws IOException {
            dataOut.write((packet + "\n").getBytes());
            dataOut.flush();
        }

        @Override
        public String toString() {
            return "Client{" +
                    "ip=" + connection.getInetAddress().toString() +
                    ", port=" + connection.getPort() +
                    ", input=" + input +
                    ", out=" + out +
                    ", dataOut=" + dataOut +
                    '}';
        }
    }

}

/*
 * Opens a TCP connection in the constructor and starts a background thread that reads
 * newline-terminated text lines and passes each one to onPacketReceived, an empty hook for a
 * subclass to override. Outgoing text goes out through sendPacket on the same socket, so reading
 * and writing run on separate threads.
 */
package it.ralrator.utilities.tcp;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Socket;

public class TCPClient {

    private InetAddress address;
    private int port;
    private Socket connection;
    private BufferedReader input;
    private DataOutputStream output;

    public TCPClient(InetAddress address, int port) throws IOException {
        this.address = address;
        this.port = port;

        connection = new Socket(address, port);
        input = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        output = new DataOutputStream(connection.getOutputStream());

        // The reader starts before the constructor returns, so an override of onPacketReceived can
        // be called before a subclass constructor has finished.
        new Thread(()->{
            try {
                System.out.println("LISTENING");
                String text;
                while ((text = input.readLine()) != null) {
                    System.out.println("[DEBUG][INBOUND] | " + text);

                    this.onPacketReceived(text);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    public boolean isConnected() {
        return connection.isConnected();
    }

    public void sendPacket(String packet) throws IOException {
        System.out.println("OUT | " + packet);
        // The peer reads by lines, so a packet that itself contains a newline arrives as two
        // separate lines.
        output.write((packet + "\n").getBytes());
        output.flush();
    }

    /**
     * Closing the socket makes the blocked readLine fail; the reader thread prints the exception
     * and ends.
     */
    public void close() throws IOException {
        connection.close();
    }

    public void onPacketReceived(String packet) {
    }

    public InetAddress getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }
}

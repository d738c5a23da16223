package it.ralrator.utilities.udp;

import it.ralrator.utilities.crypt.Cryptor;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Datagram client. With a non-null salt, outgoing text is encrypted with Cryptor and incoming data
 * is decrypted. With a null salt, bytes pass through unchanged.
 */
public abstract class UDPClient {

    private InetAddress address;
    private int port;
    private final String salt;
    private int packetSize;

    /**
     * Permette il Log in debug dei pacchetti in entrata e in uscita
     */
    private boolean debugPackets;
    private DatagramSocket socket;
    private boolean running;

    public UDPClient(InetAddress address, int port, String salt, int packetSize, boolean debugPackets) {
        this.address = address;
        this.port = port;
        this.salt = salt;
        this.packetSize = packetSize;
        this.debugPackets = debugPackets;
        // Starts true before any socket exists. closeConnection clears it, so only its first call
        // closes the socket.
        running = true;
    }

    public UDPClient(String address, int port, String salt, int packetSize, boolean debugPackets) throws UnknownHostException {
        this(InetAddress.getByName(address), port, salt, packetSize, debugPackets);
    }

    /**
     * No default destination: address is null and port is 0. Use the sendPacket overloads that
     * take an address.
     */
    public UDPClient(String salt, int packetSize, boolean debugPackets) {
        this((InetAddress) null, 0, salt, packetSize, debugPackets);
    }

    public InetAddress getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }

    public DatagramSocket getSocket() {
        return socket;
    }

    public int getPacketSize() {
        return packetSize;
    }

    public int setPacketSize(int packetSize) {
        this.packetSize = packetSize;
        return packetSize;
    }

    public boolean isDebuggingPackets() {
        return debugPackets;
    }

    public boolean setDebugPackets(boolean debugPackets) {
        this.debugPackets = debugPackets;
        return debugPackets;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Prepara la connessione a un utente registrando questa in questa istanza
     *
     * @return socket
     */
    public DatagramSocket openConnection() {
        try {
            // Binds an ephemeral local port. On failure the error is printed and socket keeps its
            // previous value, null on first use.
            socket = new DatagramSocket();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return socket;
    }

    /**
     * chiude il socket, causando errore in chi è ancora in esecuzione in ascolto
     */
    public void closeConnection() {
        // running flips at once, but the close runs on another thread, so the socket may still be
        // open when this returns.
        if (running && socket != null && !socket.isClosed()) {
            running = false;

            new Thread("Close socket thread") {
                @Override
                public void run() {
                    synchronized (socket) {
                        socket.close();
                    }
                }
            }.start();
        }
    }

    /**
     * @return if there is the connection with the specific client
     */
    public boolean connectionOpen() {
        // Throws NullPointerException if openConnection has not created a socket.
        return !socket.isClosed();
    }

    /**
     * Attende l'arrivo di un pacchetto
     *
     * @return DatagramPacket
     */
    public DatagramPacket receivePacket() throws IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
        // Each receive allocates packetSize bytes. A longer datagram is cut to that size by
        // DatagramSocket.receive.
        byte[] data = new byte[packetSize];
        DatagramPacket packet = new DatagramPacket(data, data.length);
        socket.receive(packet);
        if (debugPackets) {
            // With debugging on, a packet that fails to decrypt throws here and is never returned
            // to the caller.
            System.out.println("Packet IN | " + parsePacket(packet) + "; FROM " + packet.getAddress() + ":" + packet.getPort());
        }
        return packet;
    }

    /**
     * Elabora il pacchetto in entrata
     *
     * @param packet pacchetto arrivato
     * @return datagram packet
     */
    public abstract DatagramPacket processPacket(DatagramPacket packet);

    /**
     * Decifra il pacchetto in arrivo, il decifratore deve essere uguale a quello del mittente
     *
     * @param packet DatagramPacket
     * @return packet decoded
     */
    public String parsePacket(DatagramPacket packet) throws InvalidKeyException, UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
        if (salt != null) {
            // Only the received length is read, not the whole buffer. The bytes become a String in
            // the platform charset before decryption.
            return new String(Cryptor.decrypt(new String(packet.getData(), packet.getOffset(), packet.getLength()), salt));
        } else {
            return new String(packet.getData(), packet.getOffset(), packet.getLength());
        }
    }

    public void sendPacket(byte[] data) {
        sendPacket(data, address, port);
    }

    /**
     * Invia al destinatario indicato un pacchetto
     *
     * @param data    byte[]
     * @param address InetAddress dest
     * @param port    int dest
     */
    public void sendPacket(final byte[] data, final InetAddress address, final int port) {
        // Each send runs on a new thread. The call returns before the datagram leaves, order
        // between sends is not guaranteed, and I/O errors are only printed.
        new Thread("Send packet thread") {
            @Override
            public void run() {
                DatagramPacket packet = new DatagramPacket(data, data.length, address, port);
                try {
                    socket.send(packet);
                    if (debugPackets) {
                        try {
                            // The debug log decodes the outgoing bytes with parsePacket, so it
                            // shows plain text when a salt is set.
                            System.out.println("Packet OUT | " + parsePacket(packet) + "; TO " + packet.getAddress() + ":" + packet.getPort());
                        } catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException | IllegalBlockSizeException | BadPaddingException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void sendPacket(String packet) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException, NoSuchAlgorithmException, UnsupportedEncodingException, NoSuchPaddingException {
        sendPacket(packet, address, port);
    }

    /**
     * Invia al destinatario indicato un pacchetto
     *
     * @param packet  String
     * @param address InetAddress dest
     * @param port    int dest
     */
    public void sendPacket(String packet, InetAddress address, int port) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException, NoSuchAlgorithmException, UnsupportedEncodingException, NoSuchPaddingException {
        // Encrypts when a salt is set, otherwise sends the platform-charset bytes.
        sendPacket(salt != null ? Cryptor.encrypt(packet, salt) : packet.getBytes(), address, port);
    }
}

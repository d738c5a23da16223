/*
 * Turns incoming UDP datagrams into calls to packetReceived, and lets a subclass reply through a
 * Telegram client built from the same token. The constructor starts a thread that binds the port,
 * then receives packets, decodes each one with the inherited parsePacket and dispatches it, until
 * isRunning turns false.
 */
package it.ralrator.utilities.telegram;

import it.ralrator.utilities.udp.UDPServer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public abstract class TelegramBot extends UDPServer {

    private String token;
    private Telegram telegram;

    public TelegramBot(int port, String salt, int packetSize, boolean debugPackets, String token) {
        super(port, salt, packetSize, debugPackets);
        this.token = token;
        this.telegram = new Telegram(token);

        // This thread starts inside the constructor, so packetReceived can run before a subclass
        // constructor completes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                openConnection();
                while (isRunning()) {
                    try {
                        // A failure on one packet is printed and the loop goes on; after
                        // closeConnection the blocked receive fails once, and the loop then exits.
                        processPacket(receivePacket());
                    } catch (InvalidKeyException | IOException | NoSuchAlgorithmException | NoSuchPaddingException | IllegalBlockSizeException | BadPaddingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    public String getToken() {
        return token;
    }

    public Telegram getTelegram() {
        return telegram;
    }

    public void sendMessage(long chatId, String message) {
        telegram.sendMessage(chatId, message);
    }

    @Override
    public DatagramPacket processPacket(DatagramPacket packet) {
        try {
            packetReceived(parsePacket(packet));
        } catch (InvalidKeyException | UnsupportedEncodingException | NoSuchAlgorithmException | NoSuchPaddingException | IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        }
        return packet;
    }

    /**
     * Receives the decoded text of each datagram, decrypted first when a salt is set.
     */
    public abstract void packetReceived(String message);
}

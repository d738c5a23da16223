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
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Datagram server bound to a fixed port. It uses the same salt rules as the client and adds
 * template and reply send helpers.
 */
public abstract class UDPServer {

	private final int port;
	private final String salt;
	private DatagramSocket socket;
	private final int packetSize;
	
	/**
	 * Permette il Log in debug dei pacchetti in entrata e in uscita
	 */
	private boolean debugPackets;
	/**
	 * Atomic, so a receive loop on another thread sees closeConnection's update.
	 */
	private final AtomicBoolean running;
	
	public UDPServer(int port, String salt, int packetSize, boolean debugPackets) {
		this.port = port;
		this.salt = salt;
		this.packetSize = packetSize; 
		this.debugPackets = debugPackets;
		// Starts true before openConnection. Loops that test isRunning therefore run until
		// closeConnection.
		this.running = new AtomicBoolean(true);
	}
	
	public int getPort() {
		return port;
	}
	
	public DatagramSocket getSocket() {
		return socket;
	}

	public boolean isDebuggingPackets() {
		return debugPackets;
	}

	public boolean setDebugPackets(boolean debugPackets) {
		this.debugPackets = debugPackets;
		return debugPackets;
	}


	public boolean isRunning() {
		return running.get();
	}

	/**
	 * Prepara la connessione a un utente registrando questa in questa istanza
	 * @return socket
	 */
	public DatagramSocket openConnection() {
		try {
			// If the port cannot be bound, the error is only printed and socket stays null.
			socket = new DatagramSocket(port);
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return socket;
	}

	/**
	 * chiude il socket, causando errore in chi è ancora in esecuzione in ascolto
	 */
	public void closeConnection() {
		// Only the first call on an open socket acts. The close happens on a separate thread,
		// which makes a blocked receive throw.
		if (running.get() && socket != null && !socket.isClosed()) {
			running.set(false);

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
		// Throws NullPointerException if openConnection did not create a socket.
		return !socket.isClosed();
	}
	
	/**
	 * Attende l'arrivo di un pacchetto
	 * @return DatagramPacket
	 */
	public DatagramPacket receivePacket() throws IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
		// Datagrams longer than packetSize are truncated by receive.
		byte[] data = new byte[packetSize];
		DatagramPacket packet = new DatagramPacket(data, data.length);
		socket.receive(packet);
		if (debugPackets) {
			// With debugging on, a decryption failure throws here and the packet is lost to the
			// caller.
			System.out.println("Packet IN | " + parsePacket(packet) + "; FROM " + packet.getAddress() + ":" + packet.getPort());
		}
		return packet;
	}
	
	/**
	 * Elabora il pacchetto in entrata
	 * @param packet pacchetto arrivato
	 * @return datagram packet
	 */
	public abstract DatagramPacket processPacket(DatagramPacket packet);

	/**
	 * Decifra il pacchetto in arrivo, il decifratore deve essere uguale a quello del mittente
	 * @param packet DatagramPacket
	 * @return packet decoded
	 */
	public String parsePacket(DatagramPacket packet) throws InvalidKeyException, UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
		if (salt != null) {
			// Only getLength bytes from getOffset are used. They become a String in the platform
			// charset before decryption.
			return new String(Cryptor.decrypt(new String(packet.getData(), packet.getOffset(), packet.getLength()), salt));
		} else {
			return new String(packet.getData(), packet.getOffset(), packet.getLength());
		}
	}

	/**
	 * Invia al destinatario indicato un pacchetto
	 * @param data byte[]
	 * @param address InetAddress dest
	 * @param port int dest
	 */
	public void sendPacket(final byte[] data, final InetAddress address, final int port) {
		// Each send runs on a new thread, so it returns immediately and consecutive sends may go
		// out in any order. I/O errors are only printed.
		new Thread("Send packet thread") {
			@Override
			public void run() {
				DatagramPacket packet = new DatagramPacket(data, data.length, address, port);
				try {
					socket.send(packet);
					if (debugPackets) {
						try {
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
	
	/**
	 * Invia al destinatario indicato un pacchetto
	 * @param packet String
	 * @param address InetAddress dest
	 * @param port int dest
	 */
	public void sendPacket(String packet, InetAddress address, int port) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException, NoSuchAlgorithmException, UnsupportedEncodingException, NoSuchPaddingException {
		sendPacket(salt != null ? Cryptor.encrypt(packet, salt) : packet.getBytes(), address, port);
	}

	/**
	 * Invia al destinatario indicato un pacchetto
	 * @param packet String
	 * @param address InetAddress dest
	 * @param port int dest
	 */
	public void sendPacket(String packet, String[] parameters, InetAddress address, int port) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException, NoSuchAlgorithmException, UnsupportedEncodingException, NoSuchPaddingException {
		// Replaces each "%s" in order with the next parameter. "hi %s, %s" with {"a","b"} gives
		// "hi a, b".
		int parameterNumber = 0;
		int index = packet.indexOf("%s");
		while (index != -1) {
			packet = packet.substring(0, index) + parameters[parameterNumber] + packet.substring(index + 2);
			// The search resumes after the inserted text, so a "%s" inside a parameter is not
			// expanded. More placeholders than parameters throws ArrayIndexOutOfBoundsException,
			// and extra parameters are ignored.
			index = packet.indexOf("%s", index + parameters[parameterNumber++].length());
		}
		sendPacket(salt != null ? Cryptor.encrypt(packet, salt) : packet.getBytes(), address, port);
	}

	/**
	 * Invia al destinatario indicato un pacchetto
	 * @param packet String
	 * @param address InetAddress dest
	 * @param port int dest
	 */
	public void sendPacket(String packet, String address, int port) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException, NoSuchAlgorithmException, UnsupportedEncodingException, NoSuchPaddingException {
		try {
			// The host name is resolved on the calling thread. An unknown host is printed and
			// nothing is sent.
			sendPacket(salt != null ? Cryptor.encrypt(packet, salt) : packet.getBytes(), InetAddress.getByName(address), port);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Invia al destinatario indicato un pacchetto
	 * @param packet byte[]
	 * @param address String dest
	 * @param port int dest
	 */
	public void sendPacket(byte[] packet, String address, int port) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException, NoSuchAlgorithmException, UnsupportedEncodingException, NoSuchPaddingException {
		try {
			// With a salt, the bytes are turned into a String in the platform charset before
			// encryption. Without one, they are sent unchanged.
			sendPacket(salt != null ? Cryptor.encrypt(new String(packet), salt) : packet, InetAddress.getByName(address), port);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Invia al destinatario indicato un pacchetto
	 * @param packet String
	 * @param from DatagramPacket cui inviare
	 */
	public void sendPacket(String packet, DatagramPacket from) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException, NoSuchAlgorithmException, UnsupportedEncodingException, NoSuchPaddingException {
		// Replies to the source address and port of a received datagram.
		sendPacket(salt != null ? Cryptor.encrypt(packet, salt) : packet.getBytes(), from.getAddress(), from.getPort());
	}
	
}

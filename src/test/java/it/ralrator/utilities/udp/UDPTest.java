/*
 * Checks that a UDP server and client exchange strings with and without a salt, and that a receive
 * with nothing to read throws instead of returning an empty packet. Every subclass here overrides
 * processPacket to return the packet unchanged, so only the sending, receiving and parsing are
 * tested.
 */
package it.ralrator.utilities.udp;

import static org.junit.jupiter.api.Assertions.*;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.NullSource;
import org.junit.jupiter.params.provider.ValueSource;

class UDPTest {

	/**
	 * Runs once with a null salt and once with "shared salt".
	 */
	@ParameterizedTest
	@NullSource
	@ValueSource(strings = "shared salt")
	void serverAndClientExchangeMessages(String salt) throws Exception {
		// Port 0 lets the system choose a free port, which the client then reads from the server's
		// socket.
		UDPServer server = new UDPServer(0, salt, 1024, false) {
			@Override
			public DatagramPacket processPacket(DatagramPacket packet) {
				return packet;
			}
		};
		// openConnection returns the socket, and its five-second timeout keeps a lost datagram
		// from blocking the test.
		server.openConnection().setSoTimeout(5000);
		UDPClient client = new UDPClient(InetAddress.getLoopbackAddress(), server.getSocket().getLocalPort(), salt, 1024, false) {
			@Override
			public DatagramPacket processPacket(DatagramPacket packet) {
				return packet;
			}
		};
		client.openConnection().setSoTimeout(5000);

		client.sendPacket("ping");
		DatagramPacket request = server.receivePacket();
		assertEquals("ping", server.parsePacket(request));
		// Without a salt the bytes on the wire are the plain text; with a salt they differ, yet
		// parsePacket still gives "ping".
		assertEquals(salt == null, new String(request.getData(), request.getOffset(), request.getLength()).equals("ping"));
		// The reply is addressed using the received request.
		server.sendPacket("pong", request);
		assertEquals("pong", client.parsePacket(client.receivePacket()));

		server.closeConnection();
		client.closeConnection();
	}

	@Test
	void aFailedReceiveThrowsInsteadOfReturningAnEmptyPacket() throws Exception {
		UDPClient client = new UDPClient(InetAddress.getLoopbackAddress(), 9, null, 1024, false) {
			@Override
			public DatagramPacket processPacket(DatagramPacket packet) {
				return packet;
			}
		};
		// Nothing sends to this client, so receivePacket waits out the 100 ms timeout and must
		// throw SocketTimeoutException.
		client.openConnection().setSoTimeout(100);
		assertThrows(SocketTimeoutException.class, client::receivePacket);
		client.closeConnection();
	}

}

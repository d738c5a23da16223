/*
 * Checks a line-based TCP server and client on loopback. Each test finds a free port by opening
 * and closing a ServerSocket on port 0, runs the blocking startServer on a daemon thread, and
 * waits on a latch released by onServerStart before connecting. Lines received on either side
 * reach the test thread through blocking queues polled with timeouts. The other two tests check
 * that stopping the server, or closing the client, ends the peer's stream.
 */
package it.ralrator.utilities.tcp;

import static org.junit.jupiter.api.Assertions.*;

import it.ralrator.utilities.webserver.WebServerInfo;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class TCPTest {

	@Test
	void serverAndClientExchangeLines() throws Exception {
		int port;
		// The port is freed again before the server binds it.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		BlockingQueue<String> toServer = new LinkedBlockingQueue<>(), toClient = new LinkedBlockingQueue<>();
		CountDownLatch started = new CountDownLatch(1);
		TCPServer server = new TCPServer(port, false, false) {
			@Override
			public void onServerStart() {
				started.countDown();
			}

			@Override
			public void onPacketReceived(Client client, WebServerInfo info) {
				toServer.add(info.getInfo());
				try {
					// The reply goes out once through the server's sendPacket and once through the
					// client's own sendPacket, so both paths are covered.
					if (info.getInfo().equals("hello")) sendPacket(client, "echo hello");
					else client.sendPacket("echo " + info.getInfo());
				} catch (IOException e) {
					// onPacketReceived declares no checked exceptions, so the IOException is
					// wrapped.
					throw new UncheckedIOException(e);
				}
			}
		};
		Thread serverThread = new Thread(server::startServer);
		// As a daemon, the server thread does not keep the JVM alive if the server is never
		// stopped.
		serverThread.setDaemon(true);
		serverThread.start();
		assertTrue(started.await(5, TimeUnit.SECONDS));

		TCPClient client = new TCPClient(InetAddress.getLoopbackAddress(), port) {
			@Override
			public void onPacketReceived(String packet) {
				toClient.add(packet);
			}
		};
		client.sendPacket("hello");
		// The non-ASCII word checks that characters survive in both directions.
		client.sendPacket("città");
		// The queues keep send order, so each poll checks one line; a null after five seconds
		// fails the test.
		assertEquals("hello", toServer.poll(5, TimeUnit.SECONDS));
		assertEquals("città", toServer.poll(5, TimeUnit.SECONDS));
		assertEquals("echo hello", toClient.poll(5, TimeUnit.SECONDS));
		assertEquals("echo città", toClient.poll(5, TimeUnit.SECONDS));
		server.stopServer();
	}

	@Test
	void stopServerClosesTheClientConnections() throws Exception {
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		CountDownLatch started = new CountDownLatch(1), connected = new CountDownLatch(1);
		TCPServer server = new TCPServer(port, false, false) {
			@Override
			public void onServerStart() {
				started.countDown();
			}

			@Override
			public void onClientConnected(Client client) {
				connected.countDown();
			}
		};
		Thread serverThread = new Thread(server::startServer);
		serverThread.setDaemon(true);
		serverThread.start();
		assertTrue(started.await(5, TimeUnit.SECONDS));
		try (Socket client = new Socket(InetAddress.getLoopbackAddress(), port)) {
			assertTrue(connected.await(5, TimeUnit.SECONDS));
			server.stopServer();
			client.setSoTimeout(5000);
			// read gives -1 at end of stream, which shows the server closed this connection; the
			// socket timeout turns a hang into a failure.
			assertEquals(-1, client.getInputStream().read());
		}
	}

	@Test
	void closeReleasesTheClientConnection() throws Exception {
		// A plain ServerSocket is the peer here, so only the client's close is under test.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			TCPClient client = new TCPClient(InetAddress.getLoopbackAddress(), server.getLocalPort());
			try (Socket accepted = server.accept()) {
				client.close();
				accepted.setSoTimeout(5000);
				// End of stream on the accepted side shows the client released its socket.
				assertEquals(-1, accepted.getInputStream().read());
			}
		}
	}

}

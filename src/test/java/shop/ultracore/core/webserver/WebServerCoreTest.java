/*
 * Runs WebServerCore on the test thread over a loopback connection. Each exchange opens a
 * ServerSocket on a free port and connects a client. The raw request is written before the
 * connection is accepted, and run() handles it. The whole reply is then read with readAllBytes,
 * which ends only when the server closes the connection, so every test relies on run() closing it.
 */
package shop.ultracore.core.webserver;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import it.ralrator.utilities.webserver.WebServer;

class WebServerCoreTest {

    @Test
    void servesAUcPage(@TempDir Path root) throws Exception {
        // The .uc page's <uc> block echoes {requestedFileName}, so the body expected for GET
        // /page.uc is "hi /page.uc".
        Files.writeString(root.resolve("page.uc"), "<uc>\necho(\"hi {requestedFileName}\");\n</uc>");
        // Port 0 lets the system choose a free port; the client connects through the accept
        // backlog before accept() is called.
        try (ServerSocket serverSocket = new ServerSocket(0); Socket client = new Socket("127.0.0.1", serverSocket.getLocalPort())) {
            client.getOutputStream().write("GET /page.uc HTTP/1.1\r\nHost: localhost\r\n\r\n".getBytes(StandardCharsets.UTF_8));
            WebServer webServer = new WebServer(serverSocket.getLocalPort(), root.toFile(), "404.html", "501.html", false, false);
            // run() is called directly rather than on a thread, so the full reply has been sent
            // when it returns.
            new WebServerCore(serverSocket.accept(), webServer, root.toFile(), "404.html", "501.html").run();
            String answer = new String(client.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(answer.startsWith("HTTP/1.1 200 OK") && answer.endsWith("\nhi /page.uc\r\n"), answer);
        }
    }

    @Test
    void statusLinesHeadAndNoHostHeader(@TempDir Path root) throws Exception {
        Files.writeString(root.resolve("404.html"), "gone");
        // The 404.html and 501.html files exist so the error replies can use the page names given
        // to WebServer and WebServerCore.
        Files.writeString(root.resolve("501.html"), "unknown");
        Files.writeString(root.resolve("page.html"), "hi");
        // An HTTP/1.0 request with no Host header is still served, with "hi" after the blank line
        // that ends the headers.
        String noHost = ask(root, "GET /page.html HTTP/1.0\r\n\r\n");
        assertTrue(noHost.startsWith("HTTP/1.1 200 OK") && noHost.endsWith("\n\nhi"), noHost);
        assertTrue(ask(root, "GET /lost.html HTTP/1.1\r\nHost: localhost\r\n\r\n").startsWith("HTTP/1.1 404 Not Found"));
        assertTrue(ask(root, "PUT /page.html HTTP/1.1\r\nHost: localhost\r\n\r\n").startsWith("HTTP/1.1 501 Not Implemented"));
        String head = ask(root, "HEAD /page.html HTTP/1.1\r\nHost: localhost\r\n\r\n");
        // HEAD gives the headers only: Content-length 2 is the length of "hi", and nothing follows
        // the blank line.
        assertTrue(head.startsWith("HTTP/1.1 200 OK") && head.endsWith("Content-length: 2\n\n"), head);
    }

    private static String ask(Path root, String request) throws Exception {
        try (ServerSocket serverSocket = new ServerSocket(0); Socket client = new Socket("127.0.0.1", serverSocket.getLocalPort())) {
            client.getOutputStream().write(request.getBytes(StandardCharsets.UTF_8));
            WebServer webServer = new WebServer(serverSocket.getLocalPort(), root.toFile(), "404.html", "501.html", false, false);
            new WebServerCore(serverSocket.accept(), webServer, root.toFile(), "404.html", "501.html").run();
            return new String(client.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}

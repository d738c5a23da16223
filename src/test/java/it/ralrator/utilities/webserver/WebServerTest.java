/*
 * Runs one WebServer over a temporary web root for the whole class and checks it with raw HTTP/1.1
 * requests: static files, .uc pages with inline <uc> commands, status pages, directory redirects
 * and command errors. A local HttpServer echoes each request's method and body and serves as the
 * remote API that the page commands call. The execute override answers plugin.execute with "pong:"
 * plus the action. start must finish before any test runs, and stop shuts down both servers.
 */
package it.ralrator.utilities.webserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

class WebServerTest {

    /**
     * JUnit creates this static temporary folder once for the class.
     */
    @TempDir
    static Path dir;
    static WebServer server;
    static HttpServer remote;
    static int port;

    @BeforeAll
    static void start() throws Exception {
        remote = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        remote.createContext("/", exchange -> {
            // Answers "METHOD:body", so a GET gives "GET:" and a POST of k=v gives "POST:k=v".
            byte[] answer = (exchange.getRequestMethod() + ":" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        remote.start();
        String api = "http://127.0.0.1:" + remote.getAddress().getPort() + "/api";

        Path root = Files.createDirectories(dir.resolve("www"));
        // secret.txt lies outside the web root and is used to check that ../ cannot reach it.
        Files.writeString(dir.resolve("secret.txt"), "secret");
        Files.writeString(root.resolve("index.html"), "<h1>Home</h1>");
        Files.writeString(root.resolve("404.html"), "Not here");
        Files.writeString(root.resolve("501.html"), "No method");
        // sub holds only index.uc; it serves the directory redirect and index tests, and its page
        // prints its own file name.
        Files.writeString(Files.createDirectories(root.resolve("sub")).resolve("index.uc"), "<uc>\necho(\"sub {fileName}\");\n</uc>");
        Files.writeString(root.resolve("hello.uc"), "<p>\n<uc>\necho(\"Hello R_name from {clientAddress}\");\n</uc>\n</p>");
        Files.writeString(root.resolve("part.uc"), "<uc>\necho(\"part G_g\");\n</uc>");
        Files.writeString(root.resolve("part.html"), "static part");
        // page.uc uses each command once; die ends the page, so neither the echo after it nor the
        // "tail" after </uc> may appear.
        Files.writeString(root.resolve("page.uc"), String.join("\n", "<uc>",
                "variables.set(\"x, 42, false\");",
                "variables.set(\"xy, long, false\");",
                "variables.set(\"g, glob, true\");",
                "echo(\"V_xy V_x G_g\");",
                "newLine();",
                "redirect(\"/next.html\");",
                "redirect(\"/later.html\", 5);",
                "include(\"part.uc\");",
                "require(\"/part.html\");",
                "plugin.execute(\"ping, true\");",
                "website.request(\"" + api + ", true\");",
                "api.call(\"" + api + ", POST, k=v, true\");",
                "die(\"bye\");",
                "echo(\"after\");",
                "</uc>", "tail"));
        // Holds an unknown method and a set call with two arguments instead of three; the expected
        // body lists both errors with their line and contains no "after".
        Files.writeString(root.resolve("bad.uc"), "<uc>\nnosuchmethod(\"x\");\nvariables.set(\"onlytwo, args\");\necho(\"after\");\n</uc>");
        // FETCH is not an HTTP method, so api.call must report a type error.
        Files.writeString(root.resolve("method.uc"), "<uc>\napi.call(\"" + api + ", FETCH, k=v, true\");\n</uc>");

        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        CountDownLatch started = new CountDownLatch(1);
        server = new WebServer(port, root.toFile(), "404.html", "501.html", true, false) {
            @Override
            public void onServerStart() {
                started.countDown();
            }

            @Override
            public String execute(WebServerAction action) {
                return "pong:" + action.getAction();
            }
        };
        // startServer blocks, so it runs on its own thread, and the latch waits up to five seconds
        // for onServerStart.
        new Thread(server::startServer).start();
        assertTrue(started.await(5, TimeUnit.SECONDS));
    }

    @AfterAll
    static void stop() {
        server.stopServer();
        remote.stop(0);
    }

    /** Sends one raw HTTP request and returns the whole answer (status line, headers, body). */
    static String request(String method, String path, String body) throws Exception {
        try (Socket socket = new Socket("127.0.0.1", port)) {
            OutputStream out = socket.getOutputStream();
            // Content-Length uses the string length, which equals the byte count only for ASCII
            // bodies such as the ones here.
            out.write((method + " " + path + " HTTP/1.1\r\nHost: localhost:" + port + "\r\nContent-Length: " + body.length() + "\r\n\r\n" + body).getBytes(StandardCharsets.UTF_8));
            out.flush();
            InputStream in = socket.getInputStream();
            // readAllBytes reads until the server closes the connection, so each call returns the
            // complete answer.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static String body(String answer) {
        // Splits at the first blank line, with or without \r, and keeps the rest as the body; an
        // answer without a blank line would throw.
        return answer.split("\r?\n\r?\n", 2)[1];
    }

    @Test
    void servesFilesAndRendersUcPagesWithDecodedGetAndPostParameters() throws Exception {
        String file = request("GET", "/index.html", "");
        assertTrue(file.startsWith("HTTP/1.1 200 OK"));
        assertTrue(file.contains("Content-type: text/html"));
        assertEquals("<h1>Home</h1>", body(file));

        // %20 decodes to a space and {clientAddress} becomes the loopback address; each line ends
        // in \r\n, and the <uc> block leaves an empty line before the echoed text.
        assertEquals("<p>\r\n\r\nHello Ann Lee from 127.0.0.1\r\n</p>\r\n", body(request("GET", "/hello.uc?name=Ann%20Lee&x=1", "")));
        // Here the name comes from the form body, where + decodes to a space, so R_name reads POST
        // parameters as well as GET ones.
        assertTrue(body(request("POST", "/hello.uc?x=1", "name=Bob+Ray&y=2")).contains("Hello Bob Ray from"));
    }

    @Test
    void statusIndexAndRedirect() throws Exception {
        String missing = request("GET", "/missing.html", "");
        assertTrue(missing.startsWith("HTTP/1.1 404 Not Found"));
        assertEquals("Not here", body(missing));
        // A path that leaves the root is answered with the 404 page.
        assertEquals("Not here", body(request("GET", "/../secret.txt", "")));

        String put = request("PUT", "/index.html", "");
        assertTrue(put.startsWith("HTTP/1.1 501 Not Implemented"));
        assertEquals("No method", body(put));

        String head = request("HEAD", "/index.html", "");
        // HEAD reports the length of the 13-byte index.html but sends an empty body.
        assertTrue(head.startsWith("HTTP/1.1 200 OK") && head.contains("Content-length: 13"));
        assertEquals("", body(head));

        // A directory without a trailing slash gets a page that redirects to the same path with
        // the slash; with the slash, its index.uc runs.
        assertTrue(body(request("GET", "/sub", "")).contains("url=http://localhost:" + port + "/sub/\""));
        assertEquals("\r\nsub index.uc\r\n", body(request("GET", "/sub/", "")));
    }

    @Test
    void ucCommands() throws Exception {
        String page = body(request("GET", "/page.uc", ""));
        // Trace: V_xy gives "long" and V_x gives "42" (so V_x does not match inside V_xy), G_g
        // gives "glob", newLine gives <br>, a redirect without a delay uses 0, include runs
        // part.uc, require copies part.html as is, then come pong:ping, GET: from website.request,
        // POST:k=v from api.call, and finally die's "bye<br>".
        assertEquals("\r\nlong 42 glob<br>"
                + "<meta http-equiv=\"refresh\" content=\"0; url=/next.html\">"
                + "<meta http-equiv=\"refresh\" content=\"5; url=/later.html\">"
                + "\r\npart glob\r\nstatic part"
                + "pong:pingGET:POST:k=vbye<br>\r\n", page);
        assertFalse(page.contains("<uc>") || page.contains("after") || page.contains("tail"));
        assertEquals("\r\nError: There is no method called \"nosuchmethod\". At the line 2"
                + "Error: The method \"set\" expects a number of 3 arguments, but 2 were given instead. At the line 3", body(request("GET", "/bad.uc", "")));
        // The FETCH method fails the HTTP method type check.
        assertTrue(body(request("GET", "/method.uc", "")).contains("Error: The argument was expected to be of the type HTTP method."));
    }
}

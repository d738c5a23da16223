/*
 * Checks that sending a Telegram message makes one GET to the bot API, with the token in the path
 * and with the chat id, the HTML-escaped and URL-encoded text, and the HTML parse mode in the
 * query. A local HttpServer records each request, and the telegram.api.url system property points
 * the client at it.
 */
package it.ralrator.utilities.telegram;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

class TelegramTest {

    @Test
    void sendMessageCallsTheBotApiWithAnEncodedText() throws Exception {
        List<String> received = new ArrayList<>();
        HttpServer api = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        api.createContext("/", exchange -> {
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath() + " " + exchange.getRequestURI().getRawQuery());
            // The length 2 matches the "ok" body written next.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        api.start();
        System.setProperty("telegram.api.url", "http://127.0.0.1:" + api.getAddress().getPort());
        try {
            new Telegram("123:ABC").sendMessage(-1001234567890L, "Hi there, 5 > 3 & 100%\nbye");
        } finally {
            System.clearProperty("telegram.api.url");
            api.stop(0);
        }
        assertEquals(1, received.size());
        String[] request = received.get(0).split(" ");
        assertEquals("GET /bot123:ABC/sendMessage", request[0] + " " + request[1]);
        // Splitting the raw query on & works because any & inside the text arrives URL-encoded.
        String[] query = request[2].split("&");
        assertEquals("chat_id=-1001234567890", query[0]);
        // After URL decoding, > and & appear as HTML entities, while %, the comma and the newline
        // come through unchanged.
        assertEquals("text=Hi there, 5 &gt; 3 &amp; 100%\nbye", URLDecoder.decode(query[1], StandardCharsets.UTF_8));
        assertEquals("parse_mode=HTML", query[2]);
    }
}

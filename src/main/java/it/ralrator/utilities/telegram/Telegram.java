/*
 * Sends text messages through the Telegram Bot API sendMessage method. The endpoint is built once
 * from the token and the telegram.api.url system property, falling back to the public API host.
 */
package it.ralrator.utilities.telegram;

import it.ralrator.utilities.Website;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.commons.text.StringEscapeUtils;

public class Telegram {

    private String token;
    private String url;

    public Telegram(String token) {
        this.token = token;
        this.url = System.getProperty("telegram.api.url", "https://api.telegram.org") + "/bot" + token + "/sendMessage";
    }

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }

    public void sendMessage(long chatId, String message) {
        try {
            // The text is HTML-escaped before URL encoding, so with parse_mode=HTML characters
            // such as < and & show literally instead of being read as markup; IO failures are
            // printed, not thrown.
            Website.getContent(url, Website.Method.GET, null, null, "?chat_id=" + chatId + "&text=" + URLEncoder.encode(StringEscapeUtils.escapeHtml4(message), "UTF-8") + "&parse_mode=HTML");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Sends chat as Eve with formatting off, then on without and with the chat.color permission, and
 * compares the chat lines she receives.
 */
package shop.ultracore.core.chat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import shop.ultracore.core.Main;
import shop.ultracore.core.TestServer;

class ChatManagerTest {

    @Test
    void formatEnabledFormatsChatAndColoursOnlyWithChatColor() {
        TestServer.join("Eve");
        TestServer.clearOutput();
        // With formatting off the line takes the server's default <name> form, with &a left as
        // typed.
        TestServer.chat("Eve", "off &atext");
        TestServer.sync(() -> Main.getCore().getConfigs().set("format.enabled", true));
        try {
            TestServer.chat("Eve", "plain &atext");
            TestServer.line("perm Eve chat.color");
            TestServer.chat("Eve", "coloured &atext");
        } finally {
            // Restoring format.enabled and the permission here means later tests chat unformatted
            // and without colour rights.
            TestServer.sync(() -> Main.getCore().getConfigs().set("format.enabled", false));
            TestServer.line("unperm Eve chat.color");
        }
        assertEquals(List.of("chat: <Eve> off &atext", "chat: Eve§7: §fplain &atext", "chat: Eve§7: §fcoloured §atext"), TestServer.output("Eve"));
    }
}

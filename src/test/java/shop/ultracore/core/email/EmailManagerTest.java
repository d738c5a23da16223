/*
 * Sends two mails through EmailManager to an in-memory GreenMail SMTPS server on a free port. The
 * first is built as an Email with high priority and HTML content; the second comes from plain
 * arguments. The received messages are then checked in order for subject, priority header and body
 * MIME type. The system properties set for the mail session are removed and the server stopped in
 * finally.
 */
package shop.ultracore.core.email;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

class EmailManagerTest {

    @Test
    void sendsPlainAndHtmlMailOverSmtps() throws Exception {
        GreenMail greenMail = new GreenMail(ServerSetupTest.SMTPS.dynamicPort());
        greenMail.start();
        greenMail.setUser("bot@example.com", "bot@example.com", "secret");
        // The manager is given only a host, so the port and the certificate trust come from these
        // JavaMail system properties. Trusting "*" lets the test server's certificate be accepted.
        System.setProperty("mail.smtps.port", Integer.toString(greenMail.getSmtps().getPort()));
        System.setProperty("mail.smtps.ssl.trust", "*");
        try {
            EmailManager manager = new EmailManager("127.0.0.1", true, false);
            manager.sendEmail(new Email("bot@example.com", "secret".toCharArray(), "ann@example.com", "News", "<b>Hi</b>", Email.Priority.HIGH, true));
            manager.sendEmail("bot@example.com", "secret".toCharArray(), "ann@example.com", "Plain", "<b>Hi</b>");

            MimeMessage[] received = greenMail.getReceivedMessages();
            assertEquals(2, received.length);
            assertEquals("News", received[0].getSubject());
            // Priority.HIGH arrives as the X-Priority header value 1.
            assertEquals("1", received[0].getHeader("X-Priority")[0]);
            assertTrue(((MimeMultipart) received[0].getContent()).getBodyPart(0).isMimeType("text/html"));
            // The five-argument call sends the same markup as text/plain, so the tags arrive as
            // literal text, as the next line checks.
            assertTrue(((MimeMultipart) received[1].getContent()).getBodyPart(0).isMimeType("text/plain"));
            assertEquals("<b>Hi</b>", ((MimeMultipart) received[1].getContent()).getBodyPart(0).getContent());
        } finally {
            // Clearing the properties in finally keeps them from reaching other tests in the same
            // JVM.
            System.clearProperty("mail.smtps.port");
            System.clearProperty("mail.smtps.ssl.trust");
            greenMail.stop();
        }
    }
}

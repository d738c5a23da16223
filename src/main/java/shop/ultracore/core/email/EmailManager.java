/*
 * Sends one email over SMTPS with JavaMail, using a host and auth and STARTTLS flags fixed at
 * construction. Every sendEmail overload passes its arguments to the seven-argument one, filling
 * in NORMAL priority and plain text where they are left out. That method builds a MIME message
 * with a single UTF-8 body part and maps the priority to an X-Priority header. It then logs in
 * with the sender address and password, sends to all recipients and closes the transport even if
 * sending fails.
 */
package shop.ultracore.core.email;

import java.util.Properties;

import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class EmailManager {

	private final String host;
	private final boolean auth;
	private final boolean starttls;

	public EmailManager(String host, boolean auth, boolean starttls) {
		this.host = host;
		this.auth = auth;
		this.starttls = starttls;
	}

	public void sendEmail(Email email) throws MessagingException, SendFailedException {
		sendEmail(email.getFrom(), email.getPassword(), email.getTo(), email.getSubject(), email.getBody(), email.getPriority(), email.isHtml());
	}

	public void sendEmail(String from, char[] password, String to, String subject, String body) throws MessagingException, SendFailedException {
		sendEmail(from, password, to, subject, body, Email.Priority.NORMAL, false);
	}

	public void sendEmail(String from, char[] password, String to, String subject, String body, boolean html) throws MessagingException, SendFailedException {
		sendEmail(from, password, to, subject, body, Email.Priority.NORMAL, html);
	}

	public void sendEmail(String from, char[] password, String to, String subject, String body, Email.Priority priority) throws SendFailedException, MessagingException {
		sendEmail(from, password, to, subject, body, priority, false);
	}

	public void sendEmail(String from, char[] password, String to, String subject, String body, Email.Priority priority, boolean html) throws MessagingException, SendFailedException {
		// System.getProperties returns the JVM-wide properties object, so these puts change it for
		// the whole process and stay set after the call.
		Properties prop = System.getProperties();
		prop.put("mail.smtp.host", host);
		prop.put("mail.smtps.auth", auth);
		prop.put("mail.smtp.starttls.enable", starttls);

		// No Authenticator is given, so the session does not supply credentials; they are passed
		// later to transport.connect.
		Session session = Session.getInstance(prop, null);

		MimeMessage message = new MimeMessage(session);

		// Set the from address
		message.setFrom(new InternetAddress(from));

		// Add the recipient
		message.setRecipients(Message.RecipientType.TO, to);

		// Set the subject
		message.setSubject(subject);

		// Starts at 3 so a null priority also sends 3, while HIGH gives 1 and LOW gives 5.
		String priorityString = "3";
		if(priority == Email.Priority.HIGH) {
			priorityString = "1";
		} else if(priority == Email.Priority.NORMAL) {
			priorityString = "3";
		} else if(priority == Email.Priority.LOW) {
			priorityString = "5";
		}
		message.setHeader("X-Priority", priorityString);

		// Create the message body
		MimeBodyPart messageBodyPart = new MimeBodyPart();

		// Fill the message
		messageBodyPart.setText(body, "UTF-8", html ? "html" : "plain");

		Multipart multipart = new MimeMultipart();
		multipart.addBodyPart(messageBodyPart);
		message.setContent(multipart);
		// Send the message

		Transport transport = session.getTransport("smtps");

		try {
			// The login user name is the from address, and the char[] password becomes a String
			// only because connect takes strings.
			transport.connect(host, from, new String(password));
			transport.sendMessage(message, message.getAllRecipients());
		} finally {
			// Runs whether connect or sendMessage threw, so the connection is not left open.
			transport.close();
		}
	}

}

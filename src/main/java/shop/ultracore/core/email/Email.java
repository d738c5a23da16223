/*
 * Value holder describing one outgoing email, the sender's login, and how its body should be
 * treated. Every field is final and set only by the constructor.
 */
package shop.ultracore.core.email;

public class Email {

	private final String from;
	private final char[] password;
	private final String to;
	private final String subject;
	private final String body;
	private final Priority priority;
	private final boolean html;

	public Email(String from, char[] password, String to, String subject, String body, Priority priority, boolean html) {
		this.from = from;
		this.password = password;
		this.to = to;
		this.subject = subject;
		this.body = body;
		this.priority = priority;
		this.html = html;
	}

	public String getFrom() {
		return from;
	}

	/**
	 * Returns the very array the constructor received, so clearing it through either reference
	 * clears it for both.
	 */
	public char[] getPassword() {
		return password;
	}

	public String getTo() {
		return to;
	}

	public String getSubject() {
		return subject;
	}

	public String getBody() {
		return body;
	}

	public Priority getPriority() {
		return priority;
	}

	public boolean isHtml() {
		return html;
	}

	public enum Priority {
		HIGH, NORMAL, LOW
	}

}

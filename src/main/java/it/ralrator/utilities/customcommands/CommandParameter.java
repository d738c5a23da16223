/*
 * Serves both as a declared parameter, where the value is its label and required tells whether it
 * may be left out, and as a parsed argument holding the token, which is always marked required.
 */
package it.ralrator.utilities.customcommands;

public class CommandParameter {

	protected final Command.Type type;
	protected final Object parameter;
	protected final boolean required;

	public CommandParameter(Command.Type type, String parameter) {
		this(type, parameter, true);
	}

	public CommandParameter(Command.Type type, Object parameter) {
		this(type, parameter, true);
	}

	public CommandParameter(Command.Type type, Object parameter, boolean required) {
		this.type = type;
		this.parameter = parameter;
		this.required = required;
	}

	public Command.Type getType() {
		return type;
	}

	public Object getParameter() {
		return parameter;
	}

	public boolean isRequired() {
		return required;
	}

	@Override
	public String toString() {
		return parameter == null ? "" : parameter.toString();
	}

}

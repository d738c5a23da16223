/*
 * Base for text commands: the constructor turns declared parameters into a usage string, and at
 * run time the argument text is split into tokens, typed, checked against the declaration, then
 * handed to execute, which subclasses override. Each command also holds case-insensitive aliases
 * and a list of subcommands that CommandManager consults one level deep.
 */
package it.ralrator.utilities.customcommands;

import it.ralrator.utilities.Integers;
import it.ralrator.utilities.Strings;
import it.ralrator.utilities.formatter.Formatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

public abstract class Command {

	public enum Type {
		INT, BOOLEAN, STRING, STRING_OR_INT, STRING_WITH_SPACES, STRING_WITH_SPACES_OR_INT, STRING_FORCED_SPACES;
	}

	// Matches either a token without spaces or quotes, or a double-quoted string
	private static final String regex = "[^\"\\s]+|\"(\\.|[^\\\"])*\"";
	protected CommandManager commandManager;
	protected final String name;
	protected final String description;
	protected final String syntax;
	protected final CommandParameter[] parameters;
	private final List<String> aliases;
	protected final List<SubCommand> subCommands;
	/**
	 * Number of declared parameters not marked required; isSyntaxCorrect takes the total minus
	 * this as the minimum argument count.
	 */
	protected final int optionalParameters;

	public Command(CommandManager commandManager, String name, String description, CommandParameter... parameters) {
		this.commandManager = commandManager;
		this.name = name;
		this.description = description;
		this.parameters = parameters;

		int optionalParameters = 0;
		StringBuilder params = new StringBuilder();
		for (int i = 0; i < getParameters().length; i++) {
			String[] arrow = new String[] { "<", ">" };
			if (!getParameters()[i].isRequired()) {
				optionalParameters++;
				arrow = new String[] { "[", "]" };
			}
			// Required parameters go in angle brackets and optional ones in square brackets, so a
			// required player and an optional amount give <player> [amount].
			if (params.length() == 0)
				params.append(arrow[0] + getParameters()[i].getParameter() + arrow[1]);
			else
				params.append(" " + arrow[0] + getParameters()[i].getParameter() + arrow[1]);
		}
		// The leading space separates the list from the name; with no parameters nothing is added.
		if (params.length() > 0) params.insert(0, " ");
		this.syntax = Formatter.formatTextDefault("%%%",
				commandManager.getTrigger() == null ? "" : commandManager.getTrigger(),
				getName(), params.toString());

		this.optionalParameters = optionalParameters;
		this.subCommands = new ArrayList<>();

		this.aliases = new ArrayList<>();
	}

	protected void addSubCommand(SubCommand subCommand) {
		subCommands.add(subCommand);
	}

	public SubCommand getSubCommand(String name) {
		for (SubCommand subCommand : subCommands) {
			// The first matching subcommand wins; null when none matches.
			if (subCommand.isCommand(name)) return subCommand;
		}
		return null;
	}

	public List<SubCommand> getSubCommands() {
		return subCommands;
	}

	public boolean hasSubCommands() {
		if (subCommands.size() > 0) return true;
		return false;
	}

	public boolean isCommand(String name) {
		// Aliases are stored lower case, so lowercasing the lookup makes alias matching
		// case-insensitive like the name.
		if (this.name.equalsIgnoreCase(name) || aliases.contains(name.toLowerCase(Locale.ROOT))) return true;
		return false;
	}

	public CommandManager getCommandManager() {
		return commandManager;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getSyntax() {
		return syntax;
	}

	public void addAlias(String alias) {
		aliases.add(alias.toLowerCase(Locale.ROOT));
	}

	public List<String> getAliases() {
		return aliases;
	}

	public CommandParameter[] getParameters() {
		return parameters;
	}

	public CommandParameter[] getParameters(String command) {
		List<String> parameters = new ArrayList();
		Scanner scanner = new Scanner(command);
		String parameter;
		// Tokens come in order of appearance; a quoted run keeps its spaces, so say "hi there" now
		// gives say, hi there and now, with the quotes stripped.
		while ((parameter = scanner.findInLine(regex)) != null) {
			if (parameter.startsWith("\"") && parameter.endsWith("\"") && parameter.length() > 1)
				parameter = parameter.substring(1, parameter.length() - 1);
			parameters.add(parameter);
		}
		scanner.close();
		CommandParameter[] parsed = new CommandParameter[parameters.size()];
		for (int i = 0; i < parameters.size(); i++) {
			final String value = parameters.get(i);
			// Each token gets one type: INT if Integers.isInteger accepts it, else BOOLEAN if
			// Strings.isBoolean accepts it, else STRING_WITH_SPACES when it holds a space, else
			// STRING.
			Type type = Type.STRING;
			if (Integers.isInteger(value)) type = Type.INT;
			else if (Strings.isBoolean(value)) type = Type.BOOLEAN;
			else if (value.contains(" ")) type = Type.STRING_WITH_SPACES;
			parsed[i] = new CommandParameter(type, value);
		}
		return parsed;
	}

	/**
	 * Returns null when the text fits, otherwise a message; fewer tokens than required parameters
	 * fails, and tokens beyond the declared ones are not checked.
	 */
	public String isSyntaxCorrect(String command) {
		CommandParameter[] parameters = getParameters(command);
		if (parameters.length < getParameters().length - this.optionalParameters) return getSyntaxMessage();
		if (getParameters() == null || getParameters().length == 0) return null;
		for (int i = 0; i < parameters.length; i++) {
			if (getParameters().length < i + 1) break;
			final CommandParameter expected = getParameters()[i];
			final CommandParameter given = parameters[i];
			if (given.getType() == Type.INT) {
				// An integer fits any expected type whose name contains INT, such as
				// STRING_OR_INT.
				if (!expected.getType().name().contains("INT"))
					return "Error: the parameter " + i + " (\"" + given.getParameter() + "\") is an integer. It should be a " + expected.getType();
			} else if (given.getType() == Type.BOOLEAN) {
				if (expected.getType() != Type.BOOLEAN)
					return "Error: the parameter " + i + " (\"" + given.getParameter() + "\") is a boolean. It should be a " + expected.getType();
			} else {
				Type type = Type.STRING;
				if (((String) given.getParameter()).contains(" ")) type = Type.STRING_WITH_SPACES;
				// A string fits any expected type whose name contains STRING, so quoted text with
				// spaces is accepted where plain STRING is declared; the index in messages counts
				// from 0.
				if (expected.getType() != type && (!type.name().contains("STRING") || !(expected.getType()).name().contains("STRING")))
					return "Error: the parameter " + i + " (\"" + given.getParameter() + "\") is a string. It should be a " + expected.getType();
			}
		}
		return null;
	}

	public String getSyntaxMessage() {
		return Strings.capitalizeFirstLetter(name) + ": The correct syntax is " + this.syntax;
	}

	/**
	 * Does nothing unless overridden; receives the full input line and the typed arguments.
	 */
	public void execute(CommandSender sender, String line, CommandParameter[] args) {

	}

}

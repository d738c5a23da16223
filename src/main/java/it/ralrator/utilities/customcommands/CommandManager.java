/*
 * Registers commands and dispatches input lines to them: the first word, minus an optional trigger
 * character, selects a command by name or alias, the next word may select one of its subcommands,
 * and the rest is checked and parsed before execute runs.
 */
package it.ralrator.utilities.customcommands;

import java.util.ArrayList;
import java.util.List;

public class CommandManager {

	private final List<Command> commands = new ArrayList();
	private final Character trigger;

	public CommandManager() {
		this(null);
	}

	public CommandManager(Character trigger) {
		this.trigger = trigger;
	}

	public Character getTrigger() {
		return trigger;
	}

	public Command registerCommand(Command command) {
		commands.add(command);
		return command;
	}

	public List<Command> getCommands() {
		return new ArrayList(commands);
	}

	public Command getCommand(String name) {
		return getCommand(name, true);
	}

	public Command getCommand(String name, boolean ignoreCase) {
		Command command = null;
		if (name == null) throw new IllegalStateException("Command name cannot be null.");
		if (trigger != null && !name.isEmpty() && name.charAt(0) == trigger.charValue())
			name = name.substring(1);

		// Every command is checked and a later match replaces an earlier one, so the last
		// registered match is returned, or null.
		for (Command c : getCommands()) {
			String cName = c.getName();
			if (ignoreCase) {
				// Aliases are stored lower case, so with ignoreCase false an alias only matches
				// lower case input.
				name = name.toLowerCase();
				cName = cName.toLowerCase();
			}
			if (cName.equals(name) || c.getAliases().contains(name)) command = c;
		}
		return command;
	}


	public boolean executeCommand(CommandSender sender, String line) {
		int firstSpaceIndex = line.indexOf(' ');
		String name = firstSpaceIndex > 0 ? line.substring(0, firstSpaceIndex) : line;
		// With trigger !, the line !give sub x 5 gives name !give and rest sub x 5; if sub is a
		// subcommand of give, it runs with x 5.
		String namelessLine = (firstSpaceIndex > 0 && line.length() >= firstSpaceIndex + 1) ? line.substring(firstSpaceIndex + 1) : "";
		Command command = getCommand(name);
		if (command == null) return false;
		int nextSpaceIndex = namelessLine.indexOf(' ');
		SubCommand subCommand = command.getSubCommand(nextSpaceIndex > 0 ? namelessLine.substring(0, nextSpaceIndex) : namelessLine);
		if (subCommand != null) {
			command = subCommand;
			namelessLine = nextSpaceIndex > 0 ? namelessLine.substring(nextSpaceIndex + 1) : "";
		}
		// The syntax message is not passed on; the caller only sees false.
		if (command.isSyntaxCorrect(namelessLine) != null) return false;
		CommandParameter[] parameters = command.getParameters(namelessLine);
		command.execute(sender, line, parameters);
		return true;
	}

}

/*
 * A command reached through a parent command; its own nested subcommands are added at
 * construction, but it is not added to the parent, which must call addSubCommand itself, and its
 * syntax shows only its own name.
 */
package it.ralrator.utilities.customcommands;

public abstract class SubCommand extends Command {

	protected final Command superCommand;

	public SubCommand(CommandManager commandManager, Command superCommand, String name, String description, CommandParameter... parameters) {
		this(commandManager, superCommand, name, description, parameters, new SubCommand[0]);
	}

	public SubCommand(CommandManager commandManager, Command superCommand, String name, String description, CommandParameter[] parameters, SubCommand... subCommands) {
		super(commandManager, name, description, parameters);
		for (SubCommand subCommand : subCommands)
			addSubCommand(subCommand);
		this.superCommand = superCommand;
	}

}

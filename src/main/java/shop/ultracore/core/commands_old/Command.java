package shop.ultracore.core.commands_old;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import shop.ultracore.core.entities.player.CorePlayer;

/**
 * A command of the {@link OldCommandManager}: its words (e.g. {@code "team join"}; more than one word makes it a
 * {@link Type#SUBCOMMAND}), aliases of its first word, usage and description, and what it does for a player and the console.
 */
public abstract class Command {

    private final String command;
    private final String usage;
    private final String description;
    private final String[] aliases;

    public Command(String command, String usage, String description, String... aliases) {
        this.command = command;
        this.usage = usage;
        this.description = description;
        this.aliases = aliases;
    }

    public abstract void executePlayer(Player player, CorePlayer corePlayer, String input, String[] args);

    public abstract void executeConsole(CommandSender sender, String input, String[] args);

    public String getCommand() {
        return command;
    }

    public Type getType() {
        return getArgs().length > 1 ? Type.SUBCOMMAND : Type.COMMAND;
    }

    public String[] getArgs() {
        return command.split(" ");
    }

    public String getArg(int index) {
        return getArgs()[index];
    }

    public String[] getAliases() {
        return aliases;
    }

    public boolean hasAlias(String alias) {
        return getAlias(alias) != null;
    }

    /**
     * The alias equal (ignoring case) to the given word, or null.
     */
    public String getAlias(String alias) {
        for (String a : aliases)
            if (a.equalsIgnoreCase(alias))
                return a;
        return null;
    }

    /**
     * The words a typed first word stands for (the command's own, when it is the command's first word or an alias), or null.
     */
    public String[] getAliasArray(String alias) {
        return getArg(0).equalsIgnoreCase(alias) || hasAlias(alias) ? getArgs() : null;
    }

    public String getUsage() {
        return usage;
    }

    public String getDescription() {
        return description;
    }
}

package shop.ultracore.core.commands_old;

import it.ralrator.utilities.customcommands.MultiPage;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.plugin.java.JavaPlugin;

import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.entities.player.PlayerManager;

/**
 * Listens for player and console command text and hands it to the first registered Command that
 * matches, cancelling the event so the server does not process that text itself.
 */
public class OldCommandManager implements Listener {

    private final List<Command> playerCommands = new ArrayList<>();
    private final List<Command> consoleCommands = new ArrayList<>();
    private final PlayerManager playerManager;

    public OldCommandManager(PlayerManager playerManager, JavaPlugin plugin) {
        // The listener is registered during construction, so both handlers are active as soon as
        // the manager exists.
        Bukkit.getPluginManager().registerEvents(this, plugin);
        this.playerManager = playerManager;
    }


    @EventHandler(priority = EventPriority.HIGH)
    public void onPlayerCommand(final PlayerCommandPreprocessEvent event) {
        Player player = event.getPlayer();
        CorePlayer corePlayer = this.playerManager.getCorePlayer(player);
        // The message keeps its leading slash, so it is dropped before splitting: "/home set"
        // gives input "home set" and args ["home", "set"].
        final String input = event.getMessage().substring(1);
        final String[] args = input.split(" ");

        // A bare "/" has nothing to match, so the event is left untouched and passes on
        // uncancelled.
        if (event.getMessage().trim().equals("/"))
            return;

        // This is a working copy; because each subcommand is inserted at index 0, subcommands are
        // tried in reverse registration order.
        List<Command> commands = new ArrayList<>();

        // Subcommands are checked before plain commands
        for (Command command : this.playerCommands) {
            if (command.getType().equals(Type.SUBCOMMAND))
                commands.add(0, command);
            else
                commands.add(command);
        }

        // Set once a command has run; it stops the loop and decides whether the event is
        // cancelled.
        boolean cancel = false;

        for (Command command : commands) {
            final String[] alias = command.getAliases();

            switch (command.getType()) {
                case COMMAND:
                    if (command.getCommand().equalsIgnoreCase(args[0])) {
                        command.executePlayer(player, corePlayer, input, args);
                        cancel = true;
                        // This break only leaves the switch; the check after the switch ends the
                        // loop.
                        break;
                    } else {
                        // Aliases are consulted only when the command declares at least one.
                        if (alias != null && alias.length > 0) {
                            if (command.hasAlias(args[0])) {
                                command.executePlayer(player, corePlayer, input, args);
                                cancel = true;
                                break;
                            }
                        }
                    }
                    break;
                case SUBCOMMAND:
                    // A SUBCOMMAND must declare two arguments, or this handler throws for any
                    // command input. Input with one word skips every subcommand.
                    if (command.getArgs().length < 2)
                        throw new IllegalStateException("The command " + command.getCommand()
                                + " is registered to be a SUBCOMMAND, but only has 1 argument.");
                    else
                        if (args.length < 2)
                            continue;
                    // Both words are compared ignoring case: "/Perm ADD" matches the arguments
                    // "perm" and "add".
                    if (command.getArg(0).equalsIgnoreCase(args[0]) && command.getArg(1).equalsIgnoreCase(args[1])) {
                        command.executePlayer(player, corePlayer, input, args);
                        cancel = true;
                        break;
                    } else {
                        if (alias != null && alias.length > 0) {
                            // An alias replaces only the first word; the second word must still
                            // equal the second argument.
                            if (command.hasAlias(args[0]) && command.getArg(1).equalsIgnoreCase(args[1])) {
                                command.executePlayer(player, corePlayer, input, args);
                                cancel = true;
                                break;
                            }
                        }
                    }
                    break;
            }

            // Only the first matching command ever runs.
            if (cancel)
                break;
        }

        // Cancelled only when a command ran; otherwise the server handles the text as usual.
        event.setCancelled(cancel);
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onConsoleCommand(final ServerCommandEvent event) {
        CommandSender sender = event.getSender();
        // Console input carries no leading slash, so it is split as is.
        String input = event.getCommand();
        String[] args = input.split(" ");

        for (Command command : getConsoleCommands()) {
            // When the input has more words than this command's arguments, a console command named
            // after the first two words lowercased takes its place. For example, "perm add x"
            // looks up "perm add".
            if (args.length > command.getArgs().length) {
                if (getConsoleCommand(args[0].toLowerCase() + " " + args[1].toLowerCase()) != null)
                    command = getConsoleCommand(args[0].toLowerCase() + " " + args[1].toLowerCase());
            }

            // Console matching compares the first argument, while player matching compares the
            // command name.
            if (command.getType() == Type.COMMAND) {
                if (command.getArg(0).equalsIgnoreCase(args[0])) {
                    command.executeConsole(sender, input, args);
                    event.setCancelled(true);
                } else {
                    if (!command.hasAlias(args[0]))
                        continue;
                    command.executeConsole(sender, input, args);
                    event.setCancelled(true);
                }
            } else if (command.getType() == Type.SUBCOMMAND) {
                if (command.getArg(0).equalsIgnoreCase(args[0])) {
                    try {
                        if (args.length > 1) {
                            if (command.getArg(1).equalsIgnoreCase(args[1])) {
                                command.executeConsole(sender, input, args);
                                event.setCancelled(true);

                            } else
                                continue;
                        } else {
                            // This branch runs only for single-word input, so only the last
                            // operand applies. The command is skipped when the alias array for
                            // that word has more entries than there are input words.
                            if (args.length > 1
                                    ? command.getAliasArray(args[0] + " " + args[1]) != null
                                    ? command.getAliasArray(args[0] + " " + args[1]).length > args.length
                                    : command.getAlias(args[0]).length() > args.length

                            : command.getAliasArray(args[0]).length > args.length)
                                continue;
                            command.executeConsole(sender, input, args);
                            event.setCancelled(true);
                        }
                    } catch (Exception e) {
                        // A failure while matching or executing is printed, and the next command
                        // is tried.
                        e.printStackTrace();
                        continue;
                    }
                } else {
                    // The alias stands in for the first word; the second word must still match the
                    // second argument.
                    if (!command.hasAlias(args[0]))
                        continue;
                    if (args.length > 1) {
                        if (command.getArg(1).equalsIgnoreCase(args[1])) {
                            command.executeConsole(sender, input, args);
                            event.setCancelled(true);
                        } else
                            continue;
                    } else {
                        if (args.length > 1
                                ? command.getAliasArray(args[0] + " " + args[1]) != null
                                ? command.getAliasArray(args[0] + " " + args[1]).length > args.length
                                : command.getAlias(args[0]).length() > args.length

                        : command.getAliasArray(args[0]).length > args.length)
                            continue;
                        command.executeConsole(sender, input, args);
                        event.setCancelled(true);
                    }
                }
            } else
                continue;
            // Reached only after a command has executed, so only the first match runs.
            break;
        }
    }

    // COMMANDS \\

    /**
     * Registers a player command in this manager.
     *
     * @param command The command to be registered.
     */
    public void registerPlayerCommand(final Command command) {
        playerCommands.add(command);
    }

    /**
     * Registers a console command in this manager.
     *
     * @param command The command to be registered.
     */
    public void registerConsoleCommand(final Command command) {
        consoleCommands.add(command);
    }

    /**
     * Registers a command in this manager.
     *
     * @param command The command to be registered.
     */
    public void registerCommand(final Command command) {
        // The same instance goes into both lists and can be reached from players and from the
        // console.
        registerPlayerCommand(command);
        registerConsoleCommand(command);
    }

    /**
     * Unregisters all command of the same type.
     *
     */
    public void unregisterCommand(final Class<? extends Command> clasz) {
        unregisterPlayerCommand(clasz);
        unregisterConsoleCommand(clasz);
    }

    /**
     * Unregisters all commands.
     *
     */
    public void unregisterAllCommands() {
        playerCommands.clear();
        consoleCommands.clear();
    }

    /**
     * Unregisters all player command of the same type.
     *
     */
    public void unregisterPlayerCommand(final Class<? extends Command> clasz) {
        // Iterating over a copy lets the live list be changed without a
        // ConcurrentModificationException. Only exact class matches are removed, not subclasses.
        for (Command command : getPlayerCommands()) {
            if (command.getClass().equals(clasz))
                playerCommands.remove(command);
        }
    }

    /**
     * Unregisters all console command of the same type.
     *
     */
    public void unregisterConsoleCommand(final Class<? extends Command> clasz) {
        for (Command command : getConsoleCommands()) {
            if (command.getClass().equals(clasz))
                consoleCommands.remove(command);
        }
    }

    /**
     * Returns the registered command from the command.
     *
     * @param command The command that the command returned should have.
     *
     * @return The registered command or null.
     */
    public Command getPlayerCommand(String command) {
        for (int i = 0; i < getPlayerCommands().size(); i++) {
            Command cmd = getPlayerCommands().get(i);

            // The name is compared ignoring case, and the first registered command wins.
            if (cmd.getCommand().equalsIgnoreCase(command))
                return cmd;
        }

        return null;
    }

    /**
     * Returns the registered command from the command.
     *
     * @param command The command that the command returned should have.
     *
     * @return The registered command or null.
     */
    public Command getConsoleCommand(String command) {
        for (int i = 0; i < getConsoleCommands().size(); i++) {
            Command cmd = getConsoleCommands().get(i);

            if (cmd.getCommand().equalsIgnoreCase(command))
                return cmd;
        }

        return null;
    }

    /**
     * Returns all registered commands.
     *
     * @return All registered commands.
     */
    public List<Command> getAllCommands() {
        // getPlayerCommands returns a fresh list, so adding to it leaves the registry unchanged. A
        // command registered through registerCommand appears here twice.
        List<Command> commands = getPlayerCommands();

        commands.addAll(getConsoleCommands());

        return commands;
    }

    /**
     * Returns all registered player commands.
     *
     * @return All registered player commands.
     */
    public List<Command> getPlayerCommands() {
        // The result is a copy, so callers cannot change the registered commands through it.
        return new ArrayList<>(playerCommands);
    }

    /**
     * Returns all registered console commands.
     *
     * @return All registered console commands.
     */
    public List<Command> getConsoleCommands() {
        return new ArrayList<>(consoleCommands);
    }

    // HELP \\

    /**
     * Returns the basic help of the command.
     *
     * @param command The command the help should be from.
     *
     * @return The help of the command.
     */
    public String getCommandHelp(final Command command) {
        return command.getCommand() + " - " + command.getUsage();
    }

    /**
     * Returns all the help pages of a command.
     *
     * @param command The command the help should be from.
     * @param linesPerPage The amount lines there should be per page.
     *
     * @return The multi help page.
     */
    public MultiPage getHelpPage(final Command command, final int linesPerPage) {
        return getHelpPage(command.getCommand(), linesPerPage);
    }

    /**
     * Returns all the help pages of a command.
     *
     * @param command The command the help should be from.
     * @param linesPerPage The amount lines there should be per page.
     *
     * @return The multi help page.
     */
    public MultiPage getHelpPage(final String command, final int linesPerPage) {
        String lines = "";
        for (Command playerCommand : getPlayerCommands()) {
            // The prefix test is case-sensitive, so "home" matches both "home" and "homes". Lines
            // are joined with newlines and have no leading newline.
            if (playerCommand.getCommand().startsWith(command))
                lines += (lines.equals("") ? "" : "\n") + playerCommand.getCommand() + " - " + playerCommand.getDescription();
        }

        return new MultiPage(linesPerPage, lines);
    }
}

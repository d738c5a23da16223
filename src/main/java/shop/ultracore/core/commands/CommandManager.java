/*
 * Dispatches typed player and console commands to registered commands that also implement
 * ICommand, keeping a separate list for each sender kind. Listening at MONITOR priority, each
 * handler splits the input and passes a copy of its list to execute. That method picks the first
 * command whose name matches, may descend into one sub command, checks syntax and permission, runs
 * the player or console method and replies. A handled event is cancelled; unmatched input is left
 * to the server.
 */
package shop.ultracore.core.commands;

import it.ralrator.utilities.Strings;
import it.ralrator.utilities.customcommands.Command;
import it.ralrator.utilities.customcommands.CommandParameter;
import it.ralrator.utilities.customcommands.SubCommand;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.plugin.java.JavaPlugin;

import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.entities.player.PlayerManager;

public class CommandManager extends it.ralrator.utilities.customcommands.CommandManager implements Listener {

    protected final PlayerManager playerManager;
    /**
     * registerCommand puts a command in both lists; registration order decides which of two
     * commands answering the same name wins.
     */
    protected final List<Command> playerCommands, consoleCommands;
    private final JavaPlugin plugin;

    public CommandManager(PlayerManager playerManager, JavaPlugin plugin) {
        this.playerManager = playerManager;

        // Registering here means constructing this manager is enough to start receiving command
        // events.
        Bukkit.getPluginManager().registerEvents(this, plugin);

        this.plugin = plugin;
        this.playerCommands = new ArrayList<>();
        this.consoleCommands = new ArrayList<>();
    }

    public void registerPlayerCommand(Command command) {
        this.playerCommands.add(command);
    }

    public void registerConsoleCommand(Command command) {
        this.consoleCommands.add(command);
    }

    @Override
    public Command registerCommand(Command command) {
        this.registerPlayerCommand(command);
        this.registerConsoleCommand(command);
        return command;
    }

    /**
     * Removal matches the exact runtime class, so instances of a subclass of clasz stay
     * registered.
     */
    public void unregisterCommand(Class<? extends ICommand> clasz) {
        this.unregisterPlayerCommand(clasz);
        this.unregisterConsoleCommand(clasz);
    }

    public void unregisterAllCommands() {
        this.playerCommands.clear();
        this.consoleCommands.clear();
    }

    public void unregisterPlayerCommand(Class<? extends ICommand> clasz) {
        List<Command> newCommands = new ArrayList<>();

        for (Command playerCommand : this.playerCommands) {
            if (!playerCommand.getClass().equals(clasz)) {
                newCommands.add(playerCommand);
            }
        }

        // Refilling instead of reassigning keeps the same list object that subclasses reach
        // through the protected field.
        this.playerCommands.clear();
        this.playerCommands.addAll(newCommands);
    }

    public void unregisterConsoleCommand(Class<? extends ICommand> clasz) {
        List<Command> newCommands = new ArrayList<>();

        for (Command consoleCommand : this.consoleCommands) {
            if (!consoleCommand.getClass().equals(clasz)) {
                newCommands.add(consoleCommand);
            }
        }

        this.consoleCommands.clear();
        this.consoleCommands.addAll(newCommands);
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
        // Commands already cancelled by another listener are skipped.
        if (event.isCancelled()) return;

        Player sender = event.getPlayer();
        CorePlayer player = this.playerManager.playerJoined(sender);
        // Drops the leading slash, so args[0] is the command name.
        String message = event.getMessage().substring(1);
        String[] args = message.split(" ");

        if (event.getMessage().trim().isEmpty() || event.getMessage().trim().equals("/")) return;

        // The list is copied so registering or unregistering during a command does not disturb the
        // loop.
        event.setCancelled(execute(player, message, args, new ArrayList<>(this.playerCommands)));
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onConsoleCommand(ServerCommandEvent event) {
        if (event.isCancelled()) return;

        CommandSender sender = event.getSender();
        String message = event.getCommand();
        // Console input has no leading slash, so the whole text is split as is.
        String[] args = message.split(" ");

        if (message.length() == 0) return;

        event.setCancelled(execute(sender, message, args, new ArrayList<>(this.consoleCommands)));
    }

    private boolean execute(Object sender, String message, String[] args, List<Command> commandList) {
        // Player events pass a CorePlayer and console events a CommandSender; this flag picks the
        // casts and which execute method runs.
        boolean isPlayer = sender instanceof CorePlayer;
        boolean cancel = false;
        for (Command command : commandList) {
            // Commands not implementing ICommand cannot be run here and are passed over even when
            // their name matches.
            if (!(command instanceof ICommand)) continue;

            if (command.isCommand(args[0])) {
                int node = 1;
                // The first matching sub command that is an ICommand takes over
                if (command.hasSubCommands() && args.length > 1)
                    for (SubCommand subCommand : command.getSubCommands()) {
                        // Only the first sub command that matches the second word and implements
                        // ICommand is used; otherwise the top command handles it.
                        if (!subCommand.isCommand(args[1])) continue;
                        if (subCommand instanceof ICommand) {
                            command = subCommand;
                            node = 2;
                            break;
                        }
                    }

                // Counts the characters of the command name and, if chosen, the sub command name
                // plus its preceding space. For "lang set en" with a matching sub command, length
                // is 4 + 1 + 3 = 8 and line becomes " en", leading space included.
                int length = 0;
                for (int j = 0; j < node; j++)
                    length += args[j].length() + (j > 0 ? 1 : 0);

                String line = message.substring(length);
                String syntaxError = command.isSyntaxCorrect(line);
                if (syntaxError != null) {
                    if (isPlayer) {
                        ((CorePlayer) sender).sendMessage(command.getSyntaxMessage());
                    } else {
                        ((CommandSender) sender).sendMessage(command.getSyntaxMessage());
                    }

                    return true;
                }

                CommandParameter[] parameters = command.getParameters(line);
                // The plugin's Bukkit command of the same name, when declared, supplies the
                // permission check; a player failing it gets the event cancelled without the
                // command running. Console senders are not checked.
                PluginCommand pluginCommand = this.plugin.getCommand(args[0]);

                String result;
                if (isPlayer) {
                    if (pluginCommand != null && !pluginCommand.testPermission(((CorePlayer) sender).getPlayer())) {
                        return true;
                    }

                    result = ((ICommand) command).executePlayer((CorePlayer) sender, line, parameters);

                } else {
                    result = ((ICommand) command).executeConsole((CommandSender) sender, line, parameters);
                }

                // A null result sends nothing. Console text has its colour codes translated here,
                // while player text goes to CorePlayer.sendMessage as returned.
                if (result != null) {
                    if (isPlayer) {
                        ((CorePlayer) sender).sendMessage(result);
                    } else {
                        ((CommandSender) sender).sendMessage(Strings.spigotColorFormatter(result));
                    }
                }

                return true;
            }
        }

        // Reached only when no ICommand matched, so the event stays uncancelled.
        return cancel;
    }
}

/*
 * Lets a command serve players, the console or both by overriding one or both execute methods; a
 * side left at its default returns a refusal text. Returned strings use & colour codes and are
 * sent to the sender by CommandManager.
 */
package shop.ultracore.core.commands;

import it.ralrator.utilities.customcommands.CommandParameter;

import org.bukkit.command.CommandSender;

import shop.ultracore.core.entities.player.CorePlayer;

public interface ICommand {

    /**
     * Default for commands that only override executeConsole.
     */
    default String executePlayer(CorePlayer player, String line, CommandParameter[] args) {
        return consoleOnly();
    }

    default String executeConsole(CommandSender sender, String line, CommandParameter[] args) {
        return playersOnly();
    }

    static String playersOnly() {
        return "&cThis command can only be executed by players.";
    }

    static String consoleOnly() {
        return "&cThis command can only be executed by the console.";
    }
}

/*
 * Drives two command systems through the chat and console of the test server. The first test
 * registers Give, Secret with its Reveal sub-command, and the console-only Save on a
 * CommandManager for TestPlugin. It then checks typed parameters, syntax errors, permissions,
 * unknown commands and the console path. The second test registers old-style Team commands on an
 * OldCommandManager and checks sub-command routing and an alias. Each test unregisters its manager
 * from HandlerList when done.
 */
package shop.ultracore.core.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import it.ralrator.utilities.customcommands.Command;
import it.ralrator.utilities.customcommands.CommandParameter;
import it.ralrator.utilities.customcommands.SubCommand;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.junit.jupiter.api.Test;

import shop.ultracore.core.Main;
import shop.ultracore.core.TestServer;
import shop.ultracore.core.commands_old.OldCommandManager;
import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.testplugin.TestPlugin;

class CommandsTest {

    /** give <player> <amount>: both paths, typed parameters. */
    static class Give extends Command implements ICommand {
        Give(CommandManager manager) {
            // player is parsed as STRING and amount as INT, so '/give Bo five' fails parsing and
            // gets the syntax line instead.
            super(manager, "give", "Gives.", new CommandParameter(Type.STRING, "player"), new CommandParameter(Type.INT, "amount"));
        }

        public String executePlayer(CorePlayer player, String line, CommandParameter[] args) {
            // Each argument prints its value and then its parsed type, as in 5 (INT).
            return "&a" + player.getName() + " gave " + args[1] + " (" + args[1].getType() + ") to " + args[0] + " (" + args[0].getType() + ")";
        }

        public String executeConsole(CommandSender sender, String line, CommandParameter[] args) {
            return "&aThe console gave " + args[1] + " to " + args[0];
        }
    }

    /** secret (declared in plugin.yml with permission test.secret) and its sub-command secret reveal <code>. */
    static class Secret extends Command implements ICommand {
        Secret(CommandManager manager) {
            super(manager, "secret", "Tells the secret.");
            // Registering Reveal under this command routes 'secret reveal <code>' to it; without
            // test.secret the sub-command is refused too.
            addSubCommand(new Reveal(manager, this));
        }

        /**
         * Only the player path is written, so the console gets the players-only message for
         * secret.
         */
        public String executePlayer(CorePlayer player, String line, CommandParameter[] args) {
            return "&aThe secret is 42";
        }
    }

    static class Reveal extends SubCommand implements ICommand {
        Reveal(CommandManager manager, Command secret) {
            super(manager, secret, "reveal", "Reveals a code.", new CommandParameter(Type.INT, "code"));
        }

        public String executePlayer(CorePlayer player, String line, CommandParameter[] args) {
            return "&aRevealed " + args[0];
        }
    }

    /** save: only the console's path is written, registered for the console only. */
    static class Save extends Command implements ICommand {
        Save(CommandManager manager) {
            super(manager, "save", "Saves.");
        }

        public String executeConsole(CommandSender sender, String line, CommandParameter[] args) {
            return "&aSaved";
        }
    }

    @Test
    void commandsRunForPlayersAndConsoleWithTypedParametersSubCommandsAndPermissions() {
        TestServer.join("Cid");
        CommandManager manager = TestServer.sync(() -> new CommandManager(Main.getCore().getPlayerManager(), TestPlugin.getInstance()));
        Give give = new Give(manager);
        manager.registerCommand(give);
        // The second registration must not make /give run twice: the expected output has one line
        // for it.
        manager.registerPlayerCommand(give); // registered twice for players: still runs once
        manager.registerCommand(new Secret(manager));
        manager.registerConsoleCommand(new Save(manager));
        try {
            TestServer.clearOutput();
            TestServer.chat("Cid", "/give Bo 5");
            TestServer.chat("Cid", "/give Bo five");
            TestServer.chat("Cid", "/secret");
            TestServer.chat("Cid", "/secret reveal 7");
            // Granting test.secret between the two pairs of calls shows the earlier refusals came
            // from the permission.
            TestServer.line("perm Cid test.secret");
            TestServer.chat("Cid", "/secret");
            TestServer.chat("Cid", "/secret reveal 7");
            // save is registered for the console only, so a player gets the unknown-command line.
            TestServer.chat("Cid", "/save");
            // A player the PlayerManager lost still goes the player's way (not the console's with no sender)
            Player cid = TestServer.server().getOnlinePlayer("Cid");
            // playerLeft drops Cid from the PlayerManager while the Bukkit player stays online.
            Main.getCore().getPlayerManager().playerLeft(cid);
            TestServer.chat("Cid", "/give Al 1");
            // After unregistering Give, /give is unknown again; it is registered once more before
            // the console part.
            manager.unregisterCommand(Give.class);
            TestServer.chat("Cid", "/give Bo 5");
            assertEquals(List.of("chat: §aCid gave 5 (INT) to Bo (STRING)",
                    "chat: Give: The correct syntax is give <player> <amount>",
                    "chat: §cI'm sorry, but you do not have permission to perform this command.",
                    "chat: §cI'm sorry, but you do not have permission to perform this command.",
                    "chat: §aThe secret is 42",
                    "chat: §aRevealed 7",
                    "chat: Unknown command. Type \"/help\" for help.",
                    "chat: §aCid gave 1 (INT) to Al (STRING)",
                    "chat: Unknown command. Type \"/help\" for help."), TestServer.output("Cid"));

            manager.registerCommand(give);
            TestServer.clearOutput();
            TestServer.console("give Bo 5");
            TestServer.console("save");
            TestServer.console("secret");
            assertEquals(List.of("§aThe console gave 5 to Bo", "§aSaved", "§cThis command can only be executed by players."), TestServer.output("console"));
        } finally {
            // Clears the commands and the manager's event handlers so chat and console lines from
            // later tests do not reach it.
            manager.unregisterAllCommands();
            HandlerList.unregisterAll(manager);
            TestServer.line("unperm Cid test.secret");
        }
    }

    /** team and team join (alias t) of the old manager. */
    static class Team extends shop.ultracore.core.commands_old.Command {
        Team(String command) {
            // Registered twice below, as 'team' and as 'team join', both with alias t.
            super(command, command, "A team command.", "t");
        }

        public void executePlayer(Player player, CorePlayer corePlayer, String input, String[] args) {
            // Echoes the registered command and the raw input, so the output shows which
            // registration handled a line.
            corePlayer.sendMessage(getCommand() + ": " + input);
        }

        public void executeConsole(CommandSender sender, String input, String[] args) {
            sender.sendMessage(getCommand() + ": " + input);
        }
    }

    @Test
    void oldCommandManagerRunsCommandsAndSubCommandsForPlayersAndConsole() {
        TestServer.join("Cid");
        OldCommandManager manager = TestServer.sync(() -> new OldCommandManager(Main.getCore().getPlayerManager(), TestPlugin.getInstance()));
        manager.registerCommand(new Team("team"));
        manager.registerCommand(new Team("team join"));
        try {
            TestServer.clearOutput();
            TestServer.chat("Cid", "/team");
            TestServer.chat("Cid", "/team join red");
            // t stands for team, so '/t join' reaches 'team join', while '/t other' has no
            // matching sub-command and falls back to 'team'.
            TestServer.chat("Cid", "/t join");
            TestServer.chat("Cid", "/t other");
            assertEquals(List.of("chat: team: team", "chat: team join: team join red", "chat: team join: t join", "chat: team: t other"),
                    TestServer.output("Cid"));
            TestServer.clearOutput();
            TestServer.console("team");
            TestServer.console("team join blue");
            // The console gets the same routing, through executeConsole.
            assertEquals(List.of("team: team", "team join: team join blue"), TestServer.output("console"));
        } finally {
            HandlerList.unregisterAll(manager);
        }
    }
}

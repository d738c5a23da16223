package shop.ultracore.core.testplugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

import shop.ultracore.core.PluginHandler;

/**
 * A plugin built on the core, loaded by the stand-in server in the tests (src/test/resources/plugin.yml).
 */
public class TestPlugin extends PluginHandler {

    public static TestPlugin getInstance() {
        return getPlugin(TestPlugin.class);
    }

    /** /corecalls JOB [ARG]: the calls on the player's CorePlayer that CoreCalls makes. */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // With no JOB, false lets Bukkit show the usage; CoreCalls reads args[0] without a check.
        if (args.length == 0) return false;
        CoreCalls.run(this, getPlayerManager().getCorePlayer(sender.getName()), args);
        return true;
    }

}

/*
 * Asks the SpigotMC legacy update API for the latest published version of a resource and reports
 * whether it is newer than the running one. check posts a starting message, fetches the version
 * string in an asynchronous task, and passes an UpdateCheckResult to the callback inside that
 * task. printDefaultMessage turns such a result into one of three messages, sent through the
 * plugin handler or, when there is none, to the console with a prefix.
 */
package shop.ultracore.core;

import it.ralrator.utilities.Strings;
import it.ralrator.utilities.Website;
import it.ralrator.utilities.formatter.Formatter;

import java.io.IOException;
import java.util.function.Consumer;

import org.bukkit.Bukkit;

import shop.ultracore.core.exceptions.PossibleNullException;
import shop.ultracore.core.nms.Version;
import shop.ultracore.core.schedulers.SchedulerManager;

public class UpdateChecker {

    public static void check(String prefix, SchedulerManager sm, long resourceId, Consumer<UpdateCheckResult> runnable) {
        check(prefix, sm, Long.toString(resourceId), runnable);
    }

    public static void check(String prefix, SchedulerManager sm, String resourceId, Consumer<UpdateCheckResult> runnable) {
        PluginHandler plugin = PluginHandler.getPluginHandler();
        sendMessage(prefix, plugin, "&eChecking for updates...");

        sm.runTaskAsynchronously(() -> {
            String content = null;

            try {
                // The API base can be overridden with the spigotmc.api.url system property; an
                // IOException leaves content null, which counts as a failed check.
                content = Website.getContent(System.getProperty("spigotmc.api.url", "https://api.spigotmc.org") + "/legacy/update.php?resource=" + resourceId);
            } catch (IOException e) {
            }

            // A null response or "Invalid resource" gives a null version. The update page address
            // is still built from the resource ID.
            UpdateCheckResult result = new UpdateCheckResult(content != null && !content.equalsIgnoreCase("Invalid resource") ? new Version(content) : null, resourceId, "https://www.spigotmc.org/resources/" + resourceId);

            // The callback runs inside the asynchronous task, not on the thread that called check.
            runnable.accept(result);
        });
    }


    public static void printDefaultMessage(UpdateCheckResult result, Version currentVersion) {
        printDefaultMessage(result, null, currentVersion);
    }

    public static void printDefaultMessage(UpdateCheckResult result, String prefix, Version currentVersion) {
        PossibleNullException.throwIfNull(result, currentVersion);
        PluginHandler handler = PluginHandler.getPluginHandler();

        Version v = result.version;

        // A null version means the fetch failed; otherwise a newer remote version produces the
        // download message and an equal or older one the "No update found!" message.
        if (v == null)
            sendMessage(prefix, handler, Formatter.formatTextDefault("&cCould not check for updates. Check your internet connection (Resource ID: &6%&c)." , result.resourceId));
        else if (v.isHigher(currentVersion))
            sendMessage(prefix, handler, Formatter.formatTextDefault("&aAn update is available! Download it at &e%&a." , result.updateUrl));
        else
            sendMessage(prefix, handler, "&aNo update found!");
    }

    private static void sendMessage(String prefix, PluginHandler handler, String text) {
        // The prefix is used only when there is no plugin handler; otherwise the handler's own
        // printMessage formats the text.
        if (handler == null && prefix != null)
            Bukkit.getConsoleSender().sendMessage(Strings.spigotColorFormatterNew("%%", prefix, text));
        else
            PluginHandler.printMessage(handler, text);
    }


    /**
     * Plain result holder; a null version signals that the remote version could not be read.
     */
    public static class UpdateCheckResult {
        public final Version version;
        public final String resourceId;
        public final String updateUrl;

        public UpdateCheckResult(Version version, String resourceId, String updateUrl) {
            this.version = version;
            this.resourceId = resourceId;
            this.updateUrl = updateUrl;
        }
    }
}

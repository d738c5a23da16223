/*
 * Runs two update checks against a local HTTP server, which the spigotmc.api.url property points
 * the checker at. The server answers one resource id and rejects the other. The test then prints
 * the default message for each outcome and compares the console lines. Each check reports through
 * a callback that completes a future the test waits on. TestPlugin is disabled meanwhile so the
 * lines carry the core's prefix, and the finally block re-enables it, clears the property and
 * stops the server.
 */
package shop.ultracore.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import it.ralrator.utilities.Strings;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import shop.ultracore.core.UpdateChecker.UpdateCheckResult;
import shop.ultracore.core.nms.Version;

class UpdateCheckerTest {

    @Test
    void checkAsksSpigotAndTellsWhetherTheRunningVersionIsTheNewest() throws Exception {
        // Port 0 lets the system pick a free port, which is read back later through getAddress.
        HttpServer api = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        api.createContext("/legacy/update.php", exchange -> {
            // Only the query resource=42 gets a version line; id 7 gets a body with no version,
            // which must come out as the could-not-check result.
            byte[] answer = ("resource=42".equals(exchange.getRequestURI().getQuery()) ? "1.3.0\n" : "Invalid resource").getBytes();
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        api.start();
        System.setProperty("spigotmc.api.url", "http://127.0.0.1:" + api.getAddress().getPort());
        // no plugin built on the core runs: the core's prefix is printed
        Plugin testPlugin = TestServer.sync(() -> Bukkit.getPluginManager().getPlugin("TestPlugin"));
        // getPlugin returns null when TestPlugin is not loaded, and then there is nothing to
        // disable here or re-enable in the finally block.
        if (testPlugin != null) TestServer.sync(() -> Bukkit.getPluginManager().disablePlugin(testPlugin));
        try {
            CompletableFuture<UpdateCheckResult> found = new CompletableFuture<>();
            CompletableFuture<UpdateCheckResult> unknown = new CompletableFuture<>();
            UpdateChecker.check(null, Main.getCore().getSchedulerManager(), 42, found::complete);
            UpdateChecker.check(null, Main.getCore().getSchedulerManager(), 7, unknown::complete);
            // The ten-second limit turns a callback that never fires into a TimeoutException
            // instead of a hung test.
            UpdateCheckResult result = found.get(10, TimeUnit.SECONDS);
            unknown.get(10, TimeUnit.SECONDS);

            TestServer.clearOutput();
            // Against the found 1.3.0, running 1.2.9 gives the update line and running 1.3.0 gives
            // the no-update line; the unknown result reports its resource id whatever the version.
            UpdateChecker.printDefaultMessage(result, new Version("1.2.9"));
            UpdateChecker.printDefaultMessage(result, new Version("1.3.0"));
            UpdateChecker.printDefaultMessage(unknown.get(), new Version("1.3.0"));
            assertEquals(List.of("[UltraCore] An update is available! Download it at https://www.spigotmc.org/resources/42.",
                    "[UltraCore] No update found!",
                    "[UltraCore] Could not check for updates. Check your internet connection (Resource ID: 7)."),
                    TestServer.output("console").stream().map(Strings::spigotRemoveColors).collect(Collectors.toList()));
        } finally {
            if (testPlugin != null) TestServer.sync(() -> Bukkit.getPluginManager().enablePlugin(testPlugin));
            System.clearProperty("spigotmc.api.url");
            api.stop(0);
        }
    }
}

/*
 * Starts the test server and has the test plugin run three dependency checks on the server thread.
 * The core, checked as a hard dependency, is found. A missing soft dependency only returns false
 * and leaves the plugin enabled. A missing hard one throws and disables the asking plugin while
 * the core stays enabled. After the plugin is enabled again, the console text is checked for one
 * message per case.
 */
package shop.ultracore.core.dependencies;

import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import shop.ultracore.core.Main;
import shop.ultracore.core.TestServer;
import shop.ultracore.core.dependencies.Dependencies.DependencyType;
import shop.ultracore.core.dependencies.exceptions.DependencyNotMetException;
import shop.ultracore.core.testplugin.Requirements;
import shop.ultracore.core.testplugin.TestPlugin;

// A plugin built on the core checks its dependencies: found, a soft one missing, a hard one missing
class DependenciesTest {

    @Test
    void missingHardDependencyDisablesTheAskingPlugin() {
        TestServer.start();
        TestPlugin plugin = TestPlugin.getInstance();
        // Clearing the output here means the console lines read at the end come only from these
        // three checks.
        TestServer.clearOutput();
        try {
            assertTrue(TestServer.sync(() -> Requirements.check("UltraCore", DependencyType.HARD)));
            assertFalse(TestServer.sync(() -> Requirements.check("Vault", DependencyType.SOFT)));
            assertTrue(plugin.isEnabled());
            // The thrown IllegalStateException carries the DependencyNotMetException as its cause,
            // and that cause names the missing dependency.
            Exception failure = assertThrows(IllegalStateException.class,
                    () -> TestServer.sync(() -> Requirements.check("WorldEdit", DependencyType.HARD)));
            assertEquals("WorldEdit", ((DependencyNotMetException) failure.getCause()).getDependencyName());
            assertFalse(plugin.isEnabled());
            assertTrue(Main.getCore().isEnabled());
        } finally {
            // Enabling the plugin again in finally leaves it usable for later tests, even if an
            // assertion above fails.
            TestServer.sync(() -> Bukkit.getPluginManager().enablePlugin(plugin));
        }
        // Each section sign and the character after it, that is the colour codes, are removed so
        // that the plain message text can be matched.
        String console = String.join("\n", TestServer.output("console")).replaceAll("\u00a7.", "");
        assertTrue(console.contains("Dependency UltraCore found."), console);
        assertTrue(console.contains("The soft dependency Vault could not be found."), console);
        assertTrue(console.contains("The hard dependency WorldEdit could not be found."), console);
    }
}

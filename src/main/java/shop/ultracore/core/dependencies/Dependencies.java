/*
 * Checks whether a plugin with the given name is loaded on the server and logs each step through
 * PluginHandler.printMessage. A missing soft dependency only logs and returns false. A missing
 * hard dependency disables the calling plugin and then throws DependencyNotMetException.
 */
package shop.ultracore.core.dependencies;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import shop.ultracore.core.PluginHandler;
import shop.ultracore.core.dependencies.exceptions.DependencyNotMetException;

public class Dependencies {

	public enum DependencyType {
		HARD,
		SOFT
	}

	public static boolean checkDependency(String name, DependencyType type) throws DependencyNotMetException {
		PluginHandler.printMessage("&eChecking for % dependency &6%&e.", type.name().toLowerCase(), name);
		if(Bukkit.getPluginManager().getPlugin(name) == null) {
			String color = type == DependencyType.HARD ? "c" : "e";
			PluginHandler.printMessage("&%The % dependency &6%&% could not be found.", color, type.name().toLowerCase(), name, color);
			if(type == DependencyType.HARD) {
				// StackWalker finds the class that called this method, and getProvidingPlugin maps
				// it to the plugin that loaded that class, so the plugin that asked for the
				// dependency is the one disabled.
				Bukkit.getPluginManager().disablePlugin(JavaPlugin.getProvidingPlugin(StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass()));
				throw new DependencyNotMetException(name);
			}
			return false;
		}
		PluginHandler.printMessage("&aDependency &6%&a found.", name);
		return true;
	}

}

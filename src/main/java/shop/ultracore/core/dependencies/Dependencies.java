package shop.ultracore.core.dependencies;

import org.bukkit.Bukkit;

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
				Bukkit.getPluginManager().disablePlugin(PluginHandler.getPluginHandler());
				throw new DependencyNotMetException(name);
			}
			return false;
		}
		PluginHandler.printMessage("&aDependency &6%&a found.", name);
		return true;
	}

}

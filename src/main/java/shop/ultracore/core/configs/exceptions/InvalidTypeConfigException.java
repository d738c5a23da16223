/*
 * Signals that the value at a config path is unknown. The path fills {configPath}, and the base
 * exception's default placeholders supply the config and plugin names.
 */
package shop.ultracore.core.configs.exceptions;

import it.ralrator.utilities.formatter.PlaceHolder;

import shop.ultracore.core.PluginHandler;
import shop.ultracore.core.configs.Config;

public class InvalidTypeConfigException extends ConfigException {

    public InvalidTypeConfigException(String path, Config config, PluginHandler pluginHandler) {
        super("'{configPath}'s value is unknown in the config {configName} in the plugin {pluginName}.", config, pluginHandler, new PlaceHolder("configPath", path));
    }

}

/*
 * Extends the plugin-level default placeholders with pluginName, taken from the config's own
 * plugin description, and configName, the config's file name. When config is null, null is passed
 * to merge as the second array.
 */
package shop.ultracore.core.configs.formatter;

import it.ralrator.utilities.formatter.PlaceHolder;

import shop.ultracore.core.PluginHandler;
import shop.ultracore.core.configs.Config;
import shop.ultracore.core.formatter.PluginPlaceHolders;

public class ConfigPlaceHolders extends PluginPlaceHolders {

    public static PlaceHolder[] getDefaultPlaceHolders(PluginHandler pluginHandler, Config config) {
        return merge(getDefaultPlaceHolders(pluginHandler),
                (config == null ? null : new PlaceHolder[]{
                        new PlaceHolder("pluginName", config.getPlugin().getDescription().getName()),
                        new PlaceHolder("configName", config.getFileName()),
                }));
    }

}

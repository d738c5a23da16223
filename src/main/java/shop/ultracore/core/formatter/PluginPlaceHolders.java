/*
 * Builds the default placeholders for a core plugin: a single pluginName taken from its plugin.yml
 * name. A null handler yields null, not an empty array.
 */
package shop.ultracore.core.formatter;

import it.ralrator.utilities.formatter.FormatterPlaceHolders;
import it.ralrator.utilities.formatter.PlaceHolder;

import shop.ultracore.core.PluginHandler;

public abstract class PluginPlaceHolders extends FormatterPlaceHolders {

    public static PlaceHolder[] getDefaultPlaceHolders(PluginHandler pluginHandler) {
        if (pluginHandler == null)
            return null;

        return new PlaceHolder[]{
                new PlaceHolder("pluginName", pluginHandler.getDescription().getName()),
        };
    }

}

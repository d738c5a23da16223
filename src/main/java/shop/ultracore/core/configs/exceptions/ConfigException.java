/*
 * Builds a checked exception whose message is the given text formatted against the default plugin
 * and config placeholders, with any extra placeholders merged after them. The handler's formatter
 * is used, or a new formatter with default settings when the handler is null. The config and
 * handler are kept for code that catches the exception.
 */
package shop.ultracore.core.configs.exceptions;

import it.ralrator.utilities.formatter.Formatter;
import it.ralrator.utilities.formatter.FormatterPlaceHolders;
import it.ralrator.utilities.formatter.FormatterSettings;
import it.ralrator.utilities.formatter.PlaceHolder;

import shop.ultracore.core.PluginHandler;
import shop.ultracore.core.configs.Config;
import shop.ultracore.core.configs.formatter.ConfigPlaceHolders;

public class ConfigException extends Exception {

    private static final long serialVersionUID = -7241351832357934325L;

    protected final Config config;
    protected final PluginHandler pluginHandler;

    public ConfigException(String message, Config config, PluginHandler pluginHandler, PlaceHolder... additionalPlaceHolders) {
        // The message has to be formatted before super runs, so the formatter is chosen inline. A
        // null config still reaches ConfigPlaceHolders, which then adds no config-specific
        // entries.
        super((pluginHandler != null ? pluginHandler.getFormatter() : new Formatter(FormatterSettings.defaultSettings())).formatText(message, FormatterPlaceHolders.merge(ConfigPlaceHolders.getDefaultPlaceHolders(pluginHandler, config), additionalPlaceHolders)));
        this.config = config;
        this.pluginHandler = pluginHandler;
    }

}

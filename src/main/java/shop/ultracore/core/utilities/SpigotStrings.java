/*
 * Builds a display string from a line that may be a config reference, applies Spigot color
 * formatting, then fills {key} placeholders from Parameters whose values may themselves be config
 * references.
 */
package shop.ultracore.core.utilities;

import it.ralrator.utilities.Lists;
import it.ralrator.utilities.Strings;
import it.ralrator.utilities.parameter.Parameter;

import java.util.HashMap;

import shop.ultracore.core.configs.Config;
import shop.ultracore.core.language.Language;

public class SpigotStrings {

    public static String configFormatter(String line, Language language, Parameter... parameters) {
       return configFormatter(line, language.getConfig(), parameters);
    }

    public static String configFormatter(String line, Config config, Parameter... parameters) {
        // A line like "#conf.messages.join" becomes the config value at "messages.join"; a value
        // written as [..] is read as a string list and joined with newlines.
        if (line.startsWith("#conf.") && config != null) {
            String path = line.substring("#conf.".length());
            String configValue = config.getString(path);
            if(configValue.startsWith("[") && configValue.endsWith("]")) {
                line = Lists.listStringToString(config.getStringList(path),"\n");
            } else {
                 line = configValue;
            }
        }

        line = Strings.spigotColorFormatter(line);

        if (parameters == null) {
            return line;
        }
        HashMap<String, String> values = new HashMap<>();

        for (int i = 0; i < parameters.length; i++) {
            Parameter parameter = parameters[i];
            String key = parameter.getKey();
            String value = parameter.getValue();
            boolean colors = true;

            // A custom value named "colors" sets whether this value is color formatted; without
            // it, colors stay on.
            if (parameter.getCustomValues() != null) {
                for (int j = 0; j < parameter.getCustomValues().length; j++) {
                    if (parameter.getCustomValues()[j].getKey().equals("colors")) {
                        colors = Strings.getBooleanValue(parameter.getCustomValues()[j].getValue());
                    }
                }
            }
            // Unlike the line's check, this prefix check ignores case, and a bracketed list is
            // joined by the one-argument listStringToString.
            if (config != null && value.toLowerCase().startsWith("#conf.")){
                String paramConfigValue = config.getString(value.substring("#conf.".length()));
                if (paramConfigValue.startsWith("[") && paramConfigValue.endsWith("]")) {
                    value = Lists.listStringToString(config.getStringList(value.substring("#conf.".length())));
                } else {
                    value = paramConfigValue;
                }
            }
            values.put(key, colors ? Strings.spigotColorFormatter(value) : value);
        }
        // Values sit in a HashMap, so a repeated key keeps the last value; "Hi {name}" with
        // name=Bob gives "Hi Bob".
        for (java.util.Map.Entry<String, String> entry : values.entrySet()) line = line.replace("{" + entry.getKey() + "}", entry.getValue());

        return line;
    }
}

package shop.ultracore.core.testplugin;

import shop.ultracore.core.PluginHandler;

/**
 * A plugin built on the core, loaded by the stand-in server in the tests (src/test/resources/plugin.yml).
 */
public class TestPlugin extends PluginHandler {

    public static TestPlugin getInstance() {
        return getPlugin(TestPlugin.class);
    }

}

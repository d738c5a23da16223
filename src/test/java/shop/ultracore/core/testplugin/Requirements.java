package shop.ultracore.core.testplugin;

import shop.ultracore.core.dependencies.Dependencies;
import shop.ultracore.core.dependencies.exceptions.DependencyNotMetException;

/**
 * The test plugin's own dependency checks: it asks the core's Dependencies from its code.
 */
public final class Requirements {

    private Requirements() {
    }

    public static boolean check(String name, Dependencies.DependencyType type) throws DependencyNotMetException {
        // Passes the core's answer, and any DependencyNotMetException, straight to the caller.
        return Dependencies.checkDependency(name, type);
    }
}

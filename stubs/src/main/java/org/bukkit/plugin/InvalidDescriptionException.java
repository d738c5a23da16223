// Stand-in for the Bukkit API's org.bukkit.plugin.InvalidDescriptionException (no registry serves Bukkit).
package org.bukkit.plugin;

/** plugin.yml is missing, unreadable or lacks a required key. */
public class InvalidDescriptionException extends Exception {

    public InvalidDescriptionException(String message) {
        super(message);
    }

    public InvalidDescriptionException(Throwable cause, String message) {
        super(message, cause);
    }
}

// Stand-in for the Bukkit API's org.bukkit.attribute.Attributable (no registry serves Bukkit).
package org.bukkit.attribute;

public interface Attributable {

    /** The entity's instance of the attribute, or null when it has none. */
    AttributeInstance getAttribute(Attribute attribute);
}

// Stand-in for the Bukkit API's org.bukkit.attribute.AttributeInstance (no registry serves Bukkit).
package org.bukkit.attribute;

public interface AttributeInstance {

    Attribute getAttribute();

    double getBaseValue();

    void setBaseValue(double value);

    /** The value with modifiers applied. */
    double getValue();
}

// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_16_R1.attribute.CraftAttributeInstance (no registry serves
// CraftBukkit): one attribute of a living entity, a base value without modifiers.
package org.bukkit.craftbukkit.v1_16_R1.entity;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;

public class CraftAttributeInstance implements AttributeInstance {

    private final Attribute attribute;
    private final CraftLivingEntity owner;
    private double baseValue;

    public CraftAttributeInstance(Attribute attribute, CraftLivingEntity owner, double baseValue) {
        this.attribute = attribute;
        this.owner = owner;
        this.baseValue = baseValue;
    }

    @Override
    public Attribute getAttribute() {
        return attribute;
    }

    @Override
    public double getBaseValue() {
        return baseValue;
    }

    @Override
    public void setBaseValue(double value) {
        this.baseValue = value;
        owner.attributeChanged(attribute);
    }

    @Override
    public double getValue() {
        // Gives the base value as it is, where CraftBukkit works the value out from the base value
        // and the attribute's modifiers.
        return baseValue;
    }
}

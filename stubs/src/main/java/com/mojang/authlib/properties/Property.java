// Stand-in for Mojang authlib's com.mojang.authlib.properties.Property (no registry serves authlib).
package com.mojang.authlib.properties;

import java.util.Objects;

/** A named, optionally signed, profile value (e.g. name "textures", base64 value, Mojang signature). */
public class Property {

    private final String name;
    private final String value;
    private final String signature;

    public Property(String name, String value, String signature) {
        this.name = name;
        this.value = value;
        this.signature = signature;
    }

    public String getName() { return name; }
    public String getValue() { return value; }
    public String getSignature() { return signature; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Property)) return false;
        Property p = (Property) o;
        return Objects.equals(name, p.name) && Objects.equals(value, p.value) && Objects.equals(signature, p.signature);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, value, signature);
    }

    @Override
    public String toString() {
        return "Property{" + name + "=" + value + (signature == null ? "" : ", signed") + "}";
    }
}

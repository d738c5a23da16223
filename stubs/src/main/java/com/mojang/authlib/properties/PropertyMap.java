// Stand-in for Mojang authlib's com.mojang.authlib.properties.PropertyMap (no registry serves authlib).
package com.mojang.authlib.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Profile properties by name; a name may hold several properties (a multimap). */
public class PropertyMap {

    private final Map<String, List<Property>> map = new LinkedHashMap<>();

    /** Adds the property under the key; false when that exact property is already there. */
    public synchronized boolean put(String key, Property value) {
        List<Property> list = map.computeIfAbsent(key, k -> new ArrayList<>());
        if (list.contains(value)) {
            return false;
        }
        return list.add(value);
    }

    /** A copy of the properties under the key (empty when none). */
    public synchronized Collection<Property> get(String key) {
        List<Property> list = map.get(key);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** Removes and returns the properties under the key. */
    public synchronized Collection<Property> removeAll(Object key) {
        List<Property> removed = map.remove(key);
        return removed == null ? new ArrayList<>() : removed;
    }

    @Override
    public synchronized String toString() {
        return map.toString();
    }
}

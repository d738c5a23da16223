/*
 * Keeps a key-addressed collection of Parameter objects in a synchronized list that several
 * threads can share. Each lookup scans a snapshot copy of the list and returns the first entry
 * whose key equals the one asked for. Typed reads, writes that update a matching entry in place,
 * removal and presence checks are all built on that lookup.
 */
package it.ralrator.utilities.parameter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class CustomInfoHolder {

    private final List<Parameter> customInfoList = Collections.synchronizedList(new ArrayList<>());

    /**
     * Returns a copy, so callers can iterate or change it without affecting the holder. The
     * Parameter objects inside are the same ones stored.
     */
    public List<Parameter> getCustomInfoList() {
        return new ArrayList<>(customInfoList);
    }

    /**
     * This is a linear search, and a null key gives null rather than matching anything.
     */
    public Parameter getCustomInfoParameter(String key) {
        if (key == null) return null;
        for (Parameter parameter : getCustomInfoList())
            if (parameter.getKey().equals(key))
                return parameter;
        return null;
    }

    public Parameter getCustomInfoParameter(Parameter key) {
        if (key == null) return null;
        return getCustomInfoParameter(key.getKey());
    }

    public Object getCustomInfo(String key) {
        Parameter parameter = getCustomInfoParameter(key);
        if (parameter == null) return null;
        return parameter.getValueObject();
    }

    public <T> T getCustomInfo(String key, Class<T> tClass) {
        Parameter parameter = getCustomInfoParameter(key);
        // A stored null value also gives null here, because isInstance is false for null.
        if (parameter == null || !tClass.isInstance(parameter.getValueObject())) return null;
        return (T) parameter.getValueObject();
    }

    /**
     * The second argument is the default, returned when the key is missing or its value is not an
     * instance of the default's runtime class. With 5 stored under "a", getCustomInfo("a", "none")
     * returns "none", while getCustomInfo("a", 0) returns 5. The default must be non-null, since
     * its getClass is called.
     */
    public <T> T getCustomInfo(String key, T object) {
        Parameter parameter = getCustomInfoParameter(key);
        if (parameter == null || !object.getClass().isInstance(parameter.getValueObject())) return object;
        return (T) parameter.getValueObject();
    }

    /**
     * Synchronized so the lookup and the add happen together. A new key stores the given object
     * itself. An existing key keeps its stored object and only that object's type and value are
     * overwritten, so its config and customValues remain.
     */
    public synchronized void setCustomInfo(Parameter parameterIn) {
        Parameter parameter = getCustomInfoParameter(parameterIn);
        if (parameter == null) customInfoList.add(parameterIn);
        else {
            parameter.setType(parameterIn.getType());
            parameter.setValue(parameterIn.getValueObject());
        }
    }

    /**
     * The Parameter built here has no type, so overwriting an existing key this way also sets its
     * type to null.
     */
    public void setCustomInfo(String key, Object value) {
        setCustomInfo(new Parameter(key, value));
    }

    public void setCustomInfo(Parameter key, Object value) {
        Objects.requireNonNull(key);
        setCustomInfo(key.getKey(), value);
    }

    public void removeCustomInfo(Parameter key) {
        customInfoList.remove(getCustomInfoParameter(key));
    }

    public void removeCustomInfo(String key) {
        customInfoList.remove(getCustomInfoParameter(key));
    }

    public boolean isSet(String key) {
        if (getCustomInfoParameter(key) != null) return true;
        return false;
    }

    public boolean isSet(Parameter key) {
        if (key != null && isSet(key.getKey())) return true;
        return false;
    }
}

// Stand-in for the Java-BetterReflection library's me.wavelength.betterreflection.BetterReflectionClass (top.wavelength:Java-BetterReflection, served by no registry).
package me.wavelength.betterreflection;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Wraps one class and looks its members up by name and parameter types, caching every lookup (misses too).
 * A member that is not there gives null, never an exception. The "declared" lookups search the members declared in
 * the class itself first and then the public ones (inherited included); the public lookups search the other way round.
 * Parameter types must match exactly; an argument that is a BetterReflectionClass stands for its class, a Class for
 * itself, any other object for its runtime class.
 */
public class BetterReflectionClass {

	private final Class<?> clasz;
	private final Map<String, Optional<Method>> methods = new ConcurrentHashMap<>();
	private final Map<String, Optional<Field>> fields = new ConcurrentHashMap<>();
	private final Map<String, Optional<Constructor<?>>> constructors = new ConcurrentHashMap<>();
	private Field[] declaredFields;

	public BetterReflectionClass(String className) throws ClassNotFoundException {
		this(Class.forName(className));
	}

	public BetterReflectionClass(Class<?> clasz) {
		if (clasz == null) throw new IllegalArgumentException("class is null");
		this.clasz = clasz;
	}

	public Class<?> getClasz() {
		return clasz;
	}

	public String getSimpleName() {
		return clasz.getSimpleName();
	}

	public Class<?> getArrayClass() {
		return Array.newInstance(clasz, 0).getClass();
	}

	/** An array of this class (e.g. EntityPlayer[]) holding the given elements. */
	public Object getArray(Object... elements) {
		Object array = Array.newInstance(clasz, elements.length);
		for (int i = 0; i < elements.length; i++)
			Array.set(array, i, elements[i]);
		return array;
	}

	public boolean isInstance(Object object) {
		return clasz.isInstance(object);
	}

	public Object cast(Object object) {
		return clasz.cast(object);
	}

	public Object newInstance() throws InstantiationException, IllegalAccessException {
		Constructor<?> constructor = getDeclaredConstructor();
		if (constructor == null) throw new InstantiationException(clasz.getName() + " has no no-argument constructor");
		try {
			return constructor.newInstance();
		} catch (InvocationTargetException e) {
			InstantiationException exception = new InstantiationException(clasz.getName() + ": " + e.getCause());
			exception.initCause(e.getCause());
			throw exception;
		}
	}

	/* Methods */

	public Method getDeclaredMethod(String name, Class<?>... parameterTypes) {
		return findMethod(true, name, parameterTypes);
	}

	public Method getDeclaredMethod(String name, Object... parameterTypes) {
		return findMethod(true, name, toClasses(parameterTypes));
	}

	public Method getMethod(String name, Class<?>... parameterTypes) {
		return findMethod(false, name, parameterTypes);
	}

	public Method getMethod(String name, Object... parameterTypes) {
		return findMethod(false, name, toClasses(parameterTypes));
	}

	/** Calls the method {@code method} that takes {@code args} on {@code instance} (null for a static method). */
	public Object invokeMethod(Object instance, String method, Object... args) throws InvocationTargetException, IllegalAccessException {
		Method found = getMethod(method, toClasses(args));
		if (found == null) throw new IllegalArgumentException("No method " + method + Arrays.toString(toClasses(args)) + " in " + clasz.getName());
		return found.invoke(instance, args);
	}

	/* Fields */

	public Field getDeclaredField(String name) {
		return findField(true, name);
	}

	public Field getField(String name) {
		return findField(false, name);
	}

	public Field[] getDeclaredFields() {
		if (declaredFields == null) declaredFields = clasz.getDeclaredFields();
		return declaredFields.clone();
	}

	/** The value of the field {@code field} of {@code instance} (null for a static field). */
	public Object getDeclaredFieldValue(Object instance, String field) throws IllegalAccessException {
		Field found = getDeclaredField(field);
		if (found == null) throw new IllegalArgumentException("No field " + field + " in " + clasz.getName());
		return found.get(instance);
	}

	/* Constructors */

	public Constructor<?> getDeclaredConstructor(Class<?>... parameterTypes) {
		return findConstructor(true, parameterTypes);
	}

	public Constructor<?> getDeclaredConstructor(Object... parameterTypes) {
		return findConstructor(true, toClasses(parameterTypes));
	}

	public Constructor<?> getConstructor(Class<?>... parameterTypes) {
		return findConstructor(false, parameterTypes);
	}

	public Constructor<?> getConstructor(Object... parameterTypes) {
		return findConstructor(false, toClasses(parameterTypes));
	}

	/* Lookups */

	private Method findMethod(boolean declaredFirst, String name, Class<?>[] types) {
		if (name == null || types == null) return null;
		return methods.computeIfAbsent((declaredFirst ? "d " : "p ") + name + Arrays.toString(types), key -> {
			Method method = declaredFirst ? declaredMethod(name, types) : publicMethod(name, types);
			if (method == null) method = declaredFirst ? publicMethod(name, types) : declaredMethod(name, types);
			return Optional.ofNullable(method);
		}).orElse(null);
	}

	private Method declaredMethod(String name, Class<?>[] types) {
		try {
			return clasz.getDeclaredMethod(name, types);
		} catch (NoSuchMethodException | NoClassDefFoundError e) {
			return null;
		}
	}

	private Method publicMethod(String name, Class<?>[] types) {
		try {
			return clasz.getMethod(name, types);
		} catch (NoSuchMethodException | NoClassDefFoundError e) {
			return null;
		}
	}

	private Field findField(boolean declaredFirst, String name) {
		if (name == null) return null;
		return fields.computeIfAbsent((declaredFirst ? "d " : "p ") + name, key -> {
			Field field = declaredFirst ? declaredField(name) : publicField(name);
			if (field == null) field = declaredFirst ? publicField(name) : declaredField(name);
			return Optional.ofNullable(field);
		}).orElse(null);
	}

	private Field declaredField(String name) {
		try {
			return clasz.getDeclaredField(name);
		} catch (NoSuchFieldException | NoClassDefFoundError e) {
			return null;
		}
	}

	private Field publicField(String name) {
		try {
			return clasz.getField(name);
		} catch (NoSuchFieldException | NoClassDefFoundError e) {
			return null;
		}
	}

	private Constructor<?> findConstructor(boolean declaredFirst, Class<?>[] types) {
		if (types == null) return null;
		return constructors.computeIfAbsent((declaredFirst ? "d " : "p ") + Arrays.toString(types), key -> {
			Constructor<?> constructor = declaredFirst ? declaredConstructor(types) : publicConstructor(types);
			if (constructor == null) constructor = declaredFirst ? publicConstructor(types) : declaredConstructor(types);
			return Optional.ofNullable(constructor);
		}).orElse(null);
	}

	private Constructor<?> declaredConstructor(Class<?>[] types) {
		try {
			return clasz.getDeclaredConstructor(types);
		} catch (NoSuchMethodException | NoClassDefFoundError e) {
			return null;
		}
	}

	private Constructor<?> publicConstructor(Class<?>[] types) {
		try {
			return clasz.getConstructor(types);
		} catch (NoSuchMethodException | NoClassDefFoundError e) {
			return null;
		}
	}

	/** BetterReflectionClass -> its class, Class -> itself, null -> null (no match), anything else -> its runtime class. */
	private static Class<?>[] toClasses(Object[] objects) {
		if (objects == null) return new Class<?>[0];
		Class<?>[] classes = new Class<?>[objects.length];
		for (int i = 0; i < objects.length; i++) {
			Object object = objects[i];
			if (object == null) return null;
			classes[i] = object instanceof BetterReflectionClass ? ((BetterReflectionClass) object).clasz
					: object instanceof Class ? (Class<?>) object : object.getClass();
		}
		return classes;
	}

	@Override
	public String toString() {
		return "BetterReflectionClass{" + clasz.getName() + "}";
	}
}

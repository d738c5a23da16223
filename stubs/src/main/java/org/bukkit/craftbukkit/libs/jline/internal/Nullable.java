// Stand-in for the annotation org.bukkit.craftbukkit.libs.jline.internal.Nullable that CraftBukkit shades from jline (no registry serves CraftBukkit).
package org.bukkit.craftbukkit.libs.jline.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a value (here a method result) that may be null. */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD, ElementType.LOCAL_VARIABLE})
public @interface Nullable {
}

// Stand-in for the Bukkit API's org.bukkit.event.EventHandler (no registry serves Bukkit).
package org.bukkit.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {

    EventPriority priority() default EventPriority.NORMAL;

    /** Skip this handler when an earlier one cancelled the event. */
    boolean ignoreCancelled() default false;
}

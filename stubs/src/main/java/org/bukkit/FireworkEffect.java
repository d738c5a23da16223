// Stand-in for the Bukkit API's org.bukkit.FireworkEffect (no registry serves Bukkit).
package org.bukkit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/** One firework explosion: shape, colours, fade colours, flicker and trail. */
public final class FireworkEffect {

    public enum Type {
        BALL, BALL_LARGE, STAR, BURST, CREEPER
    }

    private final boolean flicker;
    private final boolean trail;
    private final List<Color> colors;
    private final List<Color> fadeColors;
    private final Type type;

    private FireworkEffect(boolean flicker, boolean trail, List<Color> colors, List<Color> fadeColors, Type type) {
        if (colors.isEmpty()) {
            throw new IllegalStateException("Cannot make FireworkEffect without any color");
        }
        this.flicker = flicker;
        this.trail = trail;
        this.colors = Collections.unmodifiableList(colors);
        this.fadeColors = Collections.unmodifiableList(fadeColors);
        this.type = type;
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean hasFlicker() { return flicker; }
    public boolean hasTrail() { return trail; }
    public List<Color> getColors() { return colors; }
    public List<Color> getFadeColors() { return fadeColors; }
    public Type getType() { return type; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FireworkEffect)) return false;
        FireworkEffect e = (FireworkEffect) o;
        return flicker == e.flicker && trail == e.trail && type == e.type && colors.equals(e.colors) && fadeColors.equals(e.fadeColors);
    }

    @Override
    public int hashCode() {
        return Objects.hash(flicker, trail, colors, fadeColors, type);
    }

    @Override
    public String toString() {
        // Bukkit's FireworkEffect prints "FireworkEffect:" followed by its serialized map; this
        // stub prints its own field list instead.
        return "FireworkEffect{" + type + ", colors=" + colors + ", fade=" + fadeColors + ", flicker=" + flicker + ", trail=" + trail + "}";
    }

    public static final class Builder {

        private boolean flicker;
        private boolean trail;
        private final List<Color> colors = new ArrayList<>();
        private final List<Color> fadeColors = new ArrayList<>();
        private Type type = Type.BALL;

        Builder() {
        }

        public Builder with(Type type) {
            // A null type throws NullPointerException in this stub, whereas Bukkit's builder
            // rejects it with IllegalArgumentException and the same message.
            this.type = Objects.requireNonNull(type, "Cannot have null type");
            return this;
        }

        public Builder flicker(boolean flicker) {
            this.flicker = flicker;
            return this;
        }

        public Builder trail(boolean trail) {
            this.trail = trail;
            return this;
        }

        /** Adds each element, which must be a Color. */
        public Builder withColor(Iterable<?> colors) {
            add(colors, this.colors);
            return this;
        }

        public Builder withFade(Iterable<?> colors) {
            add(colors, this.fadeColors);
            return this;
        }

        private static void add(Iterable<?> from, List<Color> to) {
            for (Object o : from) {
                if (!(o instanceof Color)) {
                    throw new IllegalArgumentException(o + " is not a Color in " + from);
                }
                to.add((Color) o);
            }
        }

        public FireworkEffect build() {
            return new FireworkEffect(flicker, trail, new ArrayList<>(colors), new ArrayList<>(fadeColors), type);
        }
    }
}

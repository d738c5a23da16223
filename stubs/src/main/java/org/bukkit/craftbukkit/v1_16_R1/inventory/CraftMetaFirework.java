// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_16_R1.inventory.CraftMetaFirework (no registry serves
// CraftBukkit): a firework rocket's meta, its effects and power.
package org.bukkit.craftbukkit.v1_16_R1.inventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.inventory.meta.FireworkMeta;

public class CraftMetaFirework extends CraftMetaItem implements FireworkMeta {

    private List<FireworkEffect> effects = new ArrayList<>();
    private int power;

    public CraftMetaFirework() {
    }

    protected CraftMetaFirework(Map<String, Object> map) {
        super(map);
        if (map.get("power") instanceof Number) power = ((Number) map.get("power")).intValue();
        if (map.get("firework-effects") instanceof List) {
            for (Object value : (List<?>) map.get("firework-effects")) {
                Map<?, ?> effect = (Map<?, ?>) value;
                effects.add(FireworkEffect.builder().with(FireworkEffect.Type.valueOf(effect.get("type").toString()))
                        .flicker(Boolean.TRUE.equals(effect.get("flicker"))).trail(Boolean.TRUE.equals(effect.get("trail")))
                        .withColor(colors(effect.get("colors"))).withFade(colors(effect.get("fade-colors"))).build());
            }
        }
    }

    private static List<Color> colors(Object rgbs) {
        List<Color> colors = new ArrayList<>();
        if (rgbs instanceof List) for (Object rgb : (List<?>) rgbs) colors.add(Color.fromRGB(((Number) rgb).intValue()));
        return colors;
    }

    private static List<Integer> rgbs(List<Color> colors) {
        List<Integer> rgbs = new ArrayList<>();
        for (Color color : colors) rgbs.add(color.asRGB());
        return rgbs;
    }

    public static CraftMetaFirework deserialize(Map<String, Object> map) {
        return new CraftMetaFirework(map);
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = super.serialize();
        if (power != 0) map.put("power", power);
        if (!effects.isEmpty()) {
            // Each effect goes in as a plain map with its colours as RGB integers; CraftBukkit
            // puts the FireworkEffect objects themselves in the list.
            List<Map<String, Object>> list = new ArrayList<>();
            for (FireworkEffect effect : effects) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("type", effect.getType().name());
                entry.put("flicker", effect.hasFlicker());
                entry.put("trail", effect.hasTrail());
                entry.put("colors", rgbs(effect.getColors()));
                entry.put("fade-colors", rgbs(effect.getFadeColors()));
                list.add(entry);
            }
            map.put("firework-effects", list);
        }
        return map;
    }

    @Override
    public void addEffect(FireworkEffect effect) {
        if (effect == null) throw new IllegalArgumentException("Effect cannot be null");
        effects.add(effect);
    }

    @Override
    public List<FireworkEffect> getEffects() {
        // Returns a mutable copy, where CraftBukkit returns an immutable list.
        return new ArrayList<>(effects);
    }

    @Override
    public int getPower() {
        return power;
    }

    @Override
    public void setPower(int power) {
        if (power < 0 || power > 127) throw new IllegalArgumentException("Power cannot be less than zero or greater than 127");
        this.power = power;
    }

    @Override
    public CraftMetaFirework clone() {
        CraftMetaFirework copy = (CraftMetaFirework) super.clone();
        copy.effects = new ArrayList<>(effects);
        return copy;
    }
}

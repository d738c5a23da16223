/*
 * Stores sound, particle, effect and firework data in a Config of TestPlugin, reads each back,
 * plays them near a joined player and compares the lines the test server records for her. The
 * second test covers entries set to none. They survive a save and reload as empty data, can be
 * removed, and play as nothing. A firework whose only effect is none still spawns, with an empty
 * effect list.
 */
package shop.ultracore.core.configs.data;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.bukkit.Color;
import org.bukkit.Effect;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

import shop.ultracore.core.TestServer;
import shop.ultracore.core.configs.Config;
import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.testplugin.TestPlugin;

// Sounds, particles, effects and fireworks a plugin built on the core describes in its config
class ConfigDataTest {

    @Test
    void writtenReadBackAndShown() {
        TestServer.join("Hana");
        TestPlugin plugin = TestPlugin.getInstance();
        CorePlayer hana = plugin.getPlayerManager().getCorePlayer("Hana");
        Location spot = new Location(hana.getLocation().getWorld(), 3, 70, 4);
        Config config = new Config("effects", plugin);
        config.addDefault("win", new SoundData(SoundData.SoundMapping.LEVEL_UP, 0.5f, 2f));
        config.addDefault("trail", new ParticleData(Particle.FLAME, 5, new Vector(0.1, 0.2, 0.3), 0.05f));
        // EffectData writes its own default under smoke, the counterpart of config.addDefault for
        // the other types.
        new EffectData(Effect.SMOKE, 4).addDefault(config, "smoke");
        config.generateConfigs();
        // The sound is stored by its Sound name, ENTITY_PLAYER_LEVELUP, not by the mapping's name.
        assertEquals("ENTITY_PLAYER_LEVELUP", config.getString("win.name"));
        // A hand-written lower-case name must still resolve, here to BLOCK_STONE_PLACE.
        config.set("place.name", "stone_place");
        config.set("place.volume", 1);
        config.set("place.pitch", 1);
        // Power 2 and detonation delay 3, as the firework line and getDetonationDelay show below.
        FireworkData firework = new FireworkData(2, 3, List.of(new FireworkData.FireworkEffectData(
                FireworkEffect.builder().with(FireworkEffect.Type.STAR).withColor(List.of(Color.RED)).withFade(List.of(Color.BLUE)).trail(true))));
        firework.saveToConfig(config, "show");

        SoundData win = config.getSoundData("win");
        assertEquals(Sound.BLOCK_STONE_PLACE, config.getSoundData("place").getSound());
        ParticleData trail = config.getParticleData("trail");
        assertEquals(0.05f, trail.getSpeed());
        EffectData smoke = EffectData.fromConfig(config, "smoke");
        FireworkData show = FireworkData.fromConfig(config, "show");
        assertEquals(3, show.getDetonationDelay());
        // The effect must come back equal after saveToConfig and fromConfig.
        assertEquals(firework.getFireworkEffectDataList().get(0).getFireworkEffect(), show.getFireworkEffectDataList().get(0).getFireworkEffect());

        TestServer.clearOutput();
        TestServer.sync(() -> {
            win.playSound(hana);
            trail.spawnParticle(spot);
            smoke.playEffect(hana, spot);
            show.spawnAndDetonate(spot);
        });
        // The test waits four ticks, past the detonation delay of 3, before the output is read.
        TestServer.ticks(4);
        List<String> seen = TestServer.output("Hana");
        // Only the start is fixed, since the sound's position depends on where Hana spawned.
        assertTrue(seen.get(0).startsWith("sound: ENTITY_PLAYER_LEVELUP volume 0.5 pitch 2.0 at world"), seen.toString());
        assertEquals("particle: FLAME x5 at world 3.00 70.00 4.00 0.0 0.0 spread 0.10 0.20 0.30 speed 0.05", seen.get(1));
        assertEquals("effect: SMOKE data 4 at world 3.00 70.00 4.00 0.0 0.0", seen.get(2));
        assertEquals("firework: power 2 [" + firework.getFireworkEffectDataList().get(0).getFireworkEffect() + "] at world 3.00 70.00 4.00 0.0 0.0", seen.get(3));
    }

    @Test
    void entriesSetToNoneSavedBackAndShownAsNothing() {
        TestServer.join("Hana");
        TestPlugin plugin = TestPlugin.getInstance();
        Location spot = new Location(plugin.getServer().getWorlds().get(0), 3, 70, 4);
        Config config = new Config("none_effects", plugin);
        config.generateConfigs();
        config.set("smoke", "none");
        config.set("win", "none");
        config.set("show.power", 1);
        config.set("show.detonation_delay", 1);
        config.set("show.firework_effect1", "none");
        EffectData.fromConfig(config, "smoke").saveToConfig(config, "smoke2");
        SoundData.fromConfig(config, "win").saveToConfig(config, "win2");
        FireworkData show = FireworkData.fromConfig(config, "show");
        show.saveToConfig(config, "show2");
        // none round-trips through saveToConfig as a null effect and a null sound.
        assertNull(EffectData.fromConfig(config, "smoke2").getEffect());
        assertNull(config.getSoundData("win2").getSound());
        // The none effect entry is still saved as one entry of the firework.
        assertEquals(1, FireworkData.fromConfig(config, "show2").getFireworkEffectDataList().size());
        EffectData.fromConfig(config, "smoke2").removeFromConfig(config, "smoke2", true);
        config.getSoundData("win2").removeFromConfig(config, "win2", true);
        show.removeFromConfig(config, "show2", true);
        config.set("trail2", new ParticleData(Particle.FLAME, 5));
        config.getParticleData("trail2").removeFromConfig(config, "trail2", true);
        // removeFromConfig with true leaves none of the four paths set.
        assertFalse(config.isSet("smoke2") || config.isSet("win2") || config.isSet("show2") || config.isSet("trail2"));

        TestServer.clearOutput();
        TestServer.sync(() -> {
            EffectData.fromConfig(config, "smoke").playEffect(spot);
            show.spawn(spot).detonate();
        });
        // The none effect plays nothing, so the firework's line with no effects is the only one.
        assertEquals(List.of("firework: power 1 [] at world 3.00 70.00 4.00 0.0 0.0"), TestServer.output("Hana"));
    }
}

/*
 * Spawns Bukkit armor stands from a fluent builder and applies each setting to the stand after it
 * has spawned. By default the builder makes a stand that is visible and has arms, a base plate and
 * gravity, with every other flag off. The presets keep shared template builders and only hand out
 * clones, so callers can change a preset without affecting other users. Invulnerability is applied
 * through setInvulnerable, which calls the method by reflection and only does so when the core's
 * NMS version is 1.9 or higher.
 */
package shop.ultracore.core.entities;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;

import shop.ultracore.core.Main;
import shop.ultracore.core.exceptions.DummyException;
import shop.ultracore.core.reflection.ReflectionUtils;

public class ArmorStandUtils {

	public static class ArmorStandBuilder {

		private String customName;
		private boolean showCustomName;
		private boolean visible;
		private boolean basePlate;
		private boolean arms;
		private boolean canPickupItems;
		private boolean gravity;
		private boolean small;
		private boolean invulnerable;
		private boolean marker;
		private boolean emitLight;

		/**
		 * Delegates with a null name, so build calls setCustomName(null).
		 */
		public ArmorStandBuilder() {
			this(null);
		}

		public ArmorStandBuilder(String customName) {
			this.customName = customName;

			this.visible = true;
			this.arms = true;
			this.basePlate = true;
			this.gravity = true;
		}

		public ArmorStandBuilder customName(String customName) {
			this.customName = customName;
			return this;
		}

		public ArmorStandBuilder showCustomName(boolean showCustomName) {
			this.showCustomName = showCustomName;
			return this;
		}

		public ArmorStandBuilder visible(boolean visible) {
			this.visible = visible;
			return this;
		}

		public ArmorStandBuilder basePlate(boolean basePlate) {
			this.basePlate = basePlate;
			return this;
		}

		public ArmorStandBuilder arms(boolean arms) {
			this.arms = arms;
			return this;
		}

		public ArmorStandBuilder canPickupItems(boolean canPickupItems) {
			this.canPickupItems = canPickupItems;
			return this;
		}

		public ArmorStandBuilder gravity(boolean gravity) {
			this.gravity = gravity;
			return this;
		}

		public ArmorStandBuilder small(boolean small) {
			this.small = small;
			return this;
		}

		public ArmorStandBuilder invulnerable(boolean invulnerable) {
			this.invulnerable = invulnerable;
			return this;
		}

		public ArmorStandBuilder marker(boolean marker) {
			this.marker = marker;
			return this;
		}

		public ArmorStandBuilder emitLight(boolean emitLight) {
			this.emitLight = emitLight;
			return this;
		}

		public ArmorStand build(Location location) {
			// The stand is already in the world when the properties below are applied, so a
			// failure partway through leaves a spawned stand.
			ArmorStand armorStand = location.getWorld().spawn(location, ArmorStand.class);

			armorStand.setCustomName(customName);
			armorStand.setCustomNameVisible(showCustomName);
			armorStand.setVisible(visible);

			armorStand.setBasePlate(basePlate);
			armorStand.setArms(arms);
			armorStand.setCanPickupItems(canPickupItems);
			armorStand.setGravity(gravity);
			armorStand.setSmall(small);
			// Only true triggers the reflective call, so invulnerable(false) leaves the spawned
			// stand's own default unchanged instead of forcing false.
			if (invulnerable) {
				setInvulnerable(armorStand, this.invulnerable);
			}
			armorStand.setMarker(marker);
			// emitLight sets the fire ticks to Integer.MAX_VALUE, so the stand keeps burning for
			// the largest count an int can hold.
			if (emitLight)
				armorStand.setFireTicks(Integer.MAX_VALUE);

			return armorStand;
		}

		/**
		 * Copies every field into a new builder instead of calling super.clone, so it needs no
		 * CloneNotSupportedException handling and the copies share no state.
		 */
		@Override
		public ArmorStandBuilder clone() {
			return new ArmorStandBuilder(this.customName)
					.showCustomName(this.showCustomName)
					.visible(this.visible)
					.basePlate(this.basePlate)
					.arms(this.arms)
					.canPickupItems(this.canPickupItems)
					.gravity(this.gravity)
					.small(this.small)
					.invulnerable(this.invulnerable)
					.marker(this.marker)
					.emitLight(this.emitLight);
		}

	}

	/**
	 * Passing big=true gives a normal-size stand and big=false gives a small one; every other
	 * setting keeps the builder default.
	 */
	public static ArmorStand spawnArmorStand(Location location, boolean big) {
		return new ArmorStandBuilder().small(!big).build(location);
	}

	public static void setInvulnerable(ArmorStand armorStand, boolean invulnerable) {
		// Below 1.9 nothing happens, so the invulnerable flag has no effect on those versions.
		if (Main.getCore().getNMS().getRealVersion().isHigherOrEqual("1.9")) {
			try {
				ReflectionUtils.getMethod(ArmorStand.class, "setInvulnerable", boolean.class).invoke(armorStand, invulnerable);
			} catch (Exception e) {
				e.printStackTrace();
				throw new DummyException();
			}
		}
	}

	public static final class ArmorStandBuilderPresets {
		/**
		 * Shared template that is only reached through InvisiblePreset(), which returns a clone,
		 * so the template itself is never changed.
		 */
		private static final ArmorStandBuilder InvisiblePreset
				= new ArmorStandBuilder()
				.arms(false)
				.visible(false)
				.basePlate(false)
				.gravity(false)
				.small(false)
				.invulnerable(true)
				.marker(false)
				.emitLight(false)
				.canPickupItems(false);

		/**
		 * Must be declared after InvisiblePreset, because static fields initialise in order and
		 * InvisiblePreset() clones that field.
		 */
		private static final ArmorStandBuilder CustomBlockPreset = InvisiblePreset().gravity(false);

		public static ArmorStandBuilder InvisiblePreset() {
			return InvisiblePreset.clone();
		}

		public static ArmorStandBuilder CustomBlockPreset() {
			return CustomBlockPreset.clone();
		}
	}

}

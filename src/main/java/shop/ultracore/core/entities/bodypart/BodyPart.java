/*
 * Maps each armor stand body part to its Bukkit pose and equipment getters and setters, so callers
 * can handle any part without writing their own switch. The location-based setPose turns a target
 * point into a pitch and a yaw relative to the stand's facing. It then passes them in radians to
 * the angle-based setPose. For equipment, both legs share the boots slot, the left arm uses the
 * off hand and the right arm uses the main hand.
 */
package shop.ultracore.core.entities.bodypart;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public enum BodyPart {
	HEAD, BODY, LEFT_ARM, RIGHT_ARM, LEFT_LEG, RIGHT_LEG;

	/**
	 * Sets the rotation of the bodypart of the ArmorStand to look at the provided location.
	 *
	 * @param stand The ArmorStand on which the rotation is supposed to be applied.
	 * @param target The location that the bodypart will look at.
	 */
	public void setPose(ArmorStand stand, Location target) {
		double yaw, pitch;
		if(this == HEAD) {
			Location eye = stand.getEyeLocation();
			double standYaw = eye.getYaw();
			// setDirection rewrites the eye location's yaw and pitch so it points at the target.
			// Subtracting the stand's own yaw makes the result relative to the direction the stand
			// is facing.
			eye.setDirection(target.toVector().subtract(eye.toVector()));

			yaw = eye.getYaw() - standYaw;
			pitch = eye.getPitch();

			// Wraps the yaw into [-180, 180). For example, a target yaw of 170 with a stand yaw of
			// -100 gives 270, which becomes -90.
			if(yaw < -180) {
				yaw += 360;
			} else if(yaw >= 180) {
				yaw -= 360;
			}
		} else {
			Location base = stand.getLocation();
			if(this == LEFT_ARM || this == RIGHT_ARM) {
				// Arms aim from 1.4 blocks above the stand's feet and legs from 0.8 blocks; BODY
				// aims from the feet location itself.
				base = base.add(0, 1.4, 0);
			} else if(this == LEFT_LEG || this == RIGHT_LEG) {
				base = base.add(0, 0.8, 0);
			}
			double standYaw = base.getYaw();
			base.setDirection(target.toVector().subtract(base.toVector()));

			yaw = base.getYaw() - standYaw;
			pitch = base.getPitch();
			// A limb with zero pose hangs straight down, so a target level with the origin (pitch
			// 0) needs -90 degrees to point the limb forward.
			pitch -= 90D;
		}

		// EulerAngle takes radians, with x as the pitch and y as the yaw, and the roll stays 0.
		setPose(stand, new EulerAngle(Math.toRadians(pitch), Math.toRadians(yaw), 0));
	}

	public void setPose(ArmorStand stand, EulerAngle pose) {
		switch (this) {
			case HEAD:
				stand.setHeadPose(pose);
				break;
			case BODY:
				stand.setBodyPose(pose);
				break;
			case LEFT_ARM:
				stand.setLeftArmPose(pose);
				break;
			case RIGHT_ARM:
				stand.setRightArmPose(pose);
				break;
			case LEFT_LEG:
				stand.setLeftLegPose(pose);
				break;
			case RIGHT_LEG:
				stand.setRightLegPose(pose);
				break;
		}
	}

	public EulerAngle getPose(ArmorStand stand) {
		switch (this) {
			case HEAD:
				return stand.getHeadPose();
			case BODY:
				return stand.getBodyPose();
			case LEFT_ARM:
				return stand.getLeftArmPose();
			case RIGHT_ARM:
				return stand.getRightArmPose();
			case LEFT_LEG:
				return stand.getLeftLegPose();
			case RIGHT_LEG:
				return stand.getRightLegPose();
			// The switch already covers all six constants, but Java requires a return on this
			// path.
			default:
				return null;
		}
	}

	public ItemStack getEquipment(EntityEquipment equipment) {
		switch (this) {
			case HEAD:
				return equipment.getHelmet();
			case BODY:
				return equipment.getChestplate();
			case LEFT_ARM:
				return equipment.getItemInOffHand();
			case RIGHT_ARM:
				return equipment.getItemInMainHand();
			case LEFT_LEG:
			case RIGHT_LEG:
				return equipment.getBoots();
			default:
				return null;
		}
	}

	public void setEquipment(EntityEquipment equipment, ItemStack item) {
		switch (this) {
			case HEAD:
				equipment.setHelmet(item);
				break;
			case BODY:
				equipment.setChestplate(item);
				break;
			case LEFT_ARM:
				equipment.setItemInOffHand(item);
				break;
			case RIGHT_ARM:
				equipment.setItemInMainHand(item);
				break;
			case LEFT_LEG:
			case RIGHT_LEG:
				equipment.setBoots(item);
				break;
		}
	}

}

// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_16_R1.entity.CraftArmorStand (no registry serves CraftBukkit):
// an armor stand with its poses, flags and equipment.
package org.bukkit.craftbukkit.v1_16_R1.entity;

import net.minecraft.server.v1_16_R1.EntityArmorStand;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_16_R1.CraftServer;
import org.bukkit.craftbukkit.v1_16_R1.CraftWorld;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.util.EulerAngle;

public class CraftArmorStand extends CraftLivingEntity implements ArmorStand {

    private EulerAngle headPose = new EulerAngle(0, 0, 0);
    private EulerAngle bodyPose = new EulerAngle(0, 0, 0);
    private EulerAngle leftArmPose = new EulerAngle(Math.toRadians(-10), 0, Math.toRadians(-10));
    private EulerAngle rightArmPose = new EulerAngle(Math.toRadians(-15), 0, Math.toRadians(10));
    private EulerAngle leftLegPose = new EulerAngle(Math.toRadians(-1), 0, Math.toRadians(-1));
    private EulerAngle rightLegPose = new EulerAngle(Math.toRadians(1), 0, Math.toRadians(1));
    private boolean visible = true;
    private boolean basePlate = true;
    private boolean arms;
    private boolean small;
    private boolean marker;

    public CraftArmorStand(CraftServer server, CraftWorld world, Location location) {
        super(server, world, EntityType.ARMOR_STAND, null, location, 20);
    }

    @Override
    protected net.minecraft.server.v1_16_R1.Entity createHandle() {
        return new EntityArmorStand(this);
    }

    @Override
    public EulerAngle getHeadPose() { return headPose; }

    /**
     * A null pose is kept and returned as it is here, while CraftBukkit converts every pose for
     * its entity and so throws on null; each pose setter below does the same.
     */
    @Override
    public void setHeadPose(EulerAngle pose) { this.headPose = pose; }

    @Override
    public EulerAngle getBodyPose() { return bodyPose; }

    @Override
    public void setBodyPose(EulerAngle pose) { this.bodyPose = pose; }

    @Override
    public EulerAngle getLeftArmPose() { return leftArmPose; }

    @Override
    public void setLeftArmPose(EulerAngle pose) { this.leftArmPose = pose; }

    @Override
    public EulerAngle getRightArmPose() { return rightArmPose; }

    @Override
    public void setRightArmPose(EulerAngle pose) { this.rightArmPose = pose; }

    @Override
    public EulerAngle getLeftLegPose() { return leftLegPose; }

    @Override
    public void setLeftLegPose(EulerAngle pose) { this.leftLegPose = pose; }

    @Override
    public EulerAngle getRightLegPose() { return rightLegPose; }

    @Override
    public void setRightLegPose(EulerAngle pose) { this.rightLegPose = pose; }

    @Override
    public boolean isVisible() { return visible; }

    @Override
    public void setVisible(boolean visible) { this.visible = visible; }

    @Override
    public boolean hasBasePlate() { return basePlate; }

    @Override
    public void setBasePlate(boolean basePlate) { this.basePlate = basePlate; }

    @Override
    public boolean hasArms() { return arms; }

    @Override
    public void setArms(boolean arms) { this.arms = arms; }

    @Override
    public boolean isSmall() { return small; }

    @Override
    public void setSmall(boolean small) { this.small = small; }

    @Override
    public void setMarker(boolean marker) { this.marker = marker; }
}

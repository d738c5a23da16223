// Stand-in for the Bukkit API's org.bukkit.entity.ArmorStand (no registry serves Bukkit).
package org.bukkit.entity;

import org.bukkit.util.EulerAngle;

public interface ArmorStand extends LivingEntity {

    EulerAngle getHeadPose();
    void setHeadPose(EulerAngle pose);
    EulerAngle getBodyPose();
    void setBodyPose(EulerAngle pose);
    EulerAngle getLeftArmPose();
    void setLeftArmPose(EulerAngle pose);
    EulerAngle getRightArmPose();
    void setRightArmPose(EulerAngle pose);
    EulerAngle getLeftLegPose();
    void setLeftLegPose(EulerAngle pose);
    EulerAngle getRightLegPose();
    void setRightLegPose(EulerAngle pose);

    boolean isVisible();
    void setVisible(boolean visible);
    boolean hasBasePlate();
    void setBasePlate(boolean basePlate);
    boolean hasArms();
    void setArms(boolean arms);
    boolean isSmall();
    void setSmall(boolean small);
    void setMarker(boolean marker);
}

/*
 * Cancellable projectile event with no fields or handler list of its own; it inherits both from
 * ProjectileEvent.
 */
package shop.ultracore.core.entities.projectile.event;

import shop.ultracore.core.entities.projectile.ProjectileData;

public class ProjectileAcceptEvent extends ProjectileEvent {

    public ProjectileAcceptEvent(ProjectileData projectileData) {
        super(projectileData);
    }
}

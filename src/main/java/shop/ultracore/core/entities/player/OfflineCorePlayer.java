/*
 * Adds no behaviour; passes the UUID and manager to CorePlayer's constructor.
 */
package shop.ultracore.core.entities.player;

import java.util.UUID;

public class OfflineCorePlayer extends CorePlayer {

    public OfflineCorePlayer(UUID uniqueId, PlayerManager playerManager) {
        super(uniqueId, playerManager);
    }

}

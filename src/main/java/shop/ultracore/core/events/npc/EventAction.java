/*
 * Which mouse button a player used on an NPC in NPCInteractEvent.
 */
package shop.ultracore.core.events.npc;

public enum EventAction {
    LEFT_CLICK, RIGHT_CLICK
}

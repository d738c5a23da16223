/*
 * Declares one public string constant used as a shared key.
 */
package shop.ultracore.core.entities.player;

public class CoreCustomInfo {

    public static final String TITLES_ACTION_BAR_TASK = "core.titles.action_bar.task";

}

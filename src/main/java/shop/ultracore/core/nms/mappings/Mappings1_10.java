/*
 * Adds no overrides; every entry is inherited unchanged from Mappings1_9.
 */
package shop.ultracore.core.nms.mappings;

public class Mappings1_10 extends Mappings1_9 {

}

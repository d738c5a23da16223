/*
 * Adds no overrides; every entry comes from Mappings1_15 unchanged.
 */
package shop.ultracore.core.nms.mappings;

public class Mappings1_15_1 extends Mappings1_15 {

}

/*
 * Adds no overrides; every entry comes from Mappings1_15_2 unchanged.
 */
package shop.ultracore.core.nms.mappings;

public class Mappings1_16 extends Mappings1_15_2 {

}

/*
 * Adds no overrides; every entry comes from Mappings1_16_2 unchanged.
 */
package shop.ultracore.core.nms.mappings;

public class Mappings1_16_3 extends Mappings1_16_2 {

}

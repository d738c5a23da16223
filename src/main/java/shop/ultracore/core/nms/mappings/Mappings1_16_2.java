/*
 * Adds no overrides; every entry comes from Mappings1_16_1 unchanged.
 */
package shop.ultracore.core.nms.mappings;

public class Mappings1_16_2 extends Mappings1_16_1 {

}

/*
 * Adds no overrides; every entry comes from Mappings1_16_3 unchanged.
 */
package shop.ultracore.core.nms.mappings;

public class Mappings1_16_4 extends Mappings1_16_3 {

}

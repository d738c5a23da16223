/*
 * Adds no overrides; every entry comes from Mappings1_16_4 unchanged.
 */
package shop.ultracore.core.nms.mappings;

public class Mappings1_16_5 extends Mappings1_16_4 {

}

/*
 * Adds no overrides; every entry comes from Mappings1_14_1 unchanged.
 */
package shop.ultracore.core.nms.mappings;

public class Mappings1_14_2 extends Mappings1_14_1 {

}

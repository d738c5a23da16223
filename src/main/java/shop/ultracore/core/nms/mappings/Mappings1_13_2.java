/*
 * Adds no overrides; every entry comes from Mappings1_13 unchanged.
 */
package shop.ultracore.core.nms.mappings;

public class Mappings1_13_2 extends Mappings1_13 {

}

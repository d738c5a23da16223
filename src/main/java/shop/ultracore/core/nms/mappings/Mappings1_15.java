/*
 * Adds no overrides, so 1.15 uses exactly the 1.14.4 member names.
 */
package shop.ultracore.core.nms.mappings;

public class Mappings1_15 extends Mappings1_14_4 {

}

/*
 * Adds no overrides and inherits every entry from Mappings1_11 unchanged.
 */
package shop.ultracore.core.nms.mappings;

public class Mappings1_12 extends Mappings1_11 {

}

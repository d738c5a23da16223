/*
 * Adds no overrides, so 1.9 uses exactly the default member names.
 */
package shop.ultracore.core.nms.mappings;

public class Mappings1_9 extends MappingsDefault {

}

package shop.ralrator.core.nms.mappings;

public class Mappings1_10 extends Mappings1_9 {

}

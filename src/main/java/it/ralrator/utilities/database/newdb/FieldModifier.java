/*
 * Two stateless marker constants, told apart only by reference.
 */
package it.ralrator.utilities.database.newdb;

public class FieldModifier {

    public static final FieldModifier PRIMARY_KEY = new FieldModifier();
    public static final FieldModifier AUTO_INCREMENT = new FieldModifier();

}

/*
 * A name and value pair, both set once in the constructor; VariableManager keeps these ordered by
 * name length.
 */
package it.ralrator.utilities.webserver.variable;

public class Variable {

    private String name;
    private String value;

    public Variable(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

}

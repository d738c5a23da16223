/*
 * Wraps an argument array. length is fixed at construction, and get throws
 * ArrayIndexOutOfBoundsException outside 0 to length - 1.
 */
package it.ralrator.utilities.webserver.variable;

public class Parameters {

    public final int length;

    private String[] args;
    private boolean replaced;

    public Parameters(String[] args, boolean replaced) {
        this.args = args;
        this.replaced = replaced;
        this.length = args.length;
    }

    public String get(int index) {
        return args[index];
    }

}

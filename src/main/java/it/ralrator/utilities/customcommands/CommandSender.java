/*
 * Marker with no methods, passed unchanged from executeCommand to execute.
 */
package it.ralrator.utilities.customcommands;

public interface CommandSender {

}

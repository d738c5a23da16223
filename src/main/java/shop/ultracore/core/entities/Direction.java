/*
 * Names a vertical direction, either up or down.
 */
package shop.ultracore.core.entities;

public enum Direction {
	UPWARDS, DOWNWARDS
}

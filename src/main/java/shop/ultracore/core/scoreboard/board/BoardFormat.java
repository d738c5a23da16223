/*
 * Lists three time units from smallest to largest: seconds, minutes, hours.
 */
package shop.ultracore.core.scoreboard.board;

public enum BoardFormat {

    SECONDS, MINUTES, HOURS;

}

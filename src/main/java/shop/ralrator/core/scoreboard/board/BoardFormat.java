package shop.ralrator.core.scoreboard.board;

public enum BoardFormat {

    SECONDS, MINUTES, HOURS;

}

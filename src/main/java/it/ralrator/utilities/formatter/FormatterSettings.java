package it.ralrator.utilities.formatter;

public interface FormatterSettings {

    static FormatterSettings defaultSettings() {
        // An empty anonymous class picks up every default.
        return new FormatterSettings() {};
    }

    default char getStartCharacter() {
        return '{';
    }
    default char getEndCharacter() {
        return '}';
    }
    default char getQuickCharacter() {
        return '%';
    }
    default String getStartCharacterString() {
        return Character.toString(getStartCharacter());
    }
    default String getEndCharacterString() {
        return Character.toString(getEndCharacter());
    }
    default String getQuickCharacterString() {
        return Character.toString(getQuickCharacter());
    }

    default boolean isCaseSensitive() {
        return true;
    }
}

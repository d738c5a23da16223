/*
 * Fills placeholders in text. A first pass replaces every "{name}" token with the value of the
 * placeholder of exactly that name. A scanning loop then handles the tokens that remain: brace
 * tokens are resolved by name, recursively, and '%' tokens are filled by placeholder position.
 * Delimiters come from FormatterSettings, and the static methods share one instance built with the
 * default settings.
 */
package it.ralrator.utilities.formatter;

public class Formatter {

    private static final Formatter defaultFormatter = new Formatter(FormatterSettings.defaultSettings());

    private FormatterSettings formatterSettings;

    public Formatter(FormatterSettings formatterSettings) {
        this.formatterSettings = formatterSettings;
    }

    public static String formatTextDefault(String text, Object... placeHolders) {
        return defaultFormatter.formatText(text, placeHolders);
    }

    public static String formatTextDefault(String text, PlaceHolder... placeHolders) {
        return defaultFormatter.formatText(text, placeHolders);
    }

    public String formatText(final String text, final Object... args) {
        // Plain arguments become unnamed placeholders usable only by position, while PlaceHolder
        // arguments pass through unchanged.
        final PlaceHolder[] placeHolders = new PlaceHolder[args.length];
        for(int i = 0 ; i < args.length ; i++)
            placeHolders[i] = args[i] instanceof PlaceHolder ? (PlaceHolder) args[i] : new PlaceHolder(args[i]);
        return formatText(text, placeHolders);
    }

    public String formatText(String text, PlaceHolder... placeHolders) {
        // Empty placeholders return the text untouched, even when it is null.
        if(placeHolders.length == 0) return text;
        if(text == null) return null;
        final StringBuilder output = new StringBuilder();
        final String startCharacter = formatterSettings.getStartCharacterString();
        final String endCharacter = formatterSettings.getEndCharacterString();
        final String quickCharacter = formatterSettings.getQuickCharacterString();
        for (PlaceHolder placeHolder : placeHolders) {
            if (placeHolder.getName() == null)
                continue;

            // Matching here is case-sensitive, and a null value removes the token.
            text = text.replace(startCharacter + placeHolder.getName() + endCharacter,
                    placeHolder != null && placeHolder.getValue() != null ? placeHolder.getValue().toString() : "");
        }

        // Counts tokens handled by the loop. Once it reaches the number of placeholders, the rest
        // of the text is appended as-is.
        int index = 0;
        boolean quickPlaceholder = false;

        // Apply all the other placeholders
        while(text.contains(startCharacter) || (quickPlaceholder = text.contains(quickCharacter))) {
            // A start character without any end character, or placeholders used up, ends the loop.
            if((quickPlaceholder || text.contains(endCharacter)) && index < placeHolders.length) {
                String usedStartCharacter = quickPlaceholder ? quickCharacter : startCharacter;
                int start = text.indexOf(usedStartCharacter), end;
                String beginningSplit = text.substring(0, text.indexOf(usedStartCharacter));
                output.append(beginningSplit);
                if(quickPlaceholder) {
                    // Skipping one character assumes the quick delimiter is a single character.
                    text = text.substring(start + 1);
                    output.append(placeHolders[index].getValue());
                } else {
                    end = text.indexOf(endCharacter, start);
                    String placeHolder = text.substring(start + 1, end);
                    text = text.substring(end + 1);
                    String placeHolderFormattedResult = getPlaceHolder(placeHolders, placeHolder);
                    if (placeHolderFormattedResult != null) {
                        output.append(placeHolderFormattedResult);
                    } else {
                        // An unknown name is written back exactly as found.
                        output.append(
                                usedStartCharacter)
                                .append(placeHolder)
                                .append(endCharacter);
                    }
                }
            }else{
                break;
            }
            index++;
        }
        output.append(text);
        return output.toString();
    }

    /**
     * Returns the value of the first placeholder with an exactly equal name and a non-null value,
     * formatted again with the same placeholders so that nested tokens expand; otherwise it
     * returns null. For example, NAME = "your{EX}name" with EX = 44 gives "your44name".
     */
    private String getPlaceHolder(PlaceHolder[] placeHolders, String key) {
        if(placeHolders != null && key != null) {
            for (PlaceHolder placeHolder : placeHolders) {
                if (placeHolder != null && key.equals(placeHolder.getName()) && placeHolder.getValue() != null) {
                    return formatText(placeHolder.getValue().toString(), placeHolders);
                }
            }
        }
        return null;
    }

    public void setFormatterSettings(FormatterSettings formatterSettings) {
        this.formatterSettings = formatterSettings;
    }

}

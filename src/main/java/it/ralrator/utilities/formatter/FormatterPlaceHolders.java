/*
 * Static helpers for placeholder arrays. merge combines several arrays into one, in which a
 * placeholder replaces any earlier placeholder whose name matches ignoring case.
 */
package it.ralrator.utilities.formatter;

import java.util.ArrayList;
import java.util.List;

public abstract class FormatterPlaceHolders {

    public static PlaceHolder[] getDefaultPlaceHolders() {
        // Returns null, and merge skips null arrays, so the result can be passed to merge
        // directly.
        return null;
    }

    public static PlaceHolder[] merge(final PlaceHolder[]... placeHoldersArray) {
        // No arrays at all gives an empty array rather than null.
        if(placeHoldersArray == null || placeHoldersArray.length == 0)
            return new PlaceHolder[0];
        final List<PlaceHolder> result = new ArrayList<>();
        for(PlaceHolder[] placeHolders : placeHoldersArray) {
            if (placeHolders == null)
                continue;
            for (PlaceHolder newPlaceHolder : placeHolders) {
                if (newPlaceHolder == null)
                    continue;
                boolean found = false;
                for (PlaceHolder currentPlaceHolder : result) {
                    // The equals(PlaceHolder) overload is chosen here, so unnamed placeholders
                    // never match and are always appended.
                    if (currentPlaceHolder != null && currentPlaceHolder.equals(newPlaceHolder)) {
                        // The match is removed and the new placeholder goes to the end. For
                        // example, merging [a=1, b=2] with [A=3] gives [b=2, A=3]. The break right
                        // after stops iteration over the modified list.
                        result.remove(currentPlaceHolder);
                        result.add(newPlaceHolder);
                        found = true;
                        break;
                    }
                }
                if (!found)
                    result.add(newPlaceHolder);
            }
        }
        return result.toArray(new PlaceHolder[0]);
    }

}

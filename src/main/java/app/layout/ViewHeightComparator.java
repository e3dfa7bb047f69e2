/*
 * Orders ViewHeightEntry objects by getTotalHeight, tallest first: heights 40 and 120 sort as 120,
 * 40, and equal heights compare as 0.
 */
package app.layout;

import java.util.Comparator;

public class ViewHeightComparator implements Comparator {
    public ViewHeightComparator(ViewEntryList entryList) {
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        ViewHeightEntry first = (ViewHeightEntry) obj1;
        ViewHeightEntry second = (ViewHeightEntry) obj2;
        return first.getTotalHeight() > second.getTotalHeight() ? -1 : first.getTotalHeight() < second.getTotalHeight() ? 1 : 0;
    }
}

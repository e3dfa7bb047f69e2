/*
 * Holds a list of ViewHeightEntry objects together with an index that starts at 0.
 */
package app.layout;

import java.util.ArrayList;
import java.util.List;

public class ViewEntryList {
    public List<ViewHeightEntry> entries = new ArrayList();
    public int index = 0;
}

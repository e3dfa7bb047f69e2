/*
 * Plain public fields with no logic, holding one file's facts and its selection flag.
 */
package app.models;

/**
 * A media file on disk: its name, absolute path, the date key taken from its name, and whether it
 * is selected.
 */
public class ImageItem {
    public String name;
    public String path;
    public String date;
    public boolean selected;
}

/*
 * Plain public fields; the video grid reads both on every bind.
 */
package app.models;

/**
 * A status video on disk and whether it is selected.
 */
public class VideoItem {
    public String path;
    public boolean selected;
}

/*
 * Wraps one ImageItem as a list row and works out the row type from its path on each call, so file
 * must be set before getType runs.
 */
package app.models;

/**
 * A file row of the media list. Voice notes (".opus") are audio rows; every other file is an
 * image row.
 */
public class MediaFileItem extends MediaItem {
    public ImageItem file;

    @Override
    public int getType() {
        // The match is case-sensitive: "a.opus" gives 2, but "a.OPUS" gives 1.
        return file.path.endsWith(".opus") ? 2 : 1;
    }
}

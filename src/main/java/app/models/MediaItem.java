/*
 * Base of every media list row; getType tells which kind of view the row needs.
 */
package app.models;

/**
 * A row of the media list: a date header (type 0), an image (type 1) or an audio file (type 2).
 */
public abstract class MediaItem {
    public boolean selected;

    public abstract int getType();
}

/*
 * Gives every date header row the fixed row type 0.
 */
package app.models;

/**
 * The header row above the media files sharing one date key.
 */
public class DateItem extends MediaItem {
    public String date;

    @Override
    public int getType() {
        return 0;
    }
}

/*
 * Stores only the context passed to its constructor, in a public field; it does no storage work
 * itself.
 */
package utils;

import android.content.Context;

/**
 * Holds the context that ImageActivity shows its storage toasts and dialogs with.
 */
public class StorageHelper {
    public Context context;

    public StorageHelper(Context context) {
        this.context = context;
    }
}

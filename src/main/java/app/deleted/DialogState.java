/*
 * Mutable holder that lets listeners made before the dialog reach it once it is set.
 */
package app.deleted;

import android.app.AlertDialog;

public class DialogState {
    public AlertDialog dialog;
}

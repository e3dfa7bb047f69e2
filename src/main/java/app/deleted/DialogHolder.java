/*
 * Groups the shared DialogState, whose dialog DialogDismissListener cancels, with a layout and a
 * context, for use as a DialogItemCallback.
 */
package app.deleted;

import android.content.Context;
import android.widget.LinearLayout;

import dialogs.DialogBuilderHelper.DialogItemCallback;

public class DialogHolder implements DialogItemCallback {
    public final DialogState dialogState;
    public final Context context;
    public final LinearLayout layout;

    public DialogHolder(DialogState dialogState, LinearLayout layout, Context context) {
        this.dialogState = dialogState;
        this.layout = layout;
        this.context = context;
    }
}

/*
 * Click handler that cancels the owner's dialog if it is showing. The dialog must already be set
 * in DialogState, or the click throws.
 */
package app.deleted;

import android.view.View;

public class DialogDismissListener implements View.OnClickListener {
    public final DialogHolder owner;

    public DialogDismissListener(DialogHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(owner.dialogState.dialog.isShowing()) {
            owner.dialogState.dialog.cancel();
        }
    }
}

/*
 * Dialog button handler that takes no action; the constructor ignores the activity it is given, so
 * no state is kept.
 */
package app.listeners;

import android.content.DialogInterface;

import com.obvotec.getdeletedmessages.MainActivity;

public class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    public EmptyDialogClickListener(MainActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}

/*
 * Dialog button handler that opens the system notification-listener settings screen and then
 * dismisses the dialog.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import com.obvotec.getdeletedmessages.MainActivity;

public class NotificationSettingsClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public NotificationSettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The settings intent is sent only on API 22 or newer; on older versions the click just
        // closes the dialog.
        if (Build.VERSION.SDK_INT >= 22) {
            this.activity.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        }
        dialog.dismiss();
    }

}

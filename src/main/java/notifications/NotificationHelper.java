/*
 * Wraps a context and, on API 26 and later, registers a high-importance notification channel whose
 * label is the app name, keeping the notification manager in a public field.
 */
package notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import com.obvotec.getdeletedmessages.R;

/**
 * Holds the notification manager and, from API 26, registers the channel the app's notifications
 * are posted on.
 */
public class NotificationHelper extends ContextWrapper {

    public NotificationManager manager;

    public NotificationHelper(Context base) {
        super(base);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("com.obvotec.getdeletedmessages",
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            // On versions before API 26 this branch is skipped, so manager stays null there.
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Registering the same channel id again updates the existing channel instead of adding
            // a second one, so each construction reuses the same channel.
            manager.createNotificationChannel(channel);
        }
    }
}

/*
 * Builds and posts the system alert saying that a sender deleted a message; DeletedMessageSaver
 * runs it on the main thread after a short delay. On Android O and later it builds on a fixed
 * channel id with the default notification sound and posts through NotificationHelper's manager.
 * There the current time serves as both request code and notification id, so alerts posted at
 * different milliseconds stand apart. Older releases use a fixed request code and notification id
 * 0, so each alert replaces the last. Tapping either alert opens SplashScreenActivity.
 */
package app.deleted;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.obvotec.getdeletedmessages.R;
import com.obvotec.getdeletedmessages.SplashScreenActivity;

import notifications.NotificationHelper;

public class DeletedNotifier implements Runnable {

    public final Context context;
    /**
     * Placed in front of the deleted-a-message text in the notification title.
     */
    public final String senderName;

    public DeletedNotifier(DeletedMessageMarker marker, Context context, String message_from) {
        this.context = context;
        this.senderName = message_from;
    }

    @Override
    public void run() {
        Uri soundUri;
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent notificationIntent = new Intent(context, SplashScreenActivity.class);
            //flag to clean up the task
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Casting the millisecond clock to int gives each alert a fresh request code, so the
            // ONE_SHOT intent of an earlier alert is not reused.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    context, (int) System.currentTimeMillis(), notificationIntent,
                    PendingIntent.FLAG_ONE_SHOT);
                soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationHelper notificationHelper = new NotificationHelper(context);
                // The id must name an existing notification channel, because from Android O a
                // notification posted to an unknown channel is not shown.
                Notification.Builder nb = new Notification.Builder(context, "com.obvotec.getdeletedmessages")
                        .setContentIntent(pendingIntent)
                        .setContentTitle(senderName + " " + context.getString(R.string.deleted_a_message))
                        .setContentText(context.getString(R.string.please_check))
                        .setSmallIcon(R.drawable.deleted_messages_icon_white)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                        .setPriority(Notification.PRIORITY_MAX)
                        .setBadgeIconType(Notification.BADGE_ICON_LARGE)
                        .setSound(soundUri)
                        .setAutoCancel(true);
                // the helper's manager is created lazily
                if (notificationHelper.manager == null) {
                    // Fetched only when the helper has not set it yet, so the notify call below
                    // always has a manager to use.
                    notificationHelper.manager = (NotificationManager) notificationHelper
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                }
                notificationHelper.manager.notify((int) System.currentTimeMillis(), nb.build());

            Log.d("notisendlog", "snd");
        } else {

            Intent notificationIntent = new Intent(context, SplashScreenActivity.class);
            // A fixed request code with CANCEL_CURRENT replaces the previous pending intent.
            // Together with notification id 0 below, only the latest deletion stays visible.
            PendingIntent notificationPendingIntent = PendingIntent.getActivity(context, 101, notificationIntent ,
                    PendingIntent.FLAG_CANCEL_CURRENT);

            notification = new Notification.Builder(context)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setLargeIcon((BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher)))
                    .setPriority(Notification.PRIORITY_MAX)
                    .setSmallIcon(R.drawable.deleted_messages_icon_white)
                    .setContentTitle(senderName + " " + context.getString(R.string.deleted_a_message))
                    .setContentText(context.getString(R.string.please_check))
                    .setContentIntent(notificationPendingIntent)
                    .build();
            try {
                // A null manager makes notify throw; the error is logged and the alert is dropped.
                NotificationManager notificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(0, notification);
            } catch (NullPointerException e) {
                Log.d("Null", e.toString());
            }
        }
    }
}

/*
 * Feeds notifications straight into NotificationListener.onNotificationPosted and checks what
 * MessageDatabase stores and what the listener posts back. AsyncTask work is forced to run inline
 * so database writes finish before the assertions. A message from the com.whatsapp package is
 * saved and one from another package is ignored. A later notification whose text is the app's
 * deleted-message string makes the listener post its own notification titled with the sender's
 * name.
 */
package com.obvotec.getdeletedmessages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.TimeUnit;

import app.deleted.MessageDatabase;

@RunWith(RobolectricTestRunner.class)
public class NotificationListenerTest {

    /**
     * The service instance, also used as the Context that builds notifications in post.
     */
    NotificationListener listener;

    void post(String pkg, String title, String text, long when) {
        // Builds a notification on the chats channel with an 8 by 8 large icon, posted as if from
        // pkg, with the same when value in the notification and in the status bar entry.
        Notification notification = new Notification.Builder(listener, "chats")
                .setContentTitle(title).setContentText(text).setWhen(when)
                .setLargeIcon(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)).build();
        listener.onNotificationPosted(new StatusBarNotification(pkg, pkg, 1, null, 0, 0, notification,
                Process.myUserHandle(), null, when));
        // Advances the paused main looper by 200 ms so that delayed work the listener posts has
        // run.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    @Test
    public void storesWhatsAppMessagesAndNotifiesADeletedOne() {
        // Runs AsyncTask bodies on the calling thread; without this the database writes would
        // still be pending when the counts are read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        listener = Robolectric.buildService(NotificationListener.class).create().get();
        MessageDatabase db = new MessageDatabase(listener);

        post("com.whatsapp", "Ann", "hello", 1000);
        // The stored date is the when value as text, so 1000 is matched as the string "1000".
        assertEquals(1, db.countMatching("Ann", "hello", "1000"));

        post("org.example.chat", "Bob", "hi", 2000);
        // The other package leaves the count at the single earlier row.
        assertEquals(1, db.countAll());

        post("com.whatsapp", "Ann", listener.getString(R.string.thismsgwasdeleted), 3000);
        NotificationManager manager = (NotificationManager) listener.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification the manager holds is the one the listener posted about the
        // deletion.
        Notification deleted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Ann " + listener.getString(R.string.deleted_a_message),
                deleted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }
}

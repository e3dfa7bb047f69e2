package com.obvotec.getdeletedmessages;

import android.Manifest;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.deleted.DeletedMessageSaver;
import app.deleted.MediaFolderFinder;
import app.deleted.MediaMoveTask;
import app.deleted.MoveAudioTask;
import app.deleted.VoiceNoteFolders;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Notification listener that passes com.whatsapp notifications to DeletedMessageSaver. It also
 * watches that app's image and voice-note folders, acting when files are created there and when
 * they are deleted.
 */
public class NotificationListener extends NotificationListenerService {

    public Context context;

    /**
     * These fields are static so that a later startFolderObservers call can stop the previous
     * observers before replacing them. Only one image and one audio observer are left watching at
     * a time.
     */
    public static String imageFolderPath;
    public static String voiceNotesFolderPath;
    public static AudioFolderObserver audioObserver;
    public static ImageFolderObserver imageObserver;


    @Override
    public void onCreate() {
        super.onCreate();
        try {
            context = getApplicationContext();
            // Listens for the broadcast named by R.string.noti_obserb, which starts the observers
            // once storage access exists. Any failure is swallowed, so the service runs on without
            // it.
            LocalBroadcastManager.getInstance(context).registerReceiver(startReceiver, new IntentFilter(context.getString(R.string.noti_obserb)));
        }catch (Exception ex){};
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The observers need storage access. Below M it is granted at install; from M on they
        // start here only if it was granted at runtime, and otherwise wait for startReceiver.
        // context is set in onCreate, which runs before this.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            startFolderObservers();
        }

         // Disabling and re-enabling the component with DONT_KILL_APP, then calling requestRebind
         // on N and later, makes the system bind this listener again.
         PackageManager pm = getPackageManager();
         ComponentName componentName = new ComponentName(this, NotificationListener.class);
         pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
         pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requestRebind(new ComponentName(getApplicationContext(), NotificationListener.class));
        }

        // START_STICKY lets the system recreate the service after killing it, possibly with a null
        // intent. The intent is not read here.
        return START_STICKY;
    }

    public boolean observersStarted = false;
    public BroadcastReceiver startReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String data = intent.getStringExtra(context.getString(R.string.noti_obserb));
                // Only the extra "true" starts the observers, and only once per service instance.
                // A missing extra throws on equals and is swallowed, so nothing starts.
                if (data.equals("true") && !observersStarted) {
                    startFolderObservers();
                    observersStarted = true;
                }
            } catch (Exception e) {
            }
        }
    };

    public void startFolderObservers() {
        // Retrieve the folder path which need monitoring
        imageFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Images";

        boolean exists = new File(imageFolderPath).exists();
        if (!exists)
            imageFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images";
        Log.d("File_path_observer", imageFolderPath);

        // Formatting and parsing back gives today's date at midnight.
        String formattedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Date date = null;
        try {
            date = sdf.parse(formattedDate);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Year followed by the week number without padding: week 5 of 2024 gives "20245", week 42
        // gives "202442". Week numbering follows the default locale's calendar.
        String folderName = String.valueOf(calendar.get(Calendar.YEAR)) + calendar.get(Calendar.WEEK_OF_YEAR);
        Log.d("folderName= ", folderName);

        // The voice-note folder changes each week, so only the current week's folder is watched
        // until startFolderObservers runs again.
        voiceNotesFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Voice Notes/" + folderName;

        boolean voiceNotesFolderExists = new File(voiceNotesFolderPath).exists();
        if (!voiceNotesFolderExists) {
            voiceNotesFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Voice Notes/" + folderName;
        }


        File targetImage = new File(imageFolderPath);
        // Stop the old observer first, or both would deliver every event on the same folder.
        if (imageObserver != null) {
            imageObserver.stopWatching();
        }
        imageObserver = new ImageFolderObserver(targetImage.getPath());
        imageObserver.startWatching();


        File targetVoiceNotes = new File(voiceNotesFolderPath);
        if (audioObserver != null) {
            audioObserver.stopWatching();
        }
        audioObserver = new AudioFolderObserver(targetVoiceNotes.getPath());
        audioObserver.startWatching();

    }

    /**
     * FileObserver is not recursive: only files directly in this folder raise events. onEvent runs
     * on the observer's own thread, not the main thread.
     */
    public class ImageFolderObserver extends FileObserver {
        public ImageFolderObserver(String path) {
            super(path, FileObserver.ALL_EVENTS);
            Log.d("filedellog", "start");
        }

        @Override
        public void onEvent(final int event, final String scanFilePath) {
            Log.d("NotilogmFileObserver", "evenr" + event + " str = " + scanFilePath);
            // Exact equality means an event with
            // extra flag bits set does not match. A ".probe" entry moved in is ignored.
            // scanFilePath is relative to the watched folder.
            if (event == FileObserver.CREATE || event == FileObserver.OPEN || (event == FileObserver.MOVED_TO && !scanFilePath.equals(".probe"))) {
                try {
                    new MediaFolderFinder().copyImage(scanFilePath);
                } catch (Exception e) {
                    Log.d("File_path_observer", e.toString());
                }
            }
            // Bit tests here, unlike the equality tests above, so delete events with other bits
            // set still match. DELETE_SELF means the watched folder itself was removed.
            if ((event & FileObserver.DELETE) != 0 || (event & FileObserver.DELETE_SELF) != 0) {
                try {
                    new MediaMoveTask(scanFilePath, context).execute();
                } catch (Exception e) {
                    e.toString();
                }
            }
        }

    }


    /**
     * Same event rules as ImageFolderObserver, handed to the voice-note classes instead.
     */
    public class AudioFolderObserver extends FileObserver {
        public AudioFolderObserver(String path) {
            super(path, FileObserver.ALL_EVENTS);
            Log.d("filedellog", "start_audio");
        }

        @Override
        public void onEvent(final int event, final String scanFilePath) {
            Log.d("NotiFileObserverAudio", "evenr" + event + " str = " + scanFilePath);
            if (event == FileObserver.CREATE || event == FileObserver.OPEN || (event == FileObserver.MOVED_TO && !scanFilePath.equals(".probe"))) {
                try {
                    new VoiceNoteFolders().copyVoiceNote(scanFilePath);

                } catch (Exception e) {
                    Log.d("File_path_observer", e.toString());
                }
            }
            if ((event & FileObserver.DELETE) != 0 || (event & FileObserver.DELETE_SELF) != 0) {
                try {
                    new MoveAudioTask(scanFilePath, context).execute();
                } catch (Exception e) {
                    e.toString();
                }
            }
        }


    }


    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(startReceiver);
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();

    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        try {
            String mNotificationPkg = sbn.getPackageName();
            // Only com.whatsapp notifications are handled. A null EXTRA_TEXT throws on toString
            // and is caught, so that notification is skipped.
            if (mNotificationPkg.equals("com.whatsapp")) {
                Bundle mNotificationExtras = sbn.getNotification().extras;
                // Above M, a notification is passed on only when it has a large icon. On M and
                // below, every one is passed on.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    String logMessage="icon null h";
                    if (sbn.getNotification().getLargeIcon() != null) {
                        new DeletedMessageSaver(getApplicationContext(),
                                mNotificationExtras.getString(Notification.EXTRA_TITLE),
                                mNotificationExtras.getCharSequence(Notification.EXTRA_TEXT).toString(),
                                sbn.getNotification().when);
                        logMessage=mNotificationExtras.toString();
                    }
                    Log.d("Notilogm",logMessage);
                } else
                    new DeletedMessageSaver(getApplicationContext(),
                            mNotificationExtras.getString(Notification.EXTRA_TITLE),
                            mNotificationExtras.getCharSequence(Notification.EXTRA_TEXT).toString(),
                            sbn.getNotification().when);
            }
        } catch (Exception ex) {
        }
    }


}

/*
 * Records one incoming message notification per instance. The constructor flags whether the text
 * is the deleted-message placeholder, then starts SaveMessageTask with the title, text and time as
 * strings. Off the main thread, the task drops call-status and summary notifications and splits
 * the title into a conversation name and a sender. It then inserts a row into MessageDatabase
 * unless an identical row already exists. Back on the main thread, a successful insert sends a
 * local "refresh" broadcast; for a placeholder it also schedules DeletedNotifier. The inner task
 * writes the outer instance's sender field, so a saver and its task share one sender value.
 */
package app.deleted;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.obvotec.getdeletedmessages.R;

import java.lang.ref.WeakReference;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class DeletedMessageSaver {

    /**
     * 1 when the notification text equals the deleted-message string resource, else 0; it is
     * handed to the task as its deletedFlag.
     */
    public int wasDeleted;
    /**
     * Set by this saver's own task, so onPostExecute names the sender of its own message even when
     * another notification is parsed in between.
     */
    public String sender = null;

    // storage paths are resolved on class load but not kept
    static {
        Environment.getExternalStorageDirectory().toString();
        Environment.getExternalStorageDirectory().toString();
        Environment.getExternalStorageDirectory().toString();
    }

    /**
     * Returns before the save finishes, since the work runs in the task. message must be non-null,
     * or equals throws here before any task starts.
     */
    public DeletedMessageSaver(Context context, String title, String message, long notificationTime) {

        if (message.equals(context.getString(R.string.thismsgwasdeleted))) {
            this.wasDeleted = 1;
        } else {
            this.wasDeleted = 0;
        }
        Log.d("val of del", "val " + wasDeleted);

        // The task holds the context only weakly; if it is collected before doInBackground runs,
        // the resulting exception is caught there and nothing is saved. The argument order title,
        // message, time matches how doInBackground reads chat_data.
        new SaveMessageTask((new WeakReference<Context>(context)),wasDeleted).execute(
                title, message,Long.toString(notificationTime));

    }

    public class SaveMessageTask extends AsyncTask<String, Void, Long> {

        public WeakReference<Context> contextRef;
        public int deletedFlag;

        public SaveMessageTask(WeakReference<Context> context, int wasDeleted) {
            this.contextRef = context;
            this.deletedFlag = wasDeleted;
        }

        @Override
        public Long doInBackground(String... chat_data) {

            // Stays null when the notification is ignored, already stored or throws, and
            // onPostExecute then does nothing.
            Long newRowId = null;
            Log.d("addeddatalog", "background");
            try {
                String contact = chat_data[0];
                String notificationTime = chat_data[2];
                String message = chat_data[1];


                Context context = contextRef.get();
                // Call and setup status texts, message-count summaries and titles that name the
                // app itself are not messages, so they are logged and skipped.
                if (message.equals(context.getString(R.string.ringing)) || message.equals(context.getString(R.string.calling)) || message.equals(context.getString(R.string.ongoing_video))
                        || message.equals(context.getString(R.string.call_on_hold)) || message.equals(context.getString(R.string.checking))
                        || message.contains("new messages") || contact.contains("missed video calls") ||
                        contact.contains("Missed video") || message.equals(context.getString(R.string.preparing)) ||
                        contact.equals(context.getString(R.string.waiting)) || contact.equals(context.getString(R.string.whatsapp)) || contact.equals("WhatsApp")) {
                    Log.v("Ignored messages texts", message);
                } else {

                    // For a title like "Family: Bob", split gives ["Family", " Bob"], so the
                    // conversation is "Family" and the sender " Bob". A title of only colons
                    // splits to an empty array, and the index error lands in the catch below.
                    if (contact.contains(":")) {
                        String contacts[] = contact.split(":");
                        // A title that names no sender, such as "Team:", is its own sender.
                        sender = contacts[0];
                        for (int pos = 0; pos < contacts.length; pos++) {
                            if (pos == 0) {
                                contact = contacts[0];
                            } else if (pos == 1) {
                                sender = contacts[1];
                            }
                        }
                    } else if (contact.contains("@")) {
                        // "Bob @ Family" works the other way round: the sender is "Bob " and the
                        // conversation " Family". When a title has both characters, the colon
                        // branch wins.
                        String contacts[] = contact.split("@");
                        for (int pos = 0; pos < contacts.length; pos++) {
                            if (pos == 0) {
                                sender = contacts[0];
                            } else if (pos == 1) {
                                contact = contacts[1];
                            }
                        }
                    } else {
                        sender = contact;
                    }

                    // Drops a bracketed suffix, so "Family (2 messages)" becomes "Family "; the
                    // trailing space is trimmed below.
                    if (contact.contains("(") && contact.contains(")")) {
                        int pos_bracket1 = contact.indexOf("(");
                        contact = contact.substring(0, pos_bracket1);
                    }
                    MessageDatabase db = new MessageDatabase(contextRef.get());
                    // The duplicate check uses the same trimmed name, message and time string that
                    // insertMessage stores, so a reposted notification is not saved twice.
                    int matchCount = db.countMatching(contact.trim(),message,notificationTime);


                    if(matchCount >= 1){
                        Log.d("Chat_Fragment","Already present in database : "+contact+" : "+message);
                    } else {
                        newRowId = db.insertMessage(contact.trim(), message, sender, notificationTime);
                    }
                }
            } catch (Exception e) {
                Log.d("errorlog", "savemsg bg" + e.toString());
            }
            return newRowId;
        }

        @Override
        public void onPostExecute(Long newRowId) {
            super.onPostExecute(newRowId);
            Log.d("errorlog", "numadded: "+String.valueOf(newRowId));
            // insertMessage returns -1 on failure, so only a real row id leads to the alert and
            // the broadcast.
            if (newRowId != null && (newRowId > 0)) {
                try {
                    // notify the user when a deleted message was received
                    if (deletedFlag == 1) {
                        DeletedMessageMarker marker = new DeletedMessageMarker();
                        Context mContext = contextRef.get();
                        String message_was_deleted = contextRef.get().getString(R.string.message_was_deleted);
                        try {
                            // onPostExecute runs on the main thread, so this Handler posts to it.
                            // The notifier shows the alert about 100 ms later with this saver's
                            // sender.
                            new Handler().postDelayed(new DeletedNotifier(marker, mContext, sender), 100);
                        } catch (Exception e) {
                        }
                    }

                    // Carries this message's sender so listeners can refresh that conversation.
                    Intent intent = new Intent("refresh");
                    // You can also include some extra data.
                    intent.putExtra("refresh", sender);
                    LocalBroadcastManager.getInstance(contextRef.get()).sendBroadcast(intent);

                } catch (Exception e) {
                    Log.d("errorlog", "savemsg post" + e.toString());
                }
            }
        }
    }
}

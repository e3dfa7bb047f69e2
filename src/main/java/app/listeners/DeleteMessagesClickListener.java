/*
 * Dialog click handler that deletes every row of the messages table and then restarts
 * MainActivity, so the screen is rebuilt from an empty table. The bundle given at construction
 * gets a content_type entry before the deletion, but this class does not send it anywhere.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import com.obvotec.getdeletedmessages.MainActivity;

import app.deleted.MessageDatabase;

public class DeleteMessagesClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    public final Bundle bundle;

    public DeleteMessagesClickListener(MainActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        bundle.putString("content_type", "data_delete_yes");
        SQLiteDatabase writableDatabase = this.activity.messageDatabase.getWritableDatabase();
        // Passing null for both the where clause and its arguments removes all rows, not a
        // selection.
        writableDatabase.delete("messages", null, null);
        writableDatabase.close();
        Log.d(MessageDatabase.TAG, "Deleted all message info from sqlite");
        // A new MainActivity is started and the current one finished, rather than refreshing the
        // current screen in place.
        Intent intent = new Intent(this.activity.getApplicationContext(), MainActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}

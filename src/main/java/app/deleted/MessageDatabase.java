/*
 * SQLite store for saved messages: one table named messages in the database deletedMessages, at
 * schema version 1. insertMessage and countMatching strip apostrophes from the same fields, so the
 * duplicate check finds rows stored earlier. markRead flags a whole conversation, and countAll
 * reports the table size. Each insert opens and closes the writable database, while the counting
 * methods leave it open.
 */
package app.deleted;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MessageDatabase extends SQLiteOpenHelper {

    public static final String TAG = MessageDatabase.class.getSimpleName();

    public MessageDatabase(Context ctx){
        super(ctx, "deletedMessages", null, 1);
    }

    public long insertMessage(String contact, String message, String message_from, String Time_Notification) {
        // Returned unchanged when any step throws, for example on a null argument, so callers
        // treat -1 as no row.
        long new_row_id = -1;
        try {
            Calendar cal = Calendar.getInstance();
            // S counts milliseconds, so six letters zero-pad them: 42 ms prints as 000042. The
            // fixed width lets date_created sort correctly as text.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS");
            String date_created = sdf.format(cal.getTime());



            SQLiteDatabase db = this.getWritableDatabase();
            // Apostrophes are dropped, so "don't" is stored as "dont"; countMatching strips them
            // the same way so lookups still match.
            String name = contact.replace("'", "");
            String mes = message.replace("'", "");
            String mes_from = message_from.replace("'", "");
            ContentValues cv = new ContentValues();
            cv.put("name", name);
            cv.put("message", mes);
            cv.put("message_from", mes_from);
            cv.put("unread_count", 0);
            cv.put("date_created",date_created);
            cv.put("notification_time",Time_Notification);
            // insert returns the new row id, or -1 when SQLite rejects the row.
            new_row_id = db.insert("messages", null, cv);
            db.close();
        } catch (Exception e) {
            Log.d("dblog","error: "+e.toString());
        }
        return new_row_id;
    }

    public int countMatching(String contact, String message, String time_recieved) {
        // Only the row count is used, so the ORDER BY does not change the result.
        String countQuery = "SELECT  * FROM messages where name=? and message=? " +
                "and notification_time=? ORDER BY date_created ASC";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{contact.replace("'", ""),
                message.replace("'", ""), String.valueOf(time_recieved)});

        int matchCount = cursor.getCount();
        cursor.close();

        // return count
        return matchCount;
    }
    //Returns count of all rows in database
    public int countAll() {
        // Select All Query
        String countQuery = "SELECT  * FROM messages";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        int matchCount = cursor.getCount();
        cursor.close();

        // return count
        return matchCount;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE messages("
                +"id INTEGER PRIMARY KEY,"
                +"name TEXT, "
                + "message_from TEXT, "
                +"message TEXT,"
                +"image_data BLOB,"
                +"unread_count INTEGER, "
                + "date_created TEXT," + "notification_time TEXT)");
        Log.d(TAG, "Database tables created");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards every stored message and recreates an empty table.
        db.execSQL("DROP TABLE IF EXISTS messages");
        onCreate(db);
    }

    public void markRead(String person_name) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // New rows start at 0; this sets 1 on every row whose name equals person_name.
        cv.put("unread_count", 1);
        db.update("messages", cv, "name=?", new String[]{String.valueOf(person_name)});
        db.close();
    }
}

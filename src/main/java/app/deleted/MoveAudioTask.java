/*
 * Moves a cached audio copy from the app's Media/Audio folder to its Media folder on a background
 * thread, then asks the rest of the app to refresh its file list. doInBackground returns 1 after a
 * completed move. It returns 0 when the cached file is absent or when any step throws.
 * onPostExecute sends a local broadcast whose action and extra key are the files string resource
 * and whose value is refresh_files.
 */
package app.deleted;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.obvotec.getdeletedmessages.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MoveAudioTask extends AsyncTask<Void, Void, Integer> {
    public final Context context;
    public final String fileName;

    public MoveAudioTask(String fileName, Context context) {
        this.fileName = fileName;
        this.context = context;
    }

    @Override
    public Integer doInBackground(Void... params) {
        Log.d("Listener_values_5", this.fileName);
        try {
            // The source is the given name plus ".cached", the form AudioCacheCopyTask writes.
            File file = new File(Environment.getExternalStorageDirectory(), "/GetDeletedMessage/Media/Audio/" + this.fileName + ".cached");
            if (!file.exists()) {
                Log.d(this.fileName, "moving.. file not exists");
                return Integer.valueOf(0);
            }
            try {
                Log.d(this.fileName, "MOVE: file exists");
                File file2 = new File(Environment.getExternalStorageDirectory(), "GetDeletedMessage/Media");
                if (!file2.exists()) {
                    file2.mkdirs();
                }
                // The target keeps the original name without ".cached", directly in the Media
                // folder.
                File file3 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + ("/GetDeletedMessage/Media/" + this.fileName));
                FileInputStream fileInputStream = new FileInputStream(file);
                FileOutputStream fileOutputStream = new FileOutputStream(file3);
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileInputStream.close();
                fileOutputStream.close();
                // The cached source is deleted only after both streams close without error, so a
                // failed copy leaves it in place.
                file.delete();
                Log.d(this.fileName, "moved");
            } catch (Exception e) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("error moving- ");
                stringBuilder.append(e.toString());
                Log.d(this.fileName, stringBuilder.toString());
                return Integer.valueOf(0);
            }
        } catch (Exception e3) {
            return Integer.valueOf(0);
        }
        return Integer.valueOf(1);
    }

    @Override
    public void onPostExecute(Integer num) {
        // Any exception while building or sending the broadcasts is silently swallowed.
        try {
            // Names that do not end in ".opus" get this extra broadcast before the unconditional
            // one below.
            if (!this.fileName.endsWith(".opus")) {
                Log.d("savefileslog", "sent noti");
                Intent intent = new Intent(this.context.getString(R.string.files));
                intent.putExtra(this.context.getString(R.string.files), this.context.getString(R.string.refresh_files));
                LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
            }
            num.intValue();
            // This broadcast goes out whatever doInBackground returned.
            Log.d("savefileslog", "sent noti");
            Intent intent2 = new Intent(this.context.getString(R.string.files));
            intent2.putExtra(this.context.getString(R.string.files), this.context.getString(R.string.refresh_files));
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent2);
        } catch (Exception e) {
        }
    }
}

/*
 * Moves one staged media file in the background and then broadcasts a files-refresh event.
 * doInBackground copies GetDeletedMessage/Media/Images/<name>.cached on external storage to
 * GetDeletedMessage/Media/<name> and deletes the source. It returns 1 on success, or 0 when the
 * source is missing or any step throws. onPostExecute then sends a local broadcast whose action
 * and extra come from string resources, whatever the result.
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
import java.io.InputStream;
import java.io.OutputStream;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MediaMoveTask extends AsyncTask<Void, Void, Integer> {
    public final String mediaName;
    public final Context context;


    public MediaMoveTask(String mediaName, Context context) {
        this.mediaName = mediaName;
        this.context = context;
    }

    @Override
    public Integer doInBackground(Void... voids)  {
        Log.d("Listener_values_5", mediaName);
            try {
            // The staged copy is the media name plus .cached: "a.jpg" is read from
            // Images/a.jpg.cached and written to Media/a.jpg.
            File sourceLocation = new File(Environment.getExternalStorageDirectory(), "/GetDeletedMessage/Media/Images/"+mediaName + ".cached");
            if(!sourceLocation.exists()){
                Log.d(mediaName, "moving.. file not exists");
                return 0;
            }
                try {

                    Log.d(mediaName, "MOVE: file exists");

                    String externalStorageDirPath;
                    externalStorageDirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    File destination = new File(externalStorageDirPath + "/GetDeletedMessage/Media/"+mediaName);

                    InputStream in = new FileInputStream(sourceLocation);
                    // This throws if the Media folder does not exist. The catch below then returns
                    // 0 and leaves the source in place; an existing destination file is
                    // overwritten.
                    OutputStream out = new FileOutputStream(destination);

                    // Copy the bits from instream to outstream
                    byte[] buf = new byte[1024];
                    int len;
                    // read returns -1 at end of file, which ends the loop; copying in 1 KB chunks
                    // keeps memory use the same for large files.
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                    in.close();
                    out.close();
                    // The source is deleted only after both streams close, so a copy that throws
                    // earlier keeps the cached file.
                    sourceLocation.delete();
                    Log.d(mediaName, "moved");

                }  catch (Exception e) {
                    String error = e.toString();
                    Log.d(mediaName, "error moving- "+error);
                    return 0;
                }
                return 1;
            } catch (Exception e) {
            return 0;
            }
    }

    @Override
    public void onPostExecute(Integer result) {
        try {
            // Names that do not end in .jpg or .jpeg get this broadcast and then the one below, so
            // listeners see two refreshes for them.
            if (!mediaName.endsWith(".jpg") && !(mediaName.endsWith(".jpeg"))) {
                Log.d("savefileslog", "sent noti");

                Intent intent=new Intent(context.getString(R.string.files));
                intent.putExtra(context.getString(R.string.files),context.getString(R.string.refresh_files));
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
            // a null result throws here and skips the broadcast below
            result.intValue();
            Log.d("savefileslog", "sent noti");
            Intent intent=new Intent(context.getString(R.string.files));
            intent.putExtra(context.getString(R.string.files),context.getString(R.string.refresh_files));
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
        catch(Exception e){
        }
    }

}

/*
 * Copies one voice-note file on a background thread from the folder held in
 * VoiceNoteFolders.currentFolder into the app's Media/Audio folder under external storage, adding
 * a ".cached" suffix. The caller must set that static folder before calling execute, as
 * VoiceNoteFolders.copyVoiceNote does. An existing cached copy is never overwritten, and a copy
 * that fails partway deletes its partial output. Progress and errors go only to the debug log, and
 * the task returns nothing.
 */
package app.deleted;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioCacheCopyTask extends AsyncTask<Void, Void, Void> {

    public final String fileName;

    public AudioCacheCopyTask(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public Void doInBackground(Void... params) {
        String name = this.fileName;
        StringBuilder builder = new StringBuilder("startedfilename--> ").append(name);
        Log.d("savefileslog", new StringBuilder("").append(builder.toString()).toString());
        boolean copied = false;
        int i = 0;
        // Makes at most one attempt per entry in VoiceNoteFolders.searchFolders and stops after
        // the first successful copy; every pass builds its source path from the same
        // currentFolder.
        while (i < VoiceNoteFolders.searchFolders.length && !copied) {
            // Turns a lock-file name into the real name by dropping the first character and
            // everything from ".lock" on, so ".a.opus.lock" becomes "a.opus"; after the first pass
            // the name no longer ends in ".lock".
            if (name.endsWith(".lock")) {
                String substring = name.substring(1);
                name = substring.substring(0, substring.indexOf(".lock"));
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(VoiceNoteFolders.currentFolder);
            stringBuilder.append("/");
            stringBuilder.append(name);
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append("");
            stringBuilder2.append(stringBuilder.toString());
            Log.d("savefileslog", stringBuilder2.toString());
            try {
                File file = new File(stringBuilder.toString());
                if (file.exists()) {
                    Log.d("savefileslog", "wa file exists");
                    File file2 = new File(Environment.getExternalStorageDirectory(), "GetDeletedMessage/Media/Audio");
                    if (!file2.exists()) {
                        // mkdirs also creates any missing parent folders of the target.
                        file2.mkdirs();
                    }
                    StringBuilder stringBuilder3 = new StringBuilder();
                    stringBuilder3.append(file2.getAbsolutePath());
                    stringBuilder3.append("/");
                    stringBuilder3.append(name);
                    stringBuilder3.append(".cached");
                    StringBuilder stringBuilder4 = new StringBuilder();
                    stringBuilder4.append("");
                    stringBuilder4.append(stringBuilder3.toString());
                    Log.d("savefileslog", stringBuilder4.toString());
                    Log.d("savefileslog", stringBuilder.toString());
                    File file3 = new File(stringBuilder3.toString());
                    // Skips the copy when the cached file already exists, so an earlier copy is
                    // kept unchanged and copied stays false.
                    if (!file3.exists()) {
                        FileInputStream fileInputStream = new FileInputStream(file);
                        FileOutputStream fileOutputStream = new FileOutputStream(file3);
                        byte[] buffer = new byte[1024];
                        try {
                            while (true) {
                                int read = fileInputStream.read(buffer);
                                // read returns -1 at end of file, which ends the loop; each chunk
                                // of up to 1 KB is written out as it is read.
                                if (read <= 0) {
                                    break;
                                }
                                fileOutputStream.write(buffer, 0, read);
                            }
                            fileInputStream.close();
                            fileOutputStream.close();
                            Log.d("savefileslog", "copied");
                            copied = true;
                        } catch (IOException e) {
                            Log.d("IOExceptio", e.getMessage());
                            fileInputStream.close();
                            fileOutputStream.close();
                            // Deletes the partial file so the existence check above does not treat
                            // it as complete on a later run.
                            file3.delete();
                        }
                    }
                } else {
                    Log.d("savefileslog", "wa file not exists");
                }
            } catch (Exception e2) {
                // Errors from opening either stream, or from the closes in the inner catch, land
                // here and are only logged, and the loop moves on.
                Log.d("Notfound", e2.getMessage());
            }
            i++;
        }
        return null;
    }
}

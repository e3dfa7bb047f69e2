/*
 * Picks the image folder under external storage, then starts CopyImageTask with a file name. It
 * takes the top-level path if that exists, otherwise the path under Android/media.
 */
package app.deleted;

import android.os.Environment;

import java.io.File;

public class MediaFolderFinder {
    public static String mediaFolderSuffix = "/WhatsApp/Media/WhatsApp Images";
    public static String alternateFolderSuffix = "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images";

    public static String currentFolder;

    public static String[] folderPaths = {
            new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "WhatsApp/Media/WhatsApp Images").getAbsolutePath(),
    };




    public void copyImage(String fileName) {
        currentFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + mediaFolderSuffix;
         File f = new File(currentFolder);
         // currentFolder is static, so the value set here is shared by all instances until the
         // next call.
         if(!f.exists()){
             currentFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + alternateFolderSuffix;
         }
        new CopyImageTask(fileName).execute();
    }
}

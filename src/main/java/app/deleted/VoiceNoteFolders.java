/*
 * Works out the current week's voice-note folder, stores it in the static currentFolder, and then
 * starts an AudioCacheCopyTask that reads that field. The field is therefore set before the task
 * runs.
 */
package app.deleted;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class VoiceNoteFolders {

    public static String currentFolder;
    /**
     * Holds a single entry; its length limits how many attempts AudioCacheCopyTask makes.
     */
    public static String[] searchFolders = new String[]{new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "WhatsApp/Media/WhatsApp Voice Notes/").getAbsolutePath()};
    public static String waVoiceNotesPath = "/WhatsApp/Media/WhatsApp Voice Notes/";

    public static String altVoiceNotesPath = "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Voice Notes/";

    public void copyVoiceNote(String fileName) {
        Date date;
        // Formatting today's date and parsing it back gives a Date at the start of the current
        // day.
        String format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        try {
            date = new SimpleDateFormat("yyyy-MM-dd").parse(format);
        } catch (Exception e) {
            e.printStackTrace();
            date = null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int week = calendar.get(Calendar.WEEK_OF_YEAR);
        // The folder name is the year followed by the unpadded week number, so week 7 gives the
        // year's digits followed by "7".
        format = String.valueOf(calendar.get(Calendar.YEAR)) + week;
        currentFolder = new StringBuilder()
                .append(Environment.getExternalStorageDirectory().getAbsolutePath()).append(waVoiceNotesPath).append(format).toString();
        // When the folder is missing under the primary path, the alternative media path is used
        // without checking whether it exists.
        if (!new File(currentFolder).exists()) {
            currentFolder = new StringBuilder()
                    .append(Environment.getExternalStorageDirectory().getAbsolutePath()).append(altVoiceNotesPath).append(format).toString();
        }
        new AudioCacheCopyTask(fileName).execute();
    }
}

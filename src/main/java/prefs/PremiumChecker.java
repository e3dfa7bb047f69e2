/*
 * Reads and writes flags in the private "app_preferences" store. The constructor opens the store
 * and one editor. isPremium reads the flag, with false when it was never written, and setPremium
 * sets it to true and commits.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored flags: whether this is the first launch ("IsFirstTimeLaunch", which the splash
 * screens read and write through the fields) and whether the user has bought premium, which turns
 * the ads off.
 */
public class PremiumChecker {

    public static final String PREFS_NAME = "app_preferences";

    /** Written only by a purchase the billing service answered as paid. */
    public static final String KEY_PREMIUM = "IsPremium";

    public Context context;
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;

    public PremiumChecker(Context context) {
        this.context = context;
        // Every instance opens the same named store, so a flag written through one instance is
        // seen by the others.
        this.sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.editor = sharedPreferences.edit();
    }

    public boolean isPremium() {
        return sharedPreferences.getBoolean(KEY_PREMIUM, false);
    }

    /** Records a purchase that the billing service answered as paid. */
    public void setPremium() {
        editor.putBoolean(KEY_PREMIUM, true);
        // commit writes before returning, so an isPremium call made right after this returns true.
        // Nothing in this class sets the flag back to false.
        editor.commit();
    }
}

// Stand-in for an ads SDK internal (not served by any registry): the error reporter and its settings.
package m4;

import android.util.Log;

public class kj {
    public Object e;
    public Object f;
    private final Settings settings = new Settings();

    public void c(Throwable error, String where) {
        Log.w("Ads", where, error);
    }

    public Settings f() {
        return settings;
    }

    public static class Settings {
        private final Entry entry = new Entry();

        public Entry zzzg() {
            return entry;
        }
    }

    public static class Entry {
        public String e;
    }
}

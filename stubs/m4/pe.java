// Stand-in for an ads SDK internal (not served by any registry): the crash reporter.
package m4;

import android.util.Log;

public class pe {
    public static Reporter d(Object context, Object version) {
        return new Reporter();
    }

    public static class Reporter {
        public void b(Throwable error, String where) {
            Log.w("Ads", where, error);
        }
    }
}

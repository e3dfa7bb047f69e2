// Stand-in for an ads SDK internal (not served by any registry): a layout reporter.
package m4;

public class xz {
    public Reporter a;
    public Ad b;
    public Format d;

    public interface Reporter {
        void zza(Object ad, String format, boolean hasContainer);
    }

    public static class Ad {
        public Object f;
    }

    public interface Format {
        Object n();

        int k();
    }
}

// Stand-in for an ads SDK internal (not served by any registry): the flag reader (unset until the SDK starts).
package m4;

public class w41 {
    public static Holder j;

    public static class Holder {
        public Flags f;
    }

    public interface Flags {
        <T> T a(a0_2<T> key);
    }
}

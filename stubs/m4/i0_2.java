// Stand-in for an ads SDK internal (not served by any registry): the config flag keys (unset until the SDK starts).
package m4;

public class i0_2 {
    public static a0_2<Boolean> l1;
    public static a0_2<String> O;
}

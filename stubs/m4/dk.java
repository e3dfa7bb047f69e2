// Stand-in for an ads SDK internal (not served by any registry): the holder of the SDK's static executor (unset until the SDK starts).
package m4;

public class dk {
    public static il0 e;
}

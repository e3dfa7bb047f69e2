// Stand-in for an ads SDK internal (not served by any registry): a parcel helper's class marker.
package n4;

public class a_2 {
    public static int a;
}

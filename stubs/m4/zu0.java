// Stand-in for an ads SDK internal (not served by any registry): an audio format.
package m4;

public class zu0 {
    public String q, r, o;
}

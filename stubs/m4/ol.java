// Stand-in for an ads SDK internal (not served by any registry): a player adapter.
package m4;

public class ol {
    public yk r;
}

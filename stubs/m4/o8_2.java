// Stand-in for an ads SDK internal (not served by any registry): a player-engine owner.
package m4;

public class o8_2 {
    public Object n;
}

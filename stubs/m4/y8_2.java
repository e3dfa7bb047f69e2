// Stand-in for an ads SDK internal (not served by any registry): a player-engine owner.
package m4;

public class y8_2 {
    public Registry q;

    public interface Registry {
        void zzg(j8_2 engine);
    }
}

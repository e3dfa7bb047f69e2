// Stand-in for an ads SDK internal (not served by any registry): a player type.
package m4;

public interface mv0 {
}

// Stand-in for an ads SDK internal (not served by any registry): a player listener type.
package m4;

public interface yk {
}

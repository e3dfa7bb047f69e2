// Stand-in for an ads SDK internal (not served by any registry): a player engine.
package m4;

public interface j8_2 {
    void destroy();
}

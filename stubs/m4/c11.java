// Stand-in for an ads SDK internal (not served by any registry): a video listener.
package m4;

public interface c11 {
}

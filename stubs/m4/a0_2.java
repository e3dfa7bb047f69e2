// Stand-in for an ads SDK internal (not served by any registry): a config flag key.
package m4;

public class a0_2<T> {
}

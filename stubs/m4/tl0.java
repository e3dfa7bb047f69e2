// Stand-in for an ads SDK internal (not served by any registry): a future that reports its failure directly.
package m4;

public interface tl0 {
    Throwable a();
}

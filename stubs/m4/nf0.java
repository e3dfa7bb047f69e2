// Stand-in for an ads SDK internal (not served by any registry): a locked queue.
package m4;

import java.util.ArrayDeque;

public class nf0 {
    public final ArrayDeque<jl0> a = new ArrayDeque<>();
}

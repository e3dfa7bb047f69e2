// Stand-in for an ads SDK internal (not served by any registry): a future.
package m4;

import java.util.concurrent.CompletableFuture;

public class jl0 extends CompletableFuture<Object> {
}

// Stand-in for an ads SDK internal (not served by any registry): a settable future.
package m4;

import java.util.concurrent.CompletableFuture;

public class lk extends CompletableFuture<Object> {
    public void a(String value) {
        complete(value);
    }

    public void b(Exception error) {
        completeExceptionally(error);
    }
}

/*
 * Runs each Completable operator under an RxJava test observer and records side effects in a
 * shared log. step adds a name when it runs, and failing throws IOException. The checks cover four
 * operators: ConcatCompletable runs its sources in order, ResumeNextCompletable switches to a
 * fallback, OnErrorCompleteCompletable completes or errors depending on its predicate, and
 * DoCallbacksCompletable calls its hooks in a fixed order.
 */
package app.rx;

import static org.junit.Assert.assertEquals;

import io.reactivex.CompletableSource;
import io.reactivex.functions.Action;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public class CompletableOperatorsTest {

    /**
     * JUnit 4 creates a new instance for each test method, so every test starts with an empty log.
     */
    private final List<String> log = new ArrayList<>();

    private CallableCompletable step(String name) {
        return new CallableCompletable((Action) () -> log.add(name));
    }

    private static CallableCompletable failing() {
        return new CallableCompletable((Callable<Object>) () -> {
            throw new IOException("failed");
        });
    }

    @Test
    public void operatorsSignalAsTheirSourcesDo() {
        new CallableCompletable(() -> "done").test().assertComplete();
        failing().test().assertError(IOException.class);

        new ConcatCompletable(new CompletableSource[]{step("a"), step("b"), step("c")}).test().assertComplete();
        assertEquals(Arrays.asList("a", "b", "c"), log);

        new ResumeNextCompletable(failing(), e -> step("fallback")).test().assertComplete();
        // The fallback is at index 3 because a, b and c were logged earlier in this test.
        assertEquals("fallback", log.get(3));

        new OnErrorCompleteCompletable(failing(), e -> true).test().assertComplete();
        new OnErrorCompleteCompletable(failing(), e -> false).test().assertError(IOException.class);
    }

    @Test
    public void peekCallsItsCallbacksInOrder() {
        new DoCallbacksCompletable(EmptyCompletable.INSTANCE, d -> log.add("subscribe"), e -> log.add("error"),
                () -> log.add("complete"), () -> log.add("terminate"), () -> log.add("after"),
                () -> log.add("dispose")).subscribe(() -> log.add("downstream"));
        // The source completes and the subscription is never disposed, so the error and dispose
        // hooks stay silent. The after hook runs only once the downstream has seen completion.
        assertEquals(Arrays.asList("subscribe", "complete", "terminate", "downstream", "after"), log);
    }
}

/*
 * Covers two uses of TaskRunner. In one, it writes a byte array to a stream, prefixed by the array
 * length as four big-endian bytes, then closes the stream. In the other, it reads a finished
 * future and passes either the failure cause to s or the value to onSuccess of an fl0 callback.
 */
package app.tasks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;

import m4.fl0;

public class TaskRunnerTest {

    @Test
    public void pipeWritesBigEndianLengthThenBytesAndCloses() {
        // A one-element array, so the anonymous stream subclass can record that close was called.
        boolean[] closed = {false};
        ByteArrayOutputStream out = new ByteArrayOutputStream() {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        byte[] data = new byte[300];
        data[299] = 7;
        new TaskRunner(out, data).run();
        byte[] written = out.toByteArray();
        // Worked numbers: 300 payload bytes plus a 4-byte prefix gives 304. 300 is 0x0000012C, so
        // the prefix is 0, 0, 1, 0x2c, and the last payload byte sits at index 303.
        assertEquals(304, written.length);
        assertArrayEquals(new byte[] {0, 0, 1, 0x2c}, new byte[] {written[0], written[1], written[2], written[3]});
        assertEquals(7, written[303]);
        assertTrue(closed[0]);
    }

    @Test
    public void futureCallbackGetsFailureCauseOrValue() {
        List<Object> seen = new ArrayList<>();
        fl0 callback = new fl0() {
            @Override
            public void s(Throwable failure) {
                seen.add(failure);
            }

            @Override
            public void onSuccess(Object value) {
                seen.add("ok:" + value);
            }
        };
        IllegalStateException cause = new IllegalStateException("no fill");
        CompletableFuture<Object> failed = new CompletableFuture<>();
        failed.completeExceptionally(cause);
        new TaskRunner(failed, callback).run();
        new TaskRunner(CompletableFuture.completedFuture("done"), callback).run();
        // s receives the exact cause the future failed with, with no wrapping exception around it.
        assertSame(cause, seen.get(0));
        assertEquals("ok:done", seen.get(1));
    }
}

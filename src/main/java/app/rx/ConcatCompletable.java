/*
 * Completes after subscribing to an array of Completable sources strictly one at a time, each
 * starting only after the previous one completes. ConcatSubscriber observes every inner source and
 * also drives the loop, because onComplete re-enters drain. The SequentialDisposable given to
 * downstream holds the current inner subscription, so disposing it cancels the active source and
 * stops the loop. An error is passed straight down, and no later source is subscribed after it.
 */
package app.rx;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.SequentialDisposable;

import java.util.concurrent.atomic.AtomicInteger;

public final class ConcatCompletable extends Completable {
    public final CompletableSource[] sources;

    public ConcatCompletable(CompletableSource[] sources) {
        this.sources = sources;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        ConcatSubscriber parent = new ConcatSubscriber(observer, sources);
        observer.onSubscribe(parent.disposables);
        parent.drain();
    }

    public static final class ConcatSubscriber extends AtomicInteger implements CompletableObserver {
        public final CompletableObserver downstream;
        public final CompletableSource[] sources;
        /**
         * Index of the next source to subscribe; only the thread that won the counter in drain
         * reads or writes it.
         */
        public int index;
        public final SequentialDisposable disposables;

        public ConcatSubscriber(CompletableObserver downstream, CompletableSource[] sources) {
            this.downstream = downstream;
            this.sources = sources;
            this.disposables = new SequentialDisposable();
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.replace(this.disposables, d);
        }

        @Override
        public void onComplete() {
            this.drain();
        }

        @Override
        public void onError(Throwable e) {
            this.downstream.onError(e);
        }

        // Subscribes to the sources one after another; the counter turns nested calls into loop iterations.
        public void drain() {
            if (!this.disposables.isDisposed()) {
                // Example with two synchronous sources: the counter goes 0 to 1 and source 0 is
                // subscribed. It completes inside subscribe, and its drain call only raises the
                // counter to 2. decrementAndGet then gives 1, so the loop runs again for source 1,
                // and the next pass finds index 2 equal to length and completes downstream. An
                // empty array completes at once.
                if (this.getAndIncrement() == 0) {
                    CompletableSource[] sources = this.sources;

                    int c;
                    do {
                        if(this.disposables.isDisposed()) return;
                        int i = this.index;
                        this.index = i + 1;
                        if (i == sources.length) {
                            this.downstream.onComplete();
                            return;
                        }

                        sources[i].subscribe(this);
                        c = this.decrementAndGet();
                    } while(c != 0);

                }
            }
        }
    }
}

/*
 * Subscribes to a source Completable and, if it fails, asks resumeFunction for a fallback
 * Completable built from that error, then continues with the fallback. One SequentialDisposable is
 * handed to downstream before the source is subscribed. It is updated first with the source's
 * subscription and then with the fallback's, so one dispose call cancels whichever is active.
 * Completion from either source passes straight through.
 */
package app.rx;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.SequentialDisposable;

import io.reactivex.exceptions.Exceptions;

public final class ResumeNextCompletable extends Completable {

    public final CompletableSource source;
    public final Function<? super Throwable, ? extends CompletableSource> resumeFunction;

    public ResumeNextCompletable(CompletableSource source,
                                 Function<? super Throwable, ? extends CompletableSource> resumeFunction) {
        this.source = source;
        this.resumeFunction = resumeFunction;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        SequentialDisposable arbiter = new SequentialDisposable();
        observer.onSubscribe(arbiter);
        this.source.subscribe(new ResumeNextObserver(observer, arbiter));
    }

    public final class ResumeNextObserver implements CompletableObserver {

        public final CompletableObserver downstream;
        public final SequentialDisposable arbiter;

        public ResumeNextObserver(CompletableObserver downstream, SequentialDisposable arbiter) {
            this.downstream = downstream;
            this.arbiter = arbiter;
        }

        @Override
        public void onSubscribe(final Disposable d) {
            this.arbiter.update(d);
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        // Switches to the fallback source produced for the error.
        @Override
        public void onError(final Throwable e) {
            CompletableSource c;
            ResumeInnerObserver observer;
            try {
                // A throwing resumeFunction ends the stream with CompositeException(functionError,
                // originalError), function error first.
                c = ResumeNextCompletable.this.resumeFunction.apply(e);
            } catch (final Throwable ex) {
                Exceptions.throwIfFatal(ex);
                this.downstream.onError(new CompositeException(ex, e));
                return;
            }

            // A null fallback is reported as a NullPointerException whose cause is the original
            // error.
            if (c == null) {
                final NullPointerException npe = new NullPointerException("The CompletableConsumable returned is null");
                npe.initCause(e);
                this.downstream.onError(npe);
                return;
            }

            observer = new ResumeInnerObserver();
            c.subscribe(observer);
        }

        /**
         * Observes only the fallback, and its error goes downstream as is, so there is at most one
         * resume per subscription.
         */
        public final class ResumeInnerObserver implements CompletableObserver {

            @Override
            public void onSubscribe(Disposable d) {
                // update disposes the failed source's subscription held in the arbiter and
                // installs the fallback's in its place.
                arbiter.update(d);
            }

            @Override
            public void onComplete() {
                downstream.onComplete();
            }

            @Override
            public void onError(final Throwable e) {
                downstream.onError(e);
            }
        }
    }
}

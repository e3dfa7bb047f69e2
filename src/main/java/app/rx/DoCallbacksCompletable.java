/*
 * Wraps a Completable source so that caller-supplied callbacks run around each lifecycle signal:
 * subscription, completion, error, termination, after-termination and disposal. CallbacksObserver
 * sits between the source and downstream and is handed to downstream as the Disposable. It reads
 * the enclosing instance's callbacks and calls each one without a null check. A failure in a
 * callback that runs before the terminal signal becomes the error sent downstream; failures after
 * the signal has gone, or during dispose, are routed to RxJavaPlugins.onError.
 */
package app.rx;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.exceptions.Exceptions;

public final class DoCallbacksCompletable extends Completable {

    public final CompletableSource source;

    public final Consumer<? super Disposable> onSubscribe;

    public final Consumer<? super Throwable> onError;

    public final Action onComplete;

    public final Action onTerminate;

    public final Action onAfterTerminate;

    public final Action onDispose;

    public DoCallbacksCompletable(CompletableSource source, Consumer<? super Disposable> onSubscribe,
                                  Consumer<? super Throwable> onError,
                                  Action onComplete, Action onTerminate, Action onAfterTerminate
            , Action onDispose) {
        this.source = source;
        this.onSubscribe = onSubscribe;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onTerminate = onTerminate;
        this.onAfterTerminate = onAfterTerminate;
        this.onDispose = onDispose;
    }

    @Override
    public void subscribeActual(final CompletableObserver observer) {
        this.source.subscribe(new CallbacksObserver(observer));
    }

    public final class CallbacksObserver implements CompletableObserver, Disposable {
        public final CompletableObserver downstream;

        /**
         * Null until onSubscribe; set to DisposableHelper.DISPOSED when the onSubscribe callback
         * fails, which the later onComplete and onError calls check.
         */
        public Disposable upstream;

        public CallbacksObserver(CompletableObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            // onDispose runs before the upstream is disposed, and its failure is reported globally
            // so the upstream still gets disposed.
            try {
                onDispose.run();
            } catch (Throwable error) {
                Exceptions.throwIfFatal(error);
                RxJavaPlugins.onError(error);
            }

            this.upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public void onSubscribe(Disposable d) {
            Throwable ex;
            try {
                onSubscribe.accept(d);
            } catch (Throwable error) {
                ex = error;
                Exceptions.throwIfFatal(ex);
                // On callback failure the upstream is cancelled, and downstream still receives an
                // onSubscribe with an empty Disposable before the error, keeping the expected
                // signal order.
                d.dispose();
                this.upstream = DisposableHelper.DISPOSED;
                CompletableObserver s = this.downstream;
                s.onSubscribe(EmptyDisposable.INSTANCE);
                s.onError(ex);
                return;
            }
            // validate accepts d only while upstream is still null; a second subscription is
            // disposed and reported rather than replacing the first.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }

        }

        @Override
        public void onComplete() {
            if (this.upstream != DisposableHelper.DISPOSED) {
                // onComplete and then onTerminate run before downstream hears anything. If either
                // throws, downstream gets onError instead of onComplete, and onAfterTerminate is
                // skipped.
                try {
                    onComplete.run();
                    onTerminate.run();
                } catch (Throwable error) {
                    Exceptions.throwIfFatal(error);
                    this.downstream.onError(error);
                    return;
                }

                this.downstream.onComplete();

                try {
                    onAfterTerminate.run();
                } catch (Throwable error) {
                    Exceptions.throwIfFatal(error);
                    RxJavaPlugins.onError(error);
                }

            }
        }

        @Override
        public void onError(Throwable e) {
            if (this.upstream == DisposableHelper.DISPOSED) {
                // After a failed onSubscribe callback, downstream has already received an error,
                // so a late upstream error goes to RxJavaPlugins instead.
                RxJavaPlugins.onError(e);
            } else {
                Throwable ex;
                try {
                    onError.accept(e);
                    onTerminate.run();
                } catch (Throwable error) {
                    ex = error;
                    Exceptions.throwIfFatal(ex);
                    // The original error comes first in the CompositeException; for example,
                    // source error A plus callback error B yields CompositeException(A, B).
                    e = new CompositeException(e, ex);
                }

                this.downstream.onError(e);

                try {
                    onAfterTerminate.run();
                } catch (Throwable error) {
                    ex = error;
                    Exceptions.throwIfFatal(ex);
                    RxJavaPlugins.onError(ex);
                }
            }
        }
    }
}

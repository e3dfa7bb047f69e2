/*
 * Each subscriber gets its own OnErrorObserver, subscribed to the source in subscribeActual. The
 * observer relays the Disposable and completion untouched and makes its one decision in onError.
 * The predicate runs once for each error, on whichever thread the source signals it, and its
 * answer picks between onComplete and onError downstream.
 */
package app.rx;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Predicate;

import io.reactivex.exceptions.Exceptions;

/**
 * Passes every signal through unchanged except errors, which the predicate can turn into
 * completion.
 */
public final class OnErrorCompleteCompletable extends Completable {

    public final CompletableSource source;

    public final Predicate<? super Throwable> predicate;

    public OnErrorCompleteCompletable(CompletableSource source, Predicate<? super Throwable> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        // A fresh wrapper per subscription means subscribers share no state, and the source is
        // subscribed once for each call.
        this.source.subscribe(new OnErrorObserver(observer));
    }

    /**
     * An inner class, so that onError can reach the outer instance's predicate.
     */
    public final class OnErrorObserver implements CompletableObserver {
        public final CompletableObserver downstream;

        public OnErrorObserver(CompletableObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // The source's disposable goes downstream as is, so disposing there reaches the source
            // directly.
            this.downstream.onSubscribe(d);
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        // Completes instead of failing when the predicate accepts the error.
        @Override
        public void onError(Throwable e) {
            boolean complete;
            try {
                complete = OnErrorCompleteCompletable.this.predicate.test(e);
            } catch (Throwable ex) {
                // Fatal throwables, such as virtual machine errors, are rethrown here instead of
                // being wrapped and passed downstream.
                Exceptions.throwIfFatal(ex);
                // If the predicate throws, both failures go downstream, the source's error first.
                this.downstream.onError(new CompositeException(e, ex));
                return;
            }
            if (complete) {
                this.downstream.onComplete();
            } else {
                // A false result forwards the source's error unchanged.
                this.downstream.onError(e);
            }
        }
    }
}

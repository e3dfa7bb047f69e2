/*
 * Runs an Action or a Callable synchronously on the subscribing thread and reports only completion
 * or failure to the observer. Before the task runs, subscribeActual hands the observer a fresh
 * Disposable, and it checks that Disposable afterwards, so disposing during the run suppresses the
 * terminal signal. Fatal errors are rethrown through Exceptions.throwIfFatal instead of being
 * delivered.
 */
package app.rx;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.util.concurrent.Callable;

import io.reactivex.disposables.Disposables;

import io.reactivex.exceptions.Exceptions;

public final class CallableCompletable extends Completable {
    // 0: task is an Action, 1: task is a Callable, otherwise a CompletableSource
    public final int kind;
    public final Object task;

    public CallableCompletable(Action task) {
        this.kind = 0;
        this.task = task;
    }

    public CallableCompletable(Callable<?> task) {
        this.kind = 1;
        this.task = task;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        Disposable disposable;
        Throwable ex;
        // Kinds 0 and 1 differ only in the cast. Any other kind forwards the observer untouched,
        // so the source itself calls onSubscribe.
        switch (this.kind) {
            case 0:
                disposable = Disposables.empty();
                observer.onSubscribe(disposable);

                try {
                    ((Action) this.task).run();
                } catch (Throwable error) {
                    ex = error;
                    Exceptions.throwIfFatal(ex);
                    if (!disposable.isDisposed()) {
                        observer.onError(ex);
                    }

                    // Returning here skips the completion check, so an observer never sees both
                    // onError and onComplete.
                    return;
                }

                if (!disposable.isDisposed()) {
                    observer.onComplete();
                }
                break;
            case 1:
                disposable = Disposables.empty();
                observer.onSubscribe(disposable);

                // The Callable's return value is discarded; only whether it throws matters.
                try {
                    ((Callable) this.task).call();
                } catch (Throwable error) {
                    ex = error;
                    Exceptions.throwIfFatal(ex);
                    if (!disposable.isDisposed()) {
                        observer.onError(ex);
                    }

                    return;
                }

                if (!disposable.isDisposed()) {
                    observer.onComplete();
                }
                break;
            default:
                ((CompletableSource) this.task).subscribe(observer);
        }

    }
}

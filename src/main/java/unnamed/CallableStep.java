/*
 * Is the step an AggregateTask runs once its inputs settle: it submits the callable to the
 * executor and completes the aggregate with the returned value or with whatever was thrown.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/** Runs the callable on the executor and completes the aggregate with its result or its failure. */
public final class CallableStep implements Runnable {
    private final AggregateTask aggregate;
    private final Callable callable;
    private final Executor executor;

    public CallableStep(AggregateTask aggregate, Callable callable, Executor executor) {
        this.aggregate = aggregate;
        this.callable = callable;
        this.executor = executor;
    }

    @Override
    public void run() {
        try {
            this.executor.execute(() -> {
                try {
                    this.aggregate.complete(this.callable.call());
                } catch (Throwable e) {
                    this.aggregate.completeExceptionally(e);
                }
            });
        } catch (RuntimeException e) {
            // An executor that refuses the job, for example with RejectedExecutionException, would
            // otherwise leave the aggregate never completing.
            this.aggregate.completeExceptionally(e);
        }
    }
}

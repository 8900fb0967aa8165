/*
 * Waits for every future in the list, then either fails itself with an input's error when
 * allMustSucceed is set, or hands control to its CallableStep, which completes it with the
 * callable's outcome. Without allMustSucceed, failed inputs do not stop the task from running. The
 * task field must be assigned before start, because the callback may run at once.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

/** Completes through its task once every input future is done; with allMustSucceed a failed input fails it. */
public final class AggregateTask extends CompletableFuture<Object> {
    private final FutureList futures;
    private final boolean allMustSucceed;
    public final boolean collectsValues;
    public CallableStep task;

    public AggregateTask(FutureList futures, boolean allMustSucceed, boolean collectsValues) {
        this.futures = futures;
        this.allMustSucceed = allMustSucceed;
        this.collectsValues = collectsValues;
    }

    public void start() {
        // With an empty list, or with inputs already done, allOf is complete already, so the
        // callback runs at once on the thread calling start.
        CompletableFuture.allOf(this.futures.toArray(new CompletableFuture<?>[0])).whenComplete((ignored, error) -> {
            if (error != null && this.allMustSucceed) {
                // allOf wraps an input's failure in a CompletionException; unwrapping it hands
                // callers the input's own exception.
                completeExceptionally(error instanceof CompletionException ? error.getCause() : error);
            } else {
                this.task.run();
            }
        });
    }
}

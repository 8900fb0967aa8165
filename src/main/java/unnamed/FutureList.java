/*
 * ArrayList of futures copied from the given collection, so later changes to that collection do
 * not reach it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CompletableFuture;

public final class FutureList extends ArrayList<CompletableFuture<?>> {

    public FutureList(Collection<? extends CompletableFuture<?>> futures) {
        super(futures);
    }
}

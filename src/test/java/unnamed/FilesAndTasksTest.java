/*
 * Robolectric tests for three DispatchAdapter uses: purging a cache tree during a directory walk,
 * an aggregate task over a list of futures, and building the deep-link service from a context.
 * Each test builds real inputs (temporary files, futures, the application context), runs one
 * adapter method and asserts the outcome. The walk helper is shared with Example, so a change to
 * its visiting order affects both.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.play.core.hsdp.service.HsdpDeepLinkServiceFactory;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilesAndTasksTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /** The caller's walk: each folder on entry and on leaving, each file in between. */
    static void walk(File directory, FileTreeVisitor visitor) {
        // Folders are visited post-order: onFileDeleted comes only after every child. A visitor
        // can therefore remove a folder it has just emptied, which the purge test expects for v1
        // and empty.
        visitor.onFileCreated(directory);
        // The order of listFiles is unspecified, so a visitor must not depend on the order of
        // siblings.
        for (File child : directory.listFiles()) {
            if (child.isDirectory()) {
                walk(child, visitor);
            } else {
                visitor.cleanStaleFile(child);
            }
        }
        visitor.onFileDeleted(directory);
    }

    private File file(File parent, String name, long ageMillis) throws IOException {
        parent.mkdirs();
        File file = new File(parent, name);
        file.createNewFile();
        // Backdates the modified time so that age-based rules see an old file. mkdirs runs first
        // because createNewFile needs the parent to exist.
        file.setLastModified(System.currentTimeMillis() - ageMillis);
        return file;
    }

    @Test
    public void cachePurgeKeepsContentAndYoungTemporaryFilesOfTheVersionedFolder() throws IOException {
        File root = this.folder.getRoot();
        File versioned = new File(root, "v2");
        File shard = new File(versioned, "17");
        // Inside v2, the content file and a one-minute-old temporary file must survive. A
        // 31-minute-old temporary file (1,860,000 ms) and a name that is neither .cnt nor .tmp
        // must go.
        File content = file(shard, "entry.cnt", 0L);
        File young = file(shard, "entry.1234.tmp", 60_000L);
        File old = file(shard, "entry.5678.tmp", 31 * 60_000L);
        File strayInside = file(shard, "notes.txt", 0L);
        // Everything outside v2 is removed: a file in the outdated v1 folder, that folder itself,
        // a stray root file and an empty folder.
        File outdated = file(new File(root, "v1"), "entry.cnt", 0L);
        File strayOutside = file(root, "stray.bin", 0L);
        File emptyOutside = new File(root, "empty");
        emptyOutside.mkdirs();
        ValueBag bag = new ValueBag();
        bag.base = root;
        bag.target = versioned;

        walk(root, new DispatchAdapter(bag, false, 6));
        assertTrue(content.exists() && young.exists());
        assertFalse(old.exists() || strayInside.exists());
        assertFalse(outdated.exists() || outdated.getParentFile().exists());
        assertFalse(strayOutside.exists() || emptyOutside.exists());
        // The root and the shard, which still holds live entries, remain.
        assertTrue(root.exists() && shard.exists());
    }

    @Test
    public void allCompleteTaskRunsTheCallableOnceEveryFutureIsDone() throws Exception {
        CompletableFuture<String> first = new CompletableFuture<>();
        CompletableFuture<String> second = new CompletableFuture<>();
        // With false, the callable is not tied to every input succeeding. Here both inputs do
        // succeed. Runnable::run makes the callable run on the thread that completes the last
        // future.
        AggregateTask task = new DispatchAdapter(new FutureList(List.of(first, second)), false)
                .submitTask(() -> first.get() + "+" + second.get(), Runnable::run);
        first.complete("a");
        // One completed future out of two is not enough to finish the task.
        assertFalse(task.isDone());
        second.complete("b");
        assertEquals("a+b", task.get());
    }

    @Test
    public void allCompleteTaskFailsOnAFailedInputOnlyWhenAllMustSucceed() throws Exception {
        IllegalStateException failure = new IllegalStateException("input failed");
        AtomicBoolean called = new AtomicBoolean();
        // With true, a failed input fails the task with that same exception as its cause, and the
        // callable never runs.
        AggregateTask strict = new DispatchAdapter(new FutureList(List.of(CompletableFuture.failedFuture(failure))), true)
                .submitTask(() -> called.getAndSet(true), Runnable::run);
        assertSame(failure, causeOf(strict));
        assertFalse(called.get());

        // With false, the failed input is ignored and the callable's value comes through.
        AggregateTask lenient = new DispatchAdapter(new FutureList(List.of(CompletableFuture.failedFuture(failure))), false)
                .submitTask(() -> "ran", Runnable::run);
        assertEquals("ran", lenient.get());

        IOException thrown = new IOException("callable failed");
        // An empty future list whose callable throws: the task fails with exactly that exception
        // as its cause.
        AggregateTask throwing = new DispatchAdapter(new FutureList(List.of()), true)
                .submitTask(() -> {
                    throw thrown;
                }, Runnable::run);
        assertSame(thrown, causeOf(throwing));
    }

    /**
     * Unwraps the ExecutionException from get(). A successful get is a test failure; that
     * AssertionError is not caught here because it is not an ExecutionException.
     */
    private static Throwable causeOf(AggregateTask task) throws InterruptedException {
        try {
            task.get();
            throw new AssertionError("the task did not fail");
        } catch (ExecutionException e) {
            return e.getCause();
        }
    }

    @Test
    public void deepLinkServiceIsCreatedFromTheContextAndFlag() {
        Context context = RuntimeEnvironment.getApplication();
        // The cast requires buildValue to return the factory's Service type for this adapter.
        HsdpDeepLinkServiceFactory.Service service =
                (HsdpDeepLinkServiceFactory.Service) new DispatchAdapter(context, true, 9).buildValue();
        assertSame(context, service.context);
        assertTrue(service.enabled);
    }
}

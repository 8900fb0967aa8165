/*
 * Implementations receive folders through onFileCreated and onFileDeleted, and files through
 * cleanStaleFile.
 */
package unnamed;

import java.io.File;

/** Visited by a walk over a folder tree: a folder on entry and on leaving, each file in between. */
public interface FileTreeVisitor {
    void onFileCreated(File directory);

    void cleanStaleFile(File file);

    void onFileDeleted(File directory);
}

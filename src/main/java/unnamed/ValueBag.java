/*
 * Holds loosely typed values that are passed on together, and decides whether a file under the
 * bag's target folder is a cache entry by climbing its parents and then checking the name's
 * suffix.
 */
package unnamed;

import java.io.File;

/** A few values handed on together; for the cache purge, base is the cache root and target its versioned folder. */
public final class ValueBag {
    public Object base;
    public Object target;
    public Object payload;
    public Object extra;
    public boolean flag;

    /** The cache entry that a file in the versioned folder stands for, or null where it is none. */
    public static CacheEntry entryFor(ValueBag bag, File file) {
        File parent = file.getParentFile();
        // Starts from the file's parent, so target must be a File and only its descendants match:
        // v2/17/entry.cnt reaches v2, while root/stray.bin runs out at null.
        while (parent != null && !FileUtil.sameFile(parent, (File) bag.target)) {
            parent = parent.getParentFile();
        }
        if (parent == null) {
            return null;
        }
        String name = file.getName();
        if (name.endsWith(".cnt")) {
            return new CacheEntry(".cnt");
        }
        return name.endsWith(".tmp") ? new CacheEntry(".tmp") : null;
    }
}

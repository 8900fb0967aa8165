/*
 * Tags a cache file by its extension string, fixed at construction.
 */
package unnamed;

public final class CacheEntry {
    /** ".cnt" for content, ".tmp" for a file still being written: interned, so == compares them. */
    public final String extension;

    public CacheEntry(String extension) {
        this.extension = extension;
    }
}

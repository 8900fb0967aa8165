/*
 * Single-method callback that is given a database object and returns a result.
 */
package unnamed;

public interface DatabaseTask {
    Object flushSignals(Object database);
}

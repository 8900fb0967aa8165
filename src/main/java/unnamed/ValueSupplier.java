/*
 * Single-method interface for objects that build and return a value when asked.
 */
package unnamed;

public interface ValueSupplier {
    Object buildValue();
}

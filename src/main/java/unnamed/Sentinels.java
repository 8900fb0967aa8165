/*
 * One-constant enum, so DEFAULT is a single instance that can be compared with ==.
 */
package unnamed;

public enum Sentinels {
    DEFAULT
}

/*
 * decode returns the very object it is given, so null gives null; the class cannot be
 * instantiated.
 */
package unnamed;

public final class Strings {

    private Strings() {
    }

    /** Decodes the library's hidden strings. The hidden text stays hidden: the argument is handed back as it is. */
    public static String decode(String encoded) {
        return encoded;
    }
}

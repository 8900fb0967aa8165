/*
 * Reads insets from a platform WindowInsets and copies the four edges into an EdgeInsets;
 * getInsets with a type mask needs API level 30.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class InsetsImpl {
    public final WindowInsets insets;

    public InsetsImpl(WindowInsets insets) {
        this.insets = insets;
    }

    /** The insets of the given android.view.WindowInsets.Type bits. */
    public EdgeInsets insetsOf(int typeMask) {
        Insets value = this.insets.getInsets(typeMask);
        return new EdgeInsets(value.left, value.top, value.right, value.bottom);
    }
}

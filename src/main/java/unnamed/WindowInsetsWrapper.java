/*
 * Keeps platform WindowInsets inside an InsetsImpl and reads the bottom system window inset from
 * it.
 */
package unnamed;

import android.view.WindowInsets;

public final class WindowInsetsWrapper {
    public final InsetsImpl impl;

    public WindowInsetsWrapper(WindowInsets insets) {
        this.impl = new InsetsImpl(insets);
    }

    public int bottomInset() {
        return this.impl.insets.getSystemWindowInsetBottom();
    }
}

/*
 * Wraps a PopupWindow and reports whether it is currently showing.
 */
package unnamed;

import android.widget.PopupWindow;

public final class PopupHolder {
    public final PopupWindow window;

    public PopupHolder(PopupWindow window) {
        this.window = window;
    }

    public boolean isShowing() {
        return this.window.isShowing();
    }
}

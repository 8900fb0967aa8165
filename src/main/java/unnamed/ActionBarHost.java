/*
 * Holds a toolbar wrapper together with a window callback, both fixed at construction and read
 * through public final fields.
 */
package unnamed;

import android.view.Window;

import androidx.appcompat.widget.ToolbarWidgetWrapper;

public final class ActionBarHost {
    public final ToolbarWidgetWrapper decor;
    public final Window.Callback windowCallback;

    public ActionBarHost(ToolbarWidgetWrapper decor, Window.Callback windowCallback) {
        this.decor = decor;
        this.windowCallback = windowCallback;
    }
}

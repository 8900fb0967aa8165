/*
 * Receives a view, its new insets and its first padding, and returns the insets to pass on.
 */
package unnamed;

import android.view.View;

public interface InsetsListener {
    WindowInsetsWrapper applyWindowInsets(View view, WindowInsetsWrapper insets, InitialPadding padding);
}

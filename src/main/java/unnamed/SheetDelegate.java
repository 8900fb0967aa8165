/*
 * Gives an abstract base whose subclasses supply all the edge-dependent behaviour of a side sheet
 * in a CoordinatorLayout. The base itself stores only the kind passed at construction. Every other
 * method is left to the subclass and takes views, layout params, positions or fling velocities as
 * arguments.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** The edge-dependent answers of a side sheet: its offsets, margins and release decisions. */
public abstract class SheetDelegate {
    public final int kind;

    public SheetDelegate(int kind) {
        this.kind = kind;
    }

    public abstract boolean A(float velocityX);

    public abstract boolean B(View view);

    public abstract boolean C(float velocityX, float velocityY);

    public abstract boolean G(View view, float velocityX);

    public abstract void I(ViewGroup.MarginLayoutParams marginLayoutParams, int margin);

    public abstract void J(ViewGroup.MarginLayoutParams marginLayoutParams, int position, int margin);

    public abstract int d(ViewGroup.MarginLayoutParams marginLayoutParams);

    public abstract float e(int position);

    public abstract int n(ViewGroup.MarginLayoutParams marginLayoutParams);

    public abstract int o();

    public abstract int p();

    public abstract int q();

    public abstract int r();

    public abstract int t(View view);

    public abstract int u(CoordinatorLayout coordinatorLayout);

    public abstract int w();
}

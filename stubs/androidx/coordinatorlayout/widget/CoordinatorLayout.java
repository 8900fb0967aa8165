// Stand-in for AndroidX's CoordinatorLayout, which no registry here serves: a plain ViewGroup that lays out nothing itself.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.view.ViewGroup;

public class CoordinatorLayout extends ViewGroup {

    public CoordinatorLayout(Context context) {
        super(context);
    }

    /**
     * Empty here, while CoordinatorLayout lays out its children through their behaviors.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}

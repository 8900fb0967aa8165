/*
 * Gives a side sheet its edge-specific positions, margins and gesture tests. Every override
 * switches on edge: 0 takes the branch that uses left margins and left bounds, and any other value
 * uses the right ones. Most branches read offsets from the shared SideSheetBehavior. o() and p()
 * give the two bounds that B, e and r build on.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetDelegate extends SheetDelegate {

    /**
     * 0 selects the left-side branch of every switch; any other value selects the right-side
     * branch.
     */
    public final int edge;
    public final SideSheetBehavior sheetBehavior;

    public SideSheetDelegate(SideSheetBehavior sheetBehavior, int edge) {
        super(0);
        this.edge = edge;
        this.sheetBehavior = sheetBehavior;
    }

    /**
     * Sign test only. Edge 0 accepts f > 0 and other edges accept f < 0, so zero is false for
     * both.
     */
    @Override
    public final boolean A(float f) {
        switch (this.edge) {
            case 0:
                return f > 0.0f;
            default:
                return f < 0.0f;
        }
    }

    /**
     * For edge 0 with o()=0 and p()=-300, the threshold is 150, so this is true when the right
     * side is under 150. For the other edge with o()=780 and m=1080, the threshold is 930 and the
     * left side must exceed it.
     */
    @Override
    public final boolean B(View view) {
        boolean result = false;
        switch (this.edge) {
            case 0:
                if (view.getRight() < (o() - p()) / 2) {
                    result = true;
                }
                return result;
            default:
                if (view.getLeft() > (o() + this.sheetBehavior.m) / 2) {
                    result = true;
                }
                return result;
        }
    }

    /**
     * Both branches are the same. A fling passes only if it is mainly horizontal and its
     * horizontal speed is over 500; equal speeds on both axes fail.
     */
    @Override
    public final boolean C(float velocityX, float velocityY) {
        switch (this.edge) {
            case 0:
                return Math.abs(velocityX) > Math.abs(velocityY) && Math.abs(velocityX) > 500.0f;
            default:
                return Math.abs(velocityX) > Math.abs(velocityY) && Math.abs(velocityX) > 500.0f;
        }
    }

    /**
     * Projects the view's outer side by f times the behavior's k and is true when the result is
     * more than half a unit from zero.
     */
    @Override
    public final boolean G(View view, float f) {
        boolean result = false;
        SideSheetBehavior sideSheetBehavior = this.sheetBehavior;
        switch (this.edge) {
            case 0:
                if (Math.abs((f * sideSheetBehavior.k) + view.getLeft()) > 0.5f) {
                    result = true;
                }
                return result;
            default:
                if (Math.abs((f * sideSheetBehavior.k) + view.getRight()) > 0.5f) {
                    result = true;
                }
                return result;
        }
    }

    @Override
    public final void I(ViewGroup.MarginLayoutParams marginLayoutParams, int i) {
        switch (this.edge) {
            case 0:
                marginLayoutParams.leftMargin = i;
                return;
            default:
                marginLayoutParams.rightMargin = i;
                return;
        }
    }

    /**
     * The margin changes only when position is at most m. Edge 0 copies margin in. Other edges
     * ignore margin and use m minus position, so m=1080 and position=900 give a right margin of
     * 180.
     */
    @Override
    public final void J(ViewGroup.MarginLayoutParams marginLayoutParams, int position, int margin) {
        SideSheetBehavior sideSheetBehavior = this.sheetBehavior;
        switch (this.edge) {
            case 0:
                if (position <= sideSheetBehavior.m) {
                    marginLayoutParams.leftMargin = margin;
                    return;
                }
                return;
            default:
                if (position <= sideSheetBehavior.m) {
                    marginLayoutParams.rightMargin = sideSheetBehavior.m - position;
                    return;
                }
                return;
        }
    }

    /**
     * Gives the same value as n(), the margin on the active side.
     */
    @Override
    public final int d(ViewGroup.MarginLayoutParams marginLayoutParams) {
        switch (this.edge) {
            case 0:
                return marginLayoutParams.leftMargin;
            default:
                return marginLayoutParams.rightMargin;
        }
    }

    /**
     * Linear fraction between the bounds. Edge 0 maps p() to 0 and o() to 1, so p()=-300, o()=0
     * and i=-150 give 0.5. Other edges map m to 0. Equal bounds divide by zero and give Infinity
     * or NaN.
     */
    @Override
    public final float e(int i) {
        switch (this.edge) {
            case 0:
                float minTranslation = p();
                return (i - minTranslation) / (o() - minTranslation);
            default:
                float f = this.sheetBehavior.m;
                return (f - i) / (f - o());
        }
    }

    @Override
    public final int n(ViewGroup.MarginLayoutParams marginLayoutParams) {
        switch (this.edge) {
            case 0:
                return marginLayoutParams.leftMargin;
            default:
                return marginLayoutParams.rightMargin;
        }
    }

    /**
     * The result is clamped at 0. For other edges, m=1080, l=300 and o=0 give 780.
     */
    @Override
    public final int o() {
        SideSheetBehavior sideSheetBehavior = this.sheetBehavior;
        switch (this.edge) {
            case 0:
                return Math.max(0, sideSheetBehavior.n + sideSheetBehavior.o);
            default:
                return Math.max(0, (sideSheetBehavior.m - sideSheetBehavior.l) - sideSheetBehavior.o);
        }
    }

    /**
     * Edge 0 sits l plus o below zero; other edges use m itself.
     */
    @Override
    public final int p() {
        SideSheetBehavior sideSheetBehavior = this.sheetBehavior;
        switch (this.edge) {
            case 0:
                return (-sideSheetBehavior.l) - sideSheetBehavior.o;
            default:
                return sideSheetBehavior.m;
        }
    }

    @Override
    public final int q() {
        SideSheetBehavior sideSheetBehavior = this.sheetBehavior;
        switch (this.edge) {
            case 0:
                return sideSheetBehavior.o;
            default:
                return sideSheetBehavior.m;
        }
    }

    /**
     * Edge 0 omits the o offset that p() subtracts; other edges reuse o().
     */
    @Override
    public final int r() {
        SideSheetBehavior sideSheetBehavior = this.sheetBehavior;
        switch (this.edge) {
            case 0:
                return -sideSheetBehavior.l;
            default:
                return o();
        }
    }

    /**
     * Shifts the view's inner side by o, adding to the right side for edge 0 and subtracting from
     * the left side otherwise.
     */
    @Override
    public final int t(View view) {
        SideSheetBehavior sideSheetBehavior = this.sheetBehavior;
        switch (this.edge) {
            case 0:
                return view.getRight() + sideSheetBehavior.o;
            default:
                return view.getLeft() - sideSheetBehavior.o;
        }
    }

    /**
     * The parent's left or right coordinate, matching the side edge selects.
     */
    @Override
    public final int u(CoordinatorLayout coordinatorLayout) {
        switch (this.edge) {
            case 0:
                return coordinatorLayout.getLeft();
            default:
                return coordinatorLayout.getRight();
        }
    }

    @Override
    public final int w() {
        switch (this.edge) {
            case 0:
                return 1;
            default:
                return 0;
        }
    }
}

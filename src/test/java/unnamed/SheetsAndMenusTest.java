/*
 * Robolectric tests for side-sheet edge geometry, for the action-bar menu's open and close path
 * through a window callback, and for how bottom-sheet window insets become padding, margins and
 * recorded values. Each test fixes small known numbers, calls the code under test and compares a
 * whole list of results, so one assertion covers many outputs. Reordering a results list means
 * every expected value has to move with it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Insets;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ToolbarWidgetWrapper;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SheetsAndMenusTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static SideSheetBehavior sideSheet() {
        SideSheetBehavior behavior = new SideSheetBehavior();
        // Edge 0's expected o() is 16 and p() is -(300 + 16) = -316. Edge 1's o() is 1000 - 300 -
        // 16 = 684 and p() is 1000.
        behavior.l = 300;
        behavior.m = 1000;
        behavior.n = 0;
        behavior.o = 16;
        return behavior;
    }

    private View laidOut(int left, int right) {
        View view = new View(this.context);
        // Lays out a view 100 tall between left and right, so methods that read view bounds get
        // fixed values.
        view.layout(left, 0, right, 100);
        return view;
    }

    @Test
    public void sideSheetEdgesAnswerFromTheBehaviourAndTheViews() {
        CoordinatorLayout parent = new CoordinatorLayout(this.context);
        // The parent spans 10..510, and u(parent) is expected to give 10 for edge 0 and 510 for
        // edge 1.
        parent.layout(10, 0, 510, 100);
        // Each row belongs to one edge, in the same order as the answers list built below.
        List<List<Object>> expected = List.of(
                List.of(16, -316, 16, -300, 1, true, true, false, true, false, true, 1f, 0f, 1016, 5, 8, 8, 10),
                List.of(684, 1000, 1000, 684, 0, false, false, true, true, false, false, 1f, 0f, 684, 5, 100, 100, 510));
        for (int edge = 0; edge < 2; edge++) {
            SideSheetDelegate delegate = new SideSheetDelegate(sideSheet(), edge);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(10, 10);
            delegate.I(params, 5);
            int setMargin = delegate.d(params);
            delegate.J(params, 900, 8);
            int settledMargin = delegate.n(params);
            delegate.J(params, 1001, 9);
            // e is expected to map o() to 1f and p() to 0f on both edges.
            List<Object> answers = List.of(delegate.o(), delegate.p(), delegate.q(), delegate.r(), delegate.w(),
                    delegate.A(1f), delegate.B(laidOut(0, 100)), delegate.B(laidOut(900, 1000)),
                    delegate.C(600f, 100f), delegate.C(400f, 100f), delegate.G(laidOut(700, 1000), -10000f),
                    delegate.e(delegate.o()), delegate.e(delegate.p()), delegate.t(laidOut(700, 1000)),
                    setMargin, settledMargin, delegate.d(params), delegate.u(parent));
            assertEquals("edge " + edge, expected.get(edge), answers);
        }
    }

    private static <T> T recorder(Class<T> type, List<String> calls) {
        // Records each call as its name plus its first argument. Boolean methods return FALSE
        // because null for a primitive return type throws NullPointerException.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            calls.add(method.getName() + (args == null ? "" : " " + args[0]));
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        }));
    }

    @Test
    public void actionBarMenuOpensAndClosesThroughTheWindowCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A real popup that is showing lets the test observe the overflow being dismissed.
        PopupWindow popup = new PopupWindow(new View(activity), 50, 50);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        OverflowPresenter presenter = new OverflowPresenter();
        presenter.overflowShown = true;
        presenter.overflowPopup = new PopupHolder(popup);
        ToolbarWidgetWrapper decor = new ToolbarWidgetWrapper();
        decor.toolbar = new Toolbar();
        decor.toolbar.menuView = new ActionMenuView();
        // The presenter sits at the end of the decor, toolbar and menu view chain, which is where
        // the adapter reaches it.
        decor.toolbar.menuView.H = presenter;
        List<String> calls = new ArrayList<>();
        // The menu records into its own list, so calls counts only window callback calls.
        MenuModel menu = recorder(MenuModel.class, new ArrayList<>());
        DispatchAdapter adapter = new DispatchAdapter(2, new ActionBarHost(decor, recorder(Window.Callback.class, calls)));

        assertTrue(adapter.onOpenSubMenu(menu));
        // Opening a sub-menu returns true and sends onMenuOpened to the window callback with
        // argument 108.
        assertEquals(List.of("onMenuOpened 108"), calls);

        // With ready set, onMenuClosed does nothing: no callback is made and the popup stays up.
        adapter.ready = true;
        adapter.onMenuClosed(menu, true);
        assertEquals("a close under way is not repeated", 1, calls.size());
        assertTrue(popup.isShowing());

        // With ready cleared, the close runs: the overflow is hidden, the popup dismissed,
        // onPanelClosed sent, and ready is left false.
        adapter.ready = false;
        adapter.onMenuClosed(menu, true);
        assertFalse(presenter.overflowShown);
        assertFalse(popup.isShowing());
        assertEquals(List.of("onMenuOpened 108", "onPanelClosed 108"), calls);
        assertFalse(adapter.ready);
    }

    private WindowInsetsWrapper insets() {
        // The system bars give 10, 20, 30, 40, and the mandatory gesture inset gives a bottom of
        // 50.
        return new WindowInsetsWrapper(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.systemBars(), Insets.of(10, 20, 30, 40))
                .setInsets(WindowInsets.Type.mandatorySystemGestures(), Insets.of(0, 0, 0, 50))
                .build());
    }

    private View sheet(boolean rightToLeft) {
        // Without FLAG_SUPPORTS_RTL the platform resolves every view as left to right, and the RTL
        // case would prove nothing.
        this.context.getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL;
        View view = new View(this.context);
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(100, 100));
        // The starting padding of 1, 2, 3, 4 is what remains when no flag applies.
        view.setPadding(1, 2, 3, 4);
        view.setLayoutDirection(rightToLeft ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        return view;
    }

    private static BottomSheetBehavior bottomSheet(boolean flags) {
        BottomSheetBehavior behavior = new BottomSheetBehavior();
        // Sets all six flags to the same value, with a peek height of 30.
        behavior.o = behavior.p = behavior.q = behavior.s = behavior.t = behavior.u = flags;
        behavior.peekHeight = 30;
        return behavior;
    }

    /** Applies the insets to a sheet: its padding, margins, the recorded insets and the peek height that X() sets. */
    private List<Integer> applied(boolean flags, boolean ready, boolean rightToLeft) {
        BottomSheetBehavior behavior = bottomSheet(flags);
        View view = sheet(rightToLeft);
        // InitialPadding(5, 6, 7) is combined with the insets. In the all-flags LTR case, left = 5
        // + 10 = 15, right = 6 + 30 = 36 and bottom = 7 + 40 = 47, while top keeps its 2.
        new DispatchAdapter(behavior, ready, 4).applyWindowInsets(view, insets(), new InitialPadding(5, 6, 7));
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return List.of(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom(),
                margins.leftMargin, margins.topMargin, margins.rightMargin,
                behavior.w, behavior.v, behavior.m, behavior.effectivePeekHeight);
    }

    @Test
    public void bottomSheetInsetsFollowEachFlagAndTheLayoutDirection() {
        // The margins take the system bar insets 10, 20, 30. w records the top 20, v the bottom
        // 40, and m and the effective peek height both take the gesture bottom of 50.
        assertEquals(List.of(15, 2, 36, 47, 10, 20, 30, 20, 40, 50, 50), applied(true, true, false));
        assertEquals("without flags only the top inset is recorded, and X() is not called",
                List.of(1, 2, 3, 4, 0, 0, 0, 20, 0, 0, 0), applied(false, false, false));
        assertEquals("when ready the gesture inset is recorded and X() is called",
                List.of(1, 2, 3, 4, 0, 0, 0, 20, 0, 50, 50), applied(false, true, false));
        // RTL swaps which initial value goes left and right: 6 + 10 = 16 and 5 + 30 = 35. Not
        // ready, m stays 0 and the effective peek height stays 30.
        assertEquals("right to left swaps start and end",
                List.of(16, 2, 35, 47, 10, 20, 30, 20, 40, 0, 30), applied(true, false, true));
    }
}

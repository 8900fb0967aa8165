/*
 * Robolectric test that drives many library entry points once each, in a real activity context,
 * and prints their results instead of asserting them. Most parts build a DispatchAdapter around a
 * prepared object and an integer argument, call one method, then print what it returned or
 * changed. The assertions for the same calls live in FilesAndTasksTest, SheetsAndMenusTest and
 * SignalsTest, so those tests are where the printed values can be checked.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Insets;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ToolbarWidgetWrapper;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Builds the library's objects as an app would and prints what each part returns. Run: see README.md. */
@RunWith(RobolectricTestRunner.class)
public class Example {

    private static void print(String part, Object result) {
        System.out.println(part + ": " + result);
    }

    /**
     * Dynamic proxy for any interface: it prints Window.Callback calls with their first argument
     * and otherwise does nothing.
     */
    private static <T> T logging(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Window.Callback.class) {
                System.out.println("  window callback: " + method.getName() + " " + args[0]);
            }
            // Boolean methods get FALSE because a proxy that returns null for a primitive return
            // type throws NullPointerException.
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        }));
    }

    @Test
    public void run() throws Exception {
        // A set-up Activity supplies the application context that the views, the database and the
        // service below need.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Context context = activity.getApplicationContext();

        ByteBufferWriter writer = new ByteBufferWriter();
        writer.active = true;
        // Starts from an empty array so that append has to grow it. Only the first size bytes are
        // printed, since the array can be longer than its contents.
        writer.buffer = new byte[0];
        writer.append(ByteBufferWriter.START_CODE, 0, 3);
        print("buffer bytes", Arrays.toString(Arrays.copyOf(writer.buffer, writer.size)));

        SpannableString text = new SpannableString("highlighted");
        text.setSpan(new ColoredBackgroundSpan(Color.YELLOW), 0, 5, 0);
        // Counts spans by SpanMarker, so the result is 1 only if ColoredBackgroundSpan is a
        // SpanMarker.
        print("background spans found", text.getSpans(0, text.length(), SpanMarker.class).length);

        // Compares by identity: does the builder from dispatchMethod(5) wrap the same instance
        // that dispatchMethod(6) returns on a fresh message?
        print("message runtime, builder of the default instance",
                ((MessageBuilder) new ProtoMessage().dispatchMethod(5)).instance == new ProtoMessage().dispatchMethod(6));

        SideSheetBehavior side = new SideSheetBehavior();
        // Uses the same l, m and o values as SheetsAndMenusTest.sideSheet(), so the printed
        // offsets can be compared with its expected rows.
        side.l = 300;
        side.m = 1000;
        side.o = 16;
        CoordinatorLayout parent = new CoordinatorLayout(context);
        // The parent is laid out across 0..1000 so that u(parent) has real bounds to report.
        parent.layout(0, 0, 1000, 500);
        for (int edge = 0; edge < 2; edge++) {
            SideSheetDelegate delegate = new SideSheetDelegate(side, edge);
            print("side sheet edge " + edge + " expanded/hidden offsets, parent edge",
                    delegate.o() + "/" + delegate.p() + ", " + delegate.u(parent));
        }

        DispatchAdapter maps = new DispatchAdapter(0);
        maps.putMap("nested", new HashMap<>());
        print("nested map builder", maps.delegate);

        DispatchAdapter flags = new DispatchAdapter(12);
        flags.appendKey(4);
        flags.appendKey(8);
        // Appends two keys to an adapter made with 12, then prints the flags of the frozen result.
        print("flag set", flags.freeze().flags);

        File root = Files.createTempDirectory("cache").toFile();
        File versioned = new File(root, "v2");
        versioned.mkdirs();
        new File(versioned, "kept.cnt").createNewFile();
        // Puts one file inside the versioned folder and one stray file in the root.
        // FilesAndTasksTest expects the walk to keep the .cnt file and delete the stray one.
        new File(root, "stray.bin").createNewFile();
        ValueBag bag = new ValueBag();
        bag.base = root;
        bag.target = versioned;
        // The base is the cache root and the target is the versioned folder, which is the layout
        // ValueBag.entryFor expects.
        FilesAndTasksTest.walk(root, new DispatchAdapter(bag, false, 6));
        print("cache purge left", Arrays.toString(root.list()) + " " + Arrays.toString(versioned.list()));

        // Runnable::run runs the callable on the calling thread, so get() needs no other thread.
        AggregateTask task = new DispatchAdapter(new FutureList(List.of(CompletableFuture.completedFuture(1))), true)
                .submitTask(() -> "all complete", Runnable::run);
        print("all-complete task", task.get());

        // Builds the decor, toolbar, menu view and presenter chain, which is how the action bar
        // host reaches the overflow presenter.
        ToolbarWidgetWrapper decor = new ToolbarWidgetWrapper();
        decor.toolbar = new Toolbar();
        decor.toolbar.menuView = new ActionMenuView();
        decor.toolbar.menuView.H = new OverflowPresenter();
        DispatchAdapter menus = new DispatchAdapter(2, new ActionBarHost(decor, logging(Window.Callback.class)));
        MenuModel menu = logging(MenuModel.class);
        // The logging proxy serves as the menu and, through ActionBarHost, as the window callback,
        // so the printed callback lines show the open and close reaching the window.
        print("sub-menu opened", menus.onOpenSubMenu(menu));
        menus.onMenuClosed(menu, true);

        BottomSheetBehavior bottom = new BottomSheetBehavior();
        // Turns on only three flags; SheetsAndMenusTest covers the other combinations and the
        // exact padding sums.
        bottom.o = bottom.p = bottom.q = true;
        View sheet = new View(context);
        sheet.setLayoutParams(new ViewGroup.MarginLayoutParams(100, 100));
        WindowInsets insets = new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.systemBars(), Insets.of(10, 20, 30, 40)).build();
        // Prints the padding so that the effect of these three flags with InitialPadding(1, 2, 3)
        // can be compared with the fully flagged case in SheetsAndMenusTest.
        new DispatchAdapter(bottom, false, 4).applyWindowInsets(sheet, new WindowInsetsWrapper(insets), new InitialPadding(1, 2, 3));
        print("bottom sheet padding left/right/bottom",
                sheet.getPaddingLeft() + "/" + sheet.getPaddingRight() + "/" + sheet.getPaddingBottom());

        SQLiteDatabase db = new SignalStatsDb(context).getWritableDatabase();
        ContentValues stored = new ContentValues();
        // Stores one type-2 signal stamped 1234 in the contents table before the flush reads it.
        stored.put("serialized_proto_data", SignalsTest.signal(2, 1234L));
        db.insert("offline_signal_contents", null, stored);
        AdEventLogger logger = new AdEventLogger();
        logger.enabled = true;
        // The flush turns the stored rows into the report on the logger's builder. Per
        // SignalsTest, it also empties the contents table and resets the counters.
        new DispatchAdapter(new OfflineSignalContext(context, logger, new AdapterState()), false, 7).flushSignals(db);
        OfflineUploadReport report = ((LogEnvelope) logger.builder.instance).offlineReport;
        print("offline upload report", report.signals.size() + " signal(s) of " + report.packageName
                + ", last successful request " + SignalStatsDb.readCount(db, 2));

        Bundle bundle = new Bundle();
        bundle.putStringArray("ad_types", new String[] {"banner", "rewarded"});
        bundle.putInt("cnt", 1);
        // The callback prints the delivered formats (target) and the network type (extra).
        SignalCollector collector = new SignalCollector(new FeatureFlag(),
                result -> print("signals bundle", result.target + " " + result.extra));
        new DispatchAdapter(collector, false, 10).handleAdTypes(bundle);

        // Prints only whether a service object came back; FilesAndTasksTest checks its context and
        // flag.
        print("deep-link service", new DispatchAdapter(context, true, 9).buildValue() != null);

        // Assembles the program from VmTest's HEADER, CHECKSUM, slot and RESULT pieces in that
        // order, then runs the upload with no input.
        byte[] program = VmTest.program(VmTest.HEADER, VmTest.CHECKSUM, VmTest.slot(Opcode.SECONDARY_SIGMA),
                VmTest.slot(Opcode.CONST_TWO), VmTest.slot(Opcode.CONST_FOUR), VmTest.RESULT, VmTest.slot(Opcode.TERTIARY_ALPHA));
        print("VM result of 2 + 4", VmTest.machineFor(program).runUpload(Optional.empty()));

        // Prints one adapter's toString and the delegate of an adapter built from a boolean alone.
        print("names", new DispatchAdapter("value", true, 3) + " / " + new DispatchAdapter(true).delegate);
    }
}

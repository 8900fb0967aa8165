/*
 * Multiplexes many unrelated callback roles onto one class that shares a single `delegate`
 * collaborator and one `ready` flag, whose meaning depends on the role. `kind` picks the setup in
 * the first constructor and the format in toString. Most methods cast `delegate` to the type they
 * need, so an instance must only receive calls that match the object it was built with; any other
 * pairing ends in a ClassCastException. The roles cover a guarded map builder, a key set frozen
 * into a FlagSet, cache-file cleanup during a file-tree walk, action-bar menu forwarding,
 * bottom-sheet inset handling, task submission, offline ad-signal upload from SQLite and ad-type
 * bundle parsing. The largest role drives a VirtualMachine: the stack is seeded once (awaitVoid,
 * or the inline copy in runUpload) and `ready` is set, then runUpload or runFrom validates the
 * code header, installs a key-stream decoder, seeks to an entry point and dispatches handlers
 * until the frame stack empties.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.play.core.hsdp.service.HsdpDeepLinkServiceFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.function.Function;

public final class DispatchAdapter
        implements InsetsListener, FileTreeVisitor, MenuCallback, DatabaseTask, ValueSupplier, ResultCallback {
    /**
     * Role selector. In the first constructor, 8 builds a VirtualMachine, 12 a SparseBooleanArray,
     * and any other value a HashMap. The FutureList constructor fixes it at 11 and the boolean one
     * at 5. toString gives only kind 3 its own form.
     */
    public int kind;
    /**
     * The one collaborator the chosen role works on. It is final, so an instance keeps a single
     * role for its lifetime, and its runtime type must match whichever methods are called.
     */
    public final Object delegate;
    /**
     * Shared flag whose meaning depends on the role: map still open in putMap, stack already
     * seeded for the VM, re-entry guard in onMenuClosed, inside-target marker during the file
     * walk, entry-check mode in cleanStaleFile, delete-only mode in flushSignals, and frozen state
     * for appendKey and freeze.
     */
    public boolean ready;

    /**
     * Builds the delegate from kind alone. For 8, the VM gets an empty ValueStack and a CodeReader
     * at position 0 over ByteSource.EMPTY with a pass-through decoder and options(6). ready is
     * false, so the first VM call seeds the stack.
     */
    public DispatchAdapter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 8: {
                ValueStack stack = new ValueStack();
                ReaderOptions options = new ReaderOptions(6);
                PassThroughDecoder decoder = new PassThroughDecoder(false);
                ByteSource source = ByteSource.EMPTY;
                CodeReader reader = new CodeReader(source, 0, decoder);
                reader.options = options;
                this.delegate = new VirtualMachine(stack, reader);
                this.ready = false;
                return;
            }
            case 12:
                // ready keeps its default false here, which is what appendKey and freeze require
                // until the set is frozen.
                this.delegate = new SparseBooleanArray();
                return;
            default:
                this.delegate = new HashMap<>();
                // ready true lets putMap store entries into the fresh map.
                this.ready = true;
                return;
        }
    }

    /**
     * Wraps an existing delegate with an explicit flag and kind. Nothing is validated, so the
     * caller must pair the object with the matching methods.
     */
    public DispatchAdapter(Object obj, boolean flag, int i) {
        this.kind = i;
        this.delegate = obj;
        this.ready = flag;
    }

    /**
     * Task role: the FutureList is shared by every AggregateTask that submitTask creates, and flag
     * is handed to each of them.
     */
    public DispatchAdapter(FutureList futures, boolean flag) {
        this.kind = 11;
        this.ready = flag;
        this.delegate = futures;
    }

    /**
     * Leaves ready at its default false.
     */
    public DispatchAdapter(int i, Object obj) {
        this.kind = i;
        this.delegate = obj;
    }

    /**
     * Delegates to the two-argument constructor with kind 5 and the Sentinels.DEFAULT delegate,
     * then overrides ready. toString falls back to the Object form for this kind.
     */
    public DispatchAdapter(boolean flag) {
        this(5, Sentinels.DEFAULT);
        this.ready = flag;
    }

    @Override
    public void onFailure(Throwable th) {
        AdLog.error("Failed to get signals bundle");
    }

    @Override
    public Object buildValue() {
        return HsdpDeepLinkServiceFactory._lambda$createInternal$0((Context) this.delegate, this.ready);
    }

    /**
     * Adds a nested map under str while the builder is open. A later put with the same key
     * replaces the earlier value, as HashMap does.
     */
    public void putMap(String str, HashMap hashMap) {
        if (this.ready) {
            ((HashMap) this.delegate).put(str, hashMap);
            return;
        }
        // With ready false the entry is not stored, and Failures.illegalState is given the message
        // instead.
        Failures.illegalState("Underlying map has already been built");
    }

    @Override
    public void onMenuClosed(final MenuModel menu, boolean allMenusAreClosing) {
        final ActionBarHost host = (ActionBarHost) this.delegate;

        if (ready) {
            return;
        }

        ready = true;

        // Each link in this chain may be null. A null skips the dismissal, but the window callback
        // is still notified below.
        final ActionMenuView menuView = host.decor.toolbar.menuView;

        if (menuView != null) {
            final OverflowPresenter presenter = menuView.H;

            if (presenter != null) {
                // The overflow is hidden first. The presenter's popup window is then dismissed
                // only if it is still showing.
                presenter.hideOverflow();

                final PopupHolder popupHolder = presenter.overflowPopup;

                if (popupHolder != null) {
                    if (popupHolder.isShowing()) {
                        popupHolder.window.dismiss();
                    }
                }
            }
        }

        // Forwards the close with the same feature id that onOpenSubMenu passes to onMenuOpened,
        // which keeps the two callbacks paired.
        host.windowCallback.onPanelClosed(108, menu);

        // Lowered after the notification so the next close is handled normally.
        ready = false;
    }

    @Override
    public void cleanStaleFile(File file) {
        if (this.ready) {
            ValueBag bag = (ValueBag) this.delegate;
            CacheEntry entry = ValueBag.entryFor(bag, file);
            if (entry != null) {
                String extension = entry.extension;
                if (extension != ".tmp") {
                    // An entry whose extension is not .tmp is expected to be .cnt. Asserts.verify
                    // receives that check, and the method returns without deleting.
                    Asserts.verify(extension == ".cnt");
                    return;
                }
                // Temporary files younger than 30 minutes may still be in use.
                long lastModified = file.lastModified();
                // Worked numbers: with now at 10,000,000 ms the cutoff is 8,200,000. A file last
                // modified at 9,000,000 is newer and kept; one modified at 8,000,000 falls through
                // and is deleted.
                if (lastModified > System.currentTimeMillis() - 1800000L) {
                    return;
                }
            }
        }
        // Reached for every file when ready is false, for files without an entry, and for stale
        // .tmp files. The boolean result of delete is ignored.
        file.delete();
    }

    @Override
    public void onFileCreated(File file) {
        if (!this.ready && FileUtil.sameFile(file, (File) ((ValueBag) this.delegate).target)) {
            ready = true;
        }
    }

    @Override
    public void onFileDeleted(File file) {
        ValueBag bag = (ValueBag) this.delegate;
        // The base is compared with equals, while the target uses FileUtil.sameFile as in
        // onFileCreated.
        if (!((File) bag.base).equals(file) && !this.ready) {
            file.delete();
        }
        // The target itself is not deleted, because ready is still true when its exit is seen.
        // ready is cleared only afterwards.
        if (this.ready && FileUtil.sameFile(file, (File) bag.target)) {
            ready = false;
        }
    }

    /**
     * Creates an AggregateTask over the shared FutureList with this instance's flag and false. It
     * then attaches a CallableStep tying the task to the callable and executor, starts it, and
     * returns it to the caller.
     */
    public AggregateTask submitTask(Callable callable, Executor executor) {
        AggregateTask aggregate = new AggregateTask((FutureList) this.delegate, this.ready, false);
        aggregate.task = new CallableStep(aggregate, callable, executor);
        aggregate.start();
        return aggregate;
    }

    /**
     * Seeds the VM stack once. It binds each listed opcode to a handler or constant, pushes the
     * bindings for codes -1 down to -82 in that order, and then pads with null values. When ready
     * is already true nothing happens. ready is set only after seeding succeeds, so after a
     * failure a later call seeds again.
     */
    public void awaitVoid() throws VmException {
        VirtualMachine machine = (VirtualMachine) this.delegate;
        // The decoded text is used as the prefix of the error raised when a code has no Opcode.
        String message = Strings.decode("");
        if (!this.ready) {
            try {
                HashMap opcodes = OpcodeTable.BY_CODE;
                // The builder maps each Opcode either to a fixed constant value or to a handler
                // from the primary, secondary or tertiary handler sets.
                TableBuilder builder = new TableBuilder(4);
                builder.put(Opcode.SECONDARY_SIGMA, VmValue.ofHandler(SecondaryHandlers.SIGMA));
                builder.put(Opcode.CONST_ZERO, ConstantValues.of(0L));
                builder.put(Opcode.CONST_ONE, ConstantValues.of(1L));
                builder.put(Opcode.CONST_TWO, ConstantValues.of(2L));
                builder.put(Opcode.CONST_THREE, ConstantValues.of(3L));
                builder.put(Opcode.CONST_FOUR, ConstantValues.of(4L));
                builder.put(Opcode.CONST_SEVEN, ConstantValues.of(7L));
                builder.put(Opcode.CONST_MINUS_ONE, ConstantValues.of(-1L));
                builder.put(Opcode.CONST_MINUS_TWO, ConstantValues.of(-2L));
                builder.put(Opcode.PRIMARY_ALPHA, VmValue.ofHandler(PrimaryHandlers.ALPHA));
                builder.put(Opcode.PRIMARY_GAMMA, VmValue.ofHandler(PrimaryHandlers.GAMMA));
                builder.put(Opcode.PRIMARY_IOTA, VmValue.ofHandler(PrimaryHandlers.IOTA));
                builder.put(Opcode.PRIMARY_KAPPA, VmValue.ofHandler(PrimaryHandlers.KAPPA));
                builder.put(Opcode.PRIMARY_NU, VmValue.ofHandler(PrimaryHandlers.NU));
                builder.put(Opcode.SECONDARY_NU, VmValue.ofHandler(SecondaryHandlers.NU));
                builder.put(Opcode.PRIMARY_EPSILON, VmValue.ofHandler(PrimaryHandlers.EPSILON));
                builder.put(Opcode.PRIMARY_ZETA, VmValue.ofHandler(PrimaryHandlers.ZETA));
                builder.put(Opcode.PRIMARY_ETA, VmValue.ofHandler(PrimaryHandlers.ETA));
                builder.put(Opcode.PRIMARY_THETA, VmValue.ofHandler(PrimaryHandlers.THETA));
                builder.put(Opcode.SECONDARY_ETA, VmValue.ofHandler(SecondaryHandlers.ETA));
                builder.put(Opcode.SECONDARY_IOTA, VmValue.ofHandler(SecondaryHandlers.IOTA));
                builder.put(Opcode.PRIMARY_XI, VmValue.ofHandler(PrimaryHandlers.XI));
                builder.put(Opcode.PRIMARY_OMICRON, VmValue.ofHandler(PrimaryHandlers.OMICRON));
                builder.put(Opcode.PRIMARY_SIGMA, VmValue.ofHandler(PrimaryHandlers.SIGMA));
                builder.put(Opcode.PRIMARY_TAU, VmValue.ofHandler(PrimaryHandlers.TAU));
                builder.put(Opcode.PRIMARY_UPSILON, VmValue.ofHandler(PrimaryHandlers.UPSILON));
                builder.put(Opcode.PRIMARY_PHI, VmValue.ofHandler(PrimaryHandlers.PHI));
                builder.put(Opcode.SECONDARY_ALPHA, VmValue.ofHandler(SecondaryHandlers.ALPHA));
                builder.put(Opcode.SECONDARY_GAMMA, VmValue.ofHandler(SecondaryHandlers.GAMMA));
                builder.put(Opcode.SECONDARY_DELTA, VmValue.ofHandler(SecondaryHandlers.DELTA));
                builder.put(Opcode.SECONDARY_EPSILON, VmValue.ofHandler(SecondaryHandlers.EPSILON));
                builder.put(Opcode.SECONDARY_KAPPA, VmValue.ofHandler(SecondaryHandlers.KAPPA));
                builder.put(Opcode.SECONDARY_LAMBDA, VmValue.ofHandler(SecondaryHandlers.LAMBDA));
                builder.put(Opcode.SECONDARY_OMICRON, VmValue.ofHandler(SecondaryHandlers.OMICRON));
                builder.put(Opcode.SECONDARY_PI, VmValue.ofHandler(SecondaryHandlers.PI));
                builder.put(Opcode.SECONDARY_UPSILON, VmValue.ofHandler(SecondaryHandlers.UPSILON));
                builder.put(Opcode.SECONDARY_PHI, VmValue.ofHandler(SecondaryHandlers.PHI));
                builder.put(Opcode.TERTIARY_ALPHA, VmValue.ofHandler(TertiaryHandlers.ALPHA));
                builder.put(Opcode.TERTIARY_GAMMA, VmValue.ofHandler(TertiaryHandlers.GAMMA));
                builder.put(Opcode.TERTIARY_DELTA, VmValue.ofHandler(TertiaryHandlers.DELTA));
                builder.put(Opcode.TERTIARY_IOTA, VmValue.ofHandler(TertiaryHandlers.IOTA));
                builder.put(Opcode.TERTIARY_KAPPA, VmValue.ofHandler(TertiaryHandlers.KAPPA));
                builder.put(Opcode.TERTIARY_NU, VmValue.ofHandler(TertiaryHandlers.NU));
                builder.put(Opcode.TERTIARY_PI, VmValue.ofHandler(TertiaryHandlers.PI));
                builder.put(Opcode.PRIMARY_PI, VmValue.ofHandler(PrimaryHandlers.PI));
                builder.put(Opcode.TERTIARY_LAMBDA, VmValue.ofHandler(TertiaryHandlers.LAMBDA));
                builder.put(Opcode.PRIMARY_LAMBDA, VmValue.ofHandler(PrimaryHandlers.LAMBDA));
                builder.put(Opcode.TERTIARY_ZETA, VmValue.ofHandler(TertiaryHandlers.ZETA));
                builder.put(Opcode.TERTIARY_ETA, VmValue.ofHandler(TertiaryHandlers.ETA));
                builder.put(Opcode.SECONDARY_THETA, VmValue.ofHandler(SecondaryHandlers.THETA));
                builder.put(Opcode.TERTIARY_OMICRON, VmValue.ofHandler(TertiaryHandlers.OMICRON));
                builder.put(Opcode.SECONDARY_MU, VmValue.ofHandler(SecondaryHandlers.MU));
                builder.put(Opcode.TERTIARY_XI, VmValue.ofHandler(TertiaryHandlers.XI));
                builder.put(Opcode.SECONDARY_BETA, VmValue.ofHandler(SecondaryHandlers.BETA));
                builder.put(Opcode.TERTIARY_BETA, VmValue.ofHandler(TertiaryHandlers.BETA));
                builder.put(Opcode.PRIMARY_RHO, VmValue.ofHandler(PrimaryHandlers.RHO));
                builder.put(Opcode.TERTIARY_MU, VmValue.ofHandler(TertiaryHandlers.MU));
                builder.put(Opcode.PRIMARY_DELTA, VmValue.ofHandler(PrimaryHandlers.DELTA));
                builder.put(Opcode.TERTIARY_EPSILON, VmValue.ofHandler(TertiaryHandlers.EPSILON));
                builder.put(Opcode.SECONDARY_TAU, VmValue.ofHandler(SecondaryHandlers.TAU));
                builder.put(Opcode.PRIMARY_BETA, VmValue.ofHandler(PrimaryHandlers.BETA));
                builder.put(Opcode.TERTIARY_THETA, VmValue.ofHandler(TertiaryHandlers.THETA));
                builder.put(Opcode.SECONDARY_XI, VmValue.ofHandler(SecondaryHandlers.XI));
                builder.put(Opcode.PRIMARY_MU, VmValue.ofHandler(PrimaryHandlers.MU));
                builder.put(Opcode.SECONDARY_RHO, VmValue.ofHandler(SecondaryHandlers.RHO));
                builder.put(Opcode.SECONDARY_ZETA, VmValue.ofHandler(SecondaryHandlers.ZETA));
                // build(true) produces the lookup used below. runUpload builds the same mapping
                // through toTable instead.
                OpcodeBindings handlers = builder.build(true);
                // Handlers occupy the first 82 stack slots, the rest up to 1159 start empty.
                for (long code = -1L; code >= -82L; code--) {
                    // The codes are long keys, so code is boxed to Long for the lookup. A code
                    // absent from OpcodeTable.BY_CODE aborts seeding.
                    Opcode opcode = (Opcode) opcodes.get(code);
                    if (opcode == null) {
                        // The exception message is the decoded prefix followed by the failing
                        // code, e.g. the prefix plus "-5" for code -5.
                        throw new SetupException(message + code);
                    }
                    // Worked count: codes -1 through -82 give 82 pushes. The binding for code -1
                    // is pushed first and the one for -82 last.
                    machine.stack.push(handlers.get(opcode));
                }
                // Indices 82 to 1158 add 1077 null values, so these two loops push 1159 entries on
                // top of whatever the stack held before.
                for (int i = 82; i < 1159; i++) {
                    machine.stack.push(VmValue.of(null));
                }
            } catch (VmSetupException e) {
                // Setup failures are reported as REGISTRATION, which separates them from failures
                // in header parsing or execution.
                FailureStage stage = FailureStage.REGISTRATION;
                throw new VmException(stage, e);
            }
            this.ready = true;
            return;
        }
    }

    /**
     * Adds key with value true. StateChecks.checkState rejects the call once freeze has set ready.
     */
    public void appendKey(int key) {
        StateChecks.checkState(!this.ready);
        ((SparseBooleanArray) this.delegate).append(key, true);
    }

    /**
     * Runs the code stream from its fixed entry point and returns the unwrapped result. The order
     * matters: seed the stack, rewind, read header and checksum through a pass-through decoder,
     * read the key that installs the table decoder, then seek to byte 96 and dispatch. The
     * optional is only null-checked; the argument slot is always pushed as a null value.
     */
    public Object runUpload(Optional optional) throws FormatException, VmException {
        VirtualMachine machine = (VirtualMachine) this.delegate;
        try {
            if (false) {
                throw (VmSetupException) null;
            }
            if (false) {
                throw (ConfigException) null;
            }
            // Inline copy of awaitVoid's seeding. It differs only in the builder arguments, the
            // use of toTable, and the extra 17 passed to SetupException.
            if (!this.ready) {
                String message = Strings.decode("");
                try {
                    HashMap opcodes = OpcodeTable.BY_CODE;
                    TableBuilder builder = new TableBuilder(21, (byte) 0);
                    builder.put(Opcode.SECONDARY_SIGMA, VmValue.ofHandler(SecondaryHandlers.SIGMA));
                    builder.put(Opcode.CONST_ZERO, ConstantValues.of(0L));
                    builder.put(Opcode.CONST_ONE, ConstantValues.of(1L));
                    builder.put(Opcode.CONST_TWO, ConstantValues.of(2L));
                    builder.put(Opcode.CONST_THREE, ConstantValues.of(3L));
                    builder.put(Opcode.CONST_FOUR, ConstantValues.of(4L));
                    builder.put(Opcode.CONST_SEVEN, ConstantValues.of(7L));
                    builder.put(Opcode.CONST_MINUS_ONE, ConstantValues.of(-1L));
                    builder.put(Opcode.CONST_MINUS_TWO, ConstantValues.of(-2L));
                    builder.put(Opcode.PRIMARY_ALPHA, VmValue.ofHandler(PrimaryHandlers.ALPHA));
                    builder.put(Opcode.PRIMARY_GAMMA, VmValue.ofHandler(PrimaryHandlers.GAMMA));
                    builder.put(Opcode.PRIMARY_IOTA, VmValue.ofHandler(PrimaryHandlers.IOTA));
                    builder.put(Opcode.PRIMARY_KAPPA, VmValue.ofHandler(PrimaryHandlers.KAPPA));
                    builder.put(Opcode.PRIMARY_NU, VmValue.ofHandler(PrimaryHandlers.NU));
                    builder.put(Opcode.SECONDARY_NU, VmValue.ofHandler(SecondaryHandlers.NU));
                    builder.put(Opcode.PRIMARY_EPSILON, VmValue.ofHandler(PrimaryHandlers.EPSILON));
                    builder.put(Opcode.PRIMARY_ZETA, VmValue.ofHandler(PrimaryHandlers.ZETA));
                    builder.put(Opcode.PRIMARY_ETA, VmValue.ofHandler(PrimaryHandlers.ETA));
                    builder.put(Opcode.PRIMARY_THETA, VmValue.ofHandler(PrimaryHandlers.THETA));
                    builder.put(Opcode.SECONDARY_ETA, VmValue.ofHandler(SecondaryHandlers.ETA));
                    builder.put(Opcode.SECONDARY_IOTA, VmValue.ofHandler(SecondaryHandlers.IOTA));
                    builder.put(Opcode.PRIMARY_XI, VmValue.ofHandler(PrimaryHandlers.XI));
                    builder.put(Opcode.PRIMARY_OMICRON, VmValue.ofHandler(PrimaryHandlers.OMICRON));
                    builder.put(Opcode.PRIMARY_SIGMA, VmValue.ofHandler(PrimaryHandlers.SIGMA));
                    builder.put(Opcode.PRIMARY_TAU, VmValue.ofHandler(PrimaryHandlers.TAU));
                    builder.put(Opcode.PRIMARY_UPSILON, VmValue.ofHandler(PrimaryHandlers.UPSILON));
                    builder.put(Opcode.PRIMARY_PHI, VmValue.ofHandler(PrimaryHandlers.PHI));
                    builder.put(Opcode.SECONDARY_ALPHA, VmValue.ofHandler(SecondaryHandlers.ALPHA));
                    builder.put(Opcode.SECONDARY_GAMMA, VmValue.ofHandler(SecondaryHandlers.GAMMA));
                    builder.put(Opcode.SECONDARY_DELTA, VmValue.ofHandler(SecondaryHandlers.DELTA));
                    builder.put(Opcode.SECONDARY_EPSILON, VmValue.ofHandler(SecondaryHandlers.EPSILON));
                    builder.put(Opcode.SECONDARY_KAPPA, VmValue.ofHandler(SecondaryHandlers.KAPPA));
                    builder.put(Opcode.SECONDARY_LAMBDA, VmValue.ofHandler(SecondaryHandlers.LAMBDA));
                    builder.put(Opcode.SECONDARY_OMICRON, VmValue.ofHandler(SecondaryHandlers.OMICRON));
                    builder.put(Opcode.SECONDARY_PI, VmValue.ofHandler(SecondaryHandlers.PI));
                    builder.put(Opcode.SECONDARY_UPSILON, VmValue.ofHandler(SecondaryHandlers.UPSILON));
                    builder.put(Opcode.SECONDARY_PHI, VmValue.ofHandler(SecondaryHandlers.PHI));
                    builder.put(Opcode.TERTIARY_ALPHA, VmValue.ofHandler(TertiaryHandlers.ALPHA));
                    builder.put(Opcode.TERTIARY_GAMMA, VmValue.ofHandler(TertiaryHandlers.GAMMA));
                    builder.put(Opcode.TERTIARY_DELTA, VmValue.ofHandler(TertiaryHandlers.DELTA));
                    builder.put(Opcode.TERTIARY_IOTA, VmValue.ofHandler(TertiaryHandlers.IOTA));
                    builder.put(Opcode.TERTIARY_KAPPA, VmValue.ofHandler(TertiaryHandlers.KAPPA));
                    builder.put(Opcode.TERTIARY_NU, VmValue.ofHandler(TertiaryHandlers.NU));
                    builder.put(Opcode.TERTIARY_PI, VmValue.ofHandler(TertiaryHandlers.PI));
                    builder.put(Opcode.PRIMARY_PI, VmValue.ofHandler(PrimaryHandlers.PI));
                    builder.put(Opcode.TERTIARY_LAMBDA, VmValue.ofHandler(TertiaryHandlers.LAMBDA));
                    builder.put(Opcode.PRIMARY_LAMBDA, VmValue.ofHandler(PrimaryHandlers.LAMBDA));
                    builder.put(Opcode.TERTIARY_ZETA, VmValue.ofHandler(TertiaryHandlers.ZETA));
                    builder.put(Opcode.TERTIARY_ETA, VmValue.ofHandler(TertiaryHandlers.ETA));
                    builder.put(Opcode.SECONDARY_THETA, VmValue.ofHandler(SecondaryHandlers.THETA));
                    builder.put(Opcode.TERTIARY_OMICRON, VmValue.ofHandler(TertiaryHandlers.OMICRON));
                    builder.put(Opcode.SECONDARY_MU, VmValue.ofHandler(SecondaryHandlers.MU));
                    builder.put(Opcode.TERTIARY_XI, VmValue.ofHandler(TertiaryHandlers.XI));
                    builder.put(Opcode.SECONDARY_BETA, VmValue.ofHandler(SecondaryHandlers.BETA));
                    builder.put(Opcode.TERTIARY_BETA, VmValue.ofHandler(TertiaryHandlers.BETA));
                    builder.put(Opcode.PRIMARY_RHO, VmValue.ofHandler(PrimaryHandlers.RHO));
                    builder.put(Opcode.TERTIARY_MU, VmValue.ofHandler(TertiaryHandlers.MU));
                    builder.put(Opcode.PRIMARY_DELTA, VmValue.ofHandler(PrimaryHandlers.DELTA));
                    builder.put(Opcode.TERTIARY_EPSILON, VmValue.ofHandler(TertiaryHandlers.EPSILON));
                    builder.put(Opcode.SECONDARY_TAU, VmValue.ofHandler(SecondaryHandlers.TAU));
                    builder.put(Opcode.PRIMARY_BETA, VmValue.ofHandler(PrimaryHandlers.BETA));
                    builder.put(Opcode.TERTIARY_THETA, VmValue.ofHandler(TertiaryHandlers.THETA));
                    builder.put(Opcode.SECONDARY_XI, VmValue.ofHandler(SecondaryHandlers.XI));
                    builder.put(Opcode.PRIMARY_MU, VmValue.ofHandler(PrimaryHandlers.MU));
                    builder.put(Opcode.SECONDARY_RHO, VmValue.ofHandler(SecondaryHandlers.RHO));
                    builder.put(Opcode.SECONDARY_ZETA, VmValue.ofHandler(SecondaryHandlers.ZETA));
                    OpcodeBindings handlers = builder.toTable();
                    for (long code = -1L; code >= -82L; code--) {
                        Opcode opcode = (Opcode) opcodes.get(code);
                        if (opcode == null) {
                            throw new SetupException(message + code, 17);
                        }
                        machine.stack.push(handlers.get(opcode));
                    }
                    for (int i = 82; i < 1159; i++) {
                        machine.stack.push(VmValue.of(null));
                    }
                } catch (VmSetupException e) {
                    FailureStage stage = FailureStage.REGISTRATION;
                    throw new VmException(stage, e);
                }
                this.ready = true;
            }
            // Rewinds to byte 0 so the header is read from the start, whatever earlier runs left
            // behind. A seek failure becomes an AssertionError rather than a checked error.
            CodeReader reader = machine.reader;
            try {
                if (false) {
                    throw (ReadException) null;
                }
                reader.seek(0L);
            } catch (SeekException | ReadException e) {
                String message = Strings.decode("");
                throw new AssertionError(message, e);
            }
            // Header fields are read through this decoder. The key-based decoder is installed only
            // after they pass.
            reader.decoder = new PassThroughDecoder(6);
            // Decoded prefixes for the magic and version errors are prepared before reading, so
            // either message can be completed with the offending value.
            String magicError = Strings.decode("");
            String versionError = Strings.decode("");
            int header;
            try {
                // A read failure here means no header int could be read, and it is reported as a
                // FormatException.
                header = reader.readInt();
            } catch (ReadException e) {
                String message = Strings.decode("");
                throw new FormatException(message, e);
            }
            // The header packs a magic number and a version into two signed shorts.
            int magic = (header & 0xffff) << 16 >> 16;
            // Worked example: header 0x0005FFFF gives a low half of 0xFFFF, which the shifts
            // sign-extend to -1 as magic, and a high half of 5 as version.
            int version = (header >> 16 & 0xffff) << 16 >> 16;
            // A wrong magic fails before the version is checked. The message appends the value
            // formatted as a short.
            if (magic != -14426) {
                String message = magicError.concat(String.format(Strings.decode(""), Short.valueOf((short) magic)));
                throw new FormatException(message);
            }
            // Only version 5 is accepted.
            if (version != 5) {
                String message = versionError.concat(String.format(Strings.decode(""), Short.valueOf((short) version)));
                throw new FormatException(message);
            }
            String checksumError = Strings.decode("");
            int checksum;
            try {
                // The second int must match a fixed constant. Any other value fails with that
                // value appended to the message.
                checksum = reader.readInt();
            } catch (ReadException e) {
                String message = Strings.decode("");
                throw new FormatException(message, e);
            }
            if (checksum != 1182321202) {
                String message = checksumError.concat(String.format(Strings.decode(""), Integer.valueOf(checksum)));
                throw new FormatException(message);
            }
            try {
                // The third int seeds a KeyStream with 13 and KeySchedule.TABLE. From here on,
                // reads through reader go through the resulting decoder.
                KeyStream stream = new KeyStream(reader.readInt(), 13, KeySchedule.TABLE);
                reader.decoder = new TableBuilder(stream);
            } catch (ReadException e) {
                // A missing key int is reported with the KEY_READ stage, not as a format error.
                FailureStage stage = FailureStage.KEY_READ;
                throw new VmException(stage, e);
            }
            try {
                if (false) {
                    throw (ReadException) null;
                }
                // The entry point is fixed at byte 96. runFrom takes the offset from its caller
                // instead.
                reader.seek(96L);
            } catch (SeekException | ReadException e) {
                String message = Strings.decode("");
                throw new AssertionError(message, e);
            }
            Objects.requireNonNull(optional);
            VmValue empty = VmValue.of(null);
            ValueStack stack = machine.stack;
            // Two null values are pushed as argument and result slots. After the run, the top
            // value is popped as the result and the next one is discarded.
            stack.push(empty);
            stack.push(VmValue.of(null));
            FrameStack frames = machine.frames;
            // The base frame records the stack size after both pushes. The loop below runs until
            // this frame and every frame pushed by handlers have been popped.
            frames.pushFrame(0L, 0L, stack.size);
            while (!frames.entries.isEmpty()) {
                // Dispatch cycle: read a long index at the current position, fetch that stack
                // slot, treat it as a Function, and apply it to the machine. A handler returns an
                // Optional error code; an empty Optional means continue.
                CodeReader current = machine.reader;
                // position is taken before the read, so a fatal error points at the start of the
                // failing instruction.
                long position = current.position();
                Object outcome;
                executed: {
                    ErrorCode error;
                    failed: {
                        long index;
                        try {
                            index = current.readLong();
                        } catch (ReadException e) {
                            // Each failing step maps to its own ErrorCode and joins the same error
                            // path as a code returned by a handler.
                            error = ErrorCode.READ_FAILED;
                            break failed;
                        }
                        VmValue value;
                        try {
                            value = machine.stack.get(index);
                        } catch (StackException e) {
                            error = ErrorCode.MISSING_VALUE;
                            break failed;
                        }
                        Function function;
                        try {
                            function = value.asFunction();
                        } catch (TypeMismatchException e) {
                            error = ErrorCode.NOT_CALLABLE;
                            break failed;
                        }
                        try {
                            outcome = function.apply(machine);
                            break executed;
                        } catch (Throwable e) {
                            // Any Throwable from a handler, including runtime errors, is turned
                            // into HANDLER_FAILED instead of escaping the loop.
                            error = ErrorCode.HANDLER_FAILED;
                        }
                    }
                    outcome = Optional.of(error);
                }
                Optional result = (Optional) outcome;
                if (result.isPresent()) {
                    // Codes outside RecoverableErrors.CODES end the run with the instruction's
                    // start position.
                    if (!RecoverableErrors.CODES.contains(result.get())) {
                        FailureStage stage = FailureStage.EXECUTION;
                        ErrorCode code = (ErrorCode) result.get();
                        throw new VmException(stage, code, position);
                    }
                    // Unwind frames until the handling frame is reached.
                    Object pending = result.get();
                    // Unwinding reports the position after the failing instruction, not its start.
                    long unwindPosition = machine.reader.position();
                    long state;
                    // Frames are popped until one with state 2. Running out of frames, or the
                    // machine reporting UNWIND, fails with the original code; any other pending
                    // error fails with that error's own code.
                    do {
                        try {
                            state = machine.frames.popFrame().state;
                        } catch (FrameException e) {
                            FailureStage stage = FailureStage.EXECUTION;
                            ErrorCode code = (ErrorCode) pending;
                            throw new VmException(stage, code, unwindPosition);
                        }
                        Optional error = machine.pendingError();
                        if (error.isPresent() && error.get() == ErrorCode.UNWIND) {
                            FailureStage stage = FailureStage.EXECUTION;
                            ErrorCode code = (ErrorCode) pending;
                            throw new VmException(stage, code, unwindPosition);
                        }
                        if (error.isPresent()) {
                            FailureStage stage = FailureStage.EXECUTION;
                            ErrorCode code = (ErrorCode) error.get();
                            throw new VmException(stage, code, unwindPosition);
                        }
                    } while (state != 2L);
                }
            }
            try {
                ValueStack resultStack = machine.stack;
                // Pop order matters: the first pop takes the result, and the second removes the
                // argument slot pushed before the run.
                VmValue top = resultStack.pop();
                resultStack.pop();
                return top.unwrap();
            } catch (StackException e) {
                // An empty stack maps to STACK_READ, and a result that cannot be unwrapped maps to
                // CONVERSION.
                FailureStage stage = FailureStage.STACK_READ;
                throw new VmException(stage, e);
            } catch (TypeMismatchException e) {
                FailureStage stage = FailureStage.CONVERSION;
                throw new VmException(stage, e);
            }
        } catch (VmSetupException e) {
            FailureStage stage = FailureStage.INITIALIZATION;
            throw new VmException(stage, e);
        } catch (ConfigException e) {
            FailureStage stage = FailureStage.CONFIGURATION;
            throw new VmException(stage, e);
        }
    }

    /**
     * Applies system-bar insets to a bottom-sheet view. On each side enabled by the behavior's
     * flags, padding becomes the initial padding from InitialPadding plus the inset, and margins
     * follow the inset on their enabled sides. Top padding is left as it is.
     */
    @Override
    public WindowInsetsWrapper applyWindowInsets(
            final View view,
            final WindowInsetsWrapper insets,
            final InitialPadding padding) {
        final InsetsImpl impl = insets.impl;
        EdgeInsets systemInsets = impl.insetsOf(WindowInsets.Type.systemBars());
        final EdgeInsets gestureInsets = impl.insetsOf(WindowInsets.Type.mandatorySystemGestures());
        final BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.delegate;
        final boolean bottomInsetPadding = bottomSheetBehavior.o;
        // The top system-bar inset is stored on the behavior on every call, before any flag is
        // checked.
        bottomSheetBehavior.w = systemInsets.top;
        final boolean rtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        // When this flag is set, bottom padding is the initial bottom plus the bottom inset, e.g.
        // 8 + 48 = 56, and the inset is also stored on the behavior.
        if (bottomInsetPadding) {
            final int bottomInset = insets.bottomInset();
            bottomSheetBehavior.v = bottomInset;
            paddingBottom = padding.bottom + bottomInset;
        }
        if (bottomSheetBehavior.p) {
            int startPadding;
            // Start and end are swapped for right-to-left layouts, so there the left padding
            // builds on the initial end padding. Example: left inset 24 with initial start 16 in
            // LTR gives 40.
            if (rtl) {
                startPadding = padding.end;
            } else {
                startPadding = padding.start;
            }
            paddingLeft = systemInsets.left + startPadding;
        }
        if (bottomSheetBehavior.q) {
            int endPadding;
            // Mirror of the left side: in RTL, the right padding builds on the initial start
            // padding.
            if (rtl) {
                endPadding = padding.start;
            }
            else {
                endPadding = padding.end;
            }
            paddingRight = systemInsets.right + endPadding;
        }
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        final boolean marginLeft = bottomSheetBehavior.s;
        // The change markers are ints that only go from 0 to 1, so a single setLayoutParams call
        // covers any mix of changed margins.
        int changedLeft = 0;
        // A margin is written only when it differs from the inset, so unchanged insets do not
        // request a new layout.
        if (marginLeft && layoutParams.leftMargin != systemInsets.left) {
            layoutParams.leftMargin = systemInsets.left;
            changedLeft = 1;
        }
        int changedRight = changedLeft;
        if (bottomSheetBehavior.t) {
            changedRight = changedLeft;
            if (layoutParams.rightMargin != systemInsets.right) {
                layoutParams.rightMargin = systemInsets.right;
                changedRight = 1;
            }
        }
        int changed = changedRight;
        if (bottomSheetBehavior.u) {
            changed = changedRight;
            if (layoutParams.topMargin != systemInsets.top) {
                layoutParams.topMargin = systemInsets.top;
                changed = 1;
            }
        }
        // setLayoutParams triggers a new layout pass, so it is skipped when no margin moved.
        if (changed != 0) {
            view.setLayoutParams(layoutParams);
        }
        // Padding is set on every call, even when the values are unchanged.
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        // Here ready selects whether the mandatory gesture bottom inset is recorded on the
        // behavior.
        final boolean ready = this.ready;
        if (ready) {
            bottomSheetBehavior.m = gestureInsets.bottom;
        }
        // The call to X is made only when bottom-inset padding or gesture recording is active. The
        // insets object is returned unchanged on both paths.
        if (!bottomInsetPadding && !ready) {
            return insets;
        }
        bottomSheetBehavior.X();
        return insets;
    }

    /**
     * Ends the key-collection phase. A second call fails through checkState; otherwise ready is
     * set so appendKey rejects later keys, and the collected array is wrapped in a FlagSet.
     */
    public FlagSet freeze() {
        StateChecks.checkState(!this.ready);
        this.ready = true;
        return new FlagSet((SparseBooleanArray) this.delegate);
    }

    /**
     * Runs code from a caller-chosen offset and passes the optional as argument. Unlike runUpload,
     * it seeds through awaitVoid, reads the header with PassThroughDecoder(false), and converts
     * the optional into the pushed argument.
     */
    public Object runFrom(long offset, Optional optional) throws FormatException, VmException {
        VirtualMachine machine = (VirtualMachine) this.delegate;
        VmSetupException setupError;
        // The labeled blocks route errors. break setup ends in the INITIALIZATION stage; break
        // config, or an unlabeled break out of the loop, ends in CONFIGURATION. The normal exit is
        // the return inside the loop.
        setup: {
            ConfigException configError;
            config: {
                FrameStack frames;
                try {
                    if (false) {
                        throw (VmSetupException) null;
                    }
                    if (false) {
                        throw (ConfigException) null;
                    }
                    if (!this.ready) {
                        // Seeding is delegated to awaitVoid, which sets ready on success.
                        awaitVoid();
                    }
                    CodeReader reader = machine.reader;
                    try {
                        if (false) {
                            throw (ReadException) null;
                        }
                        reader.seek(0L);
                    } catch (SeekException | ReadException e) {
                        String message = Strings.decode("");
                        throw new AssertionError(message, e);
                    }
                    // Rewinding and the pass-through decoder ensure the header is read raw from
                    // byte 0, as in runUpload.
                    reader.decoder = new PassThroughDecoder(false);
                    int header;
                    try {
                        header = reader.readInt();
                    } catch (ReadException e) {
                        String message = Strings.decode("");
                        throw new FormatException(message, e);
                    }
                    int magic = (header & 0xffff) << 16 >> 16;
                    int version = (header >> 16 & 0xffff) << 16 >> 16;
                    // Magic and version checks match runUpload; here an extra 0 is passed to
                    // FormatException.
                    if (magic != -14426) {
                        Object[] args = {(short) magic};
                        String detail = String.format(Strings.decode(""), args);
                        String message = Strings.decode("").concat(detail);
                        throw new FormatException(message, 0);
                    }
                    if (version != 5) {
                        Object[] args = {(short) version};
                        String detail = String.format(Strings.decode(""), args);
                        String message = Strings.decode("").concat(detail);
                        throw new FormatException(message, 0);
                    }
                    int[] parts = {};
                    int w0 = parts[0];
                    int w1 = parts[1];
                    int w2 = parts[2];
                    int w3 = parts[3];
                    int w4 = parts[4];
                    int w5 = parts[5];
                    int w6 = parts[6];
                    int w7 = parts[7];
                    int mixed = Mixer.combine(w1 & ~w0 | w2, w0 & w3 | w4, w5, w6);
                    int expected = w7 % 30245415 ^ mixed;
                    int checksum;
                    try {
                        checksum = reader.readInt();
                    } catch (ReadException e) {
                        String message = Strings.decode("");
                        throw new FormatException(message, e);
                    }
                    if (checksum != expected) {
                        Object[] args = {checksum};
                        String detail = String.format(Strings.decode(""), args);
                        String message = Strings.decode("").concat(detail);
                        throw new FormatException(message, 0);
                    }
                    try {
                        // Same key-stream decoder setup as runUpload. It must follow the header
                        // reads, which need the pass-through decoder.
                        KeyStream stream = new KeyStream(reader.readInt(), 13, KeySchedule.TABLE);
                        reader.decoder = new TableBuilder(stream);
                    } catch (ReadException e) {
                        FailureStage stage = FailureStage.KEY_READ;
                        throw new VmException(stage, e);
                    }
                    try {
                        if (false) {
                            throw (ReadException) null;
                        }
                        // The offset is used unchecked, and a failed seek becomes an
                        // AssertionError.
                        reader.seek(offset);
                    } catch (SeekException | ReadException e) {
                        String message = Strings.decode("");
                        throw new AssertionError(message, e);
                    }
                    Object input;
                    // Worked cases: Optional.empty() pushes a null value, Optional.of an existing
                    // VmValue is pushed as is, and Optional.of a String is wrapped through
                    // VmValue.from.
                    if (!optional.isPresent()) {
                        input = VmValue.of(null);
                    } else {
                        input = optional.get();
                    }
                    VmValue argument = input instanceof VmValue ? (VmValue) input : VmValue.from(input);
                    ValueStack stack = machine.stack;
                    stack.push(argument);
                    stack.push(VmValue.of(null));
                    frames = machine.frames;
                    // The base frame remembers the stack size after the argument and result slots.
                    frames.pushFrame(0L, 0L, stack.size);
                } catch (VmSetupException e) {
                    setupError = e;
                    break setup;
                } catch (ConfigException e) {
                    configError = e;
                    break config;
                }
                while (true) {
                    long position;
                    Object outcome;
                    executed: {
                        ErrorCode error;
                        failed: {
                            try {
                                if (false) {
                                    throw (VmSetupException) null;
                                }
                                if (false) {
                                    throw (ConfigException) null;
                                }
                                // The frame stack is checked before each instruction, so the
                                // result is returned as soon as the last frame has been popped.
                                if (frames.entries.isEmpty()) {
                                    try {
                                        ValueStack stack = machine.stack;
                                        VmValue top = stack.pop();
                                        stack.pop();
                                        return top.unwrap();
                                    } catch (StackException e) {
                                        FailureStage stage = FailureStage.STACK_READ;
                                        throw new VmException(stage, e);
                                    } catch (TypeMismatchException e) {
                                        FailureStage stage = FailureStage.CONVERSION;
                                        throw new VmException(stage, e);
                                    }
                                }
                                CodeReader reader = machine.reader;
                                // position is captured before the read for error reporting.
                                position = reader.position();
                                long index;
                                try {
                                    index = reader.readLong();
                                } catch (ReadException e) {
                                    error = ErrorCode.READ_FAILED;
                                    break failed;
                                }
                                VmValue value;
                                try {
                                    value = machine.stack.get(index);
                                } catch (StackException e) {
                                    error = ErrorCode.MISSING_VALUE;
                                    break failed;
                                }
                                Function function;
                                try {
                                    function = value.asFunction();
                                } catch (TypeMismatchException e) {
                                    error = ErrorCode.NOT_CALLABLE;
                                    break failed;
                                }
                                try {
                                    outcome = function.apply(machine);
                                    break executed;
                                } catch (Throwable e) {
                                    error = ErrorCode.HANDLER_FAILED;
                                }
                            } catch (VmSetupException e) {
                                setupError = e;
                                break setup;
                            } catch (ConfigException e) {
                                configError = e;
                                // An unlabeled break leaves the while loop and falls through to
                                // the CONFIGURATION failure below.
                                break;
                            }
                        }
                        try {
                            if (false) {
                                throw (VmSetupException) null;
                            }
                            if (false) {
                                throw (ConfigException) null;
                            }
                            // All four failing steps converge here as an Optional carrying their
                            // code.
                            outcome = Optional.of(error);
                        } catch (VmSetupException e) {
                            setupError = e;
                            break setup;
                        } catch (ConfigException e) {
                            configError = e;
                            break;
                        }
                    }
                    Object pending;
                    try {
                        if (false) {
                            throw (VmSetupException) null;
                        }
                        if (false) {
                            throw (ConfigException) null;
                        }
                        Optional result = (Optional) outcome;
                        // An empty Optional means the handler completed normally, so the loop
                        // moves on to the next instruction.
                        if (!result.isPresent()) {
                            continue;
                        }
                        // Non-recoverable codes end the run with the instruction's start position.
                        if (!RecoverableErrors.CODES.contains(result.get())) {
                            FailureStage stage = FailureStage.EXECUTION;
                            ErrorCode code = (ErrorCode) result.get();
                            throw new VmException(stage, code, position);
                        }
                        pending = result.get();
                    } catch (VmSetupException e) {
                        setupError = e;
                        break setup;
                    } catch (ConfigException e) {
                        configError = e;
                        break;
                    }
                    long[] values = {};
                    long n0 = values[0];
                    long n1 = values[1];
                    long n2 = values[2];
                    long n3 = values[3];
                    long n4 = values[4];
                    long n5 = values[5];
                    long n6 = values[6];
                    long n7 = values[7];
                    long mixedState = (~n0 & n1 | n2) + (n0 & n3 | n4) - n5 + n6;
                    long modulus = n7 % 988992210L;
                    try {
                        if (false) {
                            throw (VmSetupException) null;
                        }
                        if (false) {
                            throw (ConfigException) null;
                        }
                        // Unwinding mirrors runUpload: the position after the instruction is
                        // reported, a missing frame or UNWIND keeps the original code, and any
                        // other pending error uses its own code.
                        long unwindPosition = machine.reader.position();
                        long state;
                        do {
                            try {
                                state = machine.frames.popFrame().state;
                            } catch (FrameException e) {
                                FailureStage stage = FailureStage.EXECUTION;
                                ErrorCode code = (ErrorCode) pending;
                                throw new VmException(stage, code, unwindPosition);
                            }
                            Optional error = machine.pendingError();
                            if (error.isPresent() && error.get() == ErrorCode.UNWIND) {
                                FailureStage stage = FailureStage.EXECUTION;
                                ErrorCode code = (ErrorCode) pending;
                                throw new VmException(stage, code, unwindPosition);
                            }
                            if (error.isPresent()) {
                                FailureStage stage = FailureStage.EXECUTION;
                                ErrorCode code = (ErrorCode) error.get();
                                throw new VmException(stage, code, unwindPosition);
                            }
                        } while (state != (mixedState ^ modulus));
                    } catch (VmSetupException e) {
                        setupError = e;
                        break setup;
                    } catch (ConfigException e) {
                        configError = e;
                        break;
                    }
                }
            }
            FailureStage stage = FailureStage.CONFIGURATION;
            throw new VmException(stage, configError);
        }
        FailureStage stage = FailureStage.INITIALIZATION;
        throw new VmException(stage, setupError);
    }

    @Override
    public Object flushSignals(final Object o) {
        final OfflineSignalContext owner = (OfflineSignalContext) this.delegate;
        final SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) o;
        if (this.ready) {
            owner.context.deleteDatabase("OfflineUpload.db");
            return null;
        }
        final ArrayList<OfflineSignal> list = new ArrayList<OfflineSignal>();
        // Queries all rows without a filter, reading only the serialized blob column.
        final Cursor query = sqLiteDatabase.query("offline_signal_contents", new String[] { "serialized_proto_data" }, null, null, null, null, null);
        while (query.moveToNext()) {
            final byte[] blob = query.getBlob(query.getColumnIndexOrThrow("serialized_proto_data"));
            try {
                // A blob that fails to parse is logged and skipped, so one bad row does not stop
                // the upload.
                list.add(OfflineSignal.parse(blob));
            }
            catch (ProtoParseException parseException) {
                AdLog.error("Unable to deserialize proto from offline signals database:");
                AdLog.error(parseException.getMessage());
            }
        }
        // The cursor is closed explicitly. Parse errors are caught inside the loop, so they do not
        // skip this step.
        query.close();
        final Context appContext = owner.context;
        final MessageBuilder reportBuilder = OfflineUploadReport.newBuilder();
        final String packageName = appContext.getPackageName();
        // copyOnWrite precedes every setter so the builder mutates its own copy of the message
        // rather than one already built.
        reportBuilder.copyOnWrite();
        ((OfflineUploadReport) reportBuilder.instance).setPackageName(packageName);
        reportBuilder.copyOnWrite();
        ((OfflineUploadReport) reportBuilder.instance).applyDeviceModel();
        // Statistic indices 0, 1 and 3 feed the failed, total and completed counts respectively.
        final int failedRequests = SignalStatsDb.readCount(sqLiteDatabase, 0);
        reportBuilder.copyOnWrite();
        ((OfflineUploadReport) reportBuilder.instance).setFailedRequests(failedRequests);
        reportBuilder.copyOnWrite();
        ((OfflineUploadReport) reportBuilder.instance).addAllSignals(list);
        final int totalRequests = SignalStatsDb.readCount(sqLiteDatabase, 1);
        reportBuilder.copyOnWrite();
        ((OfflineUploadReport) reportBuilder.instance).setTotalRequests(totalRequests);
        final int completedRequests = SignalStatsDb.readCount(sqLiteDatabase, 3);
        reportBuilder.copyOnWrite();
        ((OfflineUploadReport) reportBuilder.instance).setCompletedRequests(completedRequests);
        final long currentTimeMillis = System.currentTimeMillis();
        reportBuilder.copyOnWrite();
        ((OfflineUploadReport) reportBuilder.instance).setUploadTime(currentTimeMillis);
        // Statistic 2 supplies the last request time; with no row it is 0.
        final Cursor statCursor = SignalStatsDb.queryStatistic(sqLiteDatabase, 2);
        long lastRequestTime;
        if (statCursor.getCount() > 0) {
            statCursor.moveToNext();
            lastRequestTime = statCursor.getLong(statCursor.getColumnIndexOrThrow("value"));
        }
        else {
            lastRequestTime = 0L;
        }
        statCursor.close();
        reportBuilder.copyOnWrite();
        ((OfflineUploadReport) reportBuilder.instance).setLastRequestTime(lastRequestTime);
        // The report is built before the timestamp update and the deletions below, so it reflects
        // the tables as read.
        final OfflineUploadReport report = (OfflineUploadReport) reportBuilder.build();
        final int size = list.size();
        long latest = 0L;
        // Worked example: type-2 signals at 100 and 250 plus a type-1 signal at 300 give 250. With
        // no type-2 signal, latest stays 0 and no update is made.
        for (int i = 0; i < size; ++i) {
            final OfflineSignal signal = list.get(i);
            if (signal.type() == 2 && signal.timestamp() > latest) {
                latest = signal.timestamp();
            }
        }
        if (latest != 0L) {
            final ContentValues contentValues = new ContentValues();
            contentValues.put("value", Long.valueOf(latest));
            // Only the row named last_successful_request_time is updated; no row is inserted when
            // it is missing.
            sqLiteDatabase.update("offline_signal_statistics", contentValues, "statistic_name = 'last_successful_request_time'", null);
        }
        final AdEventLogger eventLogger = owner.logger;
        // The logger is locked while its envelope builder is changed, and only when the logger is
        // enabled. A NullPointerException is reported under a fixed tag instead of aborting the
        // flush.
        synchronized (eventLogger) {
            if (eventLogger.enabled) {
                try {
                    final MessageBuilder builder = eventLogger.builder;
                    builder.copyOnWrite();
                    ((LogEnvelope) builder.instance).setOfflineReport(report);
                }
                catch (NullPointerException ex) {
                    AdServices.instance.errorReporter.report("AdMobClearcutLogger.modify", ex);
                }
            }
        }
        final AdapterState status = owner.status;
        final MessageBuilder statusBuilder = AdapterStatus.newBuilder();
        final int major = status.major;
        statusBuilder.copyOnWrite();
        ((AdapterStatus) statusBuilder.instance).setMajor(major);
        final int minor = status.minor;
        statusBuilder.copyOnWrite();
        ((AdapterStatus) statusBuilder.instance).setMinor(minor);
        // Availability is 0 when the adapter is available and 2 otherwise.
        final int availability = status.available ? 0 : 2;
        statusBuilder.copyOnWrite();
        ((AdapterStatus) statusBuilder.instance).setAvailability(availability);
        final AdapterStatus adapterStatus = (AdapterStatus) statusBuilder.build();
        synchronized (eventLogger) {
            if (eventLogger.enabled) {
                try {
                    final MessageBuilder builder = eventLogger.builder;
                    // The details message is copied into a builder, given the status, rebuilt and
                    // set back on the envelope, because built messages are not edited in place.
                    final MessageBuilder detailsBuilder = ((LogEnvelope) builder.instance).getDetails().toBuilder();
                    detailsBuilder.copyOnWrite();
                    ((LogDetails) detailsBuilder.instance).setAdapterStatus(adapterStatus);
                    builder.copyOnWrite();
                    ((LogEnvelope) builder.instance).setDetails((LogDetails) detailsBuilder.build());
                }
                catch (NullPointerException ex) {
                    AdServices.instance.errorReporter.report("AdMobClearcutLogger.modify", ex);
                }
            }
        }
        // The event is logged after both envelope updates, so it carries the report and the
        // status.
        eventLogger.logEvent(10004);
        // Clearing comes last, so an exception earlier leaves the stored signals and counters in
        // place for the next flush.
        sqLiteDatabase.delete("offline_signal_contents", null, null);
        SignalStatsDb.resetStatistic(sqLiteDatabase, "failed_requests");
        SignalStatsDb.resetStatistic(sqLiteDatabase, "total_requests");
        SignalStatsDb.resetStatistic(sqLiteDatabase, "completed_requests");
        // Both paths return null.
        return null;
    }

    @Override
    public void handleAdTypes(final Object o) {
        final SignalCollector collector = (SignalCollector) this.delegate;
        final Bundle bundle = (Bundle) o;
        if (!collector.settings.isSet()) {
            // ad_types may be a List or a String[]. Any other value, including a missing key,
            // gives an empty list.
            final Object value = bundle.get("ad_types");
            List adTypes;
            filtered: {
                List rawTypes;
                if (value instanceof List) {
                    rawTypes = (List) value;
                } else {
                    if (!(value instanceof String[])) {
                        adTypes = Collections.EMPTY_LIST;
                        break filtered;
                    }
                    rawTypes = Arrays.asList((String[]) value);
                }
                // Only string entries are kept.
                ArrayList strings = new ArrayList<>(rawTypes.size());
                // Example: a list of "banner", 5 and "native" keeps two entries.
                for (Object item : rawTypes) {
                    if (item instanceof String) {
                        strings.add((String) item);
                    }
                }
                adTypes = Collections.unmodifiableList(strings);
            }
            final ArrayList<AdFormat> list = new ArrayList<AdFormat>();
            // Each kept string yields exactly one format, so the list length equals the number of
            // string entries. Unknown names such as "video" become AD_FORMAT_TYPE_UNSPECIFIED.
            for (final String s : (List<String>) adTypes) {
                AdFormat format;
                switch (s) {
                    case "banner":
                        format = AdFormat.BANNER;
                        break;
                    case "native":
                        format = AdFormat.NATIVE_APP_INSTALL;
                        break;
                    case "rewarded":
                        format = AdFormat.REWARD_BASED_VIDEO_AD;
                        break;
                    case "interstitial":
                        format = AdFormat.INTERSTITIAL;
                        break;
                    default:
                        format = AdFormat.AD_FORMAT_TYPE_UNSPECIFIED;
                        break;
                }
                list.add(format);
            }
            // Reads active_network_state from the network bundle nested under device, with -1 when
            // missing. The value maps to a NetworkType, with UNSPECIFIED as the fallback.
            final int networkState = BundleUtil.getBundle("network", BundleUtil.getBundle("device", bundle)).getInt("active_network_state", -1);
            final NetworkType networkType = SignalCollector.NETWORK_STATES.get(networkState, NetworkType.UNSPECIFIED);
            final MessageBuilder builder = ConnectionInfo.newBuilder();
            // cnt defaults to -2, which is treated like any value other than -1, 0 and 1.
            final int count = bundle.getInt("cnt", -2);
            final int networkClass = bundle.getInt("", 0);
            // cnt -1 sets connection state 2 and leaves the connection info empty. Any other value
            // sets state 1 and fills in connectivity and generation.
            if (count == -1) {
                collector.connectionState = 2;
            }
            else {
                collector.connectionState = 1;
                // Connectivity mapping: cnt 0 gives 2, cnt 1 gives 3, and anything else, including
                // the default -2, gives 1.
                if (count == 0) {
                    builder.copyOnWrite();
                    ((ConnectionInfo) builder.instance).setConnectivity(2);
                }
                else if (count != 1) {
                    builder.copyOnWrite();
                    ((ConnectionInfo) builder.instance).setConnectivity(1);
                }
                else {
                    builder.copyOnWrite();
                    ((ConnectionInfo) builder.instance).setConnectivity(3);
                }
                // Generation mapping by network class: 13 gives 4; 3, 5, 6, 8, 9, 10, 12, 14, 15
                // and 17 give 3; 1, 2, 4, 7, 11 and 16 give 2; any other value gives 1.
                switch (networkClass) {
                    default: {
                        builder.copyOnWrite();
                        ((ConnectionInfo) builder.instance).setNetworkGeneration(1);
                        break;
                    }
                    case 17:
                    case 15:
                    case 14:
                    case 12:
                    case 10:
                    case 9:
                    case 8:
                    case 6:
                    case 5:
                    case 3: {
                        builder.copyOnWrite();
                        ((ConnectionInfo) builder.instance).setNetworkGeneration(3);
                        break;
                    }
                    case 16:
                    case 11:
                    case 7:
                    case 4:
                    case 2:
                    case 1: {
                        builder.copyOnWrite();
                        ((ConnectionInfo) builder.instance).setNetworkGeneration(2);
                        break;
                    }
                    case 13: {
                        builder.copyOnWrite();
                        ((ConnectionInfo) builder.instance).setNetworkGeneration(4);
                        break;
                    }
                }
            }
            final ConnectionInfo info = (ConnectionInfo) builder.build();
            final ValueBag result = new ValueBag();
            result.base = this;
            result.flag = this.ready;
            result.target = list;
            result.payload = info;
            result.extra = networkType;
            // The filled bag is passed to the collector's callback, and nothing is returned.
            collector.callback.deliver(result);
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 3:
                return this.ready ? "FALL_THROUGH" : String.valueOf(this.delegate);
            default:
                return super.toString();
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuModel menu) {
        ((ActionBarHost) this.delegate).windowCallback.onMenuOpened(108, menu);
        return true;
    }
}

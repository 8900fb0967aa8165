/*
 * Builds little-endian program images and runs them on a VirtualMachine wrapped in a kind 8
 * DispatchAdapter, then checks the returned result or the stage, code and position of each
 * VmException. An image is a header int, a checksum int and a seed int of 42, followed from offset
 * 96 by 8-byte instruction words. Most instruction words are opcode ordinals, which serve as slot
 * indexes. One test edits the shared static OpcodeTable.BY_CODE and restores it in a finally
 * block, so that the other tests still see the full table.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

import org.junit.Test;

public class VmTest {
    /**
     * The low 16 bits hold -14426 as an unsigned value (51110) and the bits from 16 up hold 5, so
     * HEADER + 1 changes only the low field and HEADER + (1 << 16) turns the 5 into 6.
     */
    static final int HEADER = (-14426 & 0xffff) | 5 << 16;
    /**
     * The checksum that every valid program here carries; CHECKSUM + 1 is rejected.
     */
    static final int CHECKSUM = 1182321202;
    /** The slot that a program's result is left in: after the 1159 registered slots, the argument's. */
    static final long RESULT = 1160L;

    /**
     * Registration places each opcode's entry at its ordinal, which the slot checks below depend
     * on.
     */
    static long slot(Opcode opcode) {
        return opcode.ordinal();
    }

    /** A program: its header, its key seed, then from offset 96 its instructions. */
    static byte[] program(int header, int checksum, long... code) {
        ByteBuffer bytes = ByteBuffer.allocate(96 + 8 * code.length).order(ByteOrder.LITTLE_ENDIAN);
        // Bytes 12 to 95 stay zero, so the first word sits at 96, the second at 104, the fourth at
        // 120, and so on.
        bytes.putInt(header).putInt(checksum).putInt(42).position(96);
        for (long word : code) {
            bytes.putLong(word);
        }
        return bytes.array();
    }

    static DispatchAdapter machineFor(byte[] program) {
        CodeReader reader = new CodeReader(new ByteSource(program), 0, new PassThroughDecoder(false));
        // Kind 8 wraps the given machine; the registration test uses the one-argument constructor
        // instead.
        return new DispatchAdapter(8, new VirtualMachine(new ValueStack(), reader));
    }

    @Test
    public void registrationFillsTheHandlerAndEmptySlots() throws Exception {
        DispatchAdapter adapter = new DispatchAdapter(8);
        // awaitVoid runs registration, which fills all 1159 slots, some with constants, some with
        // handlers and some left empty.
        adapter.awaitVoid();
        ValueStack stack = ((VirtualMachine) adapter.delegate).stack;
        assertTrue(adapter.ready);
        assertEquals(1159, stack.size);
        assertEquals(2L, stack.get(slot(Opcode.CONST_TWO)).unwrap());
        assertSame(SecondaryHandlers.SIGMA, stack.get(slot(Opcode.SECONDARY_SIGMA)).asFunction());
        assertNull("an opcode the table leaves unbound", stack.get(slot(Opcode.PRIMARY_CHI)).unwrap());
        assertNull(stack.get(1158L).unwrap());
    }

    @Test
    public void registrationFailsOnAMissingOpcodeCode() {
        // The opcode with code -5 is removed so registration finds a code it cannot map; the
        // finally block puts it back.
        Opcode removed = OpcodeTable.BY_CODE.remove(-5L);
        try {
            VmException error = assertThrows(VmException.class, () -> new DispatchAdapter(8).awaitVoid());
            assertEquals(FailureStage.REGISTRATION, error.stage);
            assertTrue(error.getCause() instanceof SetupException);
        } finally {
            OpcodeTable.BY_CODE.put(-5L, removed);
        }
    }

    @Test
    public void runUploadAddsTwoConstantsIntoTheResult() throws Exception {
        // SECONDARY_SIGMA adds the CONST_TWO slot (2) and the CONST_FOUR slot into slot 1160,
        // which makes 6, then TERTIARY_ALPHA ends the run.
        byte[] code = program(HEADER, CHECKSUM, slot(Opcode.SECONDARY_SIGMA), slot(Opcode.CONST_TWO),
                slot(Opcode.CONST_FOUR), RESULT, slot(Opcode.TERTIARY_ALPHA));
        assertEquals(6L, machineFor(code).runUpload(Optional.empty()));
    }

    /**
     * Header and checksum are valid, so any failure comes from execution; position is the offset
     * of the word the error is reported at.
     */
    private static void assertExecutionError(ErrorCode code, long position, long... instructions) {
        VmException error = assertThrows(VmException.class,
                () -> machineFor(program(HEADER, CHECKSUM, instructions)).runUpload(Optional.empty()));
        assertEquals(FailureStage.EXECUTION, error.stage);
        assertEquals(code, error.code);
        assertEquals(position, error.position);
    }

    @Test
    public void runUploadReportsEachErrorCodeWithItsPosition() {
        // PRIMARY_ALPHA at 96 takes the operands at 104 and 112, so 100 is read at 120 and names
        // an empty slot that cannot be called.
        assertExecutionError(ErrorCode.NOT_CALLABLE, 120L, slot(Opcode.PRIMARY_ALPHA), 0L, 5L, 100L);
        // With no words at all, the first read at 96 fails.
        assertExecutionError(ErrorCode.READ_FAILED, 96L);
        // 5000 lies beyond every slot, so the lookup at 96 finds no value.
        assertExecutionError(ErrorCode.MISSING_VALUE, 96L, 5000L);
        // Adding two empty slots fails in the handler, which is recoverable: the frames unwind, and none handles it.
        assertExecutionError(ErrorCode.HANDLER_FAILED, 128L, slot(Opcode.SECONDARY_ALPHA), 100L, 101L, RESULT);
    }

    @Test
    public void runUploadChecksEachHeaderField() {
        byte[][] malformed = {
            program(HEADER + 1, CHECKSUM), program(HEADER + (1 << 16), CHECKSUM), program(HEADER, CHECKSUM + 1),
            new byte[2], new byte[6]};
        for (byte[] code : malformed) {
            assertThrows(FormatException.class, () -> machineFor(code).runUpload(Optional.empty()));
        }
        // A header and checksum that pass, with the seed cut off, fail later and at a different
        // stage than the format checks.
        byte[] noSeed = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(HEADER).putInt(CHECKSUM).array();
        VmException error = assertThrows(VmException.class, () -> machineFor(noSeed).runUpload(Optional.empty()));
        assertEquals(FailureStage.KEY_READ, error.stage);
    }

    @Test
    public void runUploadOnTheEmptyDefaultSourceIsAFormatError() {
        // A kind 8 adapter built without a machine reads from an empty source, so the header check
        // fails first.
        assertThrows(FormatException.class, () -> new DispatchAdapter(8).runUpload(Optional.empty()));
    }

    @Test
    public void runFromChecksTheHeaderThenStopsAtTheHiddenChecksum() {
        assertThrows(FormatException.class, () -> machineFor(program(HEADER + 1, CHECKSUM)).runFrom(96L, Optional.empty()));
        assertThrows(FormatException.class,
                () -> machineFor(program(HEADER + (1 << 16), CHECKSUM)).runFrom(96L, Optional.empty()));
        // The header passes and the 96-byte image holds no word at 96, so with argument 1 the run
        // throws ArrayIndexOutOfBoundsException rather than a VmException.
        assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> machineFor(program(HEADER, CHECKSUM)).runFrom(96L, Optional.of(1L)));
    }
}

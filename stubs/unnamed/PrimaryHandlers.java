// Stand-in for the VM's primary instruction handlers: the instruction set cannot be read from the code, so each
// handler here copies the slot named by its first operand into the slot named by its second. Only the handlers
// that the code binds are named.
package unnamed;

import java.util.Optional;
import java.util.function.Function;

public enum PrimaryHandlers implements Function<VirtualMachine, Optional<ErrorCode>> {
    ALPHA, BETA, GAMMA, DELTA, EPSILON, ZETA, ETA, THETA, IOTA, KAPPA, LAMBDA, MU, NU, XI, OMICRON, PI, RHO,
    SIGMA, TAU, UPSILON, PHI;

    @Override
    public Optional<ErrorCode> apply(VirtualMachine machine) {
        try {
            long from = machine.reader.readLong();
            long to = machine.reader.readLong();
            machine.stack.set(to, machine.stack.get(from));
            return Optional.empty();
        } catch (ReadException e) {
            return Optional.of(ErrorCode.READ_FAILED);
        } catch (StackException e) {
            return Optional.of(ErrorCode.MISSING_VALUE);
        }
    }
}

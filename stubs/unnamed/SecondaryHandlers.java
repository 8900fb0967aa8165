// Stand-in for the VM's secondary instruction handlers: the instruction set cannot be read from the code, so
// each handler here adds the numbers in the slots named by its first two operands into the slot named by its
// third. Only the handlers that the code binds are named.
package unnamed;

import java.util.Optional;
import java.util.function.Function;

public enum SecondaryHandlers implements Function<VirtualMachine, Optional<ErrorCode>> {
    ALPHA, BETA, GAMMA, DELTA, EPSILON, ZETA, ETA, THETA, IOTA, KAPPA, LAMBDA, MU, NU, XI, OMICRON, PI, RHO,
    SIGMA, TAU, UPSILON, PHI;

    @Override
    public Optional<ErrorCode> apply(VirtualMachine machine) {
        try {
            long a = machine.reader.readLong();
            long b = machine.reader.readLong();
            long to = machine.reader.readLong();
            long sum = ((Number) machine.stack.get(a).unwrap()).longValue()
                    + ((Number) machine.stack.get(b).unwrap()).longValue();
            machine.stack.set(to, VmValue.of(sum));
            return Optional.empty();
        } catch (ReadException e) {
            return Optional.of(ErrorCode.READ_FAILED);
        } catch (StackException e) {
            return Optional.of(ErrorCode.MISSING_VALUE);
        } catch (TypeMismatchException e) {
            return Optional.of(ErrorCode.HANDLER_FAILED);
        }
    }
}

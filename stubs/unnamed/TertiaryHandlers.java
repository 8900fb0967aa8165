// Stand-in for the VM's tertiary instruction handlers: the instruction set cannot be read from the code, so each
// handler here returns: it pops the current frame. Only the handlers that the code binds are named.
package unnamed;

import java.util.Optional;
import java.util.function.Function;

public enum TertiaryHandlers implements Function<VirtualMachine, Optional<ErrorCode>> {
    ALPHA, BETA, GAMMA, DELTA, EPSILON, ZETA, ETA, THETA, IOTA, KAPPA, LAMBDA, MU, NU, XI, OMICRON, PI;

    @Override
    public Optional<ErrorCode> apply(VirtualMachine machine) {
        try {
            machine.frames.popFrame();
            return Optional.empty();
        } catch (FrameException e) {
            return Optional.of(ErrorCode.UNWIND);
        }
    }
}

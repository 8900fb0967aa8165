/*
 * Names the stages at which a run can fail, from initialization through conversion.
 */
package unnamed;

public enum FailureStage {
    INITIALIZATION,
    CONFIGURATION,
    REGISTRATION,
    KEY_READ,
    EXECUTION,
    STACK_READ,
    CONVERSION
}

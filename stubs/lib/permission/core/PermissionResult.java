package lib.permission.core;

/**
 * Stand-in for a runtime-permission library (not served on Maven Central): the combined answer
 * to one request.
 */
public class PermissionResult {

    /** Every permission asked for is held. */
    public final boolean granted;
    /** The system would show a rationale for at least one of them (denied, not "never ask"). */
    public final boolean shouldShowRationale;

    PermissionResult(boolean granted, boolean shouldShowRationale) {
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }
}

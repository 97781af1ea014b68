package launch;

/**
 * When the process started, for the launch-time analytics event.
 */
public final class LaunchTime {
    public static final long startMillis = System.currentTimeMillis();

    private LaunchTime() {
    }
}

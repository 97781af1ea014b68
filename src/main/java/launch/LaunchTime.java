package launch;

/**
 * When the app's process started (set by StickerApplication.onCreate), for the launch-time
 * analytics event.
 */
public final class LaunchTime {
    public static long startMillis;

    private LaunchTime() {
    }
}

package common;

import org.greenrobot.eventbus.EventBus;

/**
 * The app-wide event bus of the Java half.
 */
public final class AppBus extends EventBus {
    private static final AppBus instance = new AppBus();

    public static AppBus getInstance() {
        return instance;
    }

    /**
     * The packs list scrolled back up: the FAB's label shows.
     */
    public static final class FabShownEvent {
    }

    /**
     * The packs list scrolled down: the FAB's label hides.
     */
    public static final class FabHiddenEvent {
    }
}

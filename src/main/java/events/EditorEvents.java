package events;

import org.greenrobot.eventbus.EventBus;

/**
 * The editor's own event bus: the image catalog tells the pack editor that a slot image was saved.
 */
public final class EditorEvents {
    private static final EventBus bus = new EventBus();

    private EditorEvents() {
    }

    public static EventBus getBus() {
        return bus;
    }

    public static class ImageSavedEvent {
        /**
         * Where the picked image came from.
         */
        public String image;

        public ImageSavedEvent(String image) {
            this.image = image;
        }
    }
}

package app.list;

/**
 * The transcript's upgrade row: a click asks to see the whole transcript.
 */
public class ButtonClickHandler {
    private final Listener listener;

    public ButtonClickHandler(Listener listener) {
        this.listener = listener;
    }

    public void onClick() {
        listener.onExpand();
    }

    public interface Listener {
        void onExpand();
    }
}

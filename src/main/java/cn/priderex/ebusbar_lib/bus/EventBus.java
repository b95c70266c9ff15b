package cn.priderex.ebusbar_lib.bus;

/**
 * The app's event bus: posts go to greenrobot's default EventBus, where the screens'
 * {@code @Subscribe} methods are registered.
 */
public class EventBus {
    /**
     * getDefault, getInstance and get all return this one instance.
     */
    private static final EventBus INSTANCE = new EventBus();

    private EventBus() {
    }

    public static EventBus getDefault() {
        return INSTANCE;
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public static EventBus get() {
        return INSTANCE;
    }

    /**
     * Reaches only subscribers registered at the moment of posting.
     */
    public void post(Object event) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    /** Kept for subscribers that register later (sticky = true). */
    public void postSticky(Object event) {
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(event);
    }
}

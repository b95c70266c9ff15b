package cn.priderex.ebusbar_lib.bus.event;

/**
 * An event posted on the app's bus.
 */
public interface IEvent {

    /**
     * Each implementing event supplies its own tag value.
     */
    int getTag();
}

package cn.priderex.ebusbaipao.widget.ble;

/**
 * Told by PairReceiver whether the PIN was handed to the pairing device.
 */
public interface PairCallback {
    /**
     * result is true only when the PIN reached the pairing device.
     */
    void onPaired(boolean result);
}

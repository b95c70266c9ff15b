package cn.priderex.ebusbaipao.manager;

import android.os.Handler;

/**
 * Ticks the charging screen: while polling, sends message what = 100 to the handler set last,
 * once right away and then every few seconds, so the screen reloads the charge bill.
 * One daemon thread for the whole app; start() may be called on every visit.
 */
public class ChargingStatusThread extends Thread {

    /** What the handler receives on every tick. */
    public static final int MSG_POLL = 100;
    /** Time between two ticks. */
    public static final long INTERVAL_MILLIS = 3000L;

    private static ChargingStatusThread instance;

    private boolean polling;
    private Handler handler;
    /** Set when the next tick should not wait for the interval. */
    private boolean tickNow;

    private ChargingStatusThread() {
        super("ChargingStatusThread");
        setDaemon(true);
    }

    public static synchronized ChargingStatusThread getInstance() {
        if (instance == null) {
            instance = new ChargingStatusThread();
        }
        return instance;
    }

    /** Starts the thread the first time; later calls do nothing. */
    @Override
    public synchronized void start() {
        // A Thread may be started only once; checking NEW lets every screen visit call start()
        // without an exception.
        if (getState() == State.NEW) {
            super.start();
        }
    }

    public synchronized void startPolling() {
        polling = true;
        // tickNow makes the loop send at once instead of waiting up to INTERVAL_MILLIS.
        tickNow = true;
        // Wakes the loop from its wait so the new state takes effect now.
        notifyAll();
    }

    public synchronized void stopPolling() {
        polling = false;
        notifyAll();
    }

    /** The handler that gets the ticks; a new one gets a tick at once while polling. */
    public synchronized void setHandler(Handler handler) {
        this.handler = handler;
        tickNow = true;
        notifyAll();
    }

    @Override
    public void run() {
        while (true) {
            Handler target;
            synchronized (this) {
                try {
                    // wait() releases the lock, so startPolling, stopPolling and setHandler can
                    // run meanwhile, and any of them wakes the loop early.
                    if (!tickNow) {
                        wait(INTERVAL_MILLIS);
                    }
                } catch (InterruptedException e) {
                    // keep ticking; the thread lives as long as the app
                }
                tickNow = false;
                target = polling ? handler : null;
            }
            // The handler is read under the lock but messaged outside it, so the setters never
            // wait on a send. When polling is off or no handler is set, this round sends nothing.
            if (target != null) {
                target.sendEmptyMessage(MSG_POLL);
            }
        }
    }
}

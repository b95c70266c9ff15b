package cn.priderex.ebusbaipao.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs while the charging screen is open (ChargingInActivity starts and stops it), marking the
 * app as busy with a charge so the process is kept while the bill is being polled.
 */
public class AppStatusService extends Service {

    /**
     * volatile: the lifecycle writes it on the main thread, while isRunning may be read from any
     * thread.
     */
    private static volatile boolean running;

    /** True between the service's start and its stop. */
    public static boolean isRunning() {
        return running;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        running = true;
        // Not restarted if the process is killed; running then stays false until the next start.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }
}

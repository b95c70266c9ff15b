package cn.priderex.ebusbaipao.manager;

import android.content.Context;

import cn.priderex.model.greendao.DaoMaster;
import cn.priderex.model.greendao.DaoSession;

/**
 * Holds the one greenDAO session of the app's local database ("ebus.db"), opened by the
 * application at start.
 */
public class DaoManager {
    private static final String DB_NAME = "ebus.db";
    private static DaoManager instance;
    private DaoSession daoSession;

    public static synchronized DaoManager getInstance() {
        if (instance == null) {
            instance = new DaoManager();
        }
        return instance;
    }

    public void init(Context context) {
        // The application context is passed, so the helper never holds on to an activity.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        // getDaoSession returns null until init has run.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}

/*
 * Entry point of the local greenDAO database at schema version 1: the constructor registers the
 * three DAO classes, whose configs each new DaoSession receives, and the static helpers create or
 * drop their tables together. DevOpenHelper opens the SQLite file, creating every table on first
 * open and, on upgrade, dropping and recreating them, so stored rows are lost.
 */
package cn.priderex.model.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Creates the tables and hands out sessions for the app's local database.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes DevOpenHelper drop and recreate every table on the next open.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        PushMessageDao.createTable(db, ifNotExists);
        ChargeSearchDao.createTable(db, ifNotExists);
        DestinationSearchDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        PushMessageDao.dropTable(db, ifExists);
        ChargeSearchDao.dropTable(db, ifExists);
        DestinationSearchDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // DaoSession looks up these three configs and would throw if one were not registered.
        registerDaoClass(PushMessageDao.class);
        registerDaoClass(ChargeSearchDao.class);
        registerDaoClass(DestinationSearchDao.class);
    }

    @Override
    public DaoSession newSession() {
        // A session identity scope returns the same entity object when one key is loaded twice
        // within the session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Opens the database and drops all tables when the schema version changes.
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // IF EXISTS lets the drop succeed even if some table is absent; every row is
            // discarded.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}

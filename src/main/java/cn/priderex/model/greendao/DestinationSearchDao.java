/*
 * Maps TimedRecord entities to DESTINATION_SEARCH rows for greenDAO: id to the autoincrement _id,
 * title and code to the two address text columns, and startTime, endTime and duration to three
 * INTEGER NOT NULL columns. AbstractDao calls bindValues to fill insert and update statements,
 * readEntity to fill an entity from a cursor row starting at a given offset, and
 * updateKeyAfterInsert to write back the generated id. Properties ordinals, the createTable column
 * order and bind positions (ordinal plus one) must stay aligned; reordering one of them shifts
 * every value into the wrong column without an error.
 */
package cn.priderex.model.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import cn.priderex.ebusbaipao.bean.TimedRecord;

/**
 * DAO for table "DESTINATION_SEARCH": the destinations searched for trips (title, address and the
 * time they were chosen).
 */
public class DestinationSearchDao extends AbstractDao<TimedRecord, Long> {

    public static final String TABLENAME = "DESTINATION_SEARCH";

    public static class Properties {
        /**
         * Id is the only nullable numeric property; the three time properties use primitive long,
         * matching their NOT NULL columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DestinationAddressTitle = new Property(1, String.class, "title", false, "DESTINATION_ADDRESS_TITLE");
        public final static Property DestinationAddressMsg = new Property(2, String.class, "code", false, "DESTINATION_ADDRESS_MSG");
        /**
         * The CRATE_TIME column holds the entity's startTime.
         */
        public final static Property CrateTime = new Property(3, long.class, "startTime", false, "CRATE_TIME");
        public final static Property EndTime = new Property(4, long.class, "endTime", false, "END_TIME");
        public final static Property Duration = new Property(5, long.class, "duration", false, "DURATION");
    }

    public DestinationSearchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // The two text columns accept NULL; the three times are NOT NULL and are always bound.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"DESTINATION_SEARCH\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"DESTINATION_ADDRESS_TITLE\" TEXT,\"DESTINATION_ADDRESS_MSG\" TEXT,\"CRATE_TIME\" INTEGER NOT NULL ,"
                + "\"END_TIME\" INTEGER NOT NULL ,\"DURATION\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DESTINATION_SEARCH\"");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, TimedRecord entity) {
        // greenDAO reuses statements, so clearing makes a null title or code bind as NULL instead
        // of the previous entity's text.
        stmt.clearBindings();
        // A null id stays unbound, so SQLite assigns the next autoincrement id on insert.
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getTitle() != null) stmt.bindString(2, entity.getTitle());
        if (entity.getCode() != null) stmt.bindString(3, entity.getCode());
        // Bound without a null check, since their columns reject NULL.
        stmt.bindLong(4, entity.getStartTime());
        stmt.bindLong(5, entity.getEndTime());
        stmt.bindLong(6, entity.getDuration());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TimedRecord entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id reads as null, not 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public TimedRecord readEntity(Cursor cursor, int offset) {
        TimedRecord entity = new TimedRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TimedRecord entity, int offset) {
        // Offsets follow the Properties ordinals: with offset 0, column 0 is _id and column 3 is
        // CRATE_TIME, read into startTime.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // No null check here because these columns are NOT NULL.
        entity.setStartTime(cursor.getLong(offset + 3));
        entity.setEndTime(cursor.getLong(offset + 4));
        entity.setDuration(cursor.getLong(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(TimedRecord entity, long rowId) {
        // Storing the row id lets later update or delete calls on this entity address its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TimedRecord entity) {
        // A null entity yields a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(TimedRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

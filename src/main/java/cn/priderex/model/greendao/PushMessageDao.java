/*
 * Maps StationDetail entities to PUSH_MESSAGE rows for greenDAO: id to the autoincrement _id,
 * seven text fields to nullable TEXT columns, and count and capacity to the INTEGER NOT NULL
 * columns ISREAD and CAPACITY. AbstractDao calls bindValues to fill insert and update statements,
 * readEntity to fill an entity from a cursor row at a given offset, and updateKeyAfterInsert to
 * write back the generated id. Properties ordinals, the createTable column order and bind
 * positions (ordinal plus one) must stay in the same order, since binding and reading are purely
 * positional.
 */
package cn.priderex.model.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import cn.priderex.ebusbaipao.bean.StationDetail;

/**
 * DAO for table "PUSH_MESSAGE": the push messages received; column ISREAD (the entity's count) is
 * 0 until the message list has been opened.
 */
public class PushMessageDao extends AbstractDao<StationDetail, Long> {

    public static final String TABLENAME = "PUSH_MESSAGE";

    public static class Properties {
        /**
         * Ordinals 0..9 are the cursor offsets used in readEntity; plus one, they are the bind
         * indexes in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Code = new Property(2, String.class, "code", false, "CODE");
        public final static Property Address = new Property(3, String.class, "address", false, "ADDRESS");
        public final static Property Phone = new Property(4, String.class, "phone", false, "PHONE");
        public final static Property Owner = new Property(5, String.class, "owner", false, "OWNER");
        public final static Property Remark = new Property(6, String.class, "remark", false, "REMARK");
        public final static Property Status = new Property(7, String.class, "status", false, "STATUS");
        /**
         * The ISREAD column is written from and read into the entity's count field.
         */
        public final static Property Isread = new Property(8, int.class, "count", false, "ISREAD");
        public final static Property Capacity = new Property(9, int.class, "capacity", false, "CAPACITY");
    }

    public PushMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Only ISREAD and CAPACITY are NOT NULL; the seven text columns accept NULL.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"PUSH_MESSAGE\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"TITLE\" TEXT,\"CODE\" TEXT,\"ADDRESS\" TEXT,\"PHONE\" TEXT,\"OWNER\" TEXT,\"REMARK\" TEXT,\"STATUS\" TEXT,"
                + "\"ISREAD\" INTEGER NOT NULL ,\"CAPACITY\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_MESSAGE\"");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, StationDetail entity) {
        // greenDAO reuses statements, so clearing makes an unbound index read as NULL instead of
        // the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, so SQLite assigns the next autoincrement id on insert.
        if (id != null) stmt.bindLong(1, id);
        // The array must list TITLE to STATUS in column order, because element i binds at index i
        // + 2; the address, at i = 2, binds at 4, the ADDRESS column.
        String[] texts = {entity.getTitle(), entity.getCode(), entity.getAddress(), entity.getPhone(),
                entity.getOwner(), entity.getRemark(), entity.getStatus()};
        for (int i = 0; i < texts.length; i++) {
            // A null text is skipped and so stays NULL after clearBindings.
            if (texts[i] != null) stmt.bindString(i + 2, texts[i]);
        }
        // Always bound, as their columns are NOT NULL; indexes 9 and 10 are ordinals 8 and 9.
        stmt.bindLong(9, entity.getCount());
        stmt.bindLong(10, entity.getCapacity());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, StationDetail entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public StationDetail readEntity(Cursor cursor, int offset) {
        StationDetail entity = new StationDetail();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StationDetail entity, int offset) {
        // Reads offsets offset to offset + 9 in Properties order; each text column turns NULL into
        // null.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhone(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOwner(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRemark(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // No null check here because ISREAD and CAPACITY are NOT NULL.
        entity.setCount(cursor.getInt(offset + 8));
        entity.setCapacity(cursor.getInt(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(StationDetail entity, long rowId) {
        // Writes the generated row id back so the entity can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StationDetail entity) {
        // A null entity yields a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(StationDetail entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

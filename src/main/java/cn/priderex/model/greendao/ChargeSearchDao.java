/*
 * Maps LabeledPair entities to CHARGE_SEARCH rows for greenDAO: key to the autoincrement _id,
 * label to TEXT and value to CREATED_AT. AbstractDao calls bindValues to fill insert and update
 * statements, readEntity to rebuild an entity from a cursor row, and updateKeyAfterInsert to store
 * the new row id in the entity. Properties ordinals, the column order in createTable and the bind
 * positions (ordinal plus one) must stay aligned, since binding and reading are purely positional.
 */
package cn.priderex.model.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import cn.priderex.ebusbaipao.bean.LabeledPair;

/**
 * DAO for table "CHARGE_SEARCH": the search history of the charging and rental searches (text and
 * the time it was searched).
 */
public class ChargeSearchDao extends AbstractDao<LabeledPair, Long> {

    public static final String TABLENAME = "CHARGE_SEARCH";

    public static class Properties {
        /**
         * The ordinal is the cursor offset added in readEntity; the third argument is the entity
         * field, the last the column.
         */
        public final static Property Id = new Property(0, Long.class, "key", true, "_id");
        public final static Property Text = new Property(1, String.class, "label", false, "TEXT");
        public final static Property CreatedAt = new Property(2, Long.class, "value", false, "CREATED_AT");
    }

    public ChargeSearchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // All three columns allow NULL, so bindValues may leave any of them unbound.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"CHARGE_SEARCH\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"TEXT\" TEXT,\"CREATED_AT\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHARGE_SEARCH\"");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, LabeledPair entity) {
        // greenDAO reuses statements, so clearing makes a null field bind as NULL instead of
        // keeping the previous entity's value.
        stmt.clearBindings();
        // A null key leaves _id unbound, and SQLite assigns the next autoincrement id on insert.
        if (entity.getKey() != null) stmt.bindLong(1, entity.getKey());
        if (entity.getLabel() != null) stmt.bindString(2, entity.getLabel());
        if (entity.getValue() != null) stmt.bindLong(3, entity.getValue());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, LabeledPair entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id reads as null, not 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public LabeledPair readEntity(Cursor cursor, int offset) {
        LabeledPair entity = new LabeledPair();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LabeledPair entity, int offset) {
        entity.setKey(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setLabel(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(LabeledPair entity, long rowId) {
        // The first insert into an empty table gives rowId 1, which becomes the entity's key for
        // later updates and deletes.
        entity.setKey(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LabeledPair entity) {
        return entity != null ? entity.getKey() : null;
    }

    @Override
    public boolean hasKey(LabeledPair entity) {
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

/*
 * Maps Region objects to rows of the region table and back for greenDAO. The ordinals 0 to 3 in
 * Properties fix the column order. bindValues writes that order to statement indexes 1 to 4, and
 * readEntity reads it at offset+0 to offset+3, so all three must change together. The entity has
 * no key: readKey, getKey and updateKeyAfterInsert return null and hasKey returns false.
 */
package com.sydato.goodselect.bean.region;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/********************************************************************************
 * 表 ： region
 ********************************************************************************/

public class RegionDao extends AbstractDao<Region, Void> {

    public static final String TABLENAME = "region";

    /**
     * Properties of entity Region.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The false argument marks regionID as not the primary key, even though it holds the
         * region id.
         */
        public final static Property RegionID = new Property(0, Long.class, "regionID", false, "region_id");
        public final static Property Name = new Property(1, String.class, "name", false, "region_name");
        public final static Property ParentId = new Property(2, int.class, "parentId", false, "parent_id");
        /**
         * The gcity field is stored in the column named level, not in a gcity column.
         */
        public final static Property Gcity = new Property(3, int.class, "gcity", false, "level");
    }


    public RegionDao(DaoConfig config) {
        super(config);
    }

    public RegionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Region entity) {
        // Clearing first matters because statements are reused. A null regionID or name is then
        // left unbound and goes in as NULL, not as the previous row's value.
        stmt.clearBindings();

        Long regionID = entity.getRegionID();
        if (regionID != null) {
            stmt.bindLong(1, regionID);
        }

        String region_name = entity.getName();
        if (region_name != null) {
            stmt.bindString(2, region_name);
        }
        // parentId and gcity are primitive ints, so they are bound for every row without a null
        // check.
        stmt.bindLong(3, entity.getParentId());
        stmt.bindLong(4, entity.getGcity());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Region entity) {
        // Same binding as the SQLiteStatement overload, for greenDAO's DatabaseStatement wrapper;
        // the two must stay in step.
        stmt.clearBindings();

        Long regionID = entity.getRegionID();
        if (regionID != null) {
            stmt.bindLong(1, regionID);
        }

        String region_name = entity.getName();
        if (region_name != null) {
            stmt.bindString(2, region_name);
        }
        stmt.bindLong(3, entity.getParentId());
        stmt.bindLong(4, entity.getGcity());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public Region readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so this works when Region's columns follow others
        // in a joined cursor. A NULL id or name stays null, while parent_id and level are read
        // with no null check.
        Region entity = new Region( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // regionID
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // region_name
                cursor.getInt(offset + 2), // parent_id
                cursor.getInt(offset + 3) // level
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Region entity, int offset) {
        // Refills an existing object in place using the same column layout as the constructor path
        // above.
        entity.setRegionID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParentId(cursor.getInt(offset + 2));
        entity.setGcity(cursor.getInt(offset + 3));
    }

    @Override
    protected final Void updateKeyAfterInsert(Region entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(Region entity) {
        return null;
    }

    @Override
    public boolean hasKey(Region entity) {
        // The primary key is available or not
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

/*
 * Builds the greenDAO session for the region table. The constructor clones the shared RegionDao
 * config, gives the clone an identity scope of the requested type, builds the RegionDao on it and
 * registers it under Region, so generic session calls for Region go through that DAO.
 */
package com.sydato.goodselect.bean.region;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig regionDaoConfig;

    private final RegionDao regionDao;


    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps this session's identity cache apart from other sessions built from the
        // same config map.
        this.regionDaoConfig = daoConfigMap.get(RegionDao.class).clone();
        this.regionDaoConfig.initIdentityScope(type);

        this.regionDao = new RegionDao(this.regionDaoConfig, this);

        registerDao(Region.class, this.regionDao);
    }

    public void clear() {
        // Drops only the Region objects cached in this session's identity scope; database rows are
        // untouched.
        regionDaoConfig.clearIdentityScope();
    }

    public RegionDao getRegionDao() {
        return regionDao;
    }

}

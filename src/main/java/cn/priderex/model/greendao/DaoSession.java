/*
 * Builds one DAO per table for a session: each DAO gets its own clone of the DaoConfig registered
 * by DaoMaster, initialised with the requested identity scope type. The DAOs are also registered
 * by entity class, so the session's generic methods pick the DAO from the entity's class.
 */
package cn.priderex.model.greendao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

import cn.priderex.ebusbaipao.bean.LabeledPair;
import cn.priderex.ebusbaipao.bean.StationDetail;
import cn.priderex.ebusbaipao.bean.TimedRecord;

/**
 * The DAOs of one database connection.
 */
public class DaoSession extends AbstractDaoSession {

    private final PushMessageDao pushMessageDao;
    private final ChargeSearchDao chargeSearchDao;
    private final DestinationSearchDao destinationSearchDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps the identity scope per session; initialising the shared config would let
        // sessions share one entity cache.
        DaoConfig pushConfig = daoConfigMap.get(PushMessageDao.class).clone();
        pushConfig.initIdentityScope(type);
        DaoConfig searchConfig = daoConfigMap.get(ChargeSearchDao.class).clone();
        searchConfig.initIdentityScope(type);
        DaoConfig destinationConfig = daoConfigMap.get(DestinationSearchDao.class).clone();
        destinationConfig.initIdentityScope(type);
        pushMessageDao = new PushMessageDao(pushConfig, this);
        chargeSearchDao = new ChargeSearchDao(searchConfig, this);
        destinationSearchDao = new DestinationSearchDao(destinationConfig, this);
        // Each entity class maps to one DAO, so StationDetail goes to PUSH_MESSAGE, LabeledPair to
        // CHARGE_SEARCH and TimedRecord to DESTINATION_SEARCH.
        registerDao(StationDetail.class, pushMessageDao);
        registerDao(LabeledPair.class, chargeSearchDao);
        registerDao(TimedRecord.class, destinationSearchDao);
    }

    public PushMessageDao getPushMessageDao() {
        return pushMessageDao;
    }

    public ChargeSearchDao getChargeSearchDao() {
        return chargeSearchDao;
    }

    public DestinationSearchDao getDestinationSearchDao() {
        return destinationSearchDao;
    }
}

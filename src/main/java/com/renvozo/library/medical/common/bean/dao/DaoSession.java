/*
 * Builds one DAO per entity for a single session. Each `DaoConfig` from the master's map is
 * copied, given an identity scope of the requested type, and handed to a new DAO. Each DAO is then
 * registered against its entity class, so generic session calls on an entity reach the matching
 * DAO. Because each session works on copies, `clear` empties only this session's three identity
 * scopes.
 */
package com.renvozo.library.medical.common.bean.dao;

import com.renvozo.library.medical.common.bean.FacePartBean;
import com.renvozo.library.medical.common.bean.FacePartTabBean;
import com.renvozo.library.medical.common.bean.MakeupMaterialBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends AbstractDaoSession {

    public final DaoConfig facePartBeanDaoConfig;
    public final DaoConfig facePartTabBeanDaoConfig;
    public final DaoConfig makeupMaterialBeanDaoConfig;

    public final FacePartBeanDao facePartBeanDao;
    public final FacePartTabBeanDao facePartTabBeanDao;
    public final MakeupMaterialBeanDao makeupMaterialBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // The config comes from the map filled by `DaoMaster`'s registrations; a DAO class not
        // registered there would have no entry.
        facePartBeanDaoConfig = new DaoConfig(daoConfigMap.get(FacePartBeanDao.class));
        facePartBeanDaoConfig.initIdentityScope(type);

        facePartTabBeanDaoConfig = new DaoConfig(daoConfigMap.get(FacePartTabBeanDao.class));
        facePartTabBeanDaoConfig.initIdentityScope(type);

        makeupMaterialBeanDaoConfig = new DaoConfig(daoConfigMap.get(MakeupMaterialBeanDao.class));
        makeupMaterialBeanDaoConfig.initIdentityScope(type);

        facePartBeanDao = new FacePartBeanDao(facePartBeanDaoConfig, this);
        facePartTabBeanDao = new FacePartTabBeanDao(facePartTabBeanDaoConfig, this);
        makeupMaterialBeanDao = new MakeupMaterialBeanDao(makeupMaterialBeanDaoConfig, this);

        // Maps each entity class to its DAO, so inherited session methods that take an entity pick
        // the right table.
        registerDao(FacePartBean.class, facePartBeanDao);
        registerDao(FacePartTabBean.class, facePartTabBeanDao);
        registerDao(MakeupMaterialBean.class, makeupMaterialBeanDao);
    }

    /**
     * Drops the cached entities, so the next load reads fresh rows from the database.
     */
    public void clear() {
        facePartBeanDaoConfig.clearIdentityScope();
        facePartTabBeanDaoConfig.clearIdentityScope();
        makeupMaterialBeanDaoConfig.clearIdentityScope();
    }

    public FacePartBeanDao getFacePartBeanDao() {
        return facePartBeanDao;
    }

    public FacePartTabBeanDao getFacePartTabBeanDao() {
        return facePartTabBeanDao;
    }

    public MakeupMaterialBeanDao getMakeupMaterialBeanDao() {
        return makeupMaterialBeanDao;
    }

}

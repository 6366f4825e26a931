package com.renvozo.library.medical.common.bean.dao;

import com.renvozo.library.medical.common.bean.FacePartBean;
import com.renvozo.library.medical.common.bean.FacePartTabBean;
import com.renvozo.library.medical.common.bean.MakeupMaterialBean;

import java.util.Map;

import o1.b.b.c;
import o1.b.b.i.a;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends o1.b.b.c {

    public final a facePartBeanDaoConfig;
    public final a facePartTabBeanDaoConfig;
    public final a makeupMaterialBeanDaoConfig;

    public final FacePartBeanDao facePartBeanDao;
    public final FacePartTabBeanDao facePartTabBeanDao;
    public final MakeupMaterialBeanDao makeupMaterialBeanDao;

    /**
     * daoConfigMap must contain entries for all three DAO classes registered in DaoMaster.
     */
    public DaoSession(o1.b.b.g.a db, org.greenrobot.greendao.identityscope.IdentityScopeType type, Map<Class<? extends o1.b.b.a<?, ?>>,
            a> daoConfigMap) {
        super(db);

        // Each DAO gets its own config object built from the master's entry, and the session's
        // identity scope type is then applied to it.
        facePartBeanDaoConfig = new a(daoConfigMap.get(FacePartBeanDao.class));
        facePartBeanDaoConfig.c(type);

        facePartTabBeanDaoConfig = new a(daoConfigMap.get(FacePartTabBeanDao.class));
        facePartTabBeanDaoConfig.c(type);

        makeupMaterialBeanDaoConfig = new a(daoConfigMap.get(MakeupMaterialBeanDao.class));
        makeupMaterialBeanDaoConfig.c(type);

        facePartBeanDao = new FacePartBeanDao(facePartBeanDaoConfig, this);
        facePartTabBeanDao = new FacePartTabBeanDao(facePartTabBeanDaoConfig, this);
        makeupMaterialBeanDao = new MakeupMaterialBeanDao(makeupMaterialBeanDaoConfig, this);

        // Maps each entity class to its DAO for the session's generic entity operations.
        registerDao(FacePartBean.class, facePartBeanDao);
        registerDao(FacePartTabBean.class, facePartTabBeanDao);
        registerDao(MakeupMaterialBean.class, makeupMaterialBeanDao);
    }

    public void clear() {
        // Covers all three configs; a newly added DAO needs its own line here as well.
        facePartBeanDaoConfig.b();
        facePartTabBeanDaoConfig.b();
        makeupMaterialBeanDaoConfig.b();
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

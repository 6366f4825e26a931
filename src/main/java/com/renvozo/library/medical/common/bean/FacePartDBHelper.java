/*
 * Serialises database access for face-shape entities and their tabs through a single shared
 * instance. Each table has its own lock, so writes to one table never wait on the other. Writes
 * use insert-or-replace inside a transaction, and reads return every row sorted by index
 * ascending.
 */
package com.renvozo.library.medical.common.bean;

import com.renvozo.library.medical.common.bean.dao.FacePartBeanDao;
import com.renvozo.library.medical.common.bean.dao.FacePartTabBeanDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public final class FacePartDBHelper {

    /**
     * Guards all FacePartBean reads and writes; tab access uses the separate lock below.
     */
    public static final Object facePartBeanLock = new Object();

    public static final Object facePartTabBeanLock = new Object();
    public static final FacePartDBHelper INSTANCE = new FacePartDBHelper();

    public final void updateFacePartBean(FacePartBean facePartBean) {
        synchronized (facePartBeanLock) {
            // insertOrReplaceInTx overwrites any row with the same key, so calling this again
            // updates the stored entity instead of duplicating it.
            DBHelper.getFacePartBeanDao().insertOrReplaceInTx(facePartBean);
        }
    }

    public final void updateFacePartBeanList(Iterable<? extends FacePartBean> facePartBeans) {
        synchronized (facePartBeanLock) {
            // The wildcard iterable is cast so the DAO accepts subclasses of FacePartBean as well.
            DBHelper.getFacePartBeanDao().insertOrReplaceInTx((Iterable<FacePartBean>) facePartBeans);
        }
    }

    public final List<FacePartBean> getAllBeautyFacePartBean() {
        synchronized (facePartBeanLock) {
            QueryBuilder<FacePartBean> builder = DBHelper.getFacePartBeanDao().queryBuilder();
            // Sorting by the index column gives callers the configured display order.
            builder.orderAsc(FacePartBeanDao.Properties.Index);
            return builder.build().list();
        }
    }


    public final void updateFacePartTabBean(FacePartTabBean facePartTabBean) {
        synchronized (facePartTabBeanLock) {
            DBHelper.getFacePartTabBeanDao().insertOrReplaceInTx(facePartTabBean);
        }
    }

    public final void updateFacePartTabBeanList(Iterable<? extends FacePartTabBean> facePartTabBeans) {
        synchronized (facePartTabBeanLock) {
            DBHelper.getFacePartTabBeanDao().insertOrReplaceInTx((Iterable<FacePartTabBean>) facePartTabBeans);
        }
    }

    public final List<FacePartTabBean> getAllBeautyFaceTabPartBean() {
        synchronized (facePartTabBeanLock) {
            QueryBuilder<FacePartTabBean> builder = DBHelper.getFacePartTabBeanDao().queryBuilder();
            builder.orderAsc(FacePartTabBeanDao.Properties.Index);
            return builder.build().list();
        }
    }
}

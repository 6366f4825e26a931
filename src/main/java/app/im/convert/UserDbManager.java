package app.im.convert;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvozo.rensarix.im.api.IMDataSession;
import com.renvozo.rensarix.im.room.database.ImUserDataBase;
import com.renvozo.rensarix.im.room.database.ImUserDataBase_Impl;

import app.database.AppDatabase;
import app.database.dao.ImDao;
import app.database.dao.ImUserDaoImpl;
import app.im.table.ImUserTable;
import app.log.Logger;

public final class UserDbManager {
    public static final UserDbManager INSTANCE = null;
    public static ImDao userDao;

    static {
        // The DAO is taken from the generated Room database, created lazily under a lock on that
        // instance if absent. The cast fails if imUserDb is any other implementation.
        ImUserDataBase imUserDb = AppDatabase.imUserDb;
        ImUserDataBase_Impl impl = (ImUserDataBase_Impl) imUserDb;
        ImDao dao;
        if (impl.imUserDao != null) {
            dao = impl.imUserDao;
        } else {
            synchronized (impl) {
                if (impl.imUserDao == null) {
                    impl.imUserDao = new ImUserDaoImpl(impl);
                }
                dao = impl.imUserDao;
            }
        }
        userDao = dao;
    }

    private UserDbManager() {
    }

    public static void insertUser(@NonNull final IMDataSession user) {
        try {
            // Ids are stored as strings of the numeric values. The trailing field is always 0
            // here.
            final ImUserTable imUserTable = new ImUserTable(String.valueOf(user.getMt_uid()),
                    String.valueOf(user.getOrg_id()),
                    user.getLogo(),
                    user.getNick_name(),
                    user.getAuth_type(),
                    user.getUser_type(),
                    user.getUser_intro(),
                    0L);

            // Upsert keyed by mt_uid: insert when no row exists, otherwise overwrite the profile
            // fields.
            final ImUserTable item = userDao.findByChatId(String.valueOf(user.getMt_uid()));
            if (item == null) {
                final ImUserDaoImpl daoImpl = (ImUserDaoImpl) userDao;
                daoImpl.database.assertNotSuspendingTransaction();
                // The insert runs in its own transaction directly on the DAO's database.
                // endTransaction in finally rolls back if setTransactionSuccessful was not
                // reached.
                daoImpl.database.beginTransaction();
                try {
                    daoImpl.insertionAdapter.insert(imUserTable);
                    daoImpl.database.setTransactionSuccessful();
                } finally {
                    daoImpl.database.endTransaction();
                }
            } else {
                userDao.updateUser(String.valueOf(user.getMt_uid()),
                        String.valueOf(user.getOrg_id()),
                        user.getLogo(),
                        user.getNick_name(),
                        user.getAuth_type(),
                        user.getUser_type(),
                        user.getUser_intro());
            }

        } catch (final Exception e) {
            // Any failure, including a cast to a different DAO type, is logged and swallowed, and
            // nothing is written.
            Logger.error("ImUserDbManager.insertUser.insertItem.error = " + e + ", user = " + user);
        }
    }

    @Nullable
    public static IMDataSession queryUser(@NonNull final String userId) {
        try {
            final ImUserTable user = userDao.findByChatId(userId);
            if (user != null) {
                // Stored ids are parsed back to long. A non-numeric stored value throws and the
                // method returns null.
                final long orgId = Long.parseLong(user.orgId);
                final String logo = user.logo;
                final long mtUid = Long.parseLong(user.chatId);
                final String nickName = user.name;
                final int authType = user.authType;
                final int iUserType = user.userType;
                final String userIntro = user.userIntro;

                IMDataSession imDataSession =
                        new IMDataSession(orgId, logo, mtUid, nickName, 1, 2, authType, iUserType, userIntro);

                return imDataSession;
            }
        } catch (final Exception e) {
            Logger.error("ImUserDbManager.queryUser.error = " + e + ", userId = " + userId);
        }

        // Null is returned both when no row matches and after any error.
        return null;
    }

}

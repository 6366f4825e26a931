/*
 * Gives the process a single shared access point to the picture collection database, which is
 * built lazily on first use. It deletes fr_data rows by id while holding a lock, so deletions made
 * through this helper never overlap.
 */
package app.collection.db;

import android.content.Context;

import com.renvozo.library.mtpicturecollection.core.database.DBHelperDbInitializer;
import com.renvozo.library.mtpicturecollection.core.database.MTPictureCollectionDB;

import app.collection.db.dao.FrDao;
import app.collection.db.dao.FrDaoImpl;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.concurrent.locks.ReentrantLock;

public final class FrDbHelper {

    /**
     * volatile so that double-checked getInstance publishes a fully built helper to other threads.
     */
    public static volatile FrDbHelper instance;
    public final Lazy database$delegate;
    public final ReentrantLock lock;

    /**
     * Only the context passed on the first call is kept; later calls ignore theirs.
     */
    public static final FrDbHelper getInstance(Context context) {
        if (FrDbHelper.instance == null) {
            synchronized(FrDbHelper.class) {
                if (FrDbHelper.instance == null) {
                    FrDbHelper.instance = new FrDbHelper(context);
                }
            }
        }

        return FrDbHelper.instance;
    }

    public final MTPictureCollectionDB getDatabase() {
        // The first call runs the initializer, and Kotlin's default lazy is synchronized, so it
        // runs once.
        return (MTPictureCollectionDB) this.database$delegate.getValue();
    }

    public final void deleteById(Integer id) {
        // A null id does nothing.
        if (id != null) {
            int idValue = id.intValue();
            final ReentrantLock lock = this.lock;
            lock.lock();

            try {
                FrDao dao = this.getDatabase().getFRDao();
                // A missing DAO makes the delete a silent no-op; the lock is released in finally
                // even if the delete throws.
                if (dao != null) {
                    ((FrDaoImpl) dao).deleteById(idValue);
                }
            } finally {
                lock.unlock();
            }
        }

    }

    public FrDbHelper(Context context) {
        this.database$delegate = LazyKt.lazy(new DBHelperDbInitializer(context));
        this.lock = new ReentrantLock();
    }
}

/*
 * Provides one process-wide factory that lazily creates engine data objects and keeps one instance
 * per data class.
 */
package app.ai.config;

import com.renvozo.mtee.data.MTEEBaseData;

import java.util.HashMap;
import java.util.Map;

public class DataFactory {
    public static DataFactory instance;

    /**
     * The method is synchronized so concurrent first calls build only one factory; getData itself
     * takes no lock.
     */
    public synchronized static DataFactory getInstance() {
        if (instance == null) {
            instance = new DataFactory();
        }
        return instance;
    }

    public Map<Class, MTEEBaseData> dataCache = new HashMap<>(10);

    /**
     * The class needs an accessible no-argument constructor. A failed instantiation prints the
     * stack trace, stores null and returns null, so the next call tries again.
     */
    public MTEEBaseData getData(Class<?> dataClass) {
        if (dataClass == null) {
            return null;
        }
        MTEEBaseData out = dataCache.get(dataClass);
        if (out == null) {
            try {
                out = (MTEEBaseData) dataClass.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
            dataCache.put(dataClass, out);
        }
        return out;
    }

}

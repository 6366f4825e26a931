/*
 * Provides a process-wide key/value scratch space with three lifetimes, chosen by SaveType. SHORT
 * entries live in a map that is reachable only through a WeakReference, so the garbage collector
 * may drop the whole map at any time. LONG entries live behind a SoftReference, which is cleared
 * under memory pressure, and FOREVER entries stay in a strongly held map. putTempData recreates a
 * cleared weak or soft map before it writes, while getTempData and removeTempData treat a cleared
 * map as empty. All state is static and no method synchronizes.
 */
package com.renvozo.rensarix.core.utils;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

public final class TempDataSpace {
    public static String currentTag;
    public static final Map<String, Object> foreverStore;
    public static final TempDataSpace INSTANCE = null;
    public static WeakReference<Map<String, Object>> weakStore;
    public static SoftReference<Map<String, Object>> softStore;

    /**
     * The store switches use ordinal(), so SHORT, LONG and FOREVER must keep this order: 0 selects
     * the weak store, 1 the soft store and 2 the permanent store.
     */
    public enum SaveType {
        SHORT,
        LONG,
        FOREVER;

        SaveType() {
        }
    }

    static {
        weakStore = new WeakReference<Map<String, Object>>(new LinkedHashMap<String, Object>());
        softStore = new SoftReference<Map<String, Object>>(new LinkedHashMap<String, Object>());
        foreverStore = new LinkedHashMap<String, Object>();
        currentTag = "";
    }

    /**
     * Returns null when the key is absent or when the weak or soft map has already been collected.
     * A stored value is never null, because putTempData skips null values.
     */
    public static final Object getTempData(String key, SaveType saveType) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(saveType, "saveType");
        switch (saveType.ordinal()) {
            case 0: {
                WeakReference<Map<String, Object>> weakReference = weakStore;
                Map<String, Object> map = weakReference != null ? weakReference.get() : null;
                if (map != null) {
                    return map.get(key);
                }
                return null;
            }
            case 1: {
                SoftReference<Map<String, Object>> softReference = softStore;
                Map<String, Object> map = softReference != null ? softReference.get() : null;
                if (map != null) {
                    return map.get(key);
                }
                return null;
            }
            case 2: {
                return foreverStore.get(key);
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final void putTempData(String key, Object value, SaveType saveType) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(saveType, "saveType");
        // Empty keys and null values are dropped without notice, so a null from getTempData always
        // means the value was not stored or its map was collected.
        if (TextUtils.isEmpty(key) || null == value) {
            return;
        }
        Map<String, Object> map = null;
        switch (saveType.ordinal()) {
            case 2: {
                map = foreverStore;
                break;
            }
            case 0: {
                // A fresh map replaces a collected one here. The new map is held only weakly, so
                // it can be collected again before it is read below, which is why map is checked
                // for null before the put.
                if (null == (weakStore != null ? weakStore.get() : null)) {
                    weakStore = new WeakReference<Map<String, Object>>(new LinkedHashMap<String, Object>());
                }
                WeakReference<Map<String, Object>> weakReference = weakStore;
                if (weakReference != null) {
                    map = weakReference.get();
                }
                break;
            }
            case 1: {
                if (null == (softStore != null ? softStore.get() : null)) {
                    softStore = new SoftReference<Map<String, Object>>(new LinkedHashMap<String, Object>());
                }
                SoftReference<Map<String, Object>> softReference = softStore;
                if (softReference != null) {
                    map = softReference.get();
                }
                break;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
        if (map != null) {
            map.put(key, value);
        }
    }

    public static final void removeTempData(List<String> keys, SaveType saveType) {
        Intrinsics.checkNotNullParameter(keys, "keys");
        Intrinsics.checkNotNullParameter(saveType, "saveType");
        if (keys.isEmpty()) {
            return;
        }
        // Keys are removed one at a time, and a null key throws at the check below after the
        // earlier keys in the list were already removed. Cleared weak or soft maps are not
        // recreated here, so such a key has nothing to remove.
        for (String key : keys) {
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(saveType, "saveType");
            Map<String, Object> map = null;
            switch (saveType.ordinal()) {
                case 0: {
                    WeakReference<Map<String, Object>> weakReference = weakStore;
                    if (null == weakReference) break;
                    map = weakReference.get();
                    break;
                }
                case 1: {
                    SoftReference<Map<String, Object>> softReference = softStore;
                    if (null == softReference) break;
                    map = softReference.get();
                    break;
                }
                case 2: {
                    map = foreverStore;
                    break;
                }
                default:
                    throw new NoWhenBranchMatchedException();
            }
            if (map != null && map.containsKey(key)) {
                map.remove(key);
            }
        }
    }

}

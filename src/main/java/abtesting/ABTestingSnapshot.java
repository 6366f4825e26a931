/*
 * Holds a set of experiment entries with access-time expiry and serialises them to JSON.
 * buildCodesJson merges entries from a cache result and a fallback snapshot into four ab_codes
 * documents, then appends timing fields from whichever source is present. collectChangedCodes is
 * the per-access path: it expires or refreshes the snapshot, counts hits on the requested codes,
 * and reports first activations and hourly re-records through the caller's lists. The synchronized
 * methods share lastAccessTime, enabled and each entry's hitCount and lastRequestTime.
 */
package abtesting;

import android.util.SparseBooleanArray;

import app.log.LogFacade;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * 功能：AB实验数据快照信息
 */
public abstract class ABTestingSnapshot {
    
    /**
     * AB实验是否可用
     */
    public boolean enabled = true;
    
    /**
     * 缓存AB实验的code码信息
     */
    public String[] cachedCodes = new String[2];
    
    /**
     * AB实验对象信息
     */
    public AbCode[] abItems = null;
    
    /**
     * 上次访问时间
     */
    public long lastAccessTime = 0;
    
    /**
     * AB实验的过期时间
     */
    public long timeout = 0;
    
    /**
     * 构造AB实验的json数据
     */
     public static String[] buildCodesJson(AbTestCache result, ABTestingFallback snapshot) {
        JSONStringer abCodes000 = new JSONStringer();//全部Codes：0
        JSONStringer abCodes001 = new JSONStringer();//未命中的Codes：1
        JSONStringer abCodes002 = new JSONStringer();//全部独立Codes：2
        JSONStringer abCodes003 = new JSONStringer();//未命中的独立Codes：3
        // The array index matches the stringer suffix, and "not hit" means isActive() is false. If
        // a JSONException interrupts building, the remaining slots stay null, but the array always
        // has four entries.
        String[] codesJson = new String[4];
        try {
            abCodes000.object().key("ab_codes").array();
            abCodes001.object().key("ab_codes").array();
            abCodes002.object().key("ab_codes").array();
            abCodes003.object().key("ab_codes").array();
            // Result entries feed all four documents; fallback entries below feed only documents 0
            // and 1, never the type-3 ones.
            if (result != null && result.abItems != null) {
                for (int i = 0; i < result.abItems.length; ++i) {
                    AbCode item = result.abItems[i];
                    item.writeTo(abCodes000);
                    if (item.experimentType == 3) {
                        item.writeTo(abCodes002);
                    }
                    if (!item.isActive()) {
                        item.writeTo(abCodes001);
                        if (item.experimentType == 3) {
                            item.writeTo(abCodes003);
                        }
                    }
                }
            }
            // Both sources can contribute, so an entry present in both appears twice in documents
            // 0 and 1.
            if (snapshot != null && snapshot.abItems != null) {
                for (int i = 0; i < snapshot.abItems.length; ++i) {
                    snapshot.abItems[i].writeTo(abCodes000);
                    if (!snapshot.abItems[i].isActive()) {
                        snapshot.abItems[i].writeTo(abCodes001);
                    }
                }
            }
            abCodes000.endArray();
            abCodes001.endArray();
            abCodes002.endArray();
            abCodes003.endArray();
            
            // Timing fields come from the result when it is non-null, otherwise from the snapshot;
            // with neither, each object carries only ab_codes.
            if (result != null) {
                putResultFields(result, abCodes000, abCodes001, abCodes002, abCodes003);
            } else if (snapshot != null) {
                putSnapshotFields(snapshot, abCodes000, abCodes001, abCodes002, abCodes003);
            }
            
            abCodes000.endObject();
            abCodes001.endObject();
            abCodes002.endObject();
            abCodes003.endObject();
            // For example, a single active type-3 result entry appears in documents 0 and 2, while
            // documents 1 and 3 hold empty arrays.
            codesJson[0] = abCodes000.toString();
            codesJson[1] = abCodes001.toString();
            codesJson[2] = abCodes002.toString();
            codesJson[3] = abCodes003.toString();
        } catch (JSONException e) {
            LogFacade.warnFormat("AD", "", e);
        }
        return codesJson;
    }
    
    /**
     * 获取完整的AB实验的Code码
     */
    public abstract String[] getCodes();
    
    /**
     * 写入快照的访问时间、超时时间及版本信息
     */
     public static void putSnapshotFields(ABTestingFallback snapshot, JSONStringer... jsonStringer) {
        // Null stringers are skipped. A failure on one stringer is swallowed and the loop
        // continues with the next, so fields may be missing from some documents.
        for (JSONStringer store : jsonStringer) {
            if (store != null) {
                try {
                    store.key("last_access").value(snapshot.lastAccessTime);
                    store.key("timeout").value(snapshot.timeout);
                    store.key("version").value("5.3.0");
                } catch (Exception e) {
                }
            }
        }
    }
    
    /**
     * 写入结果的访问时间、超时时间及版本信息
     */
    public static void putResultFields(AbTestCache result, JSONStringer... jsonStringerArray) {
        // Uses the same field layout as putSnapshotFields but reads from the cache result, and
        // only JSONException is caught.
        for (JSONStringer store : jsonStringerArray) {
            if (store != null) {
                try {
                    store.key("last_access").value(result.lastAccessTime);
                    store.key("timeout").value(result.timeout);
                    store.key("version").value("5.3.0");
                } catch (JSONException e) {
                }
            }
        }
    }
    
    /**
     * 获取AB实验是否已经过期
     */
    public synchronized boolean isExpired() {
        // A timeout of 0 or less disables expiry. Otherwise, for example, a timeout of 600000 ms
        // with the last access 11 minutes ago reports expired.
        return (this.timeout > 0) && (System.currentTimeMillis() - this.lastAccessTime > this.timeout);
    }
    
    /**
     * 重置AB实验的信息
     */
    public synchronized void reset() {
        // Clears per-entry counters so hit and record tracking restart. It also stamps the access
        // time, so isExpired stays false until the timeout passes again.
        if (this.abItems != null) {
            for (AbCode item : this.abItems) {
                item.hitCount = 0;
                item.lastRequestTime = 0;
            }
        }
        this.lastAccessTime = System.currentTimeMillis();
        this.enabled = true;
    }
    
    /**
     * 过期则重置, 并收集命中的 ab实验code码
     * @param codeIds 需要加载的code码/ID信息
     */
    public synchronized boolean collectChangedCodes(SparseBooleanArray codeIds, ArrayList<Integer> activatedIds,
            ArrayList<Integer> persistFlags) {
        // With no entries, nothing is reset or refreshed, the lists stay untouched and false is
        // returned.
        if (this.abItems == null || this.abItems.length == 0) {
            return false;
        }
        // Set to true by an expiry reset or by any hit below, so the return value tells whether
        // state changed.
        boolean purged = false;
        // 判断AB实验进行超时
        if (isExpired()) {
            reset();
            purged = true;
        }else{
            // 更新活跃实验时间
            this.lastAccessTime = System.currentTimeMillis();
            this.enabled = true;
        }
        
        // SparseBooleanArray.get returns false for absent keys, so only codes mapped to true count
        // as requested.
        for (int i = 0; i < this.abItems.length; ++i) {
            if (codeIds.get(this.abItems[i].abCode)) {
                AbCode item = this.abItems[i];
                item.hitCount++;
                // Hits on active entries only raise the count; inactive entries are also checked
                // for activation and periodic recording.
                if (!this.abItems[i].isActive()) {
                    // A hitCount of 1 means the first hit since creation or the last reset, so
                    // each code is added to activatedIds once per period.
                    if (this.abItems[i].hitCount == 1) {
                        activatedIds.add(this.abItems[i].abCode);
                    }
                    boolean autoExecute;
                    // 距上次记录超过1小时, 或已跨入新的小时, 则再次记录
                    AbCode code = item;
                    if (code == null) {
                        throw null;
                    }
                    long currentTime = System.currentTimeMillis();
                    autoExecute = false;
                    // Records again when more than an hour lies between now and the last record,
                    // in either direction. Otherwise it compares the hour of day of the two
                    // timestamps, which the modulo computes in UTC. For example, a record at 10:50
                    // followed by a hit at 11:05 also triggers a new record.
                    if (Math.abs(currentTime - code.lastRequestTime) > 3600 * 1000L) {
                        code.lastRequestTime = currentTime;
                        autoExecute = true;
                    } else if (currentTime % (24 * 3600 * 1000L) / (3600 * 1000L)
                            != code.lastRequestTime % (24 * 3600 * 1000L) / (3600 * 1000L)) {
                        code.lastRequestTime = currentTime;
                        autoExecute = true;
                    }
                    
                    // The lists are only appended to and never cleared here, so callers should
                    // pass fresh lists for each call.
                    if (autoExecute) {
                        persistFlags.add(this.abItems[i].abCode);
                    }
                }
                purged = true;
            }
        }
        return purged;
    }
}

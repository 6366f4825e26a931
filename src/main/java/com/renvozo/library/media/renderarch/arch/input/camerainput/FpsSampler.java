/*
 * Counts frames and groups per-frame statistics into windows of about one second. Each sampleFps
 * call measures the gap since the previous call, reports gaps over 200 ms through onStuck, and
 * adds the gap to accumulatedTime. Once the total reaches one second, the frame count becomes fps.
 * When statsEnabled is set, each entity in entityMap is copied into reportEntities and then
 * cleared. The listener receives both through onSecondSampled, and the counters reset for the next
 * window.
 */
package com.renvozo.library.media.renderarch.arch.input.camerainput;

import android.text.TextUtils;

import i.a.c.g.a.camera.util.ObjectPool;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class FpsSampler {

    /**
     * Frame count of the last completed window.
     */
    public long fps;

    public long frameCount = 0;
    /**
     * Null until the first sample; that first call only sets the baseline.
     */
    public Long lastNanoTime;

    public boolean statsEnabled;

    /**
     * Per-key accumulators for the current window, keyed by the names in the fpsMap passed to
     * sampleFps.
     */
    public HashMap<String, AnalysisEntity> entityMap;

    public AnalysisListener listener;

    /**
     * Snapshot handed to the listener. While stats are off it keeps its previous value, which may
     * be null.
     */
    public Map<String, AnalysisEntity> reportEntities;
    public ObjectPool<Map<String, AnalysisEntity>> mapPool;

    public final Map<Map<String, AnalysisEntity>, Integer> mapRefCounts = new HashMap<>(16);

    /**
     * Nanoseconds summed since the last window closed.
     */
    public long accumulatedTime = 0;

    public interface AnalysisListener {

        void onSecondSampled(long fps, Map<String, AnalysisEntity> entities);

        void onStuck();
    }

    public FpsSampler() {
        entityMap = new HashMap<>(16);
    }

    public long sampleFps(Map<String, Long> fpsMap, String surfaceTextureSize) {
        // Without a listener, frames are neither timed nor counted.
        if (listener == null) {
            return -1;
        }
        long curNanoTime = System.nanoTime();
        if (lastNanoTime == null) {
            lastNanoTime = curNanoTime;
            accumulatedTime = 0;
        } else {
            long intervalTime = curNanoTime - lastNanoTime;
            // A gap above 200,000,000 ns between two calls is reported as stuck. The gap still
            // counts toward the window.
            if (intervalTime > 200000000 && listener != null) {
                listener.onStuck();
            }
            accumulatedTime += intervalTime;
            lastNanoTime = curNanoTime;
        }

        // For example, with calls every 16,666,667 ns, the 60th call after a reset brings
        // accumulatedTime to 1,000,000,020. Its recordIntervals call makes frameCount 60, and 60
        // is returned. A longer window is not scaled back to one second.
        if (accumulatedTime >= 1000000000) {
            recordIntervals(fpsMap, accumulatedTime);
            fps = frameCount;
            if (statsEnabled) {
                if (mapPool == null) {
                    mapPool = new ObjectPool<>(4);
                }

                // Reuses a pooled map when one is available; otherwise it allocates one.
                reportEntities = mapPool.acquire();
                if (reportEntities == null) {
                    reportEntities = new HashMap<>(16);

                }
                // A reused map may still hold last window's values, so each entity is zeroed
                // before refilling.
                for (AnalysisEntity entity : reportEntities.values()) {
                    entity.clearEntity();
                }
                if (fpsMap != null) {
                    Iterator<Map.Entry<String, AnalysisEntity>> iterator = entityMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, AnalysisEntity> entry = iterator.next();
                        // Drops keys with nothing this window: a frame_render_interval entity with
                        // no intervals, or any other entity with a zero count.
                        if ((entry.getValue() instanceof SecondAnalysisEntity
                                && ((SecondAnalysisEntity) entry.getValue()).getRenderIntervalList().size() == 0)
                                || (!(entry.getValue() instanceof SecondAnalysisEntity)
                                && entry.getValue().getCount() == 0)) {
                            iterator.remove();
                        } else {
                            String key = entry.getKey();
                            AnalysisEntity reportEntity;
                            if (reportEntities.containsKey(key)) {
                                reportEntity = reportEntities.get(key);
                            } else {
                                // Matches the source type so that copy also carries the interval
                                // list.
                                if ("frame_render_interval".equals(key)) {
                                    reportEntity = new SecondAnalysisEntity();
                                } else {
                                    reportEntity = new AnalysisEntity();
                                }
                                reportEntities.put(key, reportEntity);
                            }
                            reportEntity.copy(entry.getValue());
                            // Clears the source after copying so that the next window starts from
                            // zero without new allocations.
                            entry.getValue().clearEntity();
                        }
                    }
                }

                if (!TextUtils.isEmpty(surfaceTextureSize)) {
                    AnalysisEntity entity = reportEntities.get("txsz");
                    if (entity == null) {
                        entity = new StringAnalysisEntity();
                    }
                    ((StringAnalysisEntity) entity).setStrValue(surfaceTextureSize);
                    reportEntities.put("txsz", entity);
                }
                // Removes entities left empty, including reused ones that got no update this
                // window, so the listener sees only keys with data.
                Iterator<Map.Entry<String, AnalysisEntity>> iterator = reportEntities.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, AnalysisEntity> next = iterator.next();
                    if (!next.getValue().hasData()) {
                        iterator.remove();
                    }
                }
            }

            if (listener != null) {
                listener.onSecondSampled(fps, reportEntities);
            }

            frameCount = 0;
            accumulatedTime = 0;
            return fps;
        } else {
            // Counts a frame that does not close a window; a zero interval skips max_second_time.
            recordIntervals(fpsMap, 0);
            return -1;
        }
    }

    public final void recordIntervals(Map<String, Long> fpsMap, long renderIntervals) {
        // Every call counts a frame, even with a null map or stats off.
        frameCount += 1;
        if (fpsMap == null) {
            return;
        }
        if (statsEnabled) {
            Set<Map.Entry<String, Long>> entrySet = fpsMap.entrySet();
            for (Map.Entry<String, Long> entry : entrySet) {
                String key = entry.getKey();
                AnalysisEntity analysisEntity;
                analysisEntity = entityMap.get(key);
                // frame_render_interval keeps every value in a list. Other keys are folded into
                // sum, count, max and min.
                if ("frame_render_interval".equals(key)) {
                    if (analysisEntity == null) {
                        analysisEntity = new SecondAnalysisEntity();
                        entityMap.put(key, analysisEntity);
                    }
                } else {
                    if (analysisEntity == null) {
                        analysisEntity = new AnalysisEntity();
                        entityMap.put(key, analysisEntity);
                    }
                }

                if (analysisEntity instanceof SecondAnalysisEntity) {
                    if ("frame_render_interval".equals(key)) {
                        ((SecondAnalysisEntity) analysisEntity).addRenderInterval(entry.getValue());
                    }
                } else {
                    analysisEntity.refreshTime(entry.getValue());
                }
            }
            if (renderIntervals > 0) {
                AnalysisEntity maxSecondIntervalEntity = entityMap.get("max_second_time");
                if (maxSecondIntervalEntity == null) {
                    maxSecondIntervalEntity = new AnalysisEntity();
                    entityMap.put("max_second_time", maxSecondIntervalEntity);
                }
                // Stores the window length in milliseconds, for example 1,000,000,020 ns becomes
                // 1000.
                maxSecondIntervalEntity.refreshTime(renderIntervals / 1000000);
            }
        }
    }

    /**
     * A running aggregate of sum, count, max and min, plus report key names built by
     * generateReportKey.
     */
    public static class AnalysisEntity implements Serializable {
        public long sumTimeConsuming;
        public long maxTimeConsuming = 0;
        public long minTimeConsuming = Long.MAX_VALUE;
        public int count;

        public String reportMainKey;
        public String reportCountKey;
        public String reportMaxKey;

        public void refreshTime(long timeConsuming) {
            refreshTime(timeConsuming, 1);
        }

        /**
         * Each call adds one to count. Because min starts at Long.MAX_VALUE, the first value sets
         * it. For example, 5 then 3 gives sum 8, count 2, max 5 and min 3.
         */
        public void refreshTime(long timeConsuming, int count) {
            sumTimeConsuming += timeConsuming;
            this.count++;
            if (timeConsuming >= maxTimeConsuming) {
                maxTimeConsuming = timeConsuming;
            }
            if (timeConsuming < minTimeConsuming) {
                minTimeConsuming = timeConsuming;
            }
        }

        public long getMaxTimeConsuming() {
            return maxTimeConsuming;
        }

        public long getMinTimeConsuming() {
            return minTimeConsuming;
        }

        public long getSumTimeConsuming() {
            return sumTimeConsuming;
        }

        /**
         * Replaces the aggregate with a single sample: count becomes 1, while max and min are left
         * as they were.
         */
        public void setSumTimeConsuming(long sumTimeConsuming) {
            this.sumTimeConsuming = sumTimeConsuming;
            this.count = 1;
        }

        /**
         * Merges another aggregate: sums and counts add up, and max and min take the wider values.
         */
        public void plus(AnalysisEntity entity) {
            this.sumTimeConsuming += entity.sumTimeConsuming;
            this.count += entity.count;
            if (entity.maxTimeConsuming >= this.maxTimeConsuming) {
                this.maxTimeConsuming = entity.maxTimeConsuming;
            }
            if (entity.minTimeConsuming < this.minTimeConsuming) {
                this.minTimeConsuming = entity.minTimeConsuming;
            }
        }

        /**
         * Returns to the initial state, including the Long.MAX_VALUE min, so that later
         * refreshTime calls aggregate correctly.
         */
        public void clearEntity() {
            sumTimeConsuming = 0;
            count = 0;
            minTimeConsuming = Long.MAX_VALUE;
            maxTimeConsuming = 0;
        }

        public boolean hasData() {
            return count > 0;
        }

        /**
         * A null source leaves this entity unchanged.
         */
        public void copy(AnalysisEntity analysisEntity) {
            if (analysisEntity != null) {
                this.count = analysisEntity.count;
                this.sumTimeConsuming = analysisEntity.sumTimeConsuming;
                this.maxTimeConsuming = analysisEntity.maxTimeConsuming;
                this.minTimeConsuming = analysisEntity.minTimeConsuming;
            }
        }

        /**
         * For example, "fps" gives "fps", "fps_count" and "fps_max".
         */
        public void generateReportKey(String reportKey) {
            this.reportMainKey = reportKey;
            this.reportCountKey = reportKey + "_count";
            this.reportMaxKey = reportKey + "_max";
        }

        public int getCount() {
            return count;
        }

        public String getReportCountKey() {
            return reportCountKey;
        }

        public String getReportMainKey() {
            return reportMainKey;
        }

        public String getReportMaxKey() {
            return reportMaxKey;
        }
    }

}

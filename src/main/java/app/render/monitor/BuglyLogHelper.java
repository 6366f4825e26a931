/*
 * Times named pause steps and reports them to Bugly. logPauseStart records a start per key,
 * logPauseEnd closes or seeds that entry and logs "key:endTime", and postException forwards
 * throwables. All state is static and shared, and the step methods lock on the class. Both step
 * methods return early unless Bugly is on the classpath and both enabled flags are set.
 */
package app.render.monitor;

import app.egl.engine.QueueProvider;
import i.a.c.g.a.camera.util.CameraLogger;
import com.renvozo.library.media.renderarch.arch.input.camerainput.EventAnalysisEntity;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 对Bugly日志上报的包装
 */
public class BuglyLogHelper {

	/**
	 * Collects key-mismatch notes back to back with no separator; configure(false) empties it.
	 */
	public static StringBuilder pauseMessages = new StringBuilder();
	public static Map<String, EventAnalysisEntity> eventEntities = new ConcurrentHashMap<>(16);
	public static volatile Boolean buglyAvailable = null;
	public static boolean enabled;
	public static boolean analysisEnabled;

	public synchronized static void configure(boolean pEnabled, QueueProvider queueProvider, SizeErrorReporter sizeErrorReporter) {
		enabled = pEnabled;
		// Disabling drops all open step timings and mismatch notes, so a later end for an old key
		// counts as having no start.
		if(!pEnabled) {
			eventEntities.clear();
			pauseMessages.setLength(0);
		}
	}

	public static synchronized void logPauseStart(String startKey) {
		if (!shouldLog()) {
			return;
		}
		EventAnalysisEntity entity = eventEntities.get(startKey);
		// A second start for a key still present keeps the first start time.
		if (entity == null) {
			entity = new EventAnalysisEntity();
			eventEntities.put(startKey, entity);
			entity.logStartTime();
			if (CameraLogger.enabled) {
				CameraLogger.debug("BuglyLogHelper", "[logPause]step start," + startKey);
			}
		}
	}

	public static synchronized void logPauseEnd(String endKey, Long endTime) {
		if (!shouldLog()) {
			return;
		}
		EventAnalysisEntity entity = eventEntities.get(endKey);
		// There are four cases. With no entry, a given time seeds a new entry from it, while no
		// time notes "noStart" and logs "key:null". With an entry, a given time notes
		// "existsStart" and logs that time; otherwise the end time comes from logEndTime.
		if (entity == null) {
			if (endTime != null) {
				entity = new EventAnalysisEntity();
				entity.refreshTime(endTime);
				eventEntities.put(endKey, entity);
			} else {
				if (CameraLogger.enabled) {
					CameraLogger.error("BuglyLogHelper", "[logPause]log a end time without a start,key:" + endKey);
				}
				pauseMessages.append("noStart:").append(endKey);
			}
		} else {
			if (endTime != null) {
				if (CameraLogger.enabled) {
					CameraLogger.error("BuglyLogHelper","[logPause]log a end time but already exists start,key:" + endKey);
				}
				pauseMessages.append("existsStart:").append(endKey);
			} else {
				endTime = entity.logEndTime();
			}
		}
		final String msg = endKey + ":" + endTime;
		if (CameraLogger.enabled) {
			CameraLogger.debug("BuglyLogHelper", "[logPause]step end,msg:" + msg);
		}
		BuglyLog.v("BuglyLogHelper", msg);
	}

	public static synchronized void logPauseEndByKey(String endKey) {
		logPauseEnd(endKey, null);
	}

	public static boolean shouldLog() {
		return isBuglyAvailable() && enabled && analysisEnabled;
	}

	public static void postException(Throwable throwable) {
		if (!isBuglyAvailable()) {
			return;
		}
		if (CameraLogger.enabled) {
			CameraLogger.debug("BuglyLogHelper","post exception to bugly:" + throwable.getMessage());
		}
		CrashReport.postCatchedException(throwable);
	}

	public static boolean isBuglyAvailable() {
		// 通过反射检查是否集成了Bugly，结果只计算一次
		if (buglyAvailable == null) {
			// The volatile field is read again under the lock, so only the first caller runs the
			// Class.forName probe.
			synchronized (BuglyLogHelper.class) {
				if (buglyAvailable != null) {
					return buglyAvailable;
				}
				try {
					Class.forName("com.tencent.bugly.crashreport.BuglyLog");
					buglyAvailable = true;
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					buglyAvailable = false;
				}
			}
		}
		return buglyAvailable;
	}
}

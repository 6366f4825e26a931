/*
 * Activity lifecycle callbacks that reset statistics events when the user leaves the camera flow
 * or the app goes to the background. Started activities are kept in a list with a matching count;
 * when the count reaches zero, the capture, quit, effect and scene events are cleared. Pausing an
 * activity that the filter reports as ignored sets quitCameraPending and clears the capture event.
 * If the next activity to start is not trackable, the quit event is cleared. Any resume resets the
 * flag, so this relies on Android delivering the old activity's pause before the new one's start
 * and resume.
 */
package camera.statistics.event;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.renvozo.library.media.camera.statistics.event.ApmEventReporter;

import java.util.ArrayList;
import java.util.List;

import i.a.c.g.a.camera.util.CameraLogger;

/**
 * 用于统计过程生命周期校准
 */
public class EventLifecycleCorrector implements Application.ActivityLifecycleCallbacks {

    /**
     * 事件校准
     */
    public boolean quitCameraPending;
    /**
     * 用于判断相机页面的过滤器
     */
    public ApmEventReporter.ActivityFilter cameraActivityFilter;

    /**
     * Membership in this list guards the count, so a stop for an activity that was never seen
     * starting does not decrement it.
     */
    public List<Activity> startedActivities = new ArrayList<>();
    public int startedCount;
    public StatisticsEvent captureEvent;
    public StatisticsEvent quitCameraEvent;
    public StatisticsEvent openCameraEvent;
    public StatisticsEvent previewEvent;
    public StatisticsEvent sceneEvent;
    public StatisticsEvent effectEvent;

    public EventLifecycleCorrector(StatisticsEvent captureEvent,
                                   StatisticsEvent quitCameraEvent,
                                   StatisticsEvent openCameraEvent,
                                   StatisticsEvent previewEvent,
                                   StatisticsEvent sceneEvent,
                                   StatisticsEvent effectEvent) {
        this.captureEvent = captureEvent;
        this.quitCameraEvent = quitCameraEvent;
        this.openCameraEvent = openCameraEvent;
        this.previewEvent = previewEvent;
        this.sceneEvent = sceneEvent;
        this.effectEvent = effectEvent;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        startedActivities.add(activity);
        /*
        校准是否进入其他界面
         */
        if (quitCameraPending) {
            // A null filter counts as not trackable, so a pending quit then always clears the quit
            // event.
            boolean intoTrackActivity = cameraActivityFilter != null && cameraActivityFilter.isTrackable(activity);
            if (!intoTrackActivity) {
                if (CameraLogger.enabled) {
                    Log.d("EventLifecycleCorrector", "[StatisticsLog]camera activity back to other activity,clear quitCameraEvent");
                }
                quitCameraEvent.clearState();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Because every resume resets the flag, only the first activity start after a camera pause
        // is checked.
        quitCameraPending = false;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Activities that the filter reports as ignored are treated as camera pages here; a null
        // filter never sets the pending flag.
        boolean intoCameraActivity = cameraActivityFilter != null && cameraActivityFilter.isIgnored(activity);
        if (intoCameraActivity) {
            quitCameraPending = true;
            captureEvent.clearState();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        //校准一次
        if (!startedActivities.remove(activity)) {
            return;
        }
        // Reaching zero means no started activity remains, which is taken as the app moving to the
        // background.
        startedCount--;
        if (startedCount == 0) {
            if (CameraLogger.enabled) {
                Log.d("EventLifecycleCorrector", "[StatisticsLog]application now is in background,last activity:" + activity);
            }
            //一旦进入后台，清空相关事件
            captureEvent.clearState();
            quitCameraEvent.clearState();
            effectEvent.clearState();
            sceneEvent.clearState();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Destroying a camera activity clears only the effect and scene events; the capture and
        // quit events are left alone.
        boolean intoCameraActivity = cameraActivityFilter != null && cameraActivityFilter.isIgnored(activity);
        if (intoCameraActivity) {
            if (CameraLogger.enabled) {
                Log.d("EventLifecycleCorrector", "[StatisticsLog]a camera activity destroyed,clear capture event");
            }
            effectEvent.clearState();
            sceneEvent.clearState();

        }
    }

}

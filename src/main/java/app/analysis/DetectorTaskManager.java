/*
 * Holds the state for one batch of model detector tasks as public fields that callers read and
 * change directly: a pending-task queue, the task list, an executor, a detection config that
 * passes values through, the collected detection results and a running flag. getTaskNames reports
 * on the task list, and clearTasks empties both the queue and the list.
 */
package app.analysis;

import com.renvozo.library.mtpicturecollection.core.analysis.BasicDetectorExecutor;
import com.renvozo.library.mtpicturecollection.core.analysis.DetectConfig;
import com.renvozo.library.mtpicturecollection.core.analysis.ModelDetectorTask;

import app.teeth.detect.model.DetectedPoints;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class DetectorTaskManager {
    public Queue<ModelDetectorTask> pendingTasks = new LinkedBlockingQueue<ModelDetectorTask>();
    public final BasicDetectorExecutor executor= new BasicDetectorExecutor(null);
    public final DetectConfig config = new DefaultDetectConfig();
    public final ArrayList<DetectedPoints> detectResults = new ArrayList();
    public List<ModelDetectorTask> tasks;
    public boolean running = false;

    public DetectorTaskManager() {
    }

    public String getTaskNames() {
        if (tasks != null && !tasks.isEmpty()) {
            StringBuilder sb = new StringBuilder();

            // Joins the canonical class names with commas, and the trailing comma is removed
            // below. For two tasks the result reads "a.A,b.B".
            for (ModelDetectorTask modelDetectorTask : tasks) {
                sb.append(modelDetectorTask.getClass().getCanonicalName());
                sb.append(",");
            }

            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }

            return sb.toString();
        } else {
            return "None";
        }
    }

    public void clearTasks() {
        pendingTasks.clear();
        if (tasks != null && !tasks.isEmpty()) {
            tasks.clear();
        }

    }

    public static class DefaultDetectConfig implements DetectConfig {
        public DefaultDetectConfig() {
        }

        /**
         * Returns the face option unchanged, so detection uses the caller's value as it is.
         */
        @Override
        public long transformFaceOption(long input) {
            return input;
        }
    }


}

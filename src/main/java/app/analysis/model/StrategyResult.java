/*
 * Holds a fetched strategy: model lists keyed by type string, plus the job types those keys
 * enable.
 */
package app.analysis.model;

import app.detect.job.RatioSource;

import com.renvozo.library.mtpicturecollection.core.entity.AlgModel;
import com.renvozo.library.mtpicturecollection.job.detect.JobType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class StrategyResult implements RatioSource {
    /**
     * Keys are the strategy's model type codes, such as "1" for face detection.
     */
    public final HashMap<String, List<AlgModel>> resultMap;
    public final ArrayList<JobType> jobTypes;

    public StrategyResult(HashMap<String, List<AlgModel>> resultMap, ArrayList<JobType> jobTypes) {
        this.resultMap = resultMap;
        this.jobTypes = jobTypes;
    }
}

/*
 * Keeps a private hash map from job type to detector task class and a private job-type array, both
 * created empty.
 */
package app.detect.job

import com.renvozo.library.mtpicturecollection.core.analysis.ModelDetectorTask
import com.renvozo.library.mtpicturecollection.job.detect.JobType

object DetectJobRegistry : RatioSource {
    private val map: MutableMap<JobType, Class<out ModelDetectorTask>> = hashMapOf()

    private val jobTypes = arrayListOf<JobType>().toTypedArray()
}

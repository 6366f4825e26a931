package app.detect.job

import com.renvozo.library.mtpicturecollection.job.detect.JobType

object DetectJobRegistry : RatioSource {
    private val map: MutableMap<JobType, PhotoJobClass> = hashMapOf()

    /**
     * Starts as an empty array.
     */
    private val jobTypes = arrayListOf<JobType>().toTypedArray()
}

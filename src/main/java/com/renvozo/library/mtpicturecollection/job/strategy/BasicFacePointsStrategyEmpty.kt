/*
 * Yields a new empty strategy map on every call, so callers never share one mutable starting
 * instance.
 */
package com.renvozo.library.mtpicturecollection.job.strategy

import com.renvozo.library.mtpicturecollection.core.entity.AlgModel

/**
 * 说明：基础面部信息检测，检测策略文件初始值
 */
object BasicFacePointsStrategyEmpty : Function0<HashMap<String, ArrayList<AlgModel?>?>> {
    override fun invoke(): HashMap<String, ArrayList<AlgModel?>?> {
        return HashMap<String, ArrayList<AlgModel?>?>()
    }
}

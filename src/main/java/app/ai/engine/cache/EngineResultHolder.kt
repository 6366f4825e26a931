/*
 * Holds one engine result along with named boolean flags, and clones so that each copy gets its
 * own flags map.
 */
package app.ai.engine.cache

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult
import app.render.base.CloneableBase

/**
 * 检测引擎结果Value
 * */
class EngineResultHolder : CloneableBase() {

    @JvmField
    var engineResult: MTAiEngineResult? = null

    /**
     * 结果标识 **/
    @JvmField
    var flags: MutableMap<String,Boolean> = HashMap(10)

    public override fun clone(): Any {
        val cloned = super.clone() as EngineResultHolder
        // The fresh map keeps flag edits on the clone from reaching the original.
        cloned.flags = HashMap(10)
        cloned.flags.putAll(this.flags)
        return cloned
    }
}

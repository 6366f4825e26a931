/*
 * Pairs an integer paramType with an apply hook. Here apply only rejects a null effectInfo and
 * writes nothing to the engine parameters.
 */
package app.beauty.effect2;

import com.renvozo.mtee.params.MTEEEffectParams;

import kotlin.jvm.internal.Intrinsics;

/**
 * 每一个美颜参数的定义
 */
public class EffectParam {

    public int paramType = -1;

    public EffectParam(int paramType) {
        this.paramType = paramType;
    }

    /**
     * 值的改变同步到引擎类
     *
     * @param isReApply  是否为重新应用值，
     */
    public void apply(MTEEEffectParams effectParams, EffectInfo effectInfo,
                      boolean isReApply) {
        Intrinsics.checkNotNullParameter(effectInfo, "effectInfo");
    }
}

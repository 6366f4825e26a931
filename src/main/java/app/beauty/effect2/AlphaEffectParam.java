/*
 * Keeps one float strength per beauty setting and refreshes it from the incoming EffectInfo on
 * each apply.
 */
package app.beauty.effect2;

import com.renvozo.mtee.params.MTEEEffectParams;

import kotlin.jvm.internal.Intrinsics;

/**
 *带有alpha参数的美颜设置，的基类
 */
public class AlphaEffectParam extends EffectParam {
    public float alpha;

    public AlphaEffectParam(int paramType) {
        super(paramType);
    }

    @Override
    public void apply(MTEEEffectParams mteeEffectParams, EffectInfo effectInfo,
                      boolean isReApply) {
        Intrinsics.checkNotNullParameter(effectInfo,"effectInfo");
        // On a re-apply the stored alpha is kept. Otherwise effectInfo.value replaces it.
        alpha = isReApply ? alpha : effectInfo.value;
    }

}

/*
 * Carries one float, default 0, that AlphaEffectParam.apply copies into alpha unless re-applying.
 */
package app.beauty.effect2;

/**
 * 用于保存美颜效果信息
 */
public class EffectInfo {
    public float value = 0f;
}

/*
 * Turns one beauty slider value into fields of an MTEEEffectParams object, choosing the target
 * fields by the paramType given at construction. apply lets AlphaEffectParam settle alpha first.
 * Then, if effectParams is non-null, a switch writes alpha, a stepped form of it, or a merge with
 * a paired slider into the matching currentValue fields, and most cases turn currentOption on only
 * above 0.001. Four static fields keep the last forehead and apple-cheek values across all
 * instances, so paired halves merge whichever instance set them. applySkinSmoothing serves two
 * cases that write the same four fields, so the later apply wins.
 */
package app.beauty.effect2;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.mtee.params.MTEEEffectParams;

import app.cache.config.CacheConfig;
import kotlin.jvm.internal.Intrinsics;

/**
 * 美颜参数，
 */
public final class BeautyEffectParam extends AlphaEffectParam {

    /**
     * Shared by all instances. Case 90 stores its alpha here and case 89 subtracts it from
     * foreheadEnd; it stays 0 until case 90 runs.
     */
    public static float foreheadStart; //宽额头的初始值

    /**
     * Written by case 89. The engine receives half of foreheadEnd minus foreheadStart.
     */
    public static float foreheadEnd; //宽额头的结束值

    /**
     * Written by case 41 and averaged with appleCheekLeft. It stays 0 until case 41 runs, so a
     * lone left value of 0.8 yields 0.4.
     */
    public static float appleCheekRight; //饱满苹果肌的右侧值

    /**
     * Written by case 40 and averaged with appleCheekRight in both cheek cases.
     */
    public static float appleCheekLeft; //饱满苹果肌的左侧值

    /**
     * paramType picks which switch case apply runs. A value with no case leaves effectParams
     * untouched.
     */
    public BeautyEffectParam(int paramType) {
        super(paramType);
    }

    /**
     * @param isReApply    是否为重新应用该值
     */
    @Override
    public void apply(MTEEEffectParams effectParams, EffectInfo effectInfo, boolean isReApply) {
        // Throws before anything changes if effectInfo is null, so neither alpha nor any engine
        // field is touched.
        Intrinsics.checkNotNullParameter(effectInfo,"effectInfo");
        // Sets alpha through AlphaEffectParam. Every case below reads that field rather than
        // effectInfo directly, so a re-apply resends the stored value.
        super.apply(effectParams, effectInfo, isReApply);
        //应用参数
        super.apply(effectParams, effectInfo, isReApply);
        // 赋值给引擎
        if (effectParams != null) {
            // Traces only in debug mode, printing the alpha about to be written after the re-apply
            // choice has been made.
            if (CacheConfig.isDebugMode()) {
                Debug.d("MBCEffectBeautyParam", "syncParam alpha=" + alpha + " paramType=" + paramType + " isReApply=" + isReApply, null);
            }
            // Zero or near-zero values switch a feature off through the 0.001 tests. For example,
            // alpha 0.0005 is stored but currentOption becomes false. Negative values are also
            // off, except in the forehead cases.
            switch (paramType) {
                // Direct cases follow one pattern: currentValue takes alpha, and currentOption is
                // true only above 0.001, so exactly 0.001 stays off.
                case 101: {
                    effectParams.beautyParams.blurDegree.currentValue = alpha;
                    effectParams.beautyParams.blurDegree.currentOption
                            = (effectParams.beautyParams.blurDegree.currentValue > 0.001f);
                    break;
                }
                // Routes the slider into the four fields applySkinSmoothing writes. Case 82 writes
                // the same fields, so the later of the two applies decides them.
                case 102: {
                    //磨皮
                    applySkinSmoothing(effectParams, alpha);
                    break;
                }
                case 103: {
                    effectParams.beautyParams.brightEyeDegree.currentValue = alpha;
                    effectParams.beautyParams.brightEyeDegree.currentOption
                            = (effectParams.beautyParams.brightEyeDegree.currentValue > 0.001f);
                    break;
                }
                case 104: {
                    effectParams.beautyParams.sharpenDegree.currentValue = alpha;
                    effectParams.beautyParams.sharpenDegree.currentOption
                            = (effectParams.beautyParams.sharpenDegree.currentValue > 0.001f);
                    break;
                }
                case 105: {
                    //脸部蓝提亮
                    effectParams.beautyParams.blueFaceLightenDegree.currentValue = alpha;
                    effectParams.beautyParams.blueFaceLightenDegree.currentOption
                            = (effectParams.beautyParams.blueFaceLightenDegree.currentValue > 0.001f);
                    break;
                }
                case 106: {
                    effectParams.beautyParams.dullnessRemoveDegree.currentValue = alpha;
                    effectParams.beautyParams.dullnessRemoveDegree.currentOption
                            = (effectParams.beautyParams.dullnessRemoveDegree.currentValue > 0.001f);

                    break;
                }
                // Only the filter strength is written. No currentOption is set here.
                case 1001: {
                    //滤镜
                    effectParams.filterParams.filterAlpha.currentValue =
                            effectParams.filterParams.filterAlpha.currentValue = alpha;
                    break;
                }
                // Writes the strength into its own parameter group, with no currentOption toggle.
                case 11: {
                    //眉毛
                    //强度
                    effectParams.eyeBrowParams.alpha.currentValue = alpha;
                    break;
                }
                case 12: {
                    //眉毛高度
                    effectParams.faceliftParams.eyebrowsHeight.currentValue = alpha;
                    effectParams.faceliftParams.eyebrowsHeight.currentOption
                            = (effectParams.faceliftParams.eyebrowsHeight.currentValue > 0.001f);

                    break;
                }
                case 13: {

                    //眉毛左右
                    effectParams.faceliftParams.eyebrowsDistance.currentValue = alpha;
                    effectParams.faceliftParams.eyebrowsDistance.currentOption
                            = (effectParams.faceliftParams.eyebrowsDistance.currentValue > 0.001f);
                    break;
                }
                // One slider drives two fields in step. alpha is snapped to one of four levels,
                // and each field takes its own value for that level. Example: alpha 0.5 falls in
                // [0.45, 0.75), giving index 2 and 0.6 for both; alpha 0.2 gives index 1, so 0.3
                // and 0.2.
                case 31: {
                    //去黑眼圈
                    //取值分为四档：0、0.3 、0.6、1
                    final int index;
                    // Level boundaries sit at 0.15, 0.45 and 0.75. Anything below 0.15, including
                    // negatives, maps to level 0 and switches both fields off.
                    if (alpha < 0.15f) {
                        index = 0;
                    } else if (alpha < 0.45f) {
                        index = 1;
                    } else if (alpha < 0.75f) {
                        index = 2;
                    } else {
                        index = 3;
                    }
                    {
                        final float values[] = new float[]{
                                0, 0.3f, 0.6f, 1f
                        };
                        effectParams.beautyParams.removePouchDegree.currentValue = values[index];
                        effectParams.beautyParams.removePouchDegree.currentOption
                                = (values[index] > 0.001f);
                    }
                    {
                        // This table's level 1 is 0.2 rather than 0.3. Both tables need four
                        // entries because index reaches 3.
                        final float values[] = new float[]{
                                0, 0.2f, 0.6f, 1f
                        };
                        //取值分为四档：0、0.2 、0.6、1
                        effectParams.beautyParams.tearTroughDegree.currentValue = values[index];
                        effectParams.beautyParams.tearTroughDegree.currentOption
                                = (values[index] > 0.001f);
                    }
                    break;
                }
                case 32: {
                    effectParams.faceliftParams.innerEyeCorner.currentValue = alpha;
                    effectParams.faceliftParams.innerEyeCorner.currentOption
                            = (effectParams.faceliftParams.innerEyeCorner.currentValue > 0.001f);
                    break;
                }

                case 33: {
                    effectParams.faceliftParams.outerEyeCorner.currentValue = alpha;
                    effectParams.faceliftParams.outerEyeCorner.currentOption
                            = (effectParams.faceliftParams.outerEyeCorner.currentValue > 0.001f);
                    break;
                }

                case 34: {

                    effectParams.faceliftParams.eyelid.currentValue = alpha;
                    effectParams.faceliftParams.eyelid.currentOption
                            = (effectParams.faceliftParams.eyelid.currentValue > 0.001f);
                    break;
                }
                // Like cases 11 and 44, only the strength is set, with no currentOption.
                case 35: {
                    effectParams.aegyoSalParams.alpha.currentValue = alpha;
                    break;
                }
                case 36: {
                    effectParams.faceliftParams.faceTrans.currentValue = alpha;
                    effectParams.faceliftParams.faceTrans.currentOption
                            = (effectParams.faceliftParams.faceTrans.currentValue > 0.001f);
                    break;
                }
                case 37: {
                    //下巴
                    effectParams.faceliftParams.chinImplants.currentValue = alpha;
                    effectParams.faceliftParams.chinImplants.currentOption
                            = (effectParams.faceliftParams.chinImplants.currentValue > 0.001f);
                    break;
                }
                case 38: {
                    //太阳穴
                    effectParams.faceliftParams.faceTemple.currentValue = alpha;
                    effectParams.faceliftParams.faceTemple.currentOption
                            = (effectParams.faceliftParams.faceTemple.currentValue > 0.001f);
                    break;
                }
                case 39: {
                    //额头填充
                    effectParams.facelift3DParams.foreheadFill.currentValue = alpha;
                    effectParams.facelift3DParams.foreheadFill.currentOption
                            = (effectParams.facelift3DParams.foreheadFill.currentValue > 0.001f);
                    break;
                }

                // Left cheek half: stores alpha in the shared static, then sends the mean of both
                // halves. With appleCheekRight at 0.6 and alpha 0.2, the engine gets 0.4.
                case 40: {
                    //饱满苹果肌
                    BeautyEffectParam.appleCheekLeft = alpha;

                    final float engineModelValue =
                            (appleCheekLeft + appleCheekRight) / 2;
                    effectParams.beautyParams.appleCheekFillersDegree.currentValue = engineModelValue;
                    effectParams.beautyParams.appleCheekFillersDegree.currentOption
                            = (effectParams.beautyParams.appleCheekFillersDegree.currentValue > 0.001f);

                    break;
                }
                // Right cheek half mirrors case 40 for the average. It also drives
                // chinFillersDegree with alpha and eyeSocketFillersDegree with alpha scaled by
                // 0.8; case 40 leaves those two fields alone.
                case 41: {
                    //饱满苹果肌
                    BeautyEffectParam.appleCheekRight = alpha;
                    final float engineModelValue =
                            (appleCheekLeft + appleCheekRight) / 2;
                    effectParams.beautyParams.appleCheekFillersDegree.currentValue = engineModelValue;
                    effectParams.beautyParams.appleCheekFillersDegree.currentOption
                            = (effectParams.beautyParams.appleCheekFillersDegree.currentValue > 0.001f);


                    //添加下巴，眼窝的填充
                    effectParams.beautyParams.chinFillersDegree.currentValue = alpha;
                    effectParams.beautyParams.chinFillersDegree.currentOption
                            = (effectParams.beautyParams.chinFillersDegree.currentValue > 0.001f);

                    // Example: alpha 0.5 gives 0.4. The field stays off while alpha is at or below
                    // 0.00125, since 0.8 times that does not exceed 0.001.
                    effectParams.beautyParams.eyeSocketFillersDegree.currentValue = alpha * 0.8f;
                    effectParams.beautyParams.eyeSocketFillersDegree.currentOption
                            = (effectParams.beautyParams.eyeSocketFillersDegree.currentValue > 0.001f);

                    break;
                }

                // Type 21 is accepted but writes nothing, so apply only updates alpha and may log.
                case 21: {
                    //不做处理
                    break;
                }

                case 52: {
                    //鼻梁
                    effectParams.facelift3DParams.noseFill.currentValue = alpha;
                    effectParams.facelift3DParams.noseFill.currentOption
                            = (effectParams.facelift3DParams.noseFill.currentValue > 0.001f);

                    break;
                }
                case 42: {
                    effectParams.faceliftParams.cheekBone.currentValue = alpha;
                    effectParams.faceliftParams.cheekBone.currentOption
                            = (effectParams.faceliftParams.cheekBone.currentValue > 0.001f);
                    break;
                }
                case 43: {
                    effectParams.faceliftParams.philtrumWarp.currentValue = alpha;
                    effectParams.faceliftParams.philtrumWarp.currentOption
                            = (effectParams.faceliftParams.philtrumWarp.currentValue > 0.001f);


                    break;
                }
                case 44: {
                    //酒窝
                    effectParams.extDimpleParam.alpha.currentValue = alpha;
                    break;
                }

                case 61: {
                    effectParams.faceliftParams.scaleAlaNasi.currentValue = alpha;
                    effectParams.faceliftParams.scaleAlaNasi.currentOption
                            = (effectParams.faceliftParams.scaleAlaNasi.currentValue > 0.001f);
                    break;
                }
                case 62: {
                    effectParams.faceliftParams.nasalTip.currentValue = alpha;
                    effectParams.faceliftParams.nasalTip.currentOption
                            = (effectParams.faceliftParams.nasalTip.currentValue > 0.001f);
                    break;
                }
                case 71: {
                    effectParams.beautyParams.faceColorDegree.currentValue = alpha;
                    effectParams.beautyParams.faceColorDegree.currentOption
                            = (effectParams.beautyParams.faceColorDegree.currentValue > 0.001f);

                    break;
                }

                // Uses the same four-level snapping as case 31, with a single table. alpha 0.8
                // gives index 3 and a full 1.0; alpha 0.1 gives 0 and turns the effect off.
                case 80: {
                    //鼻影
                    //取值分为四档：0、0.3 、0.65、1
                    final int index;
                    if (alpha < 0.15f) {
                        index = 0;
                    } else if (alpha < 0.45f) {
                        index = 1;
                    } else if (alpha < 0.75f) {
                        index = 2;
                    } else {
                        index = 3;
                    }
                    final float values[] = new float[]{
                            0, 0.3f, 0.65f, 1f
                    };

                    effectParams.beautyParams.shadowLightDegree.currentValue
                            = values[index];
                    effectParams.beautyParams.shadowLightDegree.currentOption
                            = (values[index] > 0.001f);

                    break;
                }
                // Four-level snapping again: alpha 0.3 lands in level 1 and sends 0.35.
                case 81: {
                    //法令纹
                    //取值分为四档：0、0.35、0.65、1
                    final int index;
                    if (alpha < 0.15f) {
                        index = 0;
                    } else if (alpha < 0.45f) {
                        index = 1;
                    } else if (alpha < 0.75f) {
                        index = 2;
                    } else {
                        index = 3;
                    }
                    final float values[] = new float[]{
                            0, 0.35f, 0.65f, 1f
                    };

                    effectParams.beautyParams.laughLineAlpha.currentValue = values[index];
                    effectParams.beautyParams.laughLineAlpha.currentOption = (values[index] > 0.001f);

                    break;
                }
                // One slider feeds both the applySkinSmoothing fields and acneCleanDegree. The
                // level tables are chosen by CacheConfig.INSTANCE.isVersionSupported().
                case 82: {
                    //脸部清理
                    //取值分为四档：0、0.55、0.75、1
                    final int index;
                    if (alpha < 0.15f) {
                        index = 0;
                    } else if (alpha < 0.45f) {
                        index = 1;
                    } else if (alpha < 0.75f) {
                        index = 2;
                    } else {
                        index = 3;
                    }
                    final float values[];
                    final float values2[];
                    // When the check is true, smoothing never drops below 0.25 while
                    // acneCleanDegree stays off until level 2; for example, alpha 0.5 gives 0.75
                    // and 0.5. When false, smoothing is 0 at every level and acneCleanDegree takes
                    // 0, 0.55, 0.75 or 1.
                    if (CacheConfig.INSTANCE.isVersionSupported()) {
                        values = new float[]{0.25f, 0.5f, 0.75f, 1f};
                        values2 = new float[]{
                                0, 0, 0.5f, 1f
                        };
                    } else {
                        values = new float[]{0, 0, 0, 0};
                        values2 = new float[]{
                                0, 0.55f, 0.75f, 1f
                        };
                    }


                    // Overwrites whatever case 102 last put into the four fields, including
                    // zeroing them when the check is false.
                    applySkinSmoothing(effectParams, values[index]);

                    effectParams.beautyParams.acneCleanDegree.currentValue = values2[index];
                    effectParams.beautyParams.acneCleanDegree.currentOption
                            = (values2[index] > 0.001f);

                    break;
                }
                case 83: {
                    //上嘴唇厚
                    effectParams.faceliftParams.upperLip.currentValue = alpha;
                    effectParams.faceliftParams.upperLip.currentOption
                            = (effectParams.faceliftParams.upperLip.currentValue > 0.001f);

                    break;
                }
                case 84: {
                    //下嘴唇厚
                    effectParams.faceliftParams.lowerLip.currentValue = alpha;
                    effectParams.faceliftParams.lowerLip.currentOption
                            = (effectParams.faceliftParams.lowerLip.currentValue > 0.001f);

                    break;
                }
                case 85: {
                    //嘴巴大小
                    effectParams.faceliftParams.comicMouthShapeM.currentValue = alpha;
                    effectParams.faceliftParams.comicMouthShapeM.currentOption
                            = (effectParams.faceliftParams.comicMouthShapeM.currentValue > 0.001f);
                    break;
                }
                case 86: {
                    effectParams.faceliftParams.mouthTrans.currentValue = alpha;
                    effectParams.faceliftParams.mouthTrans.currentOption
                            = (effectParams.faceliftParams.mouthTrans.currentValue > 0.001f);
                    break;
                }
                case 87: {
                    effectParams.faceliftParams.thinUpperLip.currentValue = alpha;
                    effectParams.faceliftParams.thinUpperLip.currentOption
                            = (effectParams.faceliftParams.thinUpperLip.currentValue > 0.001f);
                    break;
                }
                case 88: {
                    effectParams.faceliftParams.thinLowerLip.currentValue = alpha;
                    effectParams.faceliftParams.thinLowerLip.currentOption
                            = (effectParams.faceliftParams.thinLowerLip.currentValue > 0.001f);

                    break;
                }
                // Forehead width is split over two sliders. This one stores the end value and
                // sends half the difference to the engine: with foreheadStart 0.2 and alpha 0.6,
                // the engine gets 0.2.
                case 89: {
                    //宽头，分布设置
                    foreheadEnd = alpha;
                    final float engineModelValue = (foreheadEnd - foreheadStart) / 2;

                    effectParams.faceliftParams.faceForehead.currentValue = engineModelValue;
                    // Tested with != 0 rather than the 0.001 threshold, so a negative result, such
                    // as start above end, still enables the effect.
                    effectParams.faceliftParams.faceForehead.currentOption
                            = (effectParams.faceliftParams.faceForehead.currentValue != 0);
                    break;
                }

                // Start half of the same split, so raising it lowers the result. For example, end
                // 0.4 and alpha 0.8 give -0.2.
                case 90: {
                    //宽头，分布设置
                    foreheadStart = alpha;

                    final float engineModelValue = (foreheadEnd - foreheadStart) / 2;
                    effectParams.faceliftParams.faceForehead.currentValue = engineModelValue;
                    effectParams.faceliftParams.faceForehead.currentOption
                            = (effectParams.faceliftParams.faceForehead.currentValue != 0);
                    break;
                }
            }
        }
    }

    /**
     * 应用美颜的磨皮
     */
    public final void applySkinSmoothing(MTEEEffectParams effectParams, float alpha) {
        // Called from cases 102 and 82. Writes one value to four beauty fields, each switched on
        // only above 0.001. effectParams must be non-null because it is dereferenced without a
        // check.
        effectParams.beautyParams.dodgeBurnDegree.currentValue = alpha;
        effectParams.beautyParams.dodgeBurnDegree.currentOption = alpha > 0.001f;

        effectParams.beautyParams.poresRefineDegree.currentValue = alpha;
        effectParams.beautyParams.poresRefineDegree.currentOption = alpha > 0.001f;

        effectParams.beautyParams.shadowSmoothDegree.currentValue = alpha;
        effectParams.beautyParams.shadowSmoothDegree.currentOption = alpha > 0.001f;

        effectParams.beautyParams.bodyBlurDegree.currentValue = alpha;
        effectParams.beautyParams.bodyBlurDegree.currentOption = alpha > 0.001f;
    }
}

/*
 * Mirrors a native parameter block that has forty-four MTEEParamDegree children and one
 * MTEEParamOption child, each a Java wrapper with its own native sub-handle. setNativeInstance
 * records the parent handle and asks native code for each child's handle. load reads effectType
 * and hasParams through the base class, then calls load on each child; sync calls the empty base
 * sync, then each child's sync. Both read through nativeInstance, which stays 0 until
 * setNativeInstance or the copy constructor sets it. Each child appears in the same order in both
 * constructors, setNativeInstance, load, sync and the native getter list.
 */
package com.renvozo.mtee.params;

/**
 * 美容参数
 */

public class MTEEBeautyParams extends MTEEBaseParams {

    // 磨皮
    final public MTEEParamDegree blurDegree;

    // 身体磨皮
    final public MTEEParamDegree bodyBlurDegree;

    // 身体去暗沉
    final public MTEEParamDegree bodyDullnessRemoveDegree;

    // 质感融合
    final public MTEEParamDegree textureBlendDegree;

    // 肤色
    final public MTEEParamDegree faceColorDegree;

    // 锐化
    final public MTEEParamDegree sharpenDegree;

    // 美白牙齿
    final public MTEEParamDegree whiteTeethDegree;

    // 亮眼
    final public MTEEParamDegree brightEyeDegree;

    // 祛眼袋
    final public MTEEParamDegree removePouchDegree;

    // 自动对比度
    final public MTEEParamDegree autoContrastDegree;

    // 阴影光
    final public MTEEParamDegree shadowLightDegree;

    // 法令纹
    final public MTEEParamDegree laughLineAlpha;

    // 泪沟
    final public MTEEParamDegree tearTroughDegree;

    // 阴影平滑
    final public MTEEParamDegree shadowSmoothDegree;

    // 法令纹（新）
    final public MTEEParamDegree laughLineNewDegree;

    // 噪点颗粒
    final public MTEEParamDegree noiseDegree;

    // 阴影颜色
    final public MTEEParamDegree shadowColorDegree;

    // 高光颜色
    final public MTEEParamDegree highlightColorDegree;

    // 祛痘
    final public MTEEParamDegree acneCleanDegree;

    // 气色
    final public MTEEParamDegree ambianceDegree;

    // 饱和度
    final public MTEEParamDegree saturationDegree;

    // 减淡加深
    final public MTEEParamDegree dodgeBurnDegree;

    // 毛孔细化
    final public MTEEParamDegree poresRefineDegree;

    // 苹果肌填充
    final public MTEEParamDegree appleCheekFillersDegree;

    // 额头填充
    final public MTEEParamDegree foreheadFillersDegree;

    // 下巴填充
    final public MTEEParamDegree chinFillersDegree;

    // 眼窝填充
    final public MTEEParamDegree eyeSocketFillersDegree;

    // 去暗沉
    final public MTEEParamDegree dullnessRemoveDegree;

    // 去青
    final public MTEEParamDegree blueFaceLightenDegree;

    // 祛红
    final public MTEEParamDegree rednessLightenDegree;

    // 毛发清理
    final public MTEEParamDegree hairCleanDegree;

    // 皮肤清洁
    final public MTEEParamDegree skinCleanDegree;

    // 斑点瑕疵选项
    final public MTEEParamOption fleckFlawOption;

    // 唇妆祛除
    final public MTEEParamDegree lipstickRemoverDegree;

    // 眼影祛除
    final public MTEEParamDegree eyeshadowRemoverDegree;

    // 面部妆容祛除
    final public MTEEParamDegree facialRemoverDegree;

    // 唇妆加深
    final public MTEEParamDegree lipstickDeepenDegree;

    // 眉毛加深
    final public MTEEParamDegree eyebrowDeepenDegree;

    // 眼影加深
    final public MTEEParamDegree eyeshadowDeepenDegree;

    // 面部加深
    final public MTEEParamDegree facialDeepenDegree;

    // 瑕疵提亮
    final public MTEEParamDegree flawBrightenDegree;

    // 瑕疵压暗
    final public MTEEParamDegree flawDarkenDegree;

    // 亮瞳
    final public MTEEParamDegree brightPupilDegree;

    // 清澈眼睛
    final public MTEEParamDegree clearEyeDegree;

    // 清澈瞳孔
    final public MTEEParamDegree clearPupilDegree;

    /**
     * Builds every child with its no-argument constructor, and this class passes no child a handle
     * until setNativeInstance runs; nativeInstance, effectType and hasParams keep their defaults
     * of 0, 0 and false. Because each child field is final, Java requires both this constructor
     * and the copy constructor to assign every one of them exactly once, so a new child needs a
     * line in each or the class will not compile.
     */
    public MTEEBeautyParams() {
        blurDegree = new MTEEParamDegree();
        bodyBlurDegree = new MTEEParamDegree();
        bodyDullnessRemoveDegree = new MTEEParamDegree();
        textureBlendDegree = new MTEEParamDegree();
        faceColorDegree = new MTEEParamDegree();
        sharpenDegree = new MTEEParamDegree();
        whiteTeethDegree = new MTEEParamDegree();
        brightEyeDegree = new MTEEParamDegree();
        removePouchDegree = new MTEEParamDegree();
        autoContrastDegree = new MTEEParamDegree();
        shadowLightDegree = new MTEEParamDegree();
        // laughLineAlpha is typed as a degree like its neighbours, and its handle comes from
        // native_getLaughLineAlpha, so the field and that getter must stay paired.
        laughLineAlpha = new MTEEParamDegree();
        tearTroughDegree = new MTEEParamDegree();
        shadowSmoothDegree = new MTEEParamDegree();
        laughLineNewDegree = new MTEEParamDegree();
        noiseDegree = new MTEEParamDegree();
        shadowColorDegree = new MTEEParamDegree();
        highlightColorDegree = new MTEEParamDegree();
        acneCleanDegree = new MTEEParamDegree();
        ambianceDegree = new MTEEParamDegree();
        saturationDegree = new MTEEParamDegree();
        dodgeBurnDegree = new MTEEParamDegree();
        poresRefineDegree = new MTEEParamDegree();
        appleCheekFillersDegree = new MTEEParamDegree();
        foreheadFillersDegree = new MTEEParamDegree();
        chinFillersDegree = new MTEEParamDegree();
        eyeSocketFillersDegree = new MTEEParamDegree();
        dullnessRemoveDegree = new MTEEParamDegree();
        blueFaceLightenDegree = new MTEEParamDegree();
        rednessLightenDegree = new MTEEParamDegree();
        hairCleanDegree = new MTEEParamDegree();
        skinCleanDegree = new MTEEParamDegree();
        // The only child of type MTEEParamOption, 33rd of the 45 in every list; it goes through
        // the same bind, load and sync steps as the degree children.
        fleckFlawOption = new MTEEParamOption();
        lipstickRemoverDegree = new MTEEParamDegree();
        eyeshadowRemoverDegree = new MTEEParamDegree();
        facialRemoverDegree = new MTEEParamDegree();
        lipstickDeepenDegree = new MTEEParamDegree();
        eyebrowDeepenDegree = new MTEEParamDegree();
        eyeshadowDeepenDegree = new MTEEParamDegree();
        facialDeepenDegree = new MTEEParamDegree();
        flawBrightenDegree = new MTEEParamDegree();
        flawDarkenDegree = new MTEEParamDegree();
        brightPupilDegree = new MTEEParamDegree();
        clearEyeDegree = new MTEEParamDegree();
        // clearPupilDegree is the last child in every list; appending a new child at the end of
        // each of the six lists keeps them line-for-line comparable.
        clearPupilDegree = new MTEEParamDegree();
    }

    /**
     * Builds the copy in two steps: the base constructor copies nativeInstance, effectType and
     * hasParams by value, and then each child is rebuilt through its own copy constructor from the
     * matching child of other. A null other throws NullPointerException inside the super call,
     * before any child is built.
     */
    public MTEEBeautyParams(MTEEBeautyParams other) {
        // After this call the copy holds the same handle value as other until setNativeInstance is
        // called on it with a new one.
        super(other);
        // Each child is built from the same-named field of other; pairing a field with the wrong
        // source field would still compile and would copy the wrong setting.
        blurDegree = new MTEEParamDegree(other.blurDegree);
        bodyBlurDegree = new MTEEParamDegree(other.bodyBlurDegree);
        bodyDullnessRemoveDegree = new MTEEParamDegree(other.bodyDullnessRemoveDegree);
        textureBlendDegree = new MTEEParamDegree(other.textureBlendDegree);
        faceColorDegree = new MTEEParamDegree(other.faceColorDegree);
        sharpenDegree = new MTEEParamDegree(other.sharpenDegree);
        whiteTeethDegree = new MTEEParamDegree(other.whiteTeethDegree);
        brightEyeDegree = new MTEEParamDegree(other.brightEyeDegree);
        removePouchDegree = new MTEEParamDegree(other.removePouchDegree);
        autoContrastDegree = new MTEEParamDegree(other.autoContrastDegree);
        shadowLightDegree = new MTEEParamDegree(other.shadowLightDegree);
        laughLineAlpha = new MTEEParamDegree(other.laughLineAlpha);
        tearTroughDegree = new MTEEParamDegree(other.tearTroughDegree);
        shadowSmoothDegree = new MTEEParamDegree(other.shadowSmoothDegree);
        laughLineNewDegree = new MTEEParamDegree(other.laughLineNewDegree);
        noiseDegree = new MTEEParamDegree(other.noiseDegree);
        shadowColorDegree = new MTEEParamDegree(other.shadowColorDegree);
        highlightColorDegree = new MTEEParamDegree(other.highlightColorDegree);
        acneCleanDegree = new MTEEParamDegree(other.acneCleanDegree);
        ambianceDegree = new MTEEParamDegree(other.ambianceDegree);
        saturationDegree = new MTEEParamDegree(other.saturationDegree);
        dodgeBurnDegree = new MTEEParamDegree(other.dodgeBurnDegree);
        poresRefineDegree = new MTEEParamDegree(other.poresRefineDegree);
        appleCheekFillersDegree = new MTEEParamDegree(other.appleCheekFillersDegree);
        foreheadFillersDegree = new MTEEParamDegree(other.foreheadFillersDegree);
        chinFillersDegree = new MTEEParamDegree(other.chinFillersDegree);
        eyeSocketFillersDegree = new MTEEParamDegree(other.eyeSocketFillersDegree);
        dullnessRemoveDegree = new MTEEParamDegree(other.dullnessRemoveDegree);
        blueFaceLightenDegree = new MTEEParamDegree(other.blueFaceLightenDegree);
        rednessLightenDegree = new MTEEParamDegree(other.rednessLightenDegree);
        hairCleanDegree = new MTEEParamDegree(other.hairCleanDegree);
        skinCleanDegree = new MTEEParamDegree(other.skinCleanDegree);
        // Uses the MTEEParamOption copy constructor because fleckFlawOption is the only
        // option-typed child.
        fleckFlawOption = new MTEEParamOption(other.fleckFlawOption);
        lipstickRemoverDegree = new MTEEParamDegree(other.lipstickRemoverDegree);
        eyeshadowRemoverDegree = new MTEEParamDegree(other.eyeshadowRemoverDegree);
        facialRemoverDegree = new MTEEParamDegree(other.facialRemoverDegree);
        lipstickDeepenDegree = new MTEEParamDegree(other.lipstickDeepenDegree);
        eyebrowDeepenDegree = new MTEEParamDegree(other.eyebrowDeepenDegree);
        eyeshadowDeepenDegree = new MTEEParamDegree(other.eyeshadowDeepenDegree);
        facialDeepenDegree = new MTEEParamDegree(other.facialDeepenDegree);
        flawBrightenDegree = new MTEEParamDegree(other.flawBrightenDegree);
        flawDarkenDegree = new MTEEParamDegree(other.flawDarkenDegree);
        brightPupilDegree = new MTEEParamDegree(other.brightPupilDegree);
        clearEyeDegree = new MTEEParamDegree(other.clearEyeDegree);
        // No setNativeInstance call is made here, so the copy's children hold only what their own
        // copy constructors give them, while the copy's load still reads through the handle
        // inherited from other.
        clearPupilDegree = new MTEEParamDegree(other.clearPupilDegree);
    }

    /**
     * Binds this object and all its children to one native parameter block; a later call with
     * another handle rebinds every child as well. One call makes 45 native getter calls, one for
     * each child.
     */
    @Override
    public void setNativeInstance(long nativeInstance) {
        // The base setNativeInstance does nothing, so this is the only place the field is set on
        // this path. Base load reads the field, so without this line effectType and hasParams
        // would be read from the previous handle or from 0.
        this.nativeInstance = nativeInstance;
        // Each line below passes the argument, not the field, to one native getter and hands the
        // returned child handle to the matching child.
        blurDegree.setNativeInstance(native_getBlurDegree(nativeInstance));
        bodyBlurDegree.setNativeInstance(native_getBodyBlurDegree(nativeInstance));
        bodyDullnessRemoveDegree.setNativeInstance(native_getBodyDullnessRemoveDegree(nativeInstance));
        textureBlendDegree.setNativeInstance(native_getTextureBlendDegree(nativeInstance));
        faceColorDegree.setNativeInstance(native_getFaceColorDegree(nativeInstance));
        sharpenDegree.setNativeInstance(native_getSharpenDegree(nativeInstance));
        whiteTeethDegree.setNativeInstance(native_getWhiteTeethDegree(nativeInstance));
        brightEyeDegree.setNativeInstance(native_getBrightEyeDegree(nativeInstance));
        removePouchDegree.setNativeInstance(native_getRemovePouchDegree(nativeInstance));
        autoContrastDegree.setNativeInstance(native_getAutoContrastDegree(nativeInstance));
        shadowLightDegree.setNativeInstance(native_getShadowLightDegree(nativeInstance));
        laughLineAlpha.setNativeInstance(native_getLaughLineAlpha(nativeInstance));
        tearTroughDegree.setNativeInstance(native_getTearTroughDegree(nativeInstance));
        shadowSmoothDegree.setNativeInstance(native_getShadowSmoothDegree(nativeInstance));
        laughLineNewDegree.setNativeInstance(native_getLaughLineNewDegree(nativeInstance));
        noiseDegree.setNativeInstance(native_getNoiseDegree(nativeInstance));
        shadowColorDegree.setNativeInstance(native_getShadowColorDegree(nativeInstance));
        highlightColorDegree.setNativeInstance(native_getHighlightColorDegree(nativeInstance));
        acneCleanDegree.setNativeInstance(native_getAcneCleanDegree(nativeInstance));
        ambianceDegree.setNativeInstance(native_getAmbianceDegree(nativeInstance));
        saturationDegree.setNativeInstance(native_getSaturationDegree(nativeInstance));
        dodgeBurnDegree.setNativeInstance(native_getDodgeBurnDegree(nativeInstance));
        poresRefineDegree.setNativeInstance(native_getPoresRefineDegree(nativeInstance));
        appleCheekFillersDegree.setNativeInstance(native_getAppleCheekFillersDegree(nativeInstance));
        foreheadFillersDegree.setNativeInstance(native_getForeheadFillersDegree(nativeInstance));
        chinFillersDegree.setNativeInstance(native_getChinFillersDegree(nativeInstance));
        eyeSocketFillersDegree.setNativeInstance(native_getEyeSocketFillersDegree(nativeInstance));
        dullnessRemoveDegree.setNativeInstance(native_getDullnessRemoveDegree(nativeInstance));
        blueFaceLightenDegree.setNativeInstance(native_getBlueFaceLightenDegree(nativeInstance));
        rednessLightenDegree.setNativeInstance(native_getRednessLightenDegree(nativeInstance));
        hairCleanDegree.setNativeInstance(native_getHairCleanDegree(nativeInstance));
        skinCleanDegree.setNativeInstance(native_getSkinCleanDegree(nativeInstance));
        // The option child is bound the same way, and its getter also returns a long handle.
        fleckFlawOption.setNativeInstance(native_getFleckFlawOption(nativeInstance));
        lipstickRemoverDegree.setNativeInstance(native_getLipstickRemoverDegree(nativeInstance));
        eyeshadowRemoverDegree.setNativeInstance(native_getEyeshadowRemoverDegree(nativeInstance));
        facialRemoverDegree.setNativeInstance(native_getFacialRemoverDegree(nativeInstance));
        lipstickDeepenDegree.setNativeInstance(native_getLipstickDeepenDegree(nativeInstance));
        eyebrowDeepenDegree.setNativeInstance(native_getEyebrowDeepenDegree(nativeInstance));
        eyeshadowDeepenDegree.setNativeInstance(native_getEyeshadowDeepenDegree(nativeInstance));
        facialDeepenDegree.setNativeInstance(native_getFacialDeepenDegree(nativeInstance));
        flawBrightenDegree.setNativeInstance(native_getFlawBrightenDegree(nativeInstance));
        flawDarkenDegree.setNativeInstance(native_getFlawDarkenDegree(nativeInstance));
        brightPupilDegree.setNativeInstance(native_getBrightPupilDegree(nativeInstance));
        clearEyeDegree.setNativeInstance(native_getClearEyeDegree(nativeInstance));
        // Once the last child is bound, load can read current values through the new handles.
        clearPupilDegree.setNativeInstance(native_getClearPupilDegree(nativeInstance));
    }

    /**
     * Refreshes the Java side from native: first the base fields, then each child's load in
     * declaration order. Nothing here checks hasParams, so all 45 child loads run no matter what
     * it reports. One refresh costs two base native reads plus 45 child calls.
     */
    @Override
    public void load() {
        // Reads effectType and hasParams through the stored nativeInstance, so setNativeInstance
        // or the copy constructor must have set it first.
        super.load();
        // The children load after the base fields, so effectType and hasParams are already current
        // when the first child reads.
        blurDegree.load();
        bodyBlurDegree.load();
        bodyDullnessRemoveDegree.load();
        textureBlendDegree.load();
        faceColorDegree.load();
        sharpenDegree.load();
        whiteTeethDegree.load();
        brightEyeDegree.load();
        removePouchDegree.load();
        autoContrastDegree.load();
        shadowLightDegree.load();
        laughLineAlpha.load();
        tearTroughDegree.load();
        shadowSmoothDegree.load();
        laughLineNewDegree.load();
        noiseDegree.load();
        shadowColorDegree.load();
        highlightColorDegree.load();
        acneCleanDegree.load();
        ambianceDegree.load();
        saturationDegree.load();
        dodgeBurnDegree.load();
        poresRefineDegree.load();
        appleCheekFillersDegree.load();
        foreheadFillersDegree.load();
        chinFillersDegree.load();
        eyeSocketFillersDegree.load();
        dullnessRemoveDegree.load();
        blueFaceLightenDegree.load();
        rednessLightenDegree.load();
        hairCleanDegree.load();
        skinCleanDegree.load();
        // The option child loads at the same position where it is bound and copied.
        fleckFlawOption.load();
        lipstickRemoverDegree.load();
        eyeshadowRemoverDegree.load();
        facialRemoverDegree.load();
        lipstickDeepenDegree.load();
        eyebrowDeepenDegree.load();
        eyeshadowDeepenDegree.load();
        facialDeepenDegree.load();
        flawBrightenDegree.load();
        flawDarkenDegree.load();
        brightPupilDegree.load();
        clearEyeDegree.load();
        clearPupilDegree.load();
    }

    /**
     * Calls the base sync, which does nothing, then calls sync on each of the 45 children in the
     * same order as load; what each child's sync transfers is decided by the child classes.
     */
    @Override
    public void sync() {
        // Calling the base first keeps the same base-then-children order that load uses.
        super.sync();
        blurDegree.sync();
        bodyBlurDegree.sync();
        bodyDullnessRemoveDegree.sync();
        textureBlendDegree.sync();
        faceColorDegree.sync();
        sharpenDegree.sync();
        whiteTeethDegree.sync();
        brightEyeDegree.sync();
        removePouchDegree.sync();
        autoContrastDegree.sync();
        shadowLightDegree.sync();
        laughLineAlpha.sync();
        tearTroughDegree.sync();
        shadowSmoothDegree.sync();
        laughLineNewDegree.sync();
        noiseDegree.sync();
        shadowColorDegree.sync();
        highlightColorDegree.sync();
        acneCleanDegree.sync();
        ambianceDegree.sync();
        saturationDegree.sync();
        dodgeBurnDegree.sync();
        poresRefineDegree.sync();
        appleCheekFillersDegree.sync();
        foreheadFillersDegree.sync();
        chinFillersDegree.sync();
        eyeSocketFillersDegree.sync();
        dullnessRemoveDegree.sync();
        blueFaceLightenDegree.sync();
        rednessLightenDegree.sync();
        hairCleanDegree.sync();
        skinCleanDegree.sync();
        // The option child syncs in the same slot it has in load.
        fleckFlawOption.sync();
        lipstickRemoverDegree.sync();
        eyeshadowRemoverDegree.sync();
        facialRemoverDegree.sync();
        lipstickDeepenDegree.sync();
        eyebrowDeepenDegree.sync();
        eyeshadowDeepenDegree.sync();
        facialDeepenDegree.sync();
        flawBrightenDegree.sync();
        flawDarkenDegree.sync();
        brightPupilDegree.sync();
        clearEyeDegree.sync();
        clearPupilDegree.sync();
    }

    /**
     * Native getters, one per child: each takes the parent handle and returns that child's handle
     * as a long. They are private instance methods, so native code also receives this object.
     * Their Java names and signatures must match what the native library provides, and renaming or
     * retyping one without changing the native side breaks the link to native code.
     */
    private native long native_getBlurDegree(long nativeInstance);
    private native long native_getBodyBlurDegree(long nativeInstance);
    private native long native_getBodyDullnessRemoveDegree(long nativeInstance);
    private native long native_getTextureBlendDegree(long nativeInstance);
    private native long native_getFaceColorDegree(long nativeInstance);
    private native long native_getSharpenDegree(long nativeInstance);
    private native long native_getWhiteTeethDegree(long nativeInstance);
    private native long native_getBrightEyeDegree(long nativeInstance);
    private native long native_getRemovePouchDegree(long nativeInstance);
    private native long native_getAutoContrastDegree(long nativeInstance);
    private native long native_getShadowLightDegree(long nativeInstance);
    /**
     * Its result goes to an MTEEParamDegree, whereas native_getAlpha in the other parameter
     * classes feeds an MTEEParamAlpha.
     */
    private native long native_getLaughLineAlpha(long nativeInstance);
    private native long native_getTearTroughDegree(long nativeInstance);
    private native long native_getShadowSmoothDegree(long nativeInstance);
    private native long native_getLaughLineNewDegree(long nativeInstance);
    private native long native_getNoiseDegree(long nativeInstance);
    private native long native_getShadowColorDegree(long nativeInstance);
    private native long native_getHighlightColorDegree(long nativeInstance);
    private native long native_getAcneCleanDegree(long nativeInstance);
    private native long native_getAmbianceDegree(long nativeInstance);
    private native long native_getSaturationDegree(long nativeInstance);
    private native long native_getDodgeBurnDegree(long nativeInstance);
    private native long native_getPoresRefineDegree(long nativeInstance);
    private native long native_getAppleCheekFillersDegree(long nativeInstance);
    private native long native_getForeheadFillersDegree(long nativeInstance);
    private native long native_getChinFillersDegree(long nativeInstance);
    private native long native_getEyeSocketFillersDegree(long nativeInstance);
    private native long native_getDullnessRemoveDegree(long nativeInstance);
    private native long native_getBlueFaceLightenDegree(long nativeInstance);
    private native long native_getRednessLightenDegree(long nativeInstance);
    private native long native_getHairCleanDegree(long nativeInstance);
    private native long native_getSkinCleanDegree(long nativeInstance);
    /**
     * The only getter whose handle goes to an MTEEParamOption instead of a degree child.
     */
    private native long native_getFleckFlawOption(long nativeInstance);
    private native long native_getLipstickRemoverDegree(long nativeInstance);
    private native long native_getEyeshadowRemoverDegree(long nativeInstance);
    private native long native_getFacialRemoverDegree(long nativeInstance);
    private native long native_getLipstickDeepenDegree(long nativeInstance);
    private native long native_getEyebrowDeepenDegree(long nativeInstance);
    private native long native_getEyeshadowDeepenDegree(long nativeInstance);
    private native long native_getFacialDeepenDegree(long nativeInstance);
    private native long native_getFlawBrightenDegree(long nativeInstance);
    private native long native_getFlawDarkenDegree(long nativeInstance);
    private native long native_getBrightPupilDegree(long nativeInstance);
    private native long native_getClearEyeDegree(long nativeInstance);
    /**
     * The last getter, matching clearPupilDegree at the end of every list.
     */
    private native long native_getClearPupilDegree(long nativeInstance);

}

/*
 * Bundles seven parameter children of three kinds (four MTEEParamAlpha, two MTEEParamOption and
 * one MTEEParamPosition) under one MTEEBaseParams object tied to native state. It follows the same
 * lifecycle as MTEEFaceliftParams. Children are built in Java and bound from one parent handle in
 * setNativeInstance, and load and sync run on the base class first, then on the children in
 * declaration order.
 */
package com.renvozo.mtee.params;

public class MTEEFilterParams extends MTEEBaseParams {
    public final MTEEParamAlpha filterAlpha;
    public final MTEEParamAlpha defocusAlpha;
    public final MTEEParamAlpha ambianceAlpha;
    public final MTEEParamAlpha saturationAlpha;
    public final MTEEParamOption darkCornerOption;
    public final MTEEParamOption blurAlongOption;
    public final MTEEParamPosition focusPoints;

    public MTEEFilterParams() {
        super();
        filterAlpha = new MTEEParamAlpha();
        defocusAlpha = new MTEEParamAlpha();
        ambianceAlpha = new MTEEParamAlpha();
        saturationAlpha = new MTEEParamAlpha();
        darkCornerOption = new MTEEParamOption();
        blurAlongOption = new MTEEParamOption();
        focusPoints = new MTEEParamPosition();
    }

    @Override
    public void load() {
        super.load();
        filterAlpha.load();
        defocusAlpha.load();
        ambianceAlpha.load();
        saturationAlpha.load();
        darkCornerOption.load();
        blurAlongOption.load();
        focusPoints.load();
    }

    /**
     * Stores inst as the parent handle and gives each child the handle its native getter returns
     * for inst. As in MTEEFaceliftParams, super.setNativeInstance is not called.
     */
    @Override
    public void setNativeInstance(long inst) {
        this.nativeInstance = inst;
        filterAlpha.setNativeInstance(native_getFilterAlpha(inst));
        defocusAlpha.setNativeInstance(native_getDefocusAlpha(inst));
        ambianceAlpha.setNativeInstance(native_getAmbianceAlpha(inst));
        saturationAlpha.setNativeInstance(native_getSaturationAlpha(inst));
        darkCornerOption.setNativeInstance(native_getDarkCornerOption(inst));
        blurAlongOption.setNativeInstance(native_getBlurAlongOption(inst));
        focusPoints.setNativeInstance(native_getFocusPoints(inst));
    }

    @Override
    public void sync() {
        super.sync();
        filterAlpha.sync();
        defocusAlpha.sync();
        ambianceAlpha.sync();
        saturationAlpha.sync();
        darkCornerOption.sync();
        blurAlongOption.sync();
        focusPoints.sync();
    }

    /**
     * Copies through each child type's own copy constructor, so every field gets a new object of
     * the same kind as the matching source field.
     */
    public MTEEFilterParams(MTEEFilterParams from) {
        super(from);
        filterAlpha = new MTEEParamAlpha(from.filterAlpha);
        defocusAlpha = new MTEEParamAlpha(from.defocusAlpha);
        ambianceAlpha = new MTEEParamAlpha(from.ambianceAlpha);
        saturationAlpha = new MTEEParamAlpha(from.saturationAlpha);
        darkCornerOption = new MTEEParamOption(from.darkCornerOption);
        blurAlongOption = new MTEEParamOption(from.blurAlongOption);
        focusPoints = new MTEEParamPosition(from.focusPoints);
    }

    /**
     * JNI accessors used only by setNativeInstance; each maps the parent handle to one child
     * handle.
     */
    private native long native_getFilterAlpha(long inst);
    private native long native_getDefocusAlpha(long inst);
    private native long native_getAmbianceAlpha(long inst);
    private native long native_getSaturationAlpha(long inst);
    private native long native_getDarkCornerOption(long inst);
    private native long native_getBlurAlongOption(long inst);
    private native long native_getFocusPoints(long inst);
}

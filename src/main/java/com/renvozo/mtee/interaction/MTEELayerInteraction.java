/*
 * Wraps one native layer through a public handle field and exposes its default and original sizes,
 * translation, scale, rotation, tag and text entries. Unlike the classes extending MTEEBaseNative,
 * it neither creates nor releases a native object. Nothing here assigns nativeInstance, so each
 * method passes whatever value the field holds at call time.
 */
package com.renvozo.mtee.interaction;

public class MTEELayerInteraction {
	private native int[] nativeGetDefaultSize(long instance);
	private native int[] nativeGetOriginalSize(long instance);
	private native void nativeSetOriginalSize(long instance, int width, int height);
	/**
	 * Translation is read and written as two ints, while scale and rotation are floats. Every
	 * getter reads native state directly.
	 */
	private native int[] nativeGetTrans(long instance);
	private native void nativeSetTrans(long instance, int transX, int transY);
	private native float nativeGetScale(long instance);
	private native void nativeSetScale(long instance, float scale);
	private native float nativeGetRotate(long instance);
	private native void nativeSetRotate(long instance, float rotate);
	private native long nativeGetTag(long instance);
	private native MTEETextInteraction[] nativeGetTextFuncStructVector(long instance);
	public int[] getDefaultSize(){
		return nativeGetDefaultSize(nativeInstance);
	}
	public int[] getOriginalSize(){
		return nativeGetOriginalSize(nativeInstance);
	}
	public void setOriginalSize(int width, int height){
		nativeSetOriginalSize(nativeInstance, width, height);
	}
	public int[] getTrans(){
		return nativeGetTrans(nativeInstance);
	}
	public void setTrans(int transX, int transY){
		nativeSetTrans(nativeInstance, transX, transY);
	}
	public float getScale(){
		return nativeGetScale(nativeInstance);
	}
	public void setScale(float scale){
		nativeSetScale(nativeInstance, scale);
	}
	public float getRotate(){
		return nativeGetRotate(nativeInstance);
	}
	public void setRotate(float rotate){
		nativeSetRotate(nativeInstance, rotate);
	}
	public long getTag(){
		return nativeGetTag(nativeInstance);
	}
	/**
	 * Returns an array created by native code. Its elements are MTEETextInteraction wrappers whose
	 * methods use their own nativeInstance field.
	 */
	public MTEETextInteraction[] getTextFuncStructVector(){
		return nativeGetTextFuncStructVector(nativeInstance);
	}

    /**
     * Every method above reads this field. It is public and has no setter or constructor here.
     */
    public long nativeInstance;
}

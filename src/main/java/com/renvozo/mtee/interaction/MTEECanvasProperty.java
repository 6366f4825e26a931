/*
 * Keeps a set of canvas interaction settings in a native object and exposes them as Java getters
 * and setters. The settings cover canvas size, click thresholds, layer size and margin limits,
 * outline borders, vertex marks, rotate and move adsorb, area limits, two-finger gestures, and
 * indexed datum lines and angles. No value is cached in Java, because the class declares no fields
 * of its own. Every read or write goes to native code through the handle nativeInstance inherited
 * from MTEEBaseNative. MTEEPublicInteractionService.resizeCanvas hands this object's handle to the
 * service.
 */
package com.renvozo.mtee.interaction;

import com.renvozo.mtee.MTEEBaseNative;

public class MTEECanvasProperty extends MTEEBaseNative {
	/**
	 * Every native method except nativeCreateInstance takes the handle as its first argument, and
	 * nativeCreateInstance is the one that produces it. The handle is the only link between this
	 * Java object and the settings it stands for.
	 */
	private native long nativeCreateInstance();
	private native void nativeDestroyInstance(long instance);
	private native int[] nativeGetCanvasSize(long instance);
	private native void nativeSetCanvasSize(long instance, int width, int height);
	private native long nativeGetClickEventTimeValue(long instance);
	private native void nativeSetClickEventTimeValue(long instance, long timeValue);
	private native int nativeGetClickEventDistanceValue(long instance);
	private native void nativeSetClickEventDistanceValue(long instance, int distanceValue);
	private native int nativeGetLayerMaxValue(long instance);
	private native void nativeSetLayerMaxValue(long instance, int maxValue);
	private native int nativeGetLayerMinValue(long instance);
	private native void nativeSetLayerMinValue(long instance, int minValue);
	private native int nativeGetLayerMarginMinValue(long instance);
	private native void nativeSetLayerMarginMinValue(long instance, int marginMinValue);
	private native void nativeSetLayerOutlineBorderMarginLeft(long instance, int marginLeft);
	private native void nativeSetLayerOutlineBorderMarginTop(long instance, int marginTop);
	private native void nativeSetLayerOutlineBorderMarginRight(long instance, int marginRight);
	private native void nativeSetLayerOutlineBorderMarginBottom(long instance, int marginBottom);
	private native void nativeSetLayerOutlineBorderMinValue(long instance, int minValue);
	private native int nativeGetLayerOutlineBorderMarginLeft(long instance);
	private native int nativeGetLayerOutlineBorderMarginTop(long instance);
	private native int nativeGetLayerOutlineBorderMarginRight(long instance);
	private native int nativeGetLayerOutlineBorderMarginBottom(long instance);
	private native int nativeGetLayerOutlineBorderMinValue(long instance);
	private native void nativeSetLayerVertexMarkRadius(long instance, int radius);
	private native int nativeGetLayerVertexMarkRadius(long instance);
	private native void nativeSetLayerEnableRotateAdsorb(long instance, boolean isEnable);
	private native void nativeSetLayerRotateAdsorbIValue(long instance, int minValue);
	private native void nativeSetLayerRotateAdsorbOValue(long instance, int maxValue);
	private native boolean nativeGetLayerEnableRotateAdsorb(long instance);
	private native int nativeGetLayerRotateAdsorbIValue(long instance);
	private native int nativeGetLayerRotateAdsorbOValue(long instance);
	private native void nativeSetEnableMoveAdsorb(long instance, boolean isEnableMoveAdsorb);
	private native void nativeSetLayerMoveAdsorbIValue(long instance, int minValue);
	private native void nativeSetLayerMoveAdsorbOValue(long instance, int maxValue);
	private native boolean nativeGetEnableMoveAdsorb(long instance);
	private native int nativeGetLayerMoveAdsorbIValue(long instance);
	private native int nativeGetLayerMoveAdsorbOValue(long instance);
	private native void nativeSetLayerLimitArea(long instance, boolean limitArea);
	private native boolean nativeGetLayerLimitArea(long instance);
	private native void nativeSetLayerMarginLimitOnlyMove(long instance, boolean isLimitOnlyMove);
	private native boolean nativeGetLayerMarginLimitOnlyMove(long instance);
	private native void nativeSetLayerDoubleTouchRotateValue(long instance, int doubleTouchRotateValue);
	private native int nativeGetLayerDoubleTouchRotateValue(long instance);
	private native void nativeSetLayerEnableDoubleTouchTranslate(long instance, boolean isEnable);
	private native boolean nativeGetLayerEnableDoubleTouchTranslate(long instance);
	private native int[] nativeGetLayerAdsorbDatumLines(long instance, int lineIndex);
	private native void nativeSetLayerAdsorbDatumLines(long instance, int lineIndex, int v, int h);
	private native int nativeGetLayerAdsorbDatumAngles(long instance, int index);
	private native void nativeSetLayerAdsorbDatumAngles(long instance, int index, int angle);
	private native int nativeGetLayerAdsorbDatumLineCount(long instance);
	private native void nativeSetLayerAdsorbDatumLineCount(long instance,int lineCount);
	private native int nativeGetLayerAdsorbDatumAngleCount(long instance);
	private native void nativeSetLayerAdsorbDatumAngleCount(long instance,int angleCount);
	private native void nativeReset(long instance);
	/**
	 * Nothing in this class assigns nativeInstance. The handle returned here reaches the other
	 * methods only if the caller of this hook stores it in that field.
	 */
	@Override
	public long createInstance() {
		return nativeCreateInstance();
	}
	/**
	 * This class never changes nativeInstance. After this call every other method here would still
	 * pass the same handle, now pointing at a destroyed object, so call it last.
	 */
	@Override
	public void releaseInstance() {
		nativeDestroyInstance(nativeInstance);
	}
	/**
	 * The array is built by native code, and its length and element order are not checked here.
	 * The matching setter takes width first, then height.
	 */
	public int[] getCanvasSize(){
		return nativeGetCanvasSize(nativeInstance);
	}
	public void setCanvasSize(int width, int height){
		nativeSetCanvasSize(nativeInstance, width, height);
	}
	/**
	 * The click time value is a long while the click distance value is an int, matching the native
	 * signatures. Each getter reads the native value fresh on every call.
	 */
	public long getClickEventTimeValue(){
		return nativeGetClickEventTimeValue(nativeInstance);
	}
	public void setClickEventTimeValue(long timeValue){
		nativeSetClickEventTimeValue(nativeInstance, timeValue);
	}
	public int getClickEventDistanceValue(){
		return nativeGetClickEventDistanceValue(nativeInstance);
	}
	public void setClickEventDistanceValue(int distanceValue){
		nativeSetClickEventDistanceValue(nativeInstance, distanceValue);
	}
	/**
	 * The max, min and margin-min values are separate native fields. No Java code keeps min below
	 * max, so a caller setting both must validate them itself.
	 */
	public int getLayerMaxValue(){
		return nativeGetLayerMaxValue(nativeInstance);
	}
	public void setLayerMaxValue(int maxValue){
		nativeSetLayerMaxValue(nativeInstance, maxValue);
	}
	public int getLayerMinValue(){
		return nativeGetLayerMinValue(nativeInstance);
	}
	public void setLayerMinValue(int minValue){
		nativeSetLayerMinValue(nativeInstance, minValue);
	}
	public int getLayerMarginMinValue(){
		return nativeGetLayerMarginMinValue(nativeInstance);
	}
	public void setLayerMarginMinValue(int marginMinValue){
		nativeSetLayerMarginMinValue(nativeInstance, marginMinValue);
	}
	/**
	 * Each side is a separate native call, so setting all four margins takes four calls. A read
	 * made between them sees a partly updated set.
	 */
	public void setLayerOutlineBorderMarginLeft(int marginLeft){
		nativeSetLayerOutlineBorderMarginLeft(nativeInstance, marginLeft);
	}
	public void setLayerOutlineBorderMarginTop(int marginTop){
		nativeSetLayerOutlineBorderMarginTop(nativeInstance, marginTop);
	}
	public void setLayerOutlineBorderMarginRight(int marginRight){
		nativeSetLayerOutlineBorderMarginRight(nativeInstance, marginRight);
	}
	public void setLayerOutlineBorderMarginBottom(int marginBottom){
		nativeSetLayerOutlineBorderMarginBottom(nativeInstance, marginBottom);
	}
	/**
	 * The minimum is set apart from the four side margins, and Java does not relate it to them.
	 */
	public void setLayerOutlineBorderMinValue(int minValue){
		nativeSetLayerOutlineBorderMinValue(nativeInstance, minValue);
	}
	public int getLayerOutlineBorderMarginLeft(){
		return nativeGetLayerOutlineBorderMarginLeft(nativeInstance);
	}
	public int getLayerOutlineBorderMarginTop(){
		return nativeGetLayerOutlineBorderMarginTop(nativeInstance);
	}
	public int getLayerOutlineBorderMarginRight(){
		return nativeGetLayerOutlineBorderMarginRight(nativeInstance);
	}
	public int getLayerOutlineBorderMarginBottom(){
		return nativeGetLayerOutlineBorderMarginBottom(nativeInstance);
	}
	public int getLayerOutlineBorderMinValue(){
		return nativeGetLayerOutlineBorderMinValue(nativeInstance);
	}
	/**
	 * The radius is passed as a plain int with no range check in Java.
	 */
	public void setLayerVertexMarkRadius(int radius){
		nativeSetLayerVertexMarkRadius(nativeInstance, radius);
	}
	public int getLayerVertexMarkRadius(){
		return nativeGetLayerVertexMarkRadius(nativeInstance);
	}
	/**
	 * Rotate adsorb is configured by an enable flag plus two int values, each with its own setter.
	 * The Java side imposes no order among these three calls.
	 */
	public void setLayerEnableRotateAdsorb(boolean isEnable){
		nativeSetLayerEnableRotateAdsorb(nativeInstance, isEnable);
	}
	/**
	 * Despite the parameter names minValue and maxValue, no Java check keeps these two values
	 * ordered.
	 */
	public void setLayerRotateAdsorbIValue(int minValue){
		nativeSetLayerRotateAdsorbIValue(nativeInstance, minValue);
	}
	public void setLayerRotateAdsorbOValue(int maxValue){
		nativeSetLayerRotateAdsorbOValue(nativeInstance, maxValue);
	}
	public boolean getLayerEnableRotateAdsorb(){
		return nativeGetLayerEnableRotateAdsorb(nativeInstance);
	}
	public int getLayerRotateAdsorbIValue(){
		return nativeGetLayerRotateAdsorbIValue(nativeInstance);
	}
	public int getLayerRotateAdsorbOValue(){
		return nativeGetLayerRotateAdsorbOValue(nativeInstance);
	}
	/**
	 * Unlike the rotate flag, this pair has no Layer prefix
	 * (setEnableMoveAdsorb/getEnableMoveAdsorb), which matters when searching. Its two int values
	 * follow and, like the rotate ones, are set independently.
	 */
	public void setEnableMoveAdsorb(boolean isEnableMoveAdsorb){
		nativeSetEnableMoveAdsorb(nativeInstance, isEnableMoveAdsorb);
	}
	public void setLayerMoveAdsorbIValue(int minValue){
		nativeSetLayerMoveAdsorbIValue(nativeInstance, minValue);
	}
	public void setLayerMoveAdsorbOValue(int maxValue){
		nativeSetLayerMoveAdsorbOValue(nativeInstance, maxValue);
	}
	public boolean getEnableMoveAdsorb(){
		return nativeGetEnableMoveAdsorb(nativeInstance);
	}
	public int getLayerMoveAdsorbIValue(){
		return nativeGetLayerMoveAdsorbIValue(nativeInstance);
	}
	public int getLayerMoveAdsorbOValue(){
		return nativeGetLayerMoveAdsorbOValue(nativeInstance);
	}
	/**
	 * This boolean is stored natively for the canvas as a whole. It is separate from the per-layer
	 * area limit on MTEEPublicInteractionService.
	 */
	public void setLayerLimitArea(boolean limitArea){
		nativeSetLayerLimitArea(nativeInstance, limitArea);
	}
	public boolean getLayerLimitArea(){
		return nativeGetLayerLimitArea(nativeInstance);
	}
	/**
	 * This is its own native flag, and Java does not tie it to setLayerLimitArea.
	 */
	public void setLayerMarginLimitOnlyMove(boolean isLimitOnlyMove){
		nativeSetLayerMarginLimitOnlyMove(nativeInstance, isLimitOnlyMove);
	}
	public boolean getLayerMarginLimitOnlyMove(){
		return nativeGetLayerMarginLimitOnlyMove(nativeInstance);
	}
	//双指旋转的属性
	public void setLayerDoubleTouchRotateValue(int doubleTouchRotateValue){
		// The value is forwarded as an int with no range check in Java.
		nativeSetLayerDoubleTouchRotateValue(nativeInstance, doubleTouchRotateValue);
	}
	public int getLayerDoubleTouchRotateValue(){
		return nativeGetLayerDoubleTouchRotateValue(nativeInstance);
	}

	/**
	 * The translate flag is independent of the rotate value above, so either can be changed
	 * without touching the other.
	 */
	public void setLayerEnableDoubleTouchTranslate(boolean isEnable){
		nativeSetLayerEnableDoubleTouchTranslate(nativeInstance, isEnable);
	}
	public boolean getLayerEnableDoubleTouchTranslate(){
		return nativeGetLayerEnableDoubleTouchTranslate(nativeInstance);
	}
	/**
	 * Reads the datum line at lineIndex as an array built natively. lineIndex is not
	 * bounds-checked in Java, so an out-of-range index goes straight to native code.
	 */
	public int[] getLayerAdsorbDatumLines(int lineIndex){
		return nativeGetLayerAdsorbDatumLines(nativeInstance, lineIndex);
	}
	/**
	 * Writes one datum line as the pair v, h at lineIndex. The line count is not updated here, so
	 * it must be set on its own.
	 */
	public void setLayerAdsorbDatumLines(int lineIndex, int v, int h){
		nativeSetLayerAdsorbDatumLines(nativeInstance, lineIndex, v, h);
	}
	/**
	 * Each datum angle is a single int at its index, again with no bounds check in Java.
	 */
	public int getLayerAdsorbDatumAngles(int index){
		return nativeGetLayerAdsorbDatumAngles(nativeInstance, index);
	}
	public void setLayerAdsorbDatumAngles(int index, int angle){
		nativeSetLayerAdsorbDatumAngles(nativeInstance, index, angle);
	}
	/**
	 * Counts are separate native fields, and Java does not tie them to the entries written. For
	 * example, writing lines at indexes 0 to 3 and then setting a count of 2 passes both through
	 * unchanged.
	 */
	public int getLayerAdsorbDatumLineCount(){
		return nativeGetLayerAdsorbDatumLineCount(nativeInstance);
	}
	public void setLayerAdsorbDatumLineCount(int lineCount){
		nativeSetLayerAdsorbDatumLineCount(nativeInstance, lineCount);
	}
	public int getLayerAdsorbDatumAngleCount(){
		return nativeGetLayerAdsorbDatumAngleCount(nativeInstance);
	}
	public void setLayerAdsorbDatumAngleCount(int angleCount){
		nativeSetLayerAdsorbDatumAngleCount(nativeInstance, angleCount);
	}
	/**
	 * Resets the native settings in place. nativeInstance is not changed, so this object stays
	 * usable afterward.
	 */
	public void reset(){
		nativeReset(nativeInstance);
	}
}

/*
 * Drives a native interaction service for canvas layers identified by long values. Callers
 * register a callback object, pass canvas settings through resizeCanvas, select, show, fade, limit
 * and look up layers, feed touch input with a pointer ID, and call dispatch. Apart from static
 * constants, the only state is the handle from MTEEBaseNative. Every call forwards its arguments
 * with that handle first. The nested classes group int constants for layer vertices, vertex marks
 * and layer types.
 */
package com.renvozo.mtee.interaction;

import com.renvozo.mtee.MTEEBaseNative;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MTEEPublicInteractionService extends MTEEBaseNative {
	
	private native long nativeCreateInstance();
	private native void nativeDestroyInstance(long instance);
	
	/**
	 * The callback object itself is handed to native code, not a handle. This is the only method
	 * here that passes a Java object inward.
	 */
	private native void nativeSetInteractionCallbackFunctionStruct(long instance, MTEEInteractionCallback interactionCallbackFunctionStruct);
	
	private native void nativeResizeCanvas(long instance, long mtEECanvasPropertyInstance);

	private native void nativeSetSelectedLayer(long instance, long layer);
	
	private native long nativeGetSelectedLayer(long instance);
	
	private native void nativeSetLayerVisibility(long instance, long layer, boolean visibility);
	private native boolean nativeGetLayerVisibility(long instance, long layer);
	
	private native void nativeSetLayerAlpha(long instance, long layer, float alpha);
	private native float nativeGetLayerAlpha(long instance, long layer);
	
	private native void nativeSetLayerAreaLimit(long instance, long layer, boolean enableAreaLimit);
	private native boolean nativeGetLayerAreaLimit(long instance, long layer);
	
	private native void nativeSetEnablePickup(long instance, long layerFlag, boolean enablePickUp);
	private native boolean nativeGetEnablePickup(long instance, long layerFlag);
	
	private native void nativeSetEnableDeselect(long instance, boolean enableDeselect);
	private native boolean nativeGetEnableDeselect(long instance);
	
	private native MTEELayerInteraction nativeFindLayer(long instance, long layer);
	private native void nativeRegisterVertexEventMark(long instance, int[] vertexEventMarkList);
	private native void nativeSortLayer(long instance);
	private native void nativeTouchBegin(long instance, float x, float y, int pointerID);
	private native void nativeTouchMove(long instance, float x, float y, int pointerID);
	private native void nativeTouchEnd(long instance, float x, float y, int pointerID);
	private native void nativeDispatch(long instance);
	
	@Override
	public long createInstance() {
		return nativeCreateInstance();
	}
	@Override
	public void releaseInstance() {
		nativeDestroyInstance(nativeInstance);
	}
	
	public static final int kInvalidNumber = -1;
	public static final int kInvalidTag = 0;
	public static final int kInvalidTimestamp = -1;
	
	public static class LayerVertexEnum {		
		/**
		 * The annotation has SOURCE retention and no members, so it is dropped at compile time.
		 * The constants stay plain ints with no type checking against it.
		 */
		@Retention(RetentionPolicy.SOURCE)
		public static @interface ConstantEnum {
		}
		
		public static final int kLayerVertexLeftTop = 0;
		public static final int kLayerVertexRightTop = 1;
		public static final int kLayerVertexLeftBottom = 2;
		public static final int kLayerVertexRightBottom = 3;
	}
	
	public static class LayerVertexMarkEnum {	
		@Retention(RetentionPolicy.SOURCE)
		public static @interface ConstantEnum {		
		}
		
		/**
		 * Mark values run from 0 to 5, and 0 is named as no mark.
		 */
		public static final int kLayerVertexMarkNone = 0;
		public static final int kLayerVertexMarkMirror = 1;
		public static final int kLayerVertexMarkCopy = 2;
		public static final int kLayerVertexMarkRemove = 3;
		public static final int kLayerVertexMarkRotateAndScale = 4;
		public static final int kLayerVertexMarkEditText = 5;

	}
	
	public static class LayerEnum {
		@Retention(RetentionPolicy.SOURCE)
		public static @interface ConstantEnum {
			
		}
		
		/**
		 * Layer type values start at 1, so 0 matches none of them.
		 */
		public static final int kLayerWidget = 1;
		public static final int kLayerSticker = 2;
		public static final int kLayerText = 3;
		public static final int kLayerFrames = 4;
	}

	
	public void setInteractionCallbackFunctionStruct(MTEEInteractionCallback mteeInteractionCallback){
		nativeSetInteractionCallbackFunctionStruct(nativeInstance, mteeInteractionCallback);
	}
	
	/**
	 * Only the property's native handle is sent, read through getNativeInstance. A null argument
	 * throws NullPointerException before any native call, and the property must not have been
	 * released yet.
	 */
	public void resizeCanvas(MTEECanvasProperty mtEECanvasProperty){
		nativeResizeCanvas(nativeInstance, mtEECanvasProperty.getNativeInstance());
	}
	
	/**
	 * A layer is identified by a long value that native code interprets. The same kind of value is
	 * accepted by the visibility, alpha, area-limit and findLayer methods.
	 */
	public void setSelectedLayer(long layer){
		nativeSetSelectedLayer(nativeInstance, layer);		
	}
	
	public long getSelectedLayer(){
		return nativeGetSelectedLayer(nativeInstance);
	}
	
	public void setLayerVisibility(long layer, boolean visibility){
		nativeSetLayerVisibility(nativeInstance, layer, visibility);
	}
	
	public boolean getLayerVisibility(long layer){
		return nativeGetLayerVisibility(nativeInstance, layer);
	}
	
	public void setLayerAlpha(long layer, float alpha){
		nativeSetLayerAlpha(nativeInstance, layer, alpha);
	}

	public float getLayerAlpha(long layer){
		return nativeGetLayerAlpha(nativeInstance, layer);
	}
	
	public void setLayerAreaLimit(long layer, boolean enableAreaLimit){
		nativeSetLayerAreaLimit(nativeInstance, layer, enableAreaLimit);
	}
	public boolean getLayerAreaLimit(long layer){
		return nativeGetLayerAreaLimit(nativeInstance, layer);
	}
	
	/**
	 * layerFlag is an int widened to long for the native call, and a negative flag is
	 * sign-extended. For example, -1 becomes 0xFFFFFFFFFFFFFFFFL.
	 */
	public void setEnablePickup(int layerFlag, boolean enablePickUp){
		nativeSetEnablePickup(nativeInstance, layerFlag, enablePickUp);
	}
	public boolean getEnablePickup(int layerFlag){
		return nativeGetEnablePickup(nativeInstance, layerFlag);
	}
	
	public void setEnableDeselect(boolean enableDeselect){
		nativeSetEnableDeselect(nativeInstance, enableDeselect);
	}
	
	public boolean getEnableDeselect(){
		return nativeGetEnableDeselect(nativeInstance);
	}
	
	/**
	 * The returned wrapper is built by native code. Its methods act on the layer through its own
	 * nativeInstance field.
	 */
	public MTEELayerInteraction findLayer(long layer){
		return nativeFindLayer(nativeInstance, layer);
	}
	
	/**
	 * This method neither copies nor checks the array, so its length and values are read by native
	 * code as given.
	 */
	public void registerVertexEventMark(int[] vertexEvenMarkList){
		nativeRegisterVertexEventMark(nativeInstance, vertexEvenMarkList);
	}
	public void sortLayer(){
		nativeSortLayer(nativeInstance);
	}
	/**
	 * The coordinates and pointerID go through unchanged. Java does not check that a touchMove or
	 * touchEnd follows a touchBegin for the same pointer.
	 */
	public void touchBegin(float x, float y, int pointerID){
		nativeTouchBegin(nativeInstance, x, y, pointerID);
	}
	
	public void touchMove(float x, float y, int pointerID){
		nativeTouchMove(nativeInstance, x, y, pointerID);
	}
	public void touchEnd(float x, float y, int pointerID){
		nativeTouchEnd(nativeInstance, x, y, pointerID);
	}
	
	/**
	 * It takes no input and returns nothing, so it acts only on state the native service already
	 * holds.
	 */
	public void dispatch(){
		nativeDispatch(nativeInstance);
	}
}

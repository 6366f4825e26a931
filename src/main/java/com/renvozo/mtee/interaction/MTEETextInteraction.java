/*
 * Wraps one native text entry of a layer, as returned by
 * MTEELayerInteraction.getTextFuncStructVector. The text, font library and font size can be read
 * and written, while the rect, enum value and input flag are read-only. Every method forwards the
 * public nativeInstance field unchanged, and nothing here assigns it.
 */
package com.renvozo.mtee.interaction;

public class MTEETextInteraction {

	private native int[] nativeTextRect(long instance);
	private native int nativeTextEnum(long instance);
	private native String nativeGetText(long instance);
	private native void nativeSetText(long instance, String text);
	private native String nativeGetFontLibrary(long instance);
	private native void nativeSetFontLibrary(long instance, String lib);
	private native String nativeGetInputFlag(long instance);
	private native int nativeGetFontSize(long instance);
	private native void nativeSetFontSize(long instance, int fontSize);
	
	/**
	 * The array is built natively, and its length and layout are not checked here.
	 */
	public int[] textRect(){
		return nativeTextRect(nativeInstance);
	}
	
	public int textEnum(){
		return nativeTextEnum(nativeInstance);
	}
	
	public String getText(){
		return nativeGetText(nativeInstance);
	}
	
	/**
	 * The string is passed to native code as given, with no null check in Java.
	 */
	public void setText(String text){
		nativeSetText(nativeInstance, text);
	}
	
	public String getFontLibrary(){
		return nativeGetFontLibrary(nativeInstance);
	}
	
	public void setFontLibrary(String lib){
		nativeSetFontLibrary(nativeInstance, lib);
	}
	
	public String getInputFlag(){
		return nativeGetInputFlag(nativeInstance);
	}
	
	public int getFontSize(){
		return nativeGetFontSize(nativeInstance);
	}
	
	public void setFontSize(int fontSize){
		nativeSetFontSize(nativeInstance, fontSize);
	}

    public long nativeInstance;
}

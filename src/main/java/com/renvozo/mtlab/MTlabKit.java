/*
 * Loads the MTAiInterface native library when the class is first initialized, and declares native
 * entry points for initialization, registration info and detailed error codes.
 */
package com.renvozo.mtlab;

import android.content.Context;

import app.common.util2.CommonUtils;

public class MTlabKit {
	
	static {
		CommonUtils.loadNativeLibrary("MTAiInterface");
	}

	public static native int nativeInit(Context context, String appKey,
			String gLid, String auth, String version);
	
	public static native String nativeGetRegisterInfo(int type);
	
	public static native String nativeGetDetailsErrorCode();
	}

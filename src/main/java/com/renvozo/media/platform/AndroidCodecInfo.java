/*
 * Answers MediaCodec capability questions for a MIME type and direction (encoder or decoder) by
 * resolving one MediaCodecInfo per pair and reading its capabilities. Every query goes through
 * getMediaCodecInfo, which scans MediaCodecList and stores hits in two static maps shared by all
 * callers, so later queries skip the scan. A query that finds no codec logs an error and returns
 * null, -1 or false. A separate path reads the device hardware string from /proc/cpuinfo and keeps
 * it in a static field.
 */
package com.renvozo.media.platform;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Keep;

import i.a.h.registry.PairRegistry;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedHashMap;

/**
 * 提供一些查询MediaCodec相关信息
 */
@Keep
public class AndroidCodecInfo {

    public static final String TAG = "MTMV_AICodec_" + AndroidCodecInfo.class.getSimpleName();

    /**
     * Null until getHardware first runs; it is filled before the file is read, so later calls
     * return it without reading again.
     */
    public static String mHardware = null;

    /**
     * Keyed by the exact MIME string passed in; only successful lookups are stored, so a type with
     * no matching codec is rescanned on every call.
     */
    public static LinkedHashMap<String, MediaCodecInfo> mEncoderInfoMap = new LinkedHashMap<>();
    public static LinkedHashMap<String, MediaCodecInfo> mDecoderInfoMap = new LinkedHashMap<>();

    /**
     * Returns null when no codec outside the excluded names supports the type in the given
     * direction.
     */
    public static String getCodecName(String mimeType, boolean isEncoder) {
        final MediaCodecInfo codecInfo = getMediaCodecInfo(mimeType , isEncoder);
        if (codecInfo == null) {
            Log.e(TAG, "MediaCodecInfo is null!");
            return null;
        }

        return codecInfo.getName();
    }

    public static String getCodecNameLowerCase(String mimeType, boolean isEncoder) {
        final String codecName = getCodecName(mimeType , isEncoder);
        if (codecName == null) {
            return null;
        }
        return codecName.toLowerCase();
    }

    /**
     * Returns the hardware of the device from the last line of /proc/cpuinfo.
     * Falls back to {@link Build}.HARDWARE if it can't be found.
     */
    public static String getHardware() {
        if (mHardware != null) {
            return mHardware;
        }
        // Build.HARDWARE is stored first so it stays the result when the file is missing,
        // unreadable, or its last line has no Hardware entry.
        mHardware = android.os.Build.HARDWARE;
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader("/proc/cpuinfo");
            br = new BufferedReader(fr);
            String line = "";
            String lastLine = "";
            // Only the final line is kept; any earlier Hardware line is ignored.
            while ((line = br.readLine()) != null) {
                lastLine = line;
            }
            if (lastLine.contains("Hardware")) {
                // Splits at the first colon plus following whitespace into at most two parts: a
                // last line "Hardware\t: abc" gives ["Hardware\t", "abc"], so mHardware becomes
                // "abc".
                final String[] lineSplit = lastLine.split(":\\s+", 2);
                if (lineSplit.length >= 2) {
                    mHardware = lineSplit[1];
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
                if (fr != null) {
                    fr.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mHardware;
    }

    public static String getHardwareLowerCase() {
        return getHardware().toLowerCase();
    }
    //获取支持的实例上限
    public static int getMaxCodecSize(String mimeType, boolean isEncoder) {

        // Returns the platform's limit on concurrent instances for this codec and type, or -1 when
        // no codec or capabilities are found.
        final MediaCodecInfo codecInfo = getMediaCodecInfo(mimeType , isEncoder);
        if (codecInfo == null) {
            Log.e(TAG, "MediaCodecInfo is null!");
            return -1;
        }

        MediaCodecInfo.CodecCapabilities codecCapabilities = codecInfo.getCapabilitiesForType(mimeType);
        if (codecCapabilities == null) {
            Log.e(TAG, "codecCapabilities is null!");
            return -1;
        }
        int maxSupportedInstances = codecCapabilities.getMaxSupportedInstances();
        Log.w(TAG, mimeType + " MaxSupportedInstances: " + maxSupportedInstances);
        return maxSupportedInstances;
    }
    /**
     * 获取MediaCodecInfo
     *
     */
    public static MediaCodecInfo getMediaCodecInfo(String mimeType, boolean isEncoder) {
        // Every public query routes through here, so all of them share the caches above.
        return getMediaCodecInfo21(mimeType,isEncoder);
    }

    /**
     * For Android 21+
     */
    public static MediaCodecInfo getMediaCodecInfo21(String mimeType, boolean isEncoder) {
        MediaCodecInfo codecInfo = null;
        // Checks the cache for the requested direction first; a hit returns without building a
        // MediaCodecList.
        if (isEncoder) { //从Cache中查询
            codecInfo = mEncoderInfoMap.get(mimeType);
        } else {
            codecInfo = mDecoderInfoMap.get(mimeType);
        }
        if (codecInfo != null) {
            return codecInfo;
        }

        // Android5.0之后通过遍历所有编解码器看是否包含CodingMediaType来获取想要的MediaCodecInfo
        final MediaCodecList mcl = new MediaCodecList(MediaCodecList.ALL_CODECS);
        final MediaCodecInfo[] codecInfos = mcl.getCodecInfos();
        if (codecInfos == null) {
            return null;
        }
        // Codecs are scanned in list order and the first acceptable one wins, so the cached choice
        // follows the device's codec ordering.
        for (MediaCodecInfo info : codecInfos) {
            // Skips null entries and codecs whose direction differs from isEncoder.
            if (info == null || (!info.isEncoder() && isEncoder) || (info.isEncoder() && !isEncoder)) {
                continue;
            }
            final String name = info.getName();
            // Codecs whose names start with these two prefixes or equal this one name are never
            // returned or cached.
            if (name.startsWith("OMX.google.") || name.startsWith("OMX.Nvidia.") || name.equals("OMX.TI.DUCATI1.VIDEO.H264E")) {
                continue;
            }
            final String[] types = info.getSupportedTypes();
            for (String type : types) {
                // Matching ignores case, but the cache key is mimeType as given, so "VIDEO/AVC"
                // and "video/avc" get separate entries.
                if (type.equalsIgnoreCase(mimeType)) {
                    codecInfo = info;
                    if (isEncoder) {
                        mEncoderInfoMap.put(mimeType, codecInfo);
                    } else {
                        mDecoderInfoMap.put(mimeType, codecInfo);
                    }
                    return codecInfo;
                }
            }
        }
        return null;
    }

    public static boolean isFormatSupported(String mimeType, boolean isEncoder, MediaFormat format) {
        final MediaCodecInfo codecInfo = getMediaCodecInfo(mimeType , isEncoder);
        if (codecInfo == null) {
            Log.e(TAG, "MediaCodecInfo is null!");
            return false;
        }

        if (!isEncoder) {
            // A decoder whose name contains "mtk" in any case is reported as supporting the format
            // without checking capabilities, and nothing is registered.
            if (codecInfo.getName().toLowerCase().contains("mtk")) {
                return true;
            }
        }

        MediaCodecInfo.CodecCapabilities codecCapabilities = codecInfo.getCapabilitiesForType(mimeType);
        if (codecCapabilities == null) {
            Log.e(TAG, "codecCapabilities is null!");
            return false;
        }

        boolean isSupported = false;
        try {
            isSupported = codecCapabilities.isFormatSupported(format);
            // Only a plain false result records the codec name and format string with
            // PairRegistry; an exception also yields false but records nothing.
            if (!isSupported) {
                PairRegistry.register(codecInfo.getName(),format.toString());
            }
        } catch (Exception e) {
            Log.e(TAG, format.toString() + ",isFormatSupported got exception:" + e.getMessage());
            e.printStackTrace();
        }

        return isSupported;
    }

    public static boolean isSizeSupported(String mimeType, boolean isEncoder, int width, int height) {
        //获取指定类型的MediaCodecInfo
        final MediaCodecInfo codecInfo = getMediaCodecInfo(mimeType , isEncoder);
        if (codecInfo == null) {
            Log.e(TAG, "MediaCodecInfo is null!");
            return false;
        }
        //返回MediaCodec支持的功能
        MediaCodecInfo.CodecCapabilities codecCapabilities = codecInfo.getCapabilitiesForType(mimeType);
        if (codecCapabilities == null) {
            Log.e(TAG, "codecCapabilities is null!");
            return false;
        }
        //获取MediaCodec支持的视频功能
        MediaCodecInfo.VideoCapabilities videoCapabilities = codecCapabilities.getVideoCapabilities();
        // Non-video codecs have no video capabilities, so this reports false for them.
        if (videoCapabilities == null) {
            Log.e(TAG, "videoCapabilities is null!");
            return false;
        }

        boolean isSupported = false;
        try {
            // An exception from the platform check is logged and treated as unsupported.
            isSupported = videoCapabilities.isSizeSupported(width, height);
        } catch (Exception e) {
            Log.e(TAG, "isSizeSupported(" + width + " x " + height + ") got exception:" + e.getMessage());
            e.printStackTrace();
        }

        return isSupported;
    }

    public static boolean isSupportMime(String mimeType, boolean isEncoder) {
        // True whenever some non-excluded codec lists the type, without checking formats or sizes.
        if (getMediaCodecInfo(mimeType, isEncoder) == null) {
            return false;
        }
        return true;
    }

}

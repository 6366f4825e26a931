/*
 * Manages a cache directory whose file names hold parts read through PictureUtils.getSplitPart:
 * parts 0 and 1 are matched against an empty value and a Base64 scene value, and part 2 is
 * compared as a time. createDirectory and deleteFile wrap java.io.File calls. listCacheFiles lists
 * the directory and orders it with the two nested comparators. trimCacheFiles caps a directory at
 * five entries by deleting the ones with the oldest modification times. Every method is static and
 * no state is kept between calls.
 */
package com.renvozo.library.mtpicturecollection.core.cache;

import android.text.TextUtils;
import android.util.Base64;

import app.common.util.PictureLog;
import camera.sdk.device.PictureUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class DiskCache {

    /**
     * Does nothing when the path already exists; otherwise creates it together with any missing
     * parents, and throws IOException if mkdirs reports failure.
     */
    public static void createDirectory(File dir) throws IOException {
        if (!dir.exists()) {
            boolean result = dir.mkdirs();
            if (result) {
                PictureLog.debug("DiskCache", "Create new dir : [%s]", dir.toString());
            } else {
                throw new IOException("Not a readable directory:" + dir);
            }
        }
    }

    public static boolean deleteFile(File file) {
        // Returns true when the file is already absent or was removed, so callers can treat both
        // outcomes as success.
        return !file.exists() || file.delete();
    }

    public static List<File> listCacheFiles(File cacheDir, String sceneStr, boolean isCrash) {
        // listFiles returns null for a path that is not a readable directory; that case and an
        // empty directory both yield an empty list.
        File[] files = cacheDir.listFiles();
        List<File> cacheFiles = new ArrayList<>();
        if (files == null) {
            return cacheFiles;
        }
        if (files.length == 0) {
            return cacheFiles;
        }
        // 得到场景名字的base64值
        String sceneBase64 = TextUtils.isEmpty(sceneStr) ? "" : Base64.encodeToString(sceneStr.getBytes(), Base64.NO_WRAP);
        // Crash mode keeps only files whose part 0 is empty and whose part 1 equals the encoded
        // scene, newest time first; e.g. scene "abc" encodes to "YWJj" under NO_WRAP, which adds
        // no line breaks.
        if (isCrash) {
            for (File file : files) {
                String[] splitArr = new String[]{
                        PictureUtils.getSplitPart(file.getName(), 0),
                        PictureUtils.getSplitPart(file.getName(), 1)
                };
                if (splitArr[0].equals("") && splitArr[1].equals(sceneBase64)) {
                    cacheFiles.add(file);
                }
            }
            Collections.sort(cacheFiles, new FileTimeComparator(FileTimeComparator.DESC));
        } else {
            // Collections.sort is stable, so the later time sort decides the final order, and the
            // prefix order only survives among files with equal time parts.
            cacheFiles.addAll(Arrays.asList(files));
            Collections.sort(cacheFiles, new FilePrefixComparator(sceneBase64));
            Collections.sort(cacheFiles, new FileTimeComparator(FileTimeComparator.ASC));
        }
        return cacheFiles;
    }

    /**
     * 根据文件名前缀进行排序 *
     */
    public static class FilePrefixComparator implements Comparator<File>, Serializable {
        public final String prefix;

        public FilePrefixComparator(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public int compare(File lhs, File rhs) {
            String[] lhsPs = new String[]{
                    PictureUtils.getSplitPart(lhs.getName(), 0),
                    PictureUtils.getSplitPart(lhs.getName(), 1)
            };
            String[] rhsPs = new String[]{
                    PictureUtils.getSplitPart(rhs.getName(), 0),
                    PictureUtils.getSplitPart(rhs.getName(), 1)
            };
            // A positive result places lhs later. Files with an empty part 0 go after all others,
            // and among those, files whose part 1 equals prefix go last. Every other pair compares
            // as equal.
            if (lhsPs[0].equals("") && rhsPs[0].equals("")) {
                if (lhsPs[1].equals(prefix) && rhsPs[1].equals(prefix)) {
                    return 0;
                } else if (lhsPs[1].equals(prefix)) {
                    return 1;
                } else if (rhsPs[1].equals(prefix)) {
                    return -1;
                } else {
                    return 0;
                }
            } else if (lhsPs[0].equals("")) {
                return 1;
            } else if (rhsPs[0].equals("")) {
                return -1;
            }
            return 0;
        }
    }

    /**
     * 根据文件名中的时间进行排序 *
     */
    public static class FileTimeComparator implements Comparator<File>, Serializable {

        /**
         * 升序，较早的时间排在前面
         */
        public static final int ASC = 1;
        /**
         * 降序，较晚的时间排在前面
         */
        public static final int DESC = 2;
        public final int order;

        public FileTimeComparator(int order) {
            this.order = order;
        }

        @Override
        public int compare(File lhs, File rhs) {
            // Times are compared as text, so they follow chronological order only when they share
            // one fixed-width layout; e.g. "0930" sorts before "1000", but "930" sorts after it.
            String lhsTime = PictureUtils.getSplitPart(lhs.getName(), 2);
            String rhsTime = PictureUtils.getSplitPart(rhs.getName(), 2);
            // Any order value other than DESC, not just ASC, gives ascending order.
            if (order == DESC) {
                return rhsTime.compareTo(lhsTime);
            } else {
                return lhsTime.compareTo(rhsTime);
            }
        }
    }

    public static void trimCacheFiles(File file) {
        if (!file.exists()) {
            return;
        }
        int num = file.listFiles().length;
        int shouldDelete = num;
        // Only directories with more than five entries are trimmed; e.g. eight entries lead to the
        // three oldest being deleted, leaving five.
        if (num > 5) {
            if (PictureLog.enabled) {
                PictureLog.warn("LabAnalysisUtils", "--- " + file.getName() + "文件夹中的缓存图片总共有" + num + "张，已超过最大的5张，需要删除旧缓存图片---");
            }
            File[] files = file.listFiles();
            File tempFile;
            // Exchange sort by lastModified, oldest first, so the deletion loop below starts with
            // the oldest entries.
            for (int i = 0; i < files.length - 1; i++) {
                for (int j = i + 1; j < files.length; j++) {
                    if (files[i].lastModified() > files[j].lastModified()) {
                        tempFile = files[i];
                        files[i] = files[j];
                        files[j] = tempFile;
                    }
                }
            }

            if (PictureLog.enabled) {
                PictureLog.info("LabAnalysisUtils", "--- " + file.getName() + "文件夹下的缓存文件排序结果 ---");
                for (File value : files) {
                    PictureLog.info("LabAnalysisUtils", value.getName());
                }
            }

            int needRemoveNum = shouldDelete - 5;
            // Removes entries from the front of the sorted array, which holds the oldest files.
            for (int i = 0; i < Math.max(1, needRemoveNum); i++) {
                if (PictureLog.enabled) {
                    PictureLog.info("LabAnalysisUtils", (i + 1) + "" + files[i].getName() + " ...");
                }
                //删除
                deleteFile(files[i]);
            }
        }
    }
}

/*
 * Prepares APM files for upload by zipping them, keeping only their last N bytes, or both, and
 * writes each result as a temporary file beside its source. compressApmFileIfNeeded drives the
 * work for each ApmFile. It compresses either natively through DataProcessor or with java.util.zip
 * in compress, then lets trimFile cut the tail. Each processed entry in the caller's list is
 * swapped for a new ApmFile that points at the result, and those result files are returned so the
 * caller can remove them later with deleteCompressedFiles.
 */
package com.renvozo.library.optimus.apm.utils;

import com.renvozo.library.optimus.apm.ApmCall;
import com.renvozo.library.optimus.apm.DataProcessor;
import com.renvozo.library.optimus.apm.File.ApmFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CompressUtil {

    /**
     * Appended to the source's full name, so a.log is zipped to a.log.zip.
     */
    public static final String ZIP_FILE_SUFFIX = ".zip";

    /**
     * Writes input as the single entry outFileName in a new zip at outPut, using a 1 KB buffer. An
     * IOException is printed and not passed on; any partial zip at outPut is deleted.
     */
    public static void compress(File input, String outPut, String outFileName) {

        byte[] buffer = new byte[1024];

        // Resources close in reverse order, so the input closes first and the zip stream writes
        // the archive's end before the file stream closes.
        try (FileOutputStream fos = new FileOutputStream(outPut);
             ZipOutputStream zos = new ZipOutputStream(fos);
             FileInputStream in = new FileInputStream(input)) {

            zos.putNextEntry(new ZipEntry(outFileName));
            int length;
            // Copies in chunks of up to 1024 bytes until read reports end of file.
            while ((length = in.read(buffer)) > 0) {
                zos.write(buffer, 0, length);
            }

            zos.closeEntry();

        } catch (IOException ex) {
            ex.printStackTrace();
            new File(outPut).delete();
        }
    }

    /**
     * 根据情况，压缩限定大小和压缩文件内容的
     */
    public static List<File> compressApmFileIfNeeded(List<ApmFile> apmFiles, boolean useNativeCompress, ApmCall call) {
        // A null return means either null input or cancellation. An empty list means no file
        // needed work.
        if (apmFiles == null)
            return null;

        ArrayList<File> tmpFiles = new ArrayList<>(apmFiles.size());

        for (int i = 0; i < apmFiles.size(); ++i) {

            // Checked before each file. On cancellation, entries already replaced in apmFiles stay
            // replaced.
            if (call.isCanceled()) {
                if (ApmLogger.isLogOpen()) {
                    ApmLogger.d("compressApmFile cancel!");
                }
                return null;
            }

            ApmFile apmFile = apmFiles.get(i);
            // Entries that need no compression and have a trim size of 0 or less are left
            // untouched.
            if (apmFile == null || (!apmFile.needCompress() && apmFile.getTrimSize() <= 0))
                continue;

            File srcFile = apmFile.getFile();
            if (srcFile == null || !srcFile.exists())
                continue;


            File compressedFile = null;

            if (apmFile.needCompress()) {
                String srcFileName = srcFile.getName();
                // The zip goes next to the source, e.g. /x/a.log becomes /x/a.log.zip. The Java
                // path overwrites any existing file of that name.
                File destFile = new File(srcFile.getParentFile().getAbsolutePath(), srcFileName + ZIP_FILE_SUFFIX);

                if (useNativeCompress) {
                    boolean compressFile = DataProcessor.compressFile(srcFile.getAbsolutePath(), destFile.getAbsolutePath(), srcFileName);
                    // A native failure is only logged. If no zip was written, trimFile returns the
                    // missing file unchanged, and the existence check below keeps it out of the
                    // list.
                    if (!compressFile && ApmLogger.isLogOpen()) {
                        ApmLogger.e("compress by native failed");
                    }
                } else {
                    compress(srcFile, destFile.getAbsolutePath(), srcFileName);
                }
                // Passing true removes the untrimmed zip once a trimmed copy exists. The original
                // source file is not deleted on either branch.
                compressedFile = trimFile(apmFile.getTrimSize(), destFile, true);
            } else {//不需要压缩,则直接仅調整文件大小
                compressedFile = trimFile(apmFile.getTrimSize(), srcFile, false);
            }

            // Only a different file that exists replaces the entry. When trimming does nothing,
            // trimFile hands back its input, so a plain source stays as it is, while an untrimmed
            // zip still counts as new.
            if (compressedFile != null && compressedFile != srcFile && compressedFile.exists()) {
                apmFiles.set(i, new ApmFile(apmFile.getType(), compressedFile));
                tmpFiles.add(compressedFile);
            }

        }

        return tmpFiles;
    }

    /**
     * Deletes the temporary files that compressApmFileIfNeeded returned; null deletes nothing.
     */
    public static void deleteCompressedFiles(List<File> compressedFiles) {
        if (compressedFiles != null) {
            for (File f : compressedFiles) {
                f.delete();
            }
        }
    }

    /**
     * 从文件的尾部，裁减出指定大小的字节
     */
    public static File trimFile(long trimSize, File srcFile, boolean deleteSourceAfter) {
        // A non-positive size or a missing file means there is nothing to trim, so the source
        // itself is returned.
        if (trimSize <= 0 || !srcFile.exists()) {
            return srcFile;
        }
        RandomAccessFile raf = null;
        FileOutputStream fos = null;
        File resultFile = null;
        boolean trimFailed = false;
        try {
            long srcFileSize = srcFile.length();
            // A tail as large as the whole file is the file itself, so no copy is made.
            if (trimSize >= srcFileSize) {
                if (ApmLogger.isLogOpen()) {
                    ApmLogger.d("trimSize large than srcFileSize " + trimSize);
                }
                return srcFile;
            }
            raf = new RandomAccessFile(srcFile, "r");

            // Start of the kept tail: for a 10 000 byte file with trimSize 4 000, the seek is 6
            // 000 and bytes 6 000 to 9 999 are copied.
            long targetSeek = raf.length() - trimSize;
            if (targetSeek < 0) {
                targetSeek = 0;
            }

            raf.seek(targetSeek);

            String srcFileName = srcFile.getName();
            // The copy sits in the same directory with the prefix tirm_, e.g. tirm_a.log.zip,
            // replacing any file of that name.
            resultFile = new File(srcFile.getParentFile().getAbsolutePath(), "tirm_" + srcFileName);

            fos = new FileOutputStream(resultFile);

            int readLen = 0;
            final int read = 8 * 1024;
            byte[] bytes = new byte[read];

            // Copies in 8 KB chunks until end of file.
            while ((readLen = raf.read(bytes, 0, read)) != -1) {
                fos.write(bytes, 0, readLen);
            }

        } catch (IOException e) {
            e.printStackTrace();
            trimFailed = true;
        } finally {
            try {
                if (raf != null) {
                    raf.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // After a read or write error the partial copy is deleted and the source is returned, so
        // no half-written tail is handed out.
        if (trimFailed && resultFile != null) {
            resultFile.delete();
            resultFile = null;
        }
        if (resultFile != null && resultFile.exists()) {
            if (ApmLogger.isLogOpen()) {
                ApmLogger.d("tirm file to " + trimSize);
            }
            // The source is deleted only once the trimmed copy exists on disk.
            if (deleteSourceAfter) {
                srcFile.delete();
            }
            return resultFile;
        }
        if (ApmLogger.isLogOpen()) {
            ApmLogger.d("failed , tirm file to " + trimSize);
        }
        return srcFile;
    }

}

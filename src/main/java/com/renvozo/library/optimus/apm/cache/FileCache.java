/*
 * Appends tagged records to a memory-mapped file named "apm" in the app cache directory. The first
 * four bytes of the mapping hold the current write position. Each record after them is a 4-byte
 * head length, a head text "tag-time-length", and then the data bytes. openFile restores the write
 * position from that int so that appends continue across restarts. readCaches scans from byte 4
 * until it reads a zero head length, then restores the buffer position so that later puts still
 * append at the end. Both put and readCaches are synchronized on this instance because they share
 * the buffer position.
 */
package com.renvozo.library.optimus.apm.cache;

import android.content.Context;
import android.text.TextUtils;

import com.renvozo.library.optimus.apm.Apm;
import com.renvozo.library.optimus.apm.utils.ApmLogger;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Caches data in a file mapped through a {@link MappedByteBuffer}.
 */
public class FileCache extends DataCache {

    /**
     * Both fields stay null if openFile fails or finds no path.
     */
    public RandomAccessFile mCacheFile;
    /**
     * The buffer's position is the append point for put. readCaches saves this position and puts
     * it back.
     */
    public MappedByteBuffer mByteBuffer;

    public FileCache() {
        openFile();
    }

    @Override
    public synchronized boolean put(String tag, byte[] data) {
        final long time = System.currentTimeMillis();
        // For example, tag "cpu", time 42 and 3 data bytes give the head "cpu-42-3", which is 8
        // bytes long, so the record takes 4+8+3 = 15 bytes.
        final String headStr = String.format(Locale.ENGLISH, "%s-%s-%d", tag, time, data.length);
        // Encoded with the default charset, which is the same charset readOne uses to decode the
        // head.
        final byte[] head = headStr.getBytes();
        final ByteBuffer writeBuffer = ByteBuffer.allocate(4 + head.length + data.length);
        writeBuffer.putInt(head.length);
        writeBuffer.put(head);
        writeBuffer.put(data);

        // If the record does not fit in the space left in the 5 MB mapping, this throws
        // BufferOverflowException.
        mByteBuffer.put(writeBuffer.array());
        // The absolute putInt does not move the position. For example, after a first 15-byte
        // record written at offset 4, the header stores 19.
        mByteBuffer.putInt(0, mByteBuffer.position());
        mByteBuffer.force();
        return true;
    }

    @Override
    public synchronized List<CacheBean> readCaches() {
        return readCaches(null);
    }

    @Override
    public synchronized List<CacheBean> readCaches(String tag) {
        // back the mapped buffer to init position
        final int bufferPosition = mByteBuffer.position();
        // The position is reset absolutely so that the header int can be skipped and records read
        // from offset 4.
        mByteBuffer.position(0);
        // skip the stored write position
        mByteBuffer.getInt();

        LinkedList<CacheBean> caches = new LinkedList<>();
        CacheBean bean;

        // Ends when readOne returns null. That happens at a zero head size (unwritten space) or on
        // a parse failure. A record whose tag does not match is skipped, and reading goes on.
        do {
            bean = readOne(mByteBuffer);
            // A null tag matches every record.
            if (bean != null && (tag == null || tag.equals(bean.tag))) {
                caches.add(bean);
            }
        } while (bean != null);

        // Without this restore, the next put would write over records from wherever the scan
        // stopped.
        mByteBuffer.position(bufferPosition);
        return caches;
    }

    @Override
    public List<CacheBean> readCaches(String tag, int limit) {
        return null;
    }

    @Override
    public void remove(CacheBean cacheBean) {

    }

    private void openFile() {
        String path = getCacheFilePath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            File file = new File(path);
            mCacheFile = new RandomAccessFile(file, "rw");
            // The file is sized to 10 MB, but only the first 5 MB are mapped.
            long length = (long) 1024 * 1024 * 10;
            mCacheFile.setLength(length);
            mByteBuffer = mCacheFile.getChannel()
                    .map(FileChannel.MapMode.READ_WRITE, 0, (long) 1024 * 1024 * 5);

            // back the map buffer to cache write position
            int wp = mByteBuffer.getInt();
            if (wp > 0) {
                mByteBuffer.position(wp);
            }
        } catch (Throwable t) {
            ApmLogger.w("apm open cache file field!", t);
        }
    }

    private CacheBean readOne(ByteBuffer buffer) {
        // Unwritten, zero-filled space gives a head size of 0, which ends the scan with null.
        final int headSize = buffer.getInt();
        CacheBean one = null;
        if (headSize > 0) {
            try {
                byte[] headBytes = new byte[headSize];
                buffer.get(headBytes, 0, headSize);
                String headStr = new String(headBytes);
                // The split yields [tag, time, length]. For "cpu-42-3" this reads 3 data bytes
                // next.
                final String[] headFields = headStr.split("-");
                final String readTag = headFields[0];
                final long readTime = Long.valueOf(headFields[1]);
                final int dataSize = Integer.valueOf(headFields[2]);
                byte[] dataBytes = new byte[dataSize];
                buffer.get(dataBytes, 0, dataSize);

                // Beans read from the file keep id -1.
                one = new CacheBean(dataBytes, readTime, readTag);
            } catch (Throwable t) {
                ApmLogger.e("apm read cache one failed!", t);
            }
        }
        return one;
    }

    public String getCacheFilePath() {
        Context context = Apm.getContext();
        // An empty path makes openFile return early and leaves both fields null.
        if (context == null) {
            return "";
        }

        try {
            // "apm" is created as a plain empty file, not a directory, and openFile then maps it.
            File cache = new File(context.getCacheDir(), "apm");
            if (!cache.exists()) {
                cache.createNewFile();
            }
            return cache.getAbsolutePath();
        } catch (Throwable t) {
            ApmLogger.d("apm create cache file failed!", t);
        }

        return "";
    }

}

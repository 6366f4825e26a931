package com.renvozo.mtee.data;

/**
 * Stand-in for the native render engine's MTEEImageData type (the engine library is not in the
 * tree): each pushed image takes the next index, which the per-index setters name, until reset.
 */
public class MTEEImageData extends MTEEBaseData {
    private int imageCount;

    public int pushGrayImageByteArray(byte[] data, int width, int height, int stride, int orientation) {
        put("pushGrayImageByteArray", imageCount, data, width, height, stride, orientation);
        return imageCount++;
    }

    public int pushRGBAImageByteBuffer(java.nio.ByteBuffer buffer, int width, int height, int stride, int format) {
        put("pushRGBAImageByteBuffer", imageCount, buffer, width, height, stride, format);
        return imageCount++;
    }

    public void setImageType(int index, int type) {
        put("setImageType", index, type);
    }

    public void setImageValidRect(int index, int left, int top, int width, int height) {
        put("setImageValidRect", index, left, top, width, height);
    }

    @Override
    public void reset() {
        super.reset();
        imageCount = 0;
    }
}

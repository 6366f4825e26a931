package com.renvozo.mtee.data;

/** Stand-in for the native render engine's MTEETextureData type (the engine library is not in the tree). */
public class MTEETextureData extends MTEEBaseData {

    public int textureCount;

    /** Keeps the texture (type, id, width, height) and answers its binding index. */
    public int pushTextureData(int a0, int a1, int a2, int a3) {
        int index = textureCount++;
        put("pushTextureData", index, a0, a1, a2, a3);
        return index;
    }

    @Override
    public void reset() {
        super.reset();
        textureCount = 0;
    }

    public void setAffineTransformMatrix(int a0, float[] a1) {
        put("setAffineTransformMatrix", a0, a1);
    }
}

/*
 * Holds one face's 3D result as byte buffers, float arrays and a scale value, and gives it a
 * deep-copying clone. clone starts from the shallow copy made by Object.clone. It then replaces
 * each non-null, non-empty buffer with a fresh direct buffer holding the same bytes, and each such
 * array with a new array of equal length. Anything null or empty keeps the reference taken by the
 * shallow copy.
 */
package com.renvozo.mtlab.MTAiInterface.MTFaceModule.attribute;

import java.nio.ByteBuffer;

/**
 * 面部3D官方结构体
 *
 */

public class MTFaceDL3D implements Cloneable {
    public ByteBuffer idCoefData;
    public ByteBuffer expCoefData;
    public ByteBuffer meshData;
    public float[] fMvp;
    public float[] fEuler;
    public float[] fTranslation;
    public float[] fRotation;
    public float[] fProjection;
    public float[] fModel;
    public float[] fView;
    public ByteBuffer neutralData;
    public ByteBuffer normalData;
    public float scale;

    @Override
    public Object clone() throws CloneNotSupportedException {

        // Object.clone copies every field by value, so scale is already independent here. Each
        // buffer and array is still shared with the original until it is replaced below.
        MTFaceDL3D obj = (MTFaceDL3D) super.clone();
        if (obj != null) {
            // A null or zero-capacity buffer is skipped, so the clone keeps the same reference
            // (null or the same empty buffer) as the original.
            if (idCoefData != null && idCoefData.capacity() > 0) {
                // The copy is always a direct buffer with the source's full capacity, whether or
                // not the source is direct.
                ByteBuffer buf = ByteBuffer.allocateDirect(idCoefData.capacity());
                buf.rewind();
                // put copies only the bytes from the source's position up to its limit and
                // advances the source; with capacity 100, position 0 and limit 60, 60 bytes are
                // written.
                buf.put(idCoefData);
                // Rewinding returns the source's position to 0 rather than to where it stood
                // before, so a source read partway through ends at position 0 after cloning.
                idCoefData.rewind();
                // flip sets the copy's limit to the count written and its position to 0; in the
                // example, limit 60 of capacity 100.
                buf.flip();
                obj.idCoefData = buf;
            }

            if (expCoefData != null && expCoefData.capacity() > 0) {
                ByteBuffer buf = ByteBuffer.allocateDirect(expCoefData.capacity());
                buf.rewind();
                buf.put(expCoefData);
                expCoefData.rewind();
                buf.flip();
                obj.expCoefData = buf;
            }

            if (meshData != null && meshData.capacity() > 0) {
                ByteBuffer buf = ByteBuffer.allocateDirect(meshData.capacity());
                buf.rewind();
                buf.put(meshData);
                meshData.rewind();
                buf.flip();
                obj.meshData = buf;
            }

            // Each float array gets a new array of the same length with all elements copied, so
            // editing the clone's matrices leaves the original untouched.
            if (fMvp != null && fMvp.length > 0) {
                float[] fVec = new float[fMvp.length];
                System.arraycopy(fMvp, 0, fVec, 0, fMvp.length);
                obj.fMvp = fVec;
            }

            if (fEuler != null && fEuler.length > 0) {
                float[] fVec = new float[fEuler.length];
                System.arraycopy(fEuler, 0, fVec, 0, fEuler.length);
                obj.fEuler = fVec;
            }

            if (fTranslation != null && fTranslation.length > 0) {
                float[] fVec = new float[fTranslation.length];
                System.arraycopy(fTranslation, 0, fVec, 0, fTranslation.length);
                obj.fTranslation = fVec;
            }

            if (fRotation != null && fRotation.length > 0) {
                float[] fVec = new float[fRotation.length];
                System.arraycopy(fRotation, 0, fVec, 0, fRotation.length);
                obj.fRotation = fVec;
            }

            if (fProjection != null && fProjection.length > 0) {
                float[] fVec = new float[fProjection.length];
                System.arraycopy(fProjection, 0, fVec, 0, fProjection.length);
                obj.fProjection = fVec;
            }

            if (fModel != null && fModel.length > 0) {
                float[] fVec = new float[fModel.length];
                System.arraycopy(fModel, 0, fVec, 0, fModel.length);
                obj.fModel = fVec;
            }

            if (fView != null && fView.length > 0) {
                float[] fVec = new float[fView.length];
                System.arraycopy(fView, 0, fVec, 0, fView.length);
                obj.fView = fVec;
            }

            // neutralData and normalData are copied with the same put, rewind and flip sequence as
            // the buffers above.
            if (neutralData != null && neutralData.capacity() > 0) {
                ByteBuffer buf = ByteBuffer.allocateDirect(neutralData.capacity());
                buf.rewind();
                buf.put(neutralData);
                neutralData.rewind();
                buf.flip();
                obj.neutralData = buf;
            }

            if (normalData != null && normalData.capacity() > 0) {
                ByteBuffer buf = ByteBuffer.allocateDirect(normalData.capacity());
                buf.rewind();
                buf.put(normalData);
                normalData.rewind();
                buf.flip();
                obj.normalData = buf;
            }
        }

        return obj;
    }

}

/*
 * Carries one detection result: arrays of whole faces and of left-eye, right-eye and mouth parts,
 * the image size, camera field of view and clip distances, and two direct byte buffers. It also
 * offers static helpers that forward to native code for feature comparison, face search, landmark
 * conversion, warping, rotation and interpolation. The comparison and search helpers check their
 * arguments for null and return a sentinel instead of calling native code, while the other helpers
 * forward their arguments unchecked. clone() gives the copy its own size object when size is
 * non-null, and its own part arrays and buffers when they are non-empty, so edits to those in the
 * copy do not touch the original.
 */
package com.renvozo.mtlab.MTAiInterface.MTFaceModule;

import android.graphics.PointF;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineImage;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineSize;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class MTFaceResult implements Cloneable {
    public float runTime;
    public int orientation;
    public MTFace[] faces;
    public MTPartFace[] leftEyes;
    public MTPartFace[] rightEyes;
    public MTPartFace[] mouths;
    public MTAiEngineSize size;
    public boolean normalize;
    /**
     * Camera values start at -1, and nothing in this class assigns them.
     */
    public float cameraFov = -1;
    public float cameraNear = -1;
    public float cameraFar = -1;

    /**
     * Direct buffers that clone() copies byte by byte rather than sharing.
     */
    public ByteBuffer txtrCrdntData;
    public ByteBuffer trglListData;

    /** 
     * @brief 人脸比对接口
     * @return float[] result[i] 表示该features中第i个特征与feature之间的相似度,null表示异常
     */
    public static float[] batchCompare(ArrayList<float[]> features, float[] feature) {
        // A null or empty features list, or a null probe, returns null without calling native
        // code; searchFace, by contrast, lets an empty list through.
        if(features == null || features.isEmpty()) {
            return null;
        } else if(feature == null) {
            return null;
        } else {
            return nativeBatchCompare(features, feature);
        }
    }
    
    /** 
     * @brief 两个特征之间的相似度计算
     * @return float 相似度，-1表示异常
     */
    public static float compare(float[] feature1, float[] feature2) {
        // Either argument being null yields -1 without a native call; the two array lengths are
        // not compared here.
        if(feature1 == null) {
            return -1;
        } else if(feature2 == null) {
            return -1;
        } else {
            return nativeCompare(feature1, feature2);
        }
    }
    
    /** 
     * @brief 人脸检索接口
     * @return int[] null表示异常
     */
    public static int[] searchFace(ArrayList<float[]> features, float[] feature) {
        // This form fixes the threshold at 0.5 and delegates to the three-argument form.
        float FACE_SRCHFACE_DEFAULT_THRESHOLD = 0.5f;
        return searchFace(features, feature, FACE_SRCHFACE_DEFAULT_THRESHOLD);
    }

    public static int[] searchFace(ArrayList<float[]> features, float[] feature, float threshold) {
        // Only null is rejected here; an empty features list and any threshold value go straight
        // to nativeSearchFace.
        if(features == null) {
            return null;
        } else if(feature == null) {
            return null;
        } else {
            return nativeSearchFace(features, feature, threshold);
        }
    }

    public static native float[] nativeBatchCompare(ArrayList<float[]> features,
                                                   float[] feature);

    public static native float nativeCompare(float[] feature1,
                                              float[] feature2);

    public static native int[] nativeSearchFace(ArrayList<float[]> features,
                                                 float[] feature,
                                                 float threshold);

    /**
     * Plain pass-through with no null check; the result is whatever the native converter returns.
     */
    public static PointF[] Convert171FacePoints(PointF[] facePoints) {
        return nativeConvert171FacePoints(facePoints);
    }

    public static PointF[] Convert83FacePoints(PointF[] facePoints) {
        return nativeConvert83FacePoints(facePoints);
    }

    public static native PointF[] nativeConvert171FacePoints(PointF[] facePoints);

    public static native PointF[] nativeConvert83FacePoints(PointF[] facePoints);

    public static native boolean nativeWarpFaceByFacePoints(MTAiEngineImage srcImage,
                                                            MTAiEngineImage dstImage,
                                                            PointF[] facePoints,
                                                            float leftRatio, float topRatio,
                                                            float rightRatio, float bottomRatio);

    public static boolean WarpFaceByFacePoints(MTAiEngineImage srcImage,
                                               MTAiEngineImage dstImage, PointF[] facePoints) {
        // Equivalent to the full form with leftRatio, topRatio, rightRatio and bottomRatio all 0.
        return WarpFaceByFacePoints(srcImage, dstImage, facePoints, 0.0f, 0.0f, 0.0f, 0.0f);
    }

    public static boolean WarpFaceByFacePoints(MTAiEngineImage srcImage,
                                               MTAiEngineImage dstImage,
                                               PointF[] facePoints,
                                               float leftRatio, float topRatio,
                                               float rightRatio, float bottomRatio) {
        return nativeWarpFaceByFacePoints(srcImage, dstImage, facePoints,
                leftRatio, topRatio, rightRatio, bottomRatio);
    }

    public static native PointF[] nativeRotateFacePoints(PointF[] originalPoints, int oriW, int
            oriH);

    public static native float[] nativeRotateLipMaskMatrix(int w, int h, int faceW, int faceH, int mouthType, int direction, float[] values);

    public static native ArrayList<ArrayList<PointF>> nativeInterpFacePoints(PointF[] oriPoints, PointF[] destPoints, int width);

    public static PointF[] RotateFacePoints(PointF[] originalPoints, int oriW, int oriH) {
        return nativeRotateFacePoints(originalPoints, oriW, oriH);
    }

    public static ArrayList<ArrayList<PointF>> InterpFacePoints(PointF[] oriPoint, PointF[] destPoint, int width){
        return nativeInterpFacePoints(oriPoint, destPoint, width);
    }

    public static float[] RotateLipMaskMatrix(int w, int h, int faceW, int faceH, int mouthType, int direction, float[] values) {
        return nativeRotateLipMaskMatrix(w, h, faceW, faceH, mouthType, direction, values);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone() first makes a shallow copy, so primitives, the camera values and any array
        // or buffer not replaced below stay shared with the original; an empty array, for example,
        // remains the same object in both.
        MTFaceResult ret = (MTFaceResult) super.clone();
        if(ret != null) {
            if(size != null)
            {
                ret.size = new MTAiEngineSize(this.size.width, this.size.height);
            }
            // Each element must be non-null, since clone() is called on it; the copy gets a fresh
            // array of the same length.
            if(faces != null && faces.length > 0) {
                MTFace[] faceObj = new MTFace[faces.length];
                for(int i = 0; i < faces.length; i++) {
                    faceObj[i] = (MTFace)faces[i].clone();
                }
                ret.faces = faceObj;
            }
            // After the shallow copy, ret.leftEyes is the same reference as leftEyes, so this
            // tests the source array just as the rightEyes branch does.
            if(ret.leftEyes != null && leftEyes.length > 0) {
                MTPartFace[] lefEyesObj = new MTPartFace[leftEyes.length];
                for(int i = 0; i < leftEyes.length; i++) {
                    lefEyesObj[i] = (MTPartFace)leftEyes[i].clone();
                }
                ret.leftEyes = lefEyesObj;
            }
            if(rightEyes != null && rightEyes.length > 0) {
                MTPartFace[] rightEyesObj = new MTPartFace[rightEyes.length];
                for(int i = 0; i < rightEyes.length; i++) {
                    rightEyesObj[i] = (MTPartFace)rightEyes[i].clone();
                }
                ret.rightEyes = rightEyesObj;
            }
            if(ret.mouths != null && mouths.length > 0) {
                MTPartFace[] mouthesObj = new MTPartFace[mouths.length];
                for(int i = 0; i < mouths.length; i++) {
                    mouthesObj[i] = (MTPartFace)mouths[i].clone();
                }
                ret.mouths = mouthesObj;
            }
            if(txtrCrdntData != null && 0 < txtrCrdntData.capacity()) {
                // A new direct buffer of equal capacity receives the source's bytes from its
                // position to its limit. The source is then rewound to 0 and the copy flipped to
                // read from 0. Example: capacity 64 at position 0 and limit 64 gives a copy with
                // position 0 and limit 64, while a source left at position 16 yields only 48 bytes
                // and limit 48.
                ByteBuffer buff = ByteBuffer.allocateDirect(txtrCrdntData.capacity());
                ((Buffer) buff).rewind();
                buff.put(txtrCrdntData);
                ((Buffer) txtrCrdntData).rewind();
                ((Buffer) buff).flip();
                ret.txtrCrdntData = buff;
            }
            if(trglListData != null && 0 < trglListData.capacity()) {
                // Same copy steps as for txtrCrdntData; because the capacities are equal, put
                // never overflows.
                ByteBuffer buff1 = ByteBuffer.allocateDirect(trglListData.capacity());
                ((Buffer) buff1).rewind();
                buff1.put(trglListData);
                ((Buffer) trglListData).rewind();
                ((Buffer) buff1).flip();
                ret.trglListData = buff1;
            }
        }
        return ret;
    }
}

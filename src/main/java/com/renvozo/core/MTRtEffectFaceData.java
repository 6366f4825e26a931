/*
 * Holds per-face detection results in a native object whose handle is created in the constructor
 * and freed in finalize; each getter and setter forwards to a static native method with that
 * handle. Setters flatten Java geometry into float arrays, with points as interleaved x,y pairs
 * and rectangles as left, top, width, height. Getters rebuild PointF and RectF from the same
 * layouts. Faces are addressed by index, and gender and race cross the boundary as the enums' int
 * ids, which are mapped back to constants by switch on the way out.
 */
package com.renvozo.core;

import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.Keep;


@Keep
public class MTRtEffectFaceData {

    /**
     * Each constant carries the int id sent to and read from native code; getGender maps ids 0 and
     * 1 back and sends any other value to UNDEFINE_GENDER.
     */
    public enum RtEffectGender{
        UNDEFINE_GENDER(-1),
        FEMALE(0),
        MALE(1);

        public int id;

        RtEffectGender(int id) {
            this.id = id;
        }

        @Override
        public String toString() {
            // The label is chosen by id rather than by constant, and super.toString, the
            // constant's name, is reached only for an id outside the three cases.
            switch (id){
                case 0:
                    return "FEMALE";
                case 1:
                    return "MALE";
                case -1:
                    return "UNDEFINE_GENDER";
            }
            return super.toString();
        }
    }

    /**
     * Ids 0 to 2 are the named races and -1 is the undefined one; getRace turns any other native
     * value into UNDEFINE_SKIN_RACE.
     */
    public enum RtEffectRace{
        UNDEFINE_SKIN_RACE(-1),
        BLACK_SKIN_RACE(0),
        WHITE_SKIN_RACE(1),
        YELLOW_SKIN_RACE(2),;

        public int id;

        RtEffectRace(int id) {
            this.id = id;
        }

        @Override
        public String toString() {
            switch (id){
                case -1:
                    return "UNDEFINE_SKIN_RACE";
                case 0:
                    return "BLACK_SKIN_RACE";
                case 1:
                    return "WHITE_SKIN_RACE";
                case 2:
                    return "YELLOW_SKIN_RACE";
            }
            return super.toString();
        }
    }

    /**
     * Prints the face count and detect size, then one block per face with landmark count, first
     * landmark, age, race and gender. Each value is a separate native call, except that the
     * landmark count and first landmark come from one.
     */
    @Override
    public String toString() {
        String out="";
        out += "\nfaceCount: " + getFaceCount()
                + "\ndetect image width: " + getDetectWidth() + "; height: " + getDetectHeight();
        // getFaceCount is re-evaluated on every loop test, so each iteration makes another native
        // call for the count.
        for (int i=0; i<getFaceCount(); i++) {
            // A null result from getFaceLandmark2D, which means empty native data, is printed as
            // count 0 with landmark null.
            PointF[] landmarks = getFaceLandmark2D(i);
            out+= "\n{"
                    +"\n  landmarks2D count: " + (landmarks == null ? 0 : landmarks.length) + "; landmarks2D: " + (landmarks == null ? null : landmarks[0]) + ";"
                    + "\n  age: " + getAge(i) + "; race: " + getRace(i) + "; Gender: " + getGender(i) + ";"
                    +"\n}";
        }
        return out;
    }

    /**
     * Handle to the native store, fixed at construction and passed to every native call; finalize
     * hands it to the native finalizer, so the object must not be used after that.
     */
    public final long nativeInstance;

    /**
     * Type code sent with every 2D landmark set, get and visibility call, so the three use the
     * same native slot type.
     */
    public static final int LANDMARK_TYPE_2D = 2;

    public MTRtEffectFaceData() {
        nativeInstance = nativeCreate();
    }

    public void setDetectSize(int width, int height) {
        nativeSetDetectSize(nativeInstance, width, height);
    }
    public int getDetectWidth() {
        return nativeGetDetectWidth(nativeInstance);
    }

    public int getDetectHeight() {
        return nativeGetDetectHeight(nativeInstance);
    }

    public void clear() {
        nativeClear(nativeInstance);
    }

    public int getFaceCount() {
        return nativeGetFaceCount(nativeInstance);
    }

    public void setFaceCount(int totalFaceCount) {
        nativeSetFaceCount(nativeInstance,totalFaceCount);
    }

    /**
     * The arguments reach native code as index then id, matching nativeSetFaceID's parameter
     * order, which is the reverse of this method's.
     */
    public void setFaceID(int faceID,int faceIndex) {
        nativeSetFaceID(nativeInstance, faceIndex,faceID);
    }

    public int getFaceID(int faceIndex) {
        return nativeGetFaceID(nativeInstance, faceIndex);
    }

    public void setFaceRect(int faceIndex,RectF rect) {
        // A null rectangle sends nothing, leaving whatever the native store already holds for this
        // face.
        if (rect == null)
            return;

        // Converts RectF corners to origin plus size, which getFaceRect reverses; left 10, top 20,
        // right 110, bottom 70 is sent as {10, 20, 100, 50}.
        float x = rect.left;
        float y = rect.top;
        float w = rect.width();
        float h = rect.height();

        float arr[] = new float[4];

        arr[0] = x;
        arr[1] = y;
        arr[2] = w;
        arr[3] = h;

        nativeSetFaceRect(nativeInstance, faceIndex,arr);
    }


    public void setFaceLandmark2D(PointF[] data,int faceIndex) {
        // A null or empty array sends nothing, so an earlier landmark set for this face stays in
        // place.
        if (data == null || data.length <= 0) {
            return;
        }
        // Interleaves coordinates so n points give 2n floats; points (1,2) and (3,4) become {1, 2,
        // 3, 4}.
        float[] points = new float[data.length * 2];
        for (int i=0; i<data.length; i++) {
            points[i*2] = data[i].x;
            points[i*2+1] = data[i].y;
        }
        nativeSetLandmark(nativeInstance, LANDMARK_TYPE_2D,faceIndex, points);
    }

    public void setFullFaceMaskPoint(PointF[] data,int faceIndex){
        if (data == null || data.length <= 0) {
            return;
        }
        // Uses the same x,y interleaving as setFaceLandmark2D, but goes to the full face mask
        // native entry point.
        float[] points = new float[data.length * 2];
        for (int i=0; i<data.length; i++) {
            points[i*2] = data[i].x;
            points[i*2+1] = data[i].y;
        }
        nativeSetFullFaceMaskPoint(nativeInstance,faceIndex,points);
    }

    public void setFullFaceMaskTexture(int faceIndex,int texture,int texWidth,int texHeigh){
        nativeSetFullFaceMaskTexture(nativeInstance,faceIndex,texture,texWidth,texHeigh);
    }

    public void setFaceLandmark2DVisible(float[] visible,int faceIndex) {
        // Visibility values are sent unchanged, one float per element; a null or empty array is
        // ignored.
        if (visible == null || visible.length <= 0) {
            return;
        }
        nativeSetLandmarkVisible(nativeInstance, LANDMARK_TYPE_2D,faceIndex, visible);
    }

    public void setGender(int faceIndex,RtEffectGender gender) {
        // gender must not be null, because its id field is read directly.
        nativeSetGender(nativeInstance,faceIndex, gender.id);
    }

    public void setRace(int faceIndex,RtEffectRace race) {
        // race must not be null, because its id field is read directly.
        nativeSetRace(nativeInstance,faceIndex, race.id);
    }

    public void setAge(int faceIndex,int age) {
        nativeSetAge(nativeInstance, faceIndex,age);
    }

    public void setHasGlasses(int faceIndex,int glasses) {
        nativeSetHasGlasses(nativeInstance, faceIndex,glasses);
    }

    public void setPitchAngle(int faceIndex,float angleInDegree) {
        nativeSetPitchAngle(nativeInstance, faceIndex,angleInDegree);
    }

    public void setRollAngle(int faceIndex,float angleInDegree) {
        nativeSetRollAngle(nativeInstance, faceIndex,angleInDegree);
    }

    public void setYawAngle(int faceIndex,float angleInDegree) {
        nativeSetYawAngle(nativeInstance, faceIndex,angleInDegree);
    }

    public PointF[] getFaceLandmark2D(int faceIndex) {
        float[] array = nativeGetLandmark(nativeInstance, LANDMARK_TYPE_2D,faceIndex);
        // Null or empty native data yields null rather than an empty array, so callers must check
        // for null.
        if (array == null || array.length <= 0) {
            return null;
        }
        // Floats are consumed two at a time, and integer division drops a trailing odd one; {1, 2,
        // 3, 4, 5} gives (1,2) and (3,4).
        PointF[] landMark = new PointF[array.length/2];
        for (int i=0; i<(array.length/2); i++) {
            landMark[i] = new PointF(array[i*2], array[i*2+1]);
        }
        return landMark;
    }

    public RectF getFaceRect(int faceIndex) {
        float[] arr = nativeGetFaceRect(nativeInstance,faceIndex);

        // Anything other than exactly four floats counts as no rectangle and returns null.
        if (arr == null || arr.length != 4) {
            return null;
        }

        // Rebuilds right and bottom by adding width and height to the origin; {10, 20, 100, 50}
        // becomes RectF(10, 20, 110, 70).
        return new RectF(arr[0], arr[1], arr[0] + arr[2], arr[1] + arr[3]);
    }

    public int getAge(int faceIndex) {
        return nativeGetAge(nativeInstance,faceIndex);
    }

    public RtEffectRace getRace(int faceIndex) {
        // Any native value outside 0 to 2, including -1, falls through to UNDEFINE_SKIN_RACE.
        switch (nativeGetRace(nativeInstance,faceIndex)){
            case 0:
                return RtEffectRace.BLACK_SKIN_RACE;
            case 1:
                return RtEffectRace.WHITE_SKIN_RACE;
            case 2:
                return RtEffectRace.YELLOW_SKIN_RACE;
        }
        return RtEffectRace.UNDEFINE_SKIN_RACE;
    }

    public RtEffectGender getGender(int faceIndex) {
        // Any native value other than 0 or 1 falls through to UNDEFINE_GENDER.
        switch (nativeGetGender(nativeInstance,faceIndex)){
            case 0:
                return RtEffectGender.FEMALE;
            case 1:
                return RtEffectGender.MALE;
        }
        return RtEffectGender.UNDEFINE_GENDER;
    }

    @Override
    public void finalize() throws Throwable {
        // The finally block makes the superclass finalizer run even if the native release throws.
        try {
            finalizer(nativeInstance);
        } finally {
            super.finalize();
        }
    }

    /**
     * Returns the same value as the public field.
     */
    public long nativeInstance() {
        return nativeInstance;
    }


    /**
     * The native methods are static and take the handle explicitly, so each one acts on whichever
     * store's handle is passed.
     */
    public static native void finalizer(long nativeInstance);

    public static native long nativeCreate();

    public static native void nativeSetDetectSize(long nativeInstance, int width, int height);
    public static native int nativeGetDetectWidth(long nativeInstance);

    public static native int nativeGetDetectHeight(long nativeInstance);

    public static native void nativeClear(long nativeInstance);

    public static native void nativeSetFaceCount(long nativeInstance,int totalFaceCount);

    public static native int nativeGetFaceCount(long nativeInstance);

    public static native void nativeSetFaceID(long nativeInstance,int faceindex,int id);

    public static native int  nativeGetFaceID(long nativeInstance,int faceindex);

    public static native void nativeSetFaceRect(long nativeInstance,int faceIndex,float[] rect);

    public static native float[] nativeGetFaceRect(long nativeInstance, int faceIndex);

    public static native void nativeSetGender(long nativeInstance,int faceIndex, int gender);

    public static native void nativeSetRace(long nativeInstance,int faceIndex, int race);

    public static native void nativeSetAge(long nativeInstance,int faceIndex, int age);

    public static native void nativeSetHasGlasses(long nativeInstance,int faceIndex, int glasses);

    public static native void nativeSetPitchAngle(long nativeInstance,int faceIndex, float angleInDegree);

    public static native void nativeSetRollAngle(long nativeInstance,int faceIndex, float angleInDegree);

    public static native void nativeSetYawAngle(long nativeInstance,int faceIndex, float angleInDegree);

    public static native boolean nativeSetLandmark(long nativeInstance, int type,int faceIndex, float arr[]);


    public static native boolean nativeSetFullFaceMaskPoint(long nativeInstance,int faceIndex,float arr[]);

    public static native void nativeSetFullFaceMaskTexture(long nativeInstance,int faceIndex,int textureId,int width ,int height);

    public static native boolean nativeSetLandmarkVisible(long nativeInstance, int type,int faceIndex, float arr[]);

    public static native float[] nativeGetLandmark(long nativeInstance, int type,int faceIndex);

    public static native int nativeGetGender(long nativeInstance,int faceIndex);

    public static native int nativeGetRace(long nativeInstance,int faceIndex);

    public static native int nativeGetAge(long nativeInstance,int faceIndex);


}

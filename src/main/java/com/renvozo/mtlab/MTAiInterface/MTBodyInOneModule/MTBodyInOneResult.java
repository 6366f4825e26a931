/*
 * Holds one Body-In-One result: the frame size, the orientation, a normalize flag, the detected
 * bodies and the run time. clone makes a copy whose size and body entries, when present, are new
 * objects. BodyMatchFace passes face rectangles and per-body point lists straight to native code.
 */
package com.renvozo.mtlab.MTAiInterface.MTBodyInOneModule;

import android.graphics.PointF;
import android.graphics.RectF;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineSize;

import java.util.ArrayList;

public class MTBodyInOneResult implements Cloneable
{
    public MTAiEngineSize size;
    public int orientation;
    public boolean normalize;
    public MTBodyInOne[] body;
    public float runTime;

    public static int[] BodyMatchFace(RectF[] resRect, ArrayList<ArrayList<PointF>> body)
    {
        // Returns whatever int array the native call produces; nothing is checked or copied in
        // Java.
        return nativeBodyMatchFace(resRect, body);
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        MTBodyInOneResult result = null;
        // super.clone copies references shallowly. When size is null, the clone keeps a null
        // size, and an empty body array also stays shared.
        if (null != (result = (MTBodyInOneResult)super.clone())) {
            if (size != null) {
                result.size = new MTAiEngineSize(size.width, size.height);
            }
            if( body == null || body.length <= 0 ){
                return result;
            }

            // A fresh array holds a clone of each entry, so three bodies give three independent
            // copies; a null entry throws NullPointerException.
            MTBodyInOne[] resultBody = new MTBodyInOne[body.length];
            for (int i = 0; i < body.length; i++) {
                resultBody[i] = (MTBodyInOne) body[i].clone();
            }
            result.body = resultBody;

        }

        return result;
    }

    public static native int[] nativeBodyMatchFace(RectF[] resRect, ArrayList<ArrayList<PointF>> body);
}

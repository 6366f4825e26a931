/*
 * Declares the status codes and the small result types of anchor generation. An enum maps native
 * integer status codes to names, a match result carries a flag and a score, and an anchor point
 * carries a position and a radius. Both the match and the point can be copied through clone.
 */
package com.renvozo.mtlab.MTAiInterface.MTAnchorGenerationModule;

import android.graphics.PointF;

public class MTAnchorGeneration implements Cloneable {

    public enum MTAnchorGenStatus {
        SUCCEED(0),
        TOO_LARGE_HUMAN(1),
        TOO_LARGE_ANCHOR(2),
        TOO_SIMPLE_BACKGROUND(3);

        public int status;

        MTAnchorGenStatus(int status) {
            this.status = status;
        }

        /**
         * Linear scan over the four values; any unmatched code, such as 7 or -1, falls back to
         * SUCCEED rather than failing.
         */
        public static MTAnchorGenStatus intToEnum(int value) {
            for (MTAnchorGenStatus item : values()) {
                if (item.status() == value) {
                    return item;
                }
            }

            return SUCCEED;
        }

        public int status() {
            return status;
        }
    }
    /**
     * Non-static inner class, so an instance needs an enclosing MTAnchorGeneration.
     */
    public class MTAnchorMatch implements Cloneable{
        /**
         * 是否有最相似的候选.
         */
        public boolean match ;

        /**
         * 相似的分数
         */
        public float score ;

        @Override
        public Object clone() throws CloneNotSupportedException {
            MTAnchorMatch anchor = null;

            if (null != (anchor = (MTAnchorMatch) super.clone())) {
                anchor.match = match;
                anchor.score = score;
            }
            return anchor;
        }
    }

    public class MTAnchorPoint implements Cloneable{
        /**
         * 点的信息.
         */
        public PointF  point ;

        /**
         * 锚点的半径.
         */
        public float radius ;

        @Override
        public Object clone() throws CloneNotSupportedException {
            MTAnchorPoint anchor = null;

            if (null != (anchor = (MTAnchorPoint) super.clone())) {
                // A new PointF keeps the copy from sharing the mutable point with the original;
                // point must be non-null or this throws NullPointerException.
                anchor.point = new PointF(point.x,point.y);
                anchor.radius = radius;
            }
            return anchor;
        }
    }

}

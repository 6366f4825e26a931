package com.renvozo.mtlab.MTAiInterface.MTFaceModule.attribute;

/** Stand-in for the native AI engine's MTGlasses type (the engine library is not in the tree). */
public class MTGlasses implements Cloneable {
    public Type type;
    public Frame frame;
    public Shape shape;
    public Thickness thickness;
    public Size size;

    /** Glasses type: top 0 glasses, 1 none, 2 sunglasses. */
    public static class Type implements Cloneable {
        public int top = -1;
        public float glassScore;
        public float noGlassesScore;
        public float sunGlassesScore;
    }

    public static class Frame implements Cloneable {
        public int top = -1;
        public float noFrameScore;
        public float fullFrameScore;
        public float halfFrameScore;
    }

    public static class Shape implements Cloneable {
        public int top = -1;
        public float otherShapesScore;
        public float squareScore;
        public float circleScore;
    }

    public static class Thickness implements Cloneable {
        public int top = -1;
        public float thicknessThinScore;
        public float thicknessThickScore;
    }

    public static class Size implements Cloneable {
        public int top = -1;
        public float sizeLargeScore;
        public float sizeSmallScore;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}

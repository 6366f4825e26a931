package com.renvozo.mtlab.MTAiInterface.MTFaceModule.attribute;

/** Stand-in for the native AI engine's MTFacialFeatureDL type (the engine library is not in the tree). */
public class MTFacialFeatureDL implements Cloneable {
    public MTAiEyeBagDL eyeBag;
    public MTAiFaceTypeDL faceType;
    public MTAiTempleDL temple;

    /** Eye bags: top 0 none, 1 present. */
    public static class MTAiEyeBagDL implements Cloneable {
        public int top = -1;
        public float eyeBagNoScore;
        public float eyeBagHaveScore;
    }

    /** Face shape class and the score of each shape. */
    public static class MTAiFaceTypeDL implements Cloneable {
        public int top = -1;
        public float faceTypeTriangleScore;
        public float faceTypeEllipseScore;
        public float faceTypeSquareScore;
        public float faceTypeRoundScore;
        public float faceTypeLongScore;
        public float faceTypePrismScore;
    }

    /** Temple: top 0 sunken, 1 full. */
    public static class MTAiTempleDL implements Cloneable {
        public int top = -1;
        public float templeSegScore;
        public float templeFullScore;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}

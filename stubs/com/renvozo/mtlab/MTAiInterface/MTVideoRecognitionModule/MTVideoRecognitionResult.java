package com.renvozo.mtlab.MTAiInterface.MTVideoRecognitionModule;

/** Stand-in for the native AI engine's MTVideoRecognitionResult type (the engine library is not in the tree). */
public class MTVideoRecognitionResult implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}

package com.renvozo.mtlab.MTAiInterface.MTImageRecognitionModule;

/** Stand-in for the native AI engine's MTImageRecognition type (the engine library is not in the tree). */
public class MTImageRecognition implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}

package com.renvozo.mtlab.MTAiInterface.MTAnimalModule;

/** Stand-in for the native AI engine's MTAnimal type (the engine library is not in the tree). */
public class MTAnimal implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}

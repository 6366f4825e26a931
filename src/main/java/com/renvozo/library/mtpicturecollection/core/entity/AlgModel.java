package com.renvozo.library.mtpicturecollection.core.entity;

import java.util.List;

/**
 * One detection job of a picture-collection strategy: the model codes that it runs, or, for the
 * segmentation groups, the virtual types that it stands for.
 */
public class AlgModel {
    public List<String> modelCodes;
    public List<String> virtualTypes;
}

package com.renvozo.library.mtpicturecollection.core.entity;

import java.util.List;

/**
 * The algorithms that one detection type runs: its model codes (such as "1030" face recognition)
 * and the virtual types that it reports under.
 */
public class AlgModel {
    public List<String> modelCodes;
    public List<String> virtualTypes;
}

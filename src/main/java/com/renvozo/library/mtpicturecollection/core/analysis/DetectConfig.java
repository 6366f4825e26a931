package com.renvozo.library.mtpicturecollection.core.analysis;

/**
 * Options handed to each detector task's execute (DetectorTaskManager passes its
 * DefaultDetectConfig).
 */
public interface DetectConfig {
    long transformFaceOption(long input);
}

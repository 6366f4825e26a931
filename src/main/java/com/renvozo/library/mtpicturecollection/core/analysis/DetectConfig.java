package com.renvozo.library.mtpicturecollection.core.analysis;

/**
 * Options handed to each detector task's execute; the detectors read none yet
 * (DetectorTaskManager passes its DefaultDetectConfig).
 */
public interface DetectConfig {
}

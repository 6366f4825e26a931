/*
 * Declares an element that reports which classes it supports and receives a list of engine data
 * objects.
 */
package app.render.material.controller.interaction;

import com.renvozo.mtee.data.MTEEBaseData;

import app.feature.CameraFeature;
import app.render.callback.ElementBase;

import java.util.List;

public interface InteractionDataSink extends ElementBase, CameraFeature {
    List<Class<?>> getSupportedClasses();

    void setData(List<MTEEBaseData> list);
}

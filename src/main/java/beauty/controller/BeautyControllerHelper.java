/*
 * Resolves a BeautyController from any object. It returns the object itself if it implements the
 * interface, otherwise whatever a ServiceLocator returns for that interface if that implements it,
 * and null in every other case. A null argument fails both instanceof checks and yields null.
 */
package beauty.controller;

import app.cache.service.ServiceLocator;

public final class BeautyControllerHelper {
    public static BeautyController asBeautyController(Object controller) {
        if (controller instanceof BeautyController) {
            return (BeautyController) controller;
        }
        if (controller instanceof ServiceLocator) {
            Object resolved = ((ServiceLocator) controller).getService(BeautyController.class);
            if (resolved instanceof BeautyController) {
                return (BeautyController) resolved;
            }
        }
        return null;
    }
}

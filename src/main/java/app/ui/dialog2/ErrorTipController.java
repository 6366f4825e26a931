/*
 * Declares prompts for network and download errors. Finder resolves an implementation from any
 * object.
 */
package app.ui.dialog2;

import app.cache.download.DownloadError;
import app.cache.service.ServiceLocator;

public interface ErrorTipController {
    Finder FINDER = Finder.INSTANCE;

    void showNetworkConfirm();

    void showErrorTip(DownloadError errorTip);

    final class Finder {
        public static final Finder INSTANCE = new Finder();

        /**
         * Returns the target when it implements the interface, otherwise asks a ServiceLocator for
         * one. Any other target, or a service of another type, gives null.
         */
        public final ErrorTipController find(Object target) {
            if (target instanceof ErrorTipController) {
                return (ErrorTipController)target;
            } else {
                if (target instanceof ServiceLocator) {
                    Object service = ((ServiceLocator)target).getService(ErrorTipController.class);
                    if (service instanceof ErrorTipController) {
                        return (ErrorTipController)service;
                    }
                }

            }
            return null;
        }
    }
}

/*
 * Builds the failure responses for the APM call path. Each method creates a new ApmResponse with
 * code -1 and a fixed message for one reason: cancellation, library load failure, cancellation by
 * the GDPR setting, the filter strategy, or a null request. Because the code is the same for all
 * of them, callers can tell them apart only by the error text.
 */
package com.renvozo.library.optimus.apm;

public class ErrorResponseFactory {

    /**
     * Each call returns a fresh instance, so a caller can change the result without affecting
     * other callers.
     */
    public static ApmResponse callCanceled() {
        ApmResponse response = new ApmResponse();
        response.setErrorInfo("call is canceled");
        response.setCode(-1);
        return response;
    }

    public static ApmResponse libLoadedFailed() {
        ApmResponse response = new ApmResponse();
        response.setErrorInfo("lib loaded failed!");
        response.setCode(-1);
        return response;
    }

    public static ApmResponse callCanceledByGDPR() {
        ApmResponse response = new ApmResponse();
        response.setErrorInfo("call is canceled because of GDPR");
        response.setCode(-1);
        return response;
    }

    public static ApmResponse callCanceledByStrategy() {
        ApmResponse response = new ApmResponse();
        response.setErrorInfo("call is canceled because of in filter strategy");
        response.setCode(-1);
        return response;
    }

    public static ApmResponse emptyRequest() {
        ApmResponse response = new ApmResponse();
        response.setErrorInfo("request is null");
        response.setCode(-1);
        return response;
    }
}

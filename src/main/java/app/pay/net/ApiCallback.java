/*
 * Receives a request's outcome: a start notice, the payload on success, a coded API error, or any
 * other failure.
 */
package app.pay.net;

import com.renvozo.pay.network.ApiException;

public interface ApiCallback<T> {

    void onApiError(ApiException apiException);

    void onFailure(Throwable e);

    void onStart();

    void onSuccess(T response);
}

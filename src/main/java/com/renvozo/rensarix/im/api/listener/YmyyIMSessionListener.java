/*
 * Callback for a tapped session and for a count reported when an update completes.
 */
package com.renvozo.rensarix.im.api.listener;

import androidx.annotation.Keep;

import com.renvozo.rensarix.im.api.entity.IMSession;

@Keep
public interface YmyyIMSessionListener {
    void onClickSession(IMSession imSession);

    void updateCompleted(int count);
}

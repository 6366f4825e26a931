/*
 * LiveData observer that ends the chat on the held IMActivity whenever a value is delivered; the
 * value must be a Boolean or null, or the cast throws.
 */
package app.im.activity.listener;

import com.renvozo.rensarix.mainpage.ui.im.view.IMActivity;

import androidx.lifecycle.Observer;

public final class IMActivityObserver<T> implements Observer<T> {
    public final IMActivity activity;

    public IMActivityObserver(IMActivity iMActivity) {
        this.activity = iMActivity;
    }

    @Override
    public void onChanged(Object obj) {
        Boolean value = (Boolean) obj;
        this.activity.exitChat();
    }
}

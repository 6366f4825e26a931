package app.im.activity.listener;

import com.renvozo.rensarix.mainpage.ui.im.view.IMActivity;

import g1.p.y;

public final class IMActivityObserver<T> implements y {
    public final IMActivity activity;

    public IMActivityObserver(IMActivity iMActivity) {
        this.activity = iMActivity;
    }

    @Override
    public void a(Object obj) {
        // The value is never inspected, so true, false or null all trigger onExitRequested. A
        // non-Boolean value makes the cast throw.
        Boolean value = (Boolean) obj;
        IMActivity.onExitRequested(this.activity);
    }
}

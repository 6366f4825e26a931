/*
 * Reacts to a Boolean IM init result: false builds the message list data directly, and true starts
 * an IM connection instead. The value must be non-null, because unboxing a null Boolean throws.
 */
package app.im.activity.listener;

import app.ids.drawable.ViewIds;

import com.renvozo.rensarix.im.api.YmyyIM;
import com.renvozo.rensarix.im.api.ui.YmyyIMMessageListView;
import com.renvozo.rensarix.mainpage.ui.im.view.IMActivity;

import androidx.lifecycle.Observer;

/**
 * 根据结果连接IM或初始化消息列表
 */
public final class ImInitObserver<T> implements Observer<T> {
    public final IMActivity activity;

    public ImInitObserver(IMActivity iMActivity) {
        this.activity = iMActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        if (!((Boolean) obj).booleanValue()) {
            ((YmyyIMMessageListView) this.activity.findViewCached(ViewIds.mJGMsg)).initIMData();
        } else {
            YmyyIM.INSTANCE.connect(true);
        }
    }
}

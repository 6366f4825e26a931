/*
 * Base activity for the account login and register screens; it joins a shared ActivityStack and
 * EventBus in onCreate and leaves both in onDestroy. Its nested BaseEventReceiver finishes the
 * host whenever another activity posts an ActivityTextPairParams or ActivityPairParams event, so
 * among the registered hosts only the sender stays open. Before it prunes this activity and any
 * cleared references from the stack, onDestroy may post an IndexedTextParams to both
 * MeltaZaManager.loginHelper and EventBus when one non-bind entry remains. Subclasses get a plain
 * Fragment stack that is created on first push and emptied on destroy.
 */
package com.renvozo.library.account.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.account.flow.ActivityStack;
import app.account.params.ActivityPairParams;
import app.account.params.ActivityTextPairParams;
import app.account.params.IndexedTextParams;
import account.event.AccountLiveEvent;
import app.account.core.MeltaZaManager;
import account.huawei.HuaweiUtils;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.util.MeltaZaLog;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Objects;
import java.util.Stack;

import kotlin.Pair;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class BaseAccountLoginRegisterActivity extends BaseMeltaZaActivity {
    /**
     * This one receiver instance is passed to EventBus.getDefault().j in onCreate and to EventBus.getDefault().l in onDestroy.
     * Both calls must see the same object.
     */
    public final BaseEventReceiver eventReceiver = new BaseEventReceiver(this);
    /**
     * Fragments pushed by subclasses; it stays null until the first pushFragment, and onDestroy
     * empties it but does not set it back to null.
     */
    public Stack<Fragment> fragmentStack;

    /**
     * This object is registered on EventBus in place of the activity itself. It holds the host and
     * finishes it on events delivered on the main thread.
     */
    public static class BaseEventReceiver {
        public final Activity hostActivity;

        private BaseEventReceiver(Activity hostActivity) {
            this.hostActivity = hostActivity;
        }

        // 收到其他页面的事件后关闭自己
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventLogin(ActivityTextPairParams event) {
            // This compares references, so the activity that posted the event stays open and every
            // other host with a registered receiver finishes.
            if (event.activity != hostActivity) {
                hostActivity.finish();
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventRegister(ActivityPairParams event) {
            if (event.activity != hostActivity) {
                hostActivity.finish();
            }
        }
    }

    /**
     * Returns null instead of throwing when nothing was ever pushed or the stack is already empty.
     */
    public Fragment popFragment() {
        if (fragmentStack == null || fragmentStack.isEmpty()) {
            return null;
        }
        return fragmentStack.pop();
    }

    public void pushFragment(Fragment fragment) {
        if (fragmentStack == null) {
            fragmentStack = new Stack<>();
        }
        // A fragment that is already held is not pushed again, so each fragment appears at most
        // once.
        if (!fragmentStack.contains(fragment)) {
            fragmentStack.push(fragment);
        }
    }

    public Fragment getCurrentFragment() {
        if (fragmentStack == null || fragmentStack.isEmpty()) {
            return null;
        }
        return fragmentStack.peek();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * With the default -1, onDestroy never posts the finish event; a subclass must return another
     * id to enable it.
     */
    public int getStackId() {
        return -1;
    }

    /**
     * ActivityStack.push stores this code with the activity. MeltaZaBindActivity returns 11, the
     * same code that countPage(11) counts below.
     */
    public int getActivityCode() {
        return -1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HuaweiUtils.isHuaweiSupported();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(eventReceiver);
        // Since subclasses call super.onCreate first, the stack entry exists before any of their
        // own setup runs.
        ActivityStack.push(this, getActivityCode());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This runs before the loop below removes this activity, so this activity is still
        // counted. For example, a size of 3 with countPage(11) returning 2 gives 1, and the event
        // can then fire.
        final int restBinderCount = ActivityStack.size() - ActivityStack.countPage(11);
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("check post MeltaZaActivityFinishEvent , total = "
                                + ActivityStack.size() + " , bind = " + ActivityStack.countPage(11));
        }
        // 栈中非绑定页面只剩一个时发送页面结束事件
        final boolean restBinderCountIsOne = restBinderCount == 1;
        if (restBinderCountIsOne && getStackId() != -1) {
            IndexedTextParams params = new IndexedTextParams(getStackId(), this.getClass().getSimpleName());
            MeltaZaManager.loginHelper.setValue(new AccountLiveEvent(5, params));
            EventBus.getDefault().post(params);
        }
        // 记录关闭的Activity
        Activity activity = this;
        MeltaZaLog.warn("AccountActivityStack-------- pop:" + activity);
        //移除当前窗体
        Pair<Integer, WeakReference<BaseMeltaZaActivity>> pair;
        // Iterator.remove lets entries be dropped during the walk without a
        // ConcurrentModificationException.
        Iterator<Pair<Integer,WeakReference<BaseMeltaZaActivity>>> iterator = ActivityStack.stack.iterator();
        while (iterator.hasNext()) {
            pair = iterator.next();
            BaseMeltaZaActivity activityRef = pair.getSecond().get();
            MeltaZaLog.debug("pop check ref:" + activityRef);
            // Drops this activity's entry and also any entry whose weak reference has been
            // cleared; Objects.equals accepts the null.
            if (Objects.equals(activityRef, activity) || activityRef == null) {
                iterator.remove();
                MeltaZaLog.debug("pop remove ref:" + activityRef);
            }
        }
        MeltaZaLog.warn("AccountActivityStack-------- pop :" + this + " complete. size:" + ActivityStack.stack.size());
        if (ActivityStack.stack.isEmpty() ) {
        }
        // The same receiver object that was registered in onCreate is unregistered here.
        EventBus.getDefault().unregister(eventReceiver);
        if (fragmentStack != null) {
            fragmentStack.clear();
        }
    }
}

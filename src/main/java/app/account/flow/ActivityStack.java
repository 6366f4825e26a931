/*
 * Keeps a static, process-wide list of account activities, each paired with a page code and held
 * weakly so the list does not keep it alive. push appends at the tail, so the last entry is the
 * top; size and countPage also count entries whose activity was already collected.
 */
package app.account.flow;

import androidx.fragment.app.Fragment;

import meltaza.ui.halfscreen.LoginHost;

import account.web.ToastFragment;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.activity.base.BaseAccountLoginRegisterActivity;
import com.renvozo.library.account.util.MeltaZaLog;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Objects;

import kotlin.Pair;

public final class ActivityStack {

    public static final LinkedList<Pair<Integer, WeakReference<BaseMeltaZaActivity>>> stack
            = new LinkedList<>();

    // 堆栈里总共多少个Activity
    public static int size() {
        return stack.size();
    }

    // 堆栈里某个Page的Activity有多少个
    public static int countPage(int page) {
        int count = 0;
        for (Pair<Integer, WeakReference<BaseMeltaZaActivity>> pair : stack) {
            // getFirst() is an Integer and == against the int page unboxes it, so values are
            // compared, not references.
            if (pair.getFirst() == page) {
                ++count;
            }
        }
        return count;
    }

    // 当前堆栈最顶部的Page，不存在返回PAGE_UNKNOWN
    public static int topPage() {
        if (size() <= 0) {
            return -1;
        }
        BaseMeltaZaActivity activity = stack.getLast().getSecond().get();
        if (activity == null) {
            return -1;
        }
        Fragment fragment;
        // The result comes from the live activity, not the code stored by push: a LoginHost
        // showing a ToastFragment reports that fragment's getDefaultType (3 for
        // QuickLoginFragment), else a BaseAccountLoginRegisterActivity reports its activity code.
        if (activity instanceof LoginHost && (fragment = ((LoginHost)activity).getCurrentFragment()) instanceof ToastFragment) {
            return ((ToastFragment) fragment).getDefaultType();
        } else if (activity instanceof BaseAccountLoginRegisterActivity) {
            return ((BaseAccountLoginRegisterActivity)activity).getActivityCode();
        } else {
            return -1;
        }
    }

    public static void push(BaseMeltaZaActivity activity, int page) {
        MeltaZaLog.warn("AccountActivityStack-------- push:" + activity);
        boolean exist = false;
        for (Pair<Integer, WeakReference<BaseMeltaZaActivity>> pair : stack) {
            // Equality is checked on the referent, so pushing an activity already present keeps
            // its first page code and adds nothing.
            if (Objects.equals(pair.getSecond().get(), activity)) {
                exist = true;
                break;
            }
        }
        if (!exist) {
            stack.add(new Pair<>(page, new WeakReference<>(activity)));
        }
    }
}

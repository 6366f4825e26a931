/*
 * Shared state and contract for the phone-code screens. Subclasses send and submit codes, report
 * bind progress and supply layout and text, while this base holds LiveData for the login result,
 * the countdown and verify data. startCountDown and cancelCountDown drive the resend countdown
 * through remainingSeconds. initPhoneExtra picks the source of phoneExtra from sceneType, so
 * setSceneType must run before it.
 */
package app.account.login.viewmodel;

import android.content.Context;
import android.os.CountDownTimer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.bean.MeltaZaPhoneExtra;
import com.renvozo.library.account.bean.MeltaZaVerifyPhoneDataBean;
import com.renvozo.library.account.common.enums.SceneType;

import app.account.login.callbacks.IntLiveData;
import app.account.widget.AccountDialog;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

public abstract class BaseAccountViewModel extends ViewModel {

    public final MutableLiveData<Boolean> loginResult = new MutableLiveData<>();
    public final MutableLiveData<Long> remainingSeconds = new MutableLiveData<>();
    public final MutableLiveData<MeltaZaVerifyPhoneDataBean> verifyPhoneData = new MutableLiveData<>();
    public final IntLiveData phoneHelper = new IntLiveData();
    /**
     * Volatile so a write made on one thread is seen by readers on other threads.
     */
    public volatile boolean canResend = true;
    public static boolean sdkFlag = false;
    public SceneType sceneType = SceneType.FULL_SCREEN;

    public MeltaZaPhoneExtra phoneExtra;

    abstract public void sendPhoneCode(BaseMeltaZaActivity activity, String phone, String areaCode);

    abstract public void submitPhoneCode(BaseMeltaZaActivity activity, String code, boolean needAssocPhone);

    abstract public boolean isPhoneBound();

    abstract public boolean isSecurityPhoneEnabled();

    abstract public boolean isPhoneVerifyEnabled();

    abstract public int getPhoneLayoutId();

    abstract public int getPhoneCodeLength();

    abstract public String getPhoneHint();

    /**
     * Default empty title; subclasses override it to show one.
     */
    public String getPhoneTitle() {
        return "";
    }

    abstract public void showPhoneFragment(Fragment fragment);

    abstract public void setResendEnabled(boolean enabled);

    abstract public void showPhoneDialog(Context context, AccountDialog.Builder builder);

    abstract public void onPhoneBindStart(BaseMeltaZaActivity activity);

    abstract public void onPhoneBindSuccess(BaseMeltaZaActivity activity);

    abstract public void onPhoneBindFail(BaseMeltaZaActivity activity);

    public BaseAccountViewModel() {
    }

    public CountDownTimer countDownTimer;

    /**
     * time is in seconds and the timer ticks every second. Each tick posts the milliseconds left
     * as CountDownTimer reports them: time 60 gives a 60000 ms timer posting about 59000, 58000
     * and so on, and finishing posts -1. Any running timer is cancelled first, so two timers never
     * post together.
     */
    public final void startCountDown(long time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // canResend is true while the timer counts and is set false by onFinish.
        canResend = true;
        countDownTimer = new CountDownTimer(time * 1000, 1000L) {
            @Override
            public void onTick(long l) {
                // postValue hands the value to observers on the main thread, whatever thread posts
                // it.
                remainingSeconds.postValue(l);
            }

            @Override
            public void onFinish() {
                canResend = false;
                remainingSeconds.postValue(-1L);
            }
        };
        countDownTimer.start();
    }

    public final void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // -1 is the same no-countdown value that onFinish posts, so observers treat cancel and
        // finish alike.
        remainingSeconds.postValue(-1L);
    }

    public void initPhoneExtra(FragmentActivity activity) {
        // ordinal 0 is FULL_SCREEN: the extra comes from the shared login session;
        // ordinal 2 reads it from the activity intent; any other scene has none
        int ordinal = sceneType.ordinal();
        if (ordinal == 0) {
            // Uses the activity-scoped LoginViewModel; its loginSession must be set, or the
            // getPhoneExtra call throws NullPointerException.
            LoginViewModel model = new ViewModelProvider(activity).get(LoginViewModel.class);
            phoneExtra = model.getLoginSession().getPhoneExtra();
        } else if (ordinal == 2) {
            phoneExtra = MeltaZaPhoneExtra.getPhoneExtra(activity.getIntent());
        } else {
            phoneExtra = null;
        }
    }

    public final void setSceneType(SceneType sceneType) {
        this.sceneType = sceneType;
    }
}

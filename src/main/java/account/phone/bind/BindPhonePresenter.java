/*
 * Drives the prompts that follow a blocked or failed phone binding. If the phone already belongs
 * to another account, it shows a portrait or landscape dialog; after repeated bind errors, it
 * offers the full-screen bind page. The presenter keeps the host activity, the bind UI mode and an
 * optional PhoneAssocCallback given at construction. onPhoneRegistered stores its dialog in
 * alertDialog, and onResult, reached through the association check, dismisses it. Dialog work is
 * posted to the activity's UI thread, so dialogs are built there whatever thread calls in.
 */
package account.phone.bind;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.activity.bind.MeltaZaBindActivity;
import com.renvozo.library.account.activity.login.MeltaZaLoginSmsActivity;
import com.renvozo.library.account.activity.screen.MeltaZaLoginScreenSmsActivity;
import com.renvozo.library.account.activity.screen.bind.MeltaZaBindPhoneDialogActivity;
import com.renvozo.library.account.bean.MeltaZaBindDataBean;
import com.renvozo.library.account.bean.MeltaZaIsRegisteredBean;
import com.renvozo.library.account.common.enums.BindUIMode;
import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.util.MeltaZaLog;

import meltaza.ui.halfscreen.BindPhoneFragment;
import meltaza.ui.halfscreen.LoginHost;

import account.util.AccountUtils;

import app.account.assocphone.PhoneAssocCallback;
import app.account.assocphone.ResultCallback;
import app.account.core.MeltaZaManager;
import app.account.widget.AccountDialog;
import app.account.widget.BaseDialog;
import app.account.widget.BindPhoneNewDialog;
import app.account.widget.LandscapeBindPhoneDialog;

import android.view.View;
import android.widget.Toast;

import java.util.Map;

public final class BindPhonePresenter  implements BindPhoneView,ResultCallback, BindListener {

    public final BindUIMode bindMode;

    public final BaseMeltaZaActivity activity;

    /**
     * Dialog shown by onPhoneRegistered; replaced on each call that has user data, and dismissed
     * by its buttons or by onResult.
     */
    public BaseDialog alertDialog;
    /**
     * Bind-failure prompt from onBindError, built by the first call that reaches the dialog branch
     * and reused after that.
     */
    public AccountDialog loadingDialog;
    /**
     * May be null, in which case the landscape confirm button does nothing.
     */
    public final PhoneAssocCallback callback;

    /**
     * Count of onBindError calls on this presenter; it is only incremented, so from the third
     * error on every error shows the dialog.
     */
    public int failCount;

    public BindPhonePresenter(BindUIMode bindMode,
                              BaseMeltaZaActivity activity,
                              PhoneAssocCallback callback) {
        this.bindMode = bindMode;
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Opens the bind UI for the scene. Full screen starts the bind activity with the data.
     * Otherwise, a LoginHost activity is handed a new BindPhoneFragment built from the mode and
     * data, and any other activity starts the dialog-style bind activity, which is passed no data.
     */
    public static final void openBindScreen(BindPhonePresenter presenter, SceneType sceneType, MeltaZaBindDataBean data) {
        if (sceneType == SceneType.FULL_SCREEN) {
            MeltaZaBindActivity.start(presenter.activity, data, null, presenter.bindMode);
        } else {
            BaseMeltaZaActivity firstActivity = presenter.activity;
            if (firstActivity instanceof LoginHost) {
                BindPhoneFragment newInstance = BindPhoneFragment.factory.newInstance(presenter.bindMode, data);
                ((LoginHost) firstActivity).detachFragment(newInstance);
            } else {
                MeltaZaBindPhoneDialogActivity.startFromActivity(firstActivity, presenter.bindMode, null);
            }

        }
    }

    /**
     * 关闭弹窗
     */
    @Override
    public void onResult(int result) {
        // The result code is ignored and any result closes the dialog. The landscape confirm
        // button passes this presenter to checkAssocPhone and does not dismiss the dialog itself,
        // so its dialog closes here when a result comes back.
        if(this.alertDialog!=null){
            this.alertDialog.dismiss();
        }
    }


    @Override
    public void onPhoneRegistered(SceneType sceneType,
                                 String securityPhone,
                                 Map<String, String> params,
                                 MeltaZaIsRegisteredBean isRegisteredBean,
                                 MeltaZaBindDataBean bindData,
                                 BindListener bindListener) {
        // Portrait builds a BindPhoneNewDialog with the other account's details and three actions;
        // landscape builds a LandscapeBindPhoneDialog with two.
        if (!MeltaZaManager.config.landscape) {
            // Formatted with securityPhone on the calling thread, before the UI work is posted.
            String dialogContent = activity.getString(account.sdk.res.StringIds.account_sdk_the_phone_is_bind, securityPhone);
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // Without a response user there is nothing to show, so no dialog appears and
                    // alertDialog keeps its previous value.
                    if((isRegisteredBean.getResponse()!=null)&&(isRegisteredBean.getResponse().getUser()!=null)) {
                        BindPhoneNewDialog.Builder builder = new BindPhoneNewDialog.Builder(activity);
                        builder.userData=isRegisteredBean.getResponse().getUser();
                        builder.content=dialogContent;
                        // Login data is optional: a null bindData leaves loginJson null.
                        builder.loginJson= (bindData != null) ? bindData.getLoginData() : null;
                        if(isRegisteredBean.getResponse().getCurrent_user()!=null){
                            builder.loginInfo= isRegisteredBean.getResponse().getCurrent_user().getLogin_history();
                        }

                        builder.confirmText=activity.getString(account.sdk.res.StringIds.meltaza_bindphone_fail_dialog_cancel);
                        builder.otherText=activity.getString(account.sdk.res.StringIds.account_sdk_unbind_history_account);
                        builder.continueText=activity.getString(account.sdk.res.StringIds.meltaza_cancel);
                        builder.subTitle=activity.getString(account.sdk.res.StringIds.unable_to_bind_it_to_the_current_account);
                        builder.canceledOnTouchOutside=false;
                        // Continue only closes the dialog; nothing is retried.
                        builder.continueListener=new View.OnClickListener(){
                            @Override
                            public void onClick(View view) {
                                if(alertDialog!=null){
                                    alertDialog.dismiss();
                                }
                            }
                        };
                        // Confirm closes the dialog and moves to the bind screen for the same
                        // scene, reusing bindData.
                        builder.confirmListener=new View.OnClickListener(){
                            @Override
                            public void onClick(View view) {
                                if(alertDialog!=null){
                                    alertDialog.dismiss();
                                }
                                openBindScreen(BindPhonePresenter.this, sceneType, bindData);
                            }
                        };
                        builder.otherListener=new View.OnClickListener(){
                            @Override
                            public void onClick(View view) {
                                if(alertDialog!=null){
                                    alertDialog.dismiss();
                                }

                                // Logs out first, then posts an AccountUtils event on the default
                                // EventBus, then starts the SMS login page that matches the scene,
                                // full screen or half screen.
                                MeltaZaManager.logout();
                                org.greenrobot.eventbus.EventBus.getDefault().post(new AccountUtils());

                                if (sceneType == SceneType.FULL_SCREEN) {
                                    MeltaZaLoginSmsActivity.start(activity, null);
                                } else {
                                    MeltaZaLoginScreenSmsActivity.start(activity, null, null);
                                }
                            }
                        };
                        alertDialog= builder.create();
                        alertDialog.show();
                    }
                }
            });
        } else {

            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if((isRegisteredBean.getResponse()!=null)&&(isRegisteredBean.getResponse().getUser()!=null)) {

                        final MeltaZaIsRegisteredBean.UserData userData =isRegisteredBean.getResponse().getUser();
                        LandscapeBindPhoneDialog.Builder builder = new LandscapeBindPhoneDialog.Builder(activity);
                        builder.title = activity.getString(account.sdk.res.StringIds.meltaza_login_dialog_title_only_zh);
                        builder.userName = userData.getScreen_name();
                        builder.avatarUrl = userData.getAvatar();
                        builder.content = (activity.getString(account.sdk.res.StringIds.meltaza_bindphone_fail_dialog_content_zh));
                        builder.cancelText = (activity.getString(account.sdk.res.StringIds.meltaza_bindphone_fail_dialog_cancel_zh));
                        builder.confirmText = (activity.getString(account.sdk.res.StringIds.meltaza_bindphone_fail_dialog_sure_zh));
                        builder.canceledOnTouchOutside = false;

                        builder.cancelListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (alertDialog != null) {
                                    alertDialog.dismiss();
                                }
                                // Unlike portrait, the landscape cancel path also finishes the
                                // current activity after opening the bind screen.
                                openBindScreen(BindPhonePresenter.this, sceneType, bindData);
                                activity.finish();
                            }
                        };

                        builder.confirmListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Logs only the parameter keys, or null, and never their values.
                                MeltaZaLog.debug("checkPhoneIsRegistered3: " + String.valueOf(params != null ? params.keySet() : null));
                                if (callback != null) {
                                    // Passes false and this presenter as the ResultCallback, so
                                    // the dialog stays open until onResult dismisses it.
                                    callback.checkAssocPhone(false, params, BindPhonePresenter.this);
                                }

                            }
                        };
                        alertDialog = builder.create();
                        alertDialog.show();
                    }
                }
            });
        }
    }

    @Override
    public void onBindError(String message,MeltaZaBindDataBean bindDataBean) {
        // Counts this failure before testing it: calls one and two only toast the message, and
        // call three and later show the dialog. For example, failCount 2 becomes 3, and 3 > 2
        // takes the dialog branch.
        failCount += 1;
        if (failCount > 2) {
            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    // Skips the dialog while the activity is finishing, so no window is attached
                    // to a closing activity.
                    if (!activity.isFinishing()) {
                        // Built once. Its onSure captures the bindDataBean of the call that built
                        // it, so later failures reuse that data.
                        if (loadingDialog == null) {
                            AccountDialog.Builder loadingDialogBuilder = new AccountDialog.Builder(activity);
                            loadingDialogBuilder.cancelOnTouchOutside = false;
                            loadingDialogBuilder.title = activity.getResources().getString(account.sdk.res.StringIds.meltaza_login_dialog_title_only_zh);
                            loadingDialogBuilder.content = activity.getResources().getString(account.sdk.res.StringIds.meltaza_quick_bind_fail_dialog_content);
                            loadingDialogBuilder.cancelText = activity.getResources().getString(account.sdk.res.StringIds.meltaza_cancel_only_zh);
                            loadingDialogBuilder.sureText = activity.getResources().getString(account.sdk.res.StringIds.meltaza_bind_phone_buttom_only_zh);
                            loadingDialogBuilder.listener = new AccountDialog.DialogActionListener() {
                                @Override
                                public void onCancel() {
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onSure() {
                                    // Sure switches to the full-screen bind activity and finishes
                                    // this one.
                                    MeltaZaBindActivity.start(activity, bindDataBean, null, bindMode);
                                    activity.finish();
                                }

                                @Override
                                public void onOther() {
                                }
                            };

                            loadingDialog = loadingDialogBuilder.create();
                        }

                        if (loadingDialog != null) {
                            loadingDialog.show();
                        }

                    }
                }
            });
        } else if(message!=null) {
            // With a null message, the first two failures are silent.
            activity.showToastMessage(message, Toast.LENGTH_SHORT);
        }
    }
}

/*
 * Callbacks a bind flow uses to report back to its UI. One covers a phone already registered to
 * another account, with the scene, phone number, request parameters, lookup result and bind data;
 * the other covers a bind error, with its message and bind data.
 */
package account.phone.bind;

import com.renvozo.library.account.bean.MeltaZaBindDataBean;
import com.renvozo.library.account.bean.MeltaZaIsRegisteredBean;
import com.renvozo.library.account.common.enums.SceneType;

import java.util.Map;

public interface BindPhoneView {


    void onPhoneRegistered(SceneType sceneType,
                                  String securityPhone,
                                  Map<String, String> params,
                                  MeltaZaIsRegisteredBean isRegisteredBean,
                                  MeltaZaBindDataBean bindData,
                                  BindListener bindListener);


    void onBindError(String message,MeltaZaBindDataBean bindDataBean);
}

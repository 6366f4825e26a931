/*
 * Applies the entry configuration list delivered when the IM page opens, handling each entity by
 * its show area. Area 1 posts a guess-your-question message through the view model, area 3 fills
 * the bottom floating card, and area 2 does nothing. After the loop, the quick consult bar is
 * expanded or collapsed depending on the area of the last entity. A null or empty list leaves
 * every view untouched, and an exception from the cast or the iteration is logged rather than
 * thrown.
 */
package app.im.activity.listener;

import com.blankj.utilcode.util.LogUtils;
import android.text.TextUtils;

import app.ids.drawable.ViewIds;

import com.renvozo.rensarix.common.data.im.EnterImEntity;
import com.renvozo.rensarix.common.data.im.GuessYourQuestionIMMessage;
import com.renvozo.rensarix.im.api.entity.IMUIMessage;
import com.renvozo.rensarix.mainpage.ui.im.view.CardFloatView;
import com.renvozo.rensarix.mainpage.ui.im.view.IMActivity;
import com.renvozo.rensarix.mainpage.ui.im.viewmodel.IMActivityViewModel;
import com.renvozo.rensarix.mainpage.widget.ImQuickConsultView;

import androidx.lifecycle.Observer;

import java.util.Iterator;
import java.util.List;

/**
 * 进入IM时的配置项：猜你想问、底部浮动卡片，并设置快捷咨询栏的展开状态
 */
public final class CardListObserver<T> implements Observer<T> {
    public final IMActivity activity;

    public CardListObserver(IMActivity iMActivity) {
        this.activity = iMActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        List list = (List) obj;
        boolean listEmpty = false;
        List list2 = list;
        if (list2 == null || list2.isEmpty()) {
            listEmpty = true;
        }
        if (!listEmpty) {
            try {
                Iterator it = list.iterator();
                // 遇到未知的展示区域时重新开始记录
                outer:
                while (true) {
                    // Reset on each pass of the outer loop. Because the iterator is shared, a
                    // continue to outer resumes with the next entity, so after the final entity
                    // showArea is -1 only if that entity's area was not 1, 2 or 3. Example: areas
                    // [1, 5] end at -1 and expand the bar, while [5, 3] end at 3 and collapse it.
                    int showArea = -1;
                    while (it.hasNext()) {
                        EnterImEntity enterImEntity = (EnterImEntity) it.next();
                        LogUtils.d("zzPageResponse.item = " + enterImEntity);
                        showArea = enterImEntity.getShow_area();
                        switch (enterImEntity.getShow_area()) {
                            case 1:
                                IMActivityViewModel iMActivityViewModel = (IMActivityViewModel) this.activity.getViewModel();
                                String title = enterImEntity.getTitle();
                                // An empty title adds no message; otherwise a custom message of
                                // type 20005 is pushed through updateOrAddMessage for the list to
                                // update or append.
                                if (!TextUtils.isEmpty(title)) {
                                    GuessYourQuestionIMMessage guessYourQuestionIMMessage = new GuessYourQuestionIMMessage(title);
                                    IMUIMessage iMUIMessage = IMUIMessage.createCustomMessage(guessYourQuestionIMMessage, 20005, "");
                                    iMActivityViewModel.getUpdateOrAddMessage().setValue(iMUIMessage);
                                }
                                break;
                            case 2:
                                break;
                            case 3:
                                // A failure in the payload conversion or the card setup is only
                                // logged, so the remaining entities are still processed.
                                try {
                                    CardFloatView cardFloatView = (CardFloatView) this.activity.findViewCached(ViewIds.mBottomFloatCard);
                                    String payloadJson = com.blankj.utilcode.util.GsonUtils.toJson(enterImEntity.getPayload());
                                    cardFloatView.initFromPayload(payloadJson);
                                } catch (Exception e) {
                                    LogUtils.e(e);
                                }
                                break;
                            default:
                                continue outer;
                        }
                    }
                    ((ImQuickConsultView) this.activity.findViewCached(ViewIds.mImQuickConsultView)).setExpanded(showArea < 0);
                    return;
                }
            } catch (Exception e2) {
                LogUtils.e("zzPageResponse.item.error = " + e2);
            }
        }
    }
}

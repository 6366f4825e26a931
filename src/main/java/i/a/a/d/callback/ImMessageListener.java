/*
 * One callback per kind of chat message content. Each typed card message gets its own method with
 * its message object, while generic cards, images and system messages arrive with their
 * IMUIMessage and a position.
 */
package i.a.a.d.callback;

import com.renvozo.rensarix.im.api.entity.IMUIMessage;
import com.renvozo.rensarix.im.data.cardMessage.AutoTalkIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.BestGoodsIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.Content;
import com.renvozo.rensarix.im.data.cardMessage.DetectReportIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.DiaryIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.DoctorIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.EncyIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.FetchReportIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.HospitalIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.LocationIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.MerchantInvitationIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.OrderIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.ProductIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.TextIMMessage;

import java.util.List;

public interface ImMessageListener {
    /**
     * The only callback that receives a Content argument alongside its message object.
     */
    void onAutoTalkMessage(Content content, AutoTalkIMMessage autoTalkIMMessage);

    void onBestGoodsMessage(BestGoodsIMMessage bestGoodsIMMessage);

    /**
     * Receives the raw card data string, the isSender flag, a type code and a position, together
     * with the UI message.
     */
    void onCardMessage(String data, boolean isSender, int type, int position, IMUIMessage iMUIMessage);

    void onDetectReportMessage(DetectReportIMMessage detectReportIMMessage);

    void onDiaryMessage(DiaryIMMessage diaryIMMessage);

    void onDoctorMessage(DoctorIMMessage doctorIMMessage);

    void onEncyclopediaMessage(EncyIMMessage encyIMMessage);

    void onFetchReportMessage(FetchReportIMMessage fetchReportIMMessage);

    void onHospitalMessage(HospitalIMMessage hospitalIMMessage);

    /**
     * index points into urls, so an implementation can open the list at the chosen image.
     */
    void onImageMessage(List<String> urls, int index, IMUIMessage iMUIMessage);

    void onLocationMessage(LocationIMMessage locationIMMessage);

    void onMerchantInvitationMessage(MerchantInvitationIMMessage merchantInvitationIMMessage);

    void onOrderMessage(OrderIMMessage orderIMMessage);

    void onProductMessage(ProductIMMessage productIMMessage);

    /**
     * System messages come with a position but no typed body.
     */
    void onSystemMessage(IMUIMessage iMUIMessage, int position);

    void onTextMessage(TextIMMessage textIMMessage);
}

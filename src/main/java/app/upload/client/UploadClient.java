/*
 * Pairs a reassignable Messenger with a LinkedList of upload beans; neither field has any
 * synchronization.
 */
package app.upload.client;

import android.os.Messenger;

import com.renvozo.mtuploader.bean.MtUploadBean;

import java.util.LinkedList;

public class UploadClient {

    public Messenger messenger;
    public final LinkedList<MtUploadBean> pending = new LinkedList();

    public UploadClient(Messenger messenger) {
        this.messenger = messenger;
    }

}

/*
 * Upload client that builds upload calls and beans from one config and hands the calls to a single
 * process-wide Dispatcher. Each client owns an ordered interceptor list, and every task runs
 * through a fresh copy of it. Options for new beans are copied from the config's option.
 * Cancelling only sets a flag on the calls tied to this client's key, and the running task checks
 * that flag before it starts the chain.
 */
package app.upload2;

import android.os.Parcel;

import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffBean;
import com.renvozo.puff.PuffConfig;
import com.renvozo.puff.PuffFileType;
import com.renvozo.puff.PuffOption;
import com.renvozo.puff.interceptor.PuffCommand;
import com.renvozo.puff.meitu.MPuffBean;

import app.upload2.interceptor.Interceptor;
import app.upload2.interceptor.FileInterceptor;
import app.upload2.interceptor.NetworkInterceptor;
import app.upload2.interceptor.RetryInterceptor;
import app.upload2.interceptor.SignInterceptor;
import app.upload2.interceptor.ValidateInterceptor;
import app.lib.upload.log.PuffLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PuffClient extends Puff {
    public final PuffConfig config;
    public final List<Interceptor> interceptors = new LinkedList<>();
    public Dispatcher dispatcher;

    /**
     * The double-checked lock on Dispatcher.class, together with the volatile instance field,
     * creates the dispatcher once, so every client shares one dispatcher and one thread pool.
     */
    public PuffClient(PuffConfig config) {
        this.config = config;
        synchronized (this) {
            if (Dispatcher.instance == null) {
                synchronized (Dispatcher.class) {
                    if (Dispatcher.instance == null) {
                        Dispatcher.instance = new Dispatcher();
                    }
                }
            }
            this.dispatcher = Dispatcher.instance;
        }
        // 初始化拦截器
        createInterceptors();
    }

    /**
     * The key is this object's hashCode as a decimal string. It names this client's own queue in
     * the dispatcher, and cancelAll uses it to pick out this client's calls in the shared default
     * queue.
     */
    public String getClientKey() {
        return String.valueOf(hashCode());
    }


    /**
     * Interceptors are stored in this order, and copyInterceptors hands them to each task's chain
     * in the same order: validation, signing, file, network, retry.
     */
    public List<Interceptor> createInterceptors() {
        interceptors.add(new ValidateInterceptor());
        interceptors.add(new SignInterceptor());
        interceptors.add(new FileInterceptor());
        interceptors.add(new NetworkInterceptor());
        interceptors.add(new RetryInterceptor());
        return interceptors;
    }

    @Override
    public void cancelAll() {
        PuffLogger.debug("业务方触发取消当前所有的上传任务！");
        if (dispatcher != null) {
            String clientKey = getClientKey();
            // With no default queue, the client's own queue holds only its calls, so every waiting
            // and running call is flagged. In the shared default queue, only calls whose client
            // key matches this one are flagged. Both deques are read under the queue's lock, the
            // same lock submit and the finishing task take. A flagged waiting call still gets
            // started later, and its task then answers with a cancel error instead of running the
            // chain.
            if (dispatcher.defaultQueue == null) {
                TaskQueue queue = dispatcher.queues.get(clientKey);
                if (queue != null) {
                    synchronized (queue) {
                        Iterator<UploadCall> it = queue.waitingQueue.iterator();
                        while (it.hasNext()) {
                            UploadCall upload = it.next();
                            upload.canceled = true;
                        }

                        Iterator<UploadCall> iter = queue.runningQueue.iterator();
                        while (iter.hasNext()) {
                            UploadCall upload = iter.next();
                            upload.canceled = true;
                        }
                    }
                }
            } else {
                synchronized (dispatcher.defaultQueue) {
                    for (UploadCall upload : dispatcher.defaultQueue.runningQueue) {
                        if (clientKey.equals(upload.client.getClientKey())) {
                            upload.canceled = true;
                        }
                    }

                    for (UploadCall upload : dispatcher.defaultQueue.waitingQueue) {
                        if (clientKey.equals(upload.client.getClientKey())) {
                            upload.canceled = true;
                        }
                    }
                }
            }
        }
    }

    @Override
    public List<Interceptor> copyInterceptors() {
        // Each task gets its own list, so it does not share the client's list with other running
        // tasks.
        final int size = interceptors.size();
        ArrayList<Interceptor> copy = new ArrayList<>(size);
        copy.addAll(interceptors);
        return copy;
    }

    @Override
    public Puff.Call2 newCall(PuffBean bean) {
        PuffLogger.info("提交上传任务: %s", bean);
        return new UploadCall(this, bean);
    }

    @Override
    public PuffBean newPuffBean(String filePath, String module, PuffFileType puffFileType) {
        return new PuffBean(filePath, module, puffFileType, newPuffOption());
    }

    @Override
    public PuffOption newPuffOption() {
        // Builds a new option from a Parcel round trip, so setting fields on the result leaves
        // config.option unchanged. The listener is then assigned from the source, so both share it.
        PuffOption source = this.config.option;
        Parcel p1 = Parcel.obtain();
        source.writeToParcel(p1, 0);
        // The position must go back to 0 so the PuffOption constructor reads from the start of
        // what was just written. Recycling afterwards returns the parcel to Android's pool.
        p1.setDataPosition(0);
        PuffOption target = new PuffOption(p1);
        p1.recycle();
        target.listener = source.listener;
        return target;
    }

    @Override
    public void preloadTokens(String module, PuffFileType puffFileType, String fileExtension) {
        // Token preloading needs a path only for its extension. For example, "png" gives
        // "xxxxx.png", and the command goes through the normal dispatcher path.
        String format = "xxxxx.%s";
        String filePath = String.format(format, fileExtension);

        PuffOption option = newPuffOption();
        option.useCompression = true;
        PuffCommand command = new PuffCommand(module, filePath, puffFileType, option);
        PuffLogger.info("提交上传任务: %s", command);
        // With a null callback, the proxy forwards nothing, so the result only reaches the logs
        // and the statistics.
        new UploadCall(this, command).upload(null);
    }

    /**
     * A bean that carries the user's access token for the upload policy, and a file extension
     * ("" keeps the path's or type's).
     */
    public MPuffBean newPuffBean(String module, String filePath, PuffFileType puffFileType, String suffix, String accessToken) {
        MPuffBean bean = new MPuffBean(module, filePath, puffFileType, newPuffOption());
        bean.suffix = suffix;
        bean.accessToken = accessToken;
        return bean;
    }

    @Override
    public PuffBean newPuffBean(String filePath, String module) {
        return new PuffBean(filePath, module, null, newPuffOption());
    }
}

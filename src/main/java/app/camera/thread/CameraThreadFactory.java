package app.camera.thread;

import java.util.concurrent.ThreadFactory;

/**
 * 相机线程工厂类
 * 用于创建专门处理相机操作的线程，确保相机任务在独立线程执行
 */
public final class CameraThreadFactory implements ThreadFactory {

    /**
     * 创建新线程的方法
     * 当线程池需要新线程时调用此方法
     *
     * @param runnable 待执行的任务
     * @return 返回创建的新线程
     */
    @Override
    public Thread newThread(Runnable runnable) {
        // 创建命名为"Thread-CameraSDK"的新线程对象
        return new Thread(runnable, "Thread-CameraSDK");
    }
}

package app.camera.thread;

/**
 * 命名任务抽象类
 * 可为任务设置名称，方便调试时跟踪执行流程
 */
public abstract class NamedTask implements Runnable {

    /**
     * 发送纹理任务的名称
     */
    public static String SEND_TEXTURE_TAG = "sendTexture";

    /**
     * 帧可用标签
     * 标识相机输入帧准备就绪的任务
     */
    public static String FRAME_AVAILABLE_TAG = "cameraInput-handleFrameAvailable";

    /**
     * 纹理更新标签
     * 标识更新纹理图像的任务
     */
    public static String UPDATE_TEX_IMAGE_TAG = "updateTexImage";

    /**
     * 渲染器标签
     * 标识渲染器相关的任务
     */
    public static String RENDERER_TAG = "renderer";

    /**
     * 任务名称
     * 用于调试和跟踪任务执行流程
     */
    public String name;

    /**
     * 构造函数
     *
     * @param str 任务名称字符串
     */
    public NamedTask(final String name) {
        // The name is kept as given, including null; toString then prints "null" in its place.
        this.name = name;
    }

    /**
     * 执行任务的抽象方法
     * 子类必须实现此方法来定义具体的任务行为
     */
    public abstract void execute();

    /**
     * 实现Runnable接口的run方法
     * 调用execute方法执行任务
     */
    @Override
    public final void run() {
        // run is final, so a subclass supplies its work through execute and cannot bypass it when
        // queued as a Runnable.
        execute();
    }

    /**
     * 返回任务的字符串表示
     * 包含类名、哈希码和任务名称
     *
     * @return 任务的字符串表示
     */
    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + hashCode() + "{" + "name='" + this.name
                + '}';
    }
}

package ai.engine.detector;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MeituAiEngine;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.util.Map;

public interface AiModule {
    /**
     * True lets updateOption register on the calling thread. False posts the task to the engine
     * worker's handler, which also happens whenever the engine is in shared mode.
     */
    boolean canRegisterSync();

    /*
     * 设置某一模型类型的模型目录
     */
    void setModelPath(String modelPath, String modelType);

    /*
     * 设置模型文件目录
     * {@link getModelFiles}
     */
    void setModelDir(String modelPath);

    /*
     相关的 debug 日志都会把 tag 打印出来
     */
    String getTag();

    /*
     返回模型 key 与模型文件名,注册前用来设置模型文件路径
     */
    Map<String, String> getModelFiles();

    /**
     * The module reads this engine both when scheduling and when running registration.
     */
    void setEngine(AiDetectorManager aiEngine);

    /*
     判断是否需要按新参数注册,可以同步则马上执行注册任务,
     否则投递到引擎线程的 Handler 异步执行
     */
    boolean updateOption(MTAiEngineOption option);

    /*
     注销 Module 并重置参数
     */
    void unregister(MeituAiEngine meituAiEngine);

    /* 重置参数,传入 Module 定义的参数表或实例 */
    void resetOption(MTAiEngineOption option);

    /*
     未注册时返回 false,否则把注册参数赋给检测参数并分发新的检测结果
     */
    boolean detect(MTAiEngineEnableOption detectOption,
            MTAiEngineResult result);

    /**
     * Option with every flag cleared, as from createOption(0).
     */
    MTAiEngineOption createDefaultOption();
}

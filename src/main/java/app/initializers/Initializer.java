package app.initializers;

import android.app.Application;

/**
 * 初始化接口
 */
public interface Initializer {

    /**
     * 执行初始化
     * @param application 应用程序
     */
    void initialize(Application application);
}

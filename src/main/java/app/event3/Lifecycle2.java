package app.event3;

/**
 * 生命周期相关的接口
 */
public interface Lifecycle2 {

    void start2();

    void stop();

}

/*
 * Declares two no-argument callbacks without results, start2 and stop.
 */
package app.event3;

/**
 * 生命周期相关的接口
 */
public interface ForegroundListener {

    void start2();

    void stop();

}

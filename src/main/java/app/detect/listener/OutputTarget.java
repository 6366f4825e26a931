package app.detect.listener;

/**
 *  输出模块
 */
public interface OutputTarget {
}

/*
 * Callback that reports an unsupported image size with a message.
 */
package app.detect.listener;

/**
 *  输入模块
 */
public interface InputSource {
    void onImageSizeNotSupported(String message);
}

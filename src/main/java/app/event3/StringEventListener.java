package app.event3;

/**
 * 字符串事件的监听器。
 */
public interface StringEventListener {
    /**
     * 字符串事件的回调
     *
     * @param timedValue 消息的值
     */
    void onEvent(TimedValue<String> timedValue);
}

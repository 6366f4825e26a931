package app.log;

/**
 * 内部日志记录器。级别3=DEBUG 4=INFO 5=WARN 6=ERROR
 */
public interface Logger {

    /**
     * 记录一条日志。
     *
     * @param level   日志级别。3=DEBUG 4=INFO 5=WARN 6=ERROR
     * @param tag     日志标签。
     * @param message 日志内容。
     */
    void log(int level, String tag, String message);

    /**
     * 获取日志等级。
     *
     * @return 最低输出级别。
     */
    int getLevel();
}

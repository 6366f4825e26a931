package app.download.process;

public interface Preprocessor {

    /**
     * 预处理实体资源
     *
     * @return 返回 false 表示处理失败
     */
    boolean prepare();
}

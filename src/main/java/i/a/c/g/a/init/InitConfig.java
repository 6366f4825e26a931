/*
 * Base for per-job settings, matched to a job by config name.
 */
package i.a.c.g.a.init;

/**
 * 相机SDK初始化的参数配置
 */
public abstract class InitConfig {
    public abstract String getConfigName();
}

package app.render.initializer;

/**
 * HubConfig 初始化流程接口
 */
public interface RenderInitializer {
}

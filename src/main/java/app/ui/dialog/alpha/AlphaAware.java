package app.ui.dialog.alpha;

/**
 * 标记接口
 */
public interface AlphaAware {
}

/*
 * Holder through which TeemoContext.getInstance reaches the current context.
 */
package app.core2;

/**
 * Context 持有实现
 */
public interface ContextProvider {

    void setContext(TeemoContext context);

    TeemoContext getContext();
}

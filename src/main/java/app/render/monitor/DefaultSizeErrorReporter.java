/*
 * A SizeErrorReporter subclass that only passes the owner up.
 */
package app.render.monitor;

/**
 * 引擎尺寸错误上报 @see {@link SizeErrorReporter}
 */
public class DefaultSizeErrorReporter extends SizeErrorReporter {
    public DefaultSizeErrorReporter(Owner pOwner) {
        super(pOwner);
    }

}

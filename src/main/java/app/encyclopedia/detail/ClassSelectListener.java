/*
 * A callback that receives a chosen ClassTwo together with its class name string.
 */
package app.encyclopedia.detail;

import com.renvozo.rensarix.common.data.ClassTwo;

/**
 * des : class跳转标签
 */
public interface ClassSelectListener {
    void onClassSelected(ClassTwo classTwo, String className);
}

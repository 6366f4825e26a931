package share.platform.prefs;

import java.lang.reflect.Method;

/**
 * Reflective calls of the SNS platform config parser: a method found on the target's class or a
 * superclass, or NO_SUCH_METHOD when none has that name and those parameter types.
 */
public final class ReflectHelper {
    public static final Object NO_SUCH_METHOD = new Object();

    private ReflectHelper() {
    }

    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Method method = type.getDeclaredMethod(name, types);
                method.setAccessible(true);
                return method.invoke(target, args);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return NO_SUCH_METHOD;
    }
}

/*
 * Holds a value either strongly or through a WeakReference, chosen at construction, so callers
 * read it the same way through get().
 */
package app.account.core;

import java.lang.ref.WeakReference;

/**
 * 结合弱引用和普通引用
 */
public class ReferenceHolder<T> {
    public WeakReference<T> weakRef;
    public T                 strongRef;

    public ReferenceHolder(T ref, boolean isWeak) {
        if (isWeak) {
            weakRef = new WeakReference<>(ref);
        } else {
            strongRef = ref;
        }
    }

    public static <T> ReferenceHolder<T> ofStrong(T ref) {
        return new ReferenceHolder<>(ref, false);
    }

    public static <T> ReferenceHolder<T> ofWeak(T ref) {
        return new ReferenceHolder<>(ref, true);
    }

    /**
     * Returns the strong value, or else the weak referent, which becomes null once it is
     * collected.
     */
    public T get() {
        T    obj = strongRef;
        if (obj == null && weakRef != null) {
            obj = weakRef.get();
        }
        return obj;
    }

    /**
     * True only for a strongly held non-null value; weak holders always return false, even while
     * their referent is alive.
     */
    public boolean hasValue() {
        return strongRef != null;
    }
}

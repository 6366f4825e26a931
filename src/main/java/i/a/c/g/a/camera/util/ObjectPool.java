/*
 * Bounded stack guarded by one lock object. Slots items[0] to items[size-1] hold the pooled
 * entries. acquire and release both run inside synchronized(lock), so size and the array stay
 * consistent across threads.
 */
package i.a.c.g.a.camera.util;

/**
 * Fixed-capacity LIFO pool: acquire() takes the most recently returned item, release() returns one.
 */
public class ObjectPool<T> implements androidx.core.util.Pools.Pool<T> {
    public final Object[] items;
    public final Object lock = new Object();

    public int size;

    public ObjectPool(int size) {
        // A capacity of zero or less is rejected because the array could hold nothing.
        if (size <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }

        items = new Object[size];
    }

    @Override
    public T acquire() {
        synchronized (lock) {
            if (size > 0) {
                // Example: with size 3, slot 2 is returned and cleared, leaving size 2.
                final int lastPooledIndex = size - 1;
                @SuppressWarnings("unchecked")
                final T element = (T) items[lastPooledIndex];

                // Clearing the slot drops the pool's reference to the handed-out object.
                items[lastPooledIndex] = null;
                size--;

                return element;
            }

            return null;
        }
    }



    @Override
    public boolean release(T element) {
        synchronized (lock) {
            // Check if the item is already in the pool.
            boolean inPool = false;
            // Identity scan over the filled slots only, so its cost grows with size, and equal but
            // distinct objects are each accepted.
            for (int i = 0; i < size; i++) {
                if (items[i] == element) {
                    inPool = true;
                    break;
                }
            }
            if (inPool) {
                return false;
            }

            // When the pool is full, the element is refused and false is returned, so the caller
            // still holds it.
            if (size < items.length) {
                items[size] = element;
                size++;
                return true;
            }

            return false;
        }
    }
}

/*
 * Priority queue with an optional size cap: offer refuses new elements once the cap is reached,
 * and the default cap of -1 means unbounded.
 */
package com.renvozo.youyanapp.task;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;

public class LimitedPriorityBlockingQueue<E> extends PriorityBlockingQueue<E> {
    public static final int DEFAULT_INITIAL_CAPACITY = 11;
    public static final int CAPACITY_INVALID = -1;
    public int maxCapacity = CAPACITY_INVALID;

    public LimitedPriorityBlockingQueue(Comparator<? super E> comparator) {
        super(DEFAULT_INITIAL_CAPACITY, comparator);
    }

    /**
     * initialCapacity sets the cap, not the backing array size, which stays 11; values below 1
     * throw.
     */
    public LimitedPriorityBlockingQueue(int initialCapacity, Comparator<? super E> comparator) {
        super(DEFAULT_INITIAL_CAPACITY, comparator);
        if (initialCapacity < 1)
            throw new IllegalArgumentException();

        this.maxCapacity = initialCapacity;
    }

    @Override
    public synchronized boolean offer(E o) {
        // With a cap of 3 and 3 elements queued, this returns false without inserting.
        return (maxCapacity == CAPACITY_INVALID || size() < maxCapacity) && super.offer(o);
    }
}

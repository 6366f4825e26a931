/*
 * URL deque for failover, where the head is the current server URL. findNextValidUrl drops heads
 * that equal a failed URL or are already in invalidUrlSet, and the other queries look for a usable
 * alternative. tryAcquireLock and releaseLock form a non-reentrant flag guarded by the lock
 * monitor and must be called in pairs. The deque methods themselves do not take that lock.
 */
package com.renvozo.puff;

import app.lib.upload.log.PuffLogger;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class PuffUrlDeque<T> extends ArrayDeque<T> {

    public AtomicBoolean isLocked = new AtomicBoolean(false);
    public final Object lock = new Object();

    public HashSet<T> invalidUrlSet;

    public PuffUrlDeque(int capacity) {
        super(capacity);
        invalidUrlSet = new HashSet<>(capacity);
    }


    private boolean isValidUrl(T server) {
        return !invalidUrlSet.contains(server);
    }

    /**
     * Example: with deque [A, B, C] and s = A, A is popped into invalidUrlSet; B is valid and
     * differs from A, so B is returned and stays at the head. A null result means the deque ran
     * empty.
     */
    public T findNextValidUrl(T s) {
        // 丢弃队首与s相同或已失效的地址，直到找到可用地址
        while (true) {
            T serverUrl = peek();
            if (serverUrl == null || !serverUrl.equals(s) && isValidUrl(serverUrl)) {
                break;
            }
            invalidUrlSet.add(pop());
        }
        T serverUrl = peek();
        PuffLogger.logDebug("findNextValidUrl===%s" , serverUrl);

        return serverUrl;
    }


    public Boolean hasAvailableBackupUrl(T excludeUrl) {
        boolean existBackup = false ;
        if(excludeUrl == null){
            // With no URL to exclude, any element counts, even one in invalidUrlSet.
            existBackup =  !isEmpty();
        }else {
            for (T t : this) {
                if (!t.equals(excludeUrl) && isValidUrl(t)) {
                    existBackup = true;
                    break;
                }
            }
        }
        return existBackup ;
    }

    /**
     * Returns the second element from the head without checking validity, or null when fewer than
     * two remain.
     */
    public T nextAvailableUrl() {
        int index = 0 ;
        for (T t : this) {
            if(index==1){
                return t;
            }
            index++;
        }
        return null;
    }


    public T peekServerUrl() {
        return peek();
    }


    public void releaseLock() {
        PuffLogger.logDebug("releaseLock...threadId = %d", Thread.currentThread().getId());
        synchronized (lock) {
            PuffLogger.logDebug("releaseLock in..threadId = %d", Thread.currentThread().getId());
            isLocked.set(false);
            lock.notifyAll();
        }
    }

    public void tryAcquireLock() {
        PuffLogger.logDebug("tryAcquireLock wait..., threadId = %d", Thread.currentThread().getId());
        synchronized (lock) {
            PuffLogger.logDebug("tryAcquireLock wait lock...threadId = %d", Thread.currentThread().getId());

            while (isLocked.get()) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            PuffLogger.logDebug("tryAcquireLock get...threadId = %d", Thread.currentThread().getId());

            isLocked.set(true);
        }
    }
}

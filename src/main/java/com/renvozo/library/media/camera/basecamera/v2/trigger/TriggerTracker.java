/*
 * Tracks one trigger-and-release cycle over timestamped capture fields. advance moves from waiting
 * to triggered when the trigger field equals triggerId. It then moves back to waiting, and returns
 * true, when the release field is one of releaseIds.
 */
package com.renvozo.library.media.camera.basecamera.v2.trigger;

import java.util.Set;

/**
 * 触发状态追踪器
 */
public final class TriggerTracker {

    public final int triggerId;
    public final Set<Integer> releaseIds;

    public TriggerState state;
    public Long         triggerTime;
    public Long         releaseTime;

    public TriggerTracker(int triggerId, Set<Integer> releaseIds) {
        this.triggerId = triggerId;
        this.releaseIds = releaseIds;

        state = TriggerState.WAITING_FOR_TRIGGER;
        triggerTime = null;
        releaseTime = null;
    }

    /**
     * 重置的条件：当前状态为等待触发状态且当前状态时间晚于上次该状态被触发的时间或者上次没有该状态被触发过，且本次为触发状态
     *
     * 闭合的条件：当前状态为触发状态（意味着之前肯定触发过） 且 当前状态时间晚于上次该状态被触发的时间（还没闭合过） 且 为重置状态
     *
     * @return 该态是否被闭合了
     */
    public boolean advance(long time,
                           Integer triggerField,
                           Integer releaseField) {
        // The null check comes first because unboxing a null Integer would throw.
        boolean shouldTrigger = triggerField != null && triggerField == triggerId;
        boolean shouldRelease = releaseIds.contains(releaseField);

        // The time must be strictly later than the last trigger, so a repeated result with the
        // same timestamp cannot trigger again. Example with triggerId 1 and releaseIds {2}:
        // advance(10, 1, null) triggers and returns false, then advance(12, null, 2) releases and
        // returns true.
        if (state == TriggerState.WAITING_FOR_TRIGGER
                && (triggerTime == null || time > triggerTime)
                && shouldTrigger) {

            state = TriggerState.TRIGGERED;
            triggerTime = time;
            return false;
        }

        // A release seen while still waiting is ignored; it only counts after a trigger.
        if (state == TriggerState.TRIGGERED
                && (releaseTime == null || time > releaseTime)
                && shouldRelease) {
            //闭合， 状态重置为等待触发状态
            state = TriggerState.WAITING_FOR_TRIGGER;
            releaseTime = time;
            return true;
        }

        return false;
    }

    public enum TriggerState {
        WAITING_FOR_TRIGGER,
        TRIGGERED,
    }

}

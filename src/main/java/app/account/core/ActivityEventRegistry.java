/*
 * Keeps, per activity, the login callbacks subscribed to the default greenrobot EventBus, each
 * wrapped in a LoginEventReceiver. register() is refused until lifecycleReady is true, which
 * AccountInitTask sets after hooking the activity lifecycle. A receiver's finish listener removes
 * it from its activity's list. unregister(activity) unregisters every receiver for that activity
 * and drops its entry.
 */
package app.account.core;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class ActivityEventRegistry {

    /**
     * The single shared instance; register and unregister synchronize on it.
     */
    public static final ActivityEvents registry = new ActivityEvents();

    /**
     * Stays false until initialization sets it. While false, register only logs a warning and
     * unregister does nothing.
     */
    public static boolean lifecycleReady = false;

    public final static class ActivityEvents {

        /**
         * Wraps arg in a receiver, subscribes it to EventBus and appends it to the activity's
         * list, creating the map and the list on first use. A null arg is ignored. A callback
         * equal to one already registered for the same activity is rejected with a warning, though
         * it may still be registered for a different activity.
         */
        public final void register(final Activity activity, final LoginEventCallback arg) {
            synchronized (this) {
                if (!lifecycleReady) {
                    Log.w("AccountLog", "registerEvent fail ! application lifecycle is not ready");
                } else if (arg != null) {
                    ArrayList<LoginEventReceiver> receiverImpList =
                            activityEvents != null ? activityEvents.get(activity) : null;
                    if (receiverImpList != null) {
                        for (Iterator iterator = receiverImpList.iterator(); iterator.hasNext(); ) {
                            if (Objects.equals(((LoginEventReceiver) iterator.next()).loginCallback, arg)) {
                                Log.w("AccountLog", "registerEvent fail ! callback already registered!");
                                return;
                            }
                        }
                    }

                    // Looks the list up again when the receiver finishes, so it removes the
                    // receiver from whatever list the map holds for that activity at that moment.
                    LoginEventReceiver.ReceiverFinishListener finishListener = new LoginEventReceiver.ReceiverFinishListener() {
                        @Override
                        public void onFinished(LoginEventReceiver eventBusImpl) {
                            ArrayList receiverImplList =
                                    activityEvents != null ? activityEvents.get(activity) : null;
                            if (receiverImplList != null) {
                                receiverImplList.remove(eventBusImpl);
                            }
                        }
                    };
                    LoginEventReceiver receiver = new LoginEventReceiver(arg);
                    receiver.pendingListener = finishListener;
                    org.greenrobot.eventbus.EventBus.getDefault().register(receiver);
                    if (activityEvents == null) {
                        activityEvents = new ConcurrentHashMap();
                    }
                    if (receiverImpList == null) {
                        receiverImpList = new ArrayList();
                    }
                    receiverImpList.add(receiver);
                    Map map = activityEvents;
                    if (map == null) {
                        throw new NullPointerException();
                    }
                    map.put(activity, receiverImpList);
                }
            }
        }

        /**
         * Unregisters every receiver of the activity and removes its entry. It does nothing when
         * the lifecycle is not ready or when no registrations exist.
         */
        public final void unregister(Activity activity) {
            synchronized (this) {
                if (lifecycleReady && activityEvents != null) {
                    if (activityEvents == null) {
                        throw new NullPointerException();
                    } else if (!activityEvents.isEmpty()) {
                        Iterable iterable = activityEvents != null ? (Iterable) activityEvents.get(
                                activity) : null;
                        if (iterable != null) {
                            for (Iterator iterator = iterable.iterator();
                                    iterator.hasNext(); ) {
                                ((LoginEventReceiver) iterator.next()).unregister();
                            }
                        }

                        if (activityEvents != null) {
                            activityEvents.remove(activity);
                        } else {
                            throw new NullPointerException();
                        }
                    }
                }
                return;
            }
        }

        /**
         * Private, so only the enclosing class creates instances.
         */
        private ActivityEvents() {
        }
    }

    /**
     * Created lazily on the first accepted registration. An activity stays in it as a key until
     * unregister(activity) is called.
     */
    public static ConcurrentHashMap<Activity, ArrayList<LoginEventReceiver>> activityEvents;
}

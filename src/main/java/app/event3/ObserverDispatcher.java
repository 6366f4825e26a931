/*
 * Fans each call on one listener interface out to a list of registered observers. add fills the
 * list under the dispatcher's lock. getProxy lazily builds one java.lang.reflect proxy whose
 * handler replays each method call, with its arguments, on every observer in insertion order. The
 * interface type is read from the generic superclass, so the dispatcher must be created as a
 * subclass with a concrete type argument.
 */
package app.event3;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的观察者事件分发器。
 */

public class ObserverDispatcher<Observer> implements Subscriber<Observer> {
    // 分发器要把方法派发到这些观察者上
    public final List<Observer> observers;
    public volatile Observer proxy;

    public ObserverDispatcher() {
        observers = new ArrayList<>();
    }

    /**
     * 为分发器添加观察者。
     *
     * @param observer 要添加的观察者。
     */
    public void add(Observer observer) {
        if (null == observer) {
            throw new NullPointerException("observer == null");
        }
        synchronized (this) {
            // Observers that are equal to one already added are ignored, so each observer receives
            // a call once.
            if (observers.contains(observer)) {
                return;
            }
            observers.add(observer);
        }
    }

    /**
     * 获取添加的观察者个数。
     */
    public int size() {
        return observers.size();
    }

    /**
     * 获取分发器对应的接口的代理。
     */
    public Observer getProxy() {
        Observer proxy = this.proxy;
        if (proxy == null) {
            synchronized (this) {
                proxy = this.proxy;
                if (proxy == null) {
                    ProxyHandler handler = new ProxyHandler();
                    // A plain new ObserverDispatcher<>() has Object as its superclass, so this
                    // cast fails; a subclass such as new ObserverDispatcher<ProgressListener>(){}
                    // works.
                    Type[] types = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments();
                    proxy = (Observer) Proxy.newProxyInstance(handler.getClass().getClassLoader(), new Class[]{(Class) types[0]}, handler);
                    this.proxy = proxy;
                }
            }
        }
        return proxy;
    }

    /**
     * 把对代理的调用派发给所有观察者的调用处理器。
     */
    public class ProxyHandler implements InvocationHandler {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            synchronized (ObserverDispatcher.this) {
                // The lock is reentrant, so an observer that calls add during dispatch would
                // change the list mid-loop; iterating over a copy avoids that.
                for (Observer observer : new ArrayList<>(observers)) {
                    method.invoke(observer, args);
                }
            }
            // Returning null means only void methods can go through the proxy; a primitive return
            // type would fail when unboxed.
            return null;
        }
    }
}

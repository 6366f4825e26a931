/*
 * Turns an interface into a working object by building a dynamic proxy for it, cached per
 * interface in a process-wide singleton. The implementation class is found through the interface's
 * LotusImpl annotation and ProtocolDataClass. Proxy calls are forwarded by reflection to one
 * instance of that class, matched by name and parameter types. For an interface method with no
 * match, the handler reports to the ReflectCheckResultNotify callback and returns the value parsed
 * from the method's DefaultReturn annotation, or null. When no implementation can be created,
 * every interface method takes that path.
 */
package com.renvozo.library.lotus.process;

import com.renvozo.library.lotus.base.LotusImpl;
import com.renvozo.library.lotus.base.ProtocolDataClass;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class Lotus {
    /**
     * Caches custom parser instances by class, so each parser is created once and reused across
     * interfaces; DefaultObjectParser is never stored here.
     */
    public final Map<Class<?>, StringObjectParser> mObjectParserMap = new HashMap<>();
    /**
     * Filled only inside the synchronized invoke, so each interface gets one context and one proxy
     * for the life of the singleton.
     */
    public final Map<Class<?>, ProxyObjectContext<?>> mProxyObjectContextMap = new HashMap<>();
    /**
     * Every handler checks this for null before reporting, so setting it to null silences all
     * reports.
     */
    public ReflectCheckResultNotify mCheckClassMethodCallback = new ReflectCheckResultNotify();

    private Lotus() {
    }

    public static Lotus getInstance() {
        return Holder.instance;
    }

    /**
     * Synchronized because the HashMaps are not thread-safe and the context must be built only
     * once. A non-interface class makes the context constructor throw IllegalArgumentException
     * before anything is cached. A proxy is returned even when no implementation exists.
     */
    public synchronized <T> T invoke(Class<T> stub) {
        ProxyObjectContext context = mProxyObjectContextMap.get(stub);
        if (context == null) {
            context = new ProxyObjectContext<>(stub);
            mProxyObjectContextMap.put(stub, context);
        }
        return (T) context.mProxyObject;
    }

    /**
     * Holder idiom: the JVM creates Lotus lazily and thread-safely when Holder is first
     * initialized, that is, on the first getInstance call.
     */
    public static class Holder {
        public static Lotus instance = new Lotus();
    }

    /**
     * A non-static inner class, so its handlers can reach the enclosing Lotus's callback and
     * parser map.
     */
    public class ProxyObjectContext<T> {
        /**
         * One implementation instance serves every forwarded call, so any state it keeps is shared
         * by all callers of the proxy.
         */
        public Object mProxyImplObject;
        public T mProxyObject;
        /**
         * Both maps are set to null instead of left empty when nothing applies; the handlers test
         * for null before a lookup.
         */
        public Map<Method, Object> mDefaultReturnMap;
        public Map<Method, Method> mMethodCacheMap;
        public Class<T> mStub;

        /**
         * Used only after cacheDefaultReturn has filled mDefaultReturnMap for every annotated
         * method, because the constructor builds the maps first.
         */
        private T generateDefaultProxyObject(Class<T> stub) {
            return (T) Proxy.newProxyInstance(stub.getClassLoader(), new Class[]{stub}, new InvocationHandler() {
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    if (mCheckClassMethodCallback != null) {
                        mCheckClassMethodCallback.onCheckMethodFail(method.getName(), "the interface:" + mStub.getName() + " do not have any impl");
                    }
                    Object defaultReturn = mDefaultReturnMap == null ? null : mDefaultReturnMap.get(method);
                    if (!(defaultReturn == null || mCheckClassMethodCallback == null)) {
                        mCheckClassMethodCallback.onReturnDefaultValue(method.getName(), "the interface:" + mStub.getName() + " do not have any impl but assign default return value");
                    }
                    return defaultReturn;
                }
            });
        }

        /**
         * Returns null when no implementation class is found or its no-argument constructor fails,
         * which sends the constructor to the fallback proxy.
         */
        private T generateProxyObject(Class<T> stub) {
            Class<?> proxyImplClass = findProxyImplClass(stub);
            if (proxyImplClass != null) {
                try {
                    mProxyImplObject = proxyImplClass.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (mProxyImplObject == null) {
                return null;
            }
            // Must run before cacheDefaultReturn, which skips methods found in mMethodCacheMap, so
            // defaults are computed only for unmatched methods.
            cacheProxyMethods(stub, proxyImplClass);
            return (T) Proxy.newProxyInstance(stub.getClassLoader(), new Class[]{stub}, new InvocationHandler() {
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    Method methodWrapper = mMethodCacheMap == null ? null : mMethodCacheMap.get(method);
                    if (methodWrapper != null) {
                        // Allows a public method of a non-public implementation class to be
                        // invoked; this runs on every call.
                        methodWrapper.setAccessible(true);
                        // An exception from the implementation arrives wrapped in
                        // InvocationTargetException; the proxy then wraps it in
                        // UndeclaredThrowableException unless the interface method declares that
                        // type.
                        return methodWrapper.invoke(mProxyImplObject, args);
                    }
                    if (mCheckClassMethodCallback != null) {
                        mCheckClassMethodCallback.onCheckMethodFail(method.getName(), "the interface:" + mStub.getName() + " do not have impl of this method");
                    }
                    Object defaultReturn = mDefaultReturnMap == null ? null : mDefaultReturnMap.get(method);
                    if (!(defaultReturn == null || mCheckClassMethodCallback == null)) {
                        mCheckClassMethodCallback.onReturnDefaultValue(method.getName(), "the interface:" + mStub.getName() + " do not have impl of this method but assign default return value");
                    }
                    return defaultReturn;
                }
            });
        }

        /**
         * Two-step resolution: the annotation value goes to
         * ProtocolDataClass.getClassNameForPackage, that class is loaded, and getValueFromClass on
         * it gives the implementation class name, which is then loaded. An empty annotation value,
         * a null or empty resolved name, or a missing class gives null. Only
         * ClassNotFoundException is caught, so other errors propagate out of invoke.
         */
        private Class<?> findProxyImplClass(Class<T> stub) {
            LotusImpl lotusClz = stub.getAnnotation(LotusImpl.class);
            if (lotusClz == null) {
                return null;
            }
            String proxyClassName = lotusClz.value();
            if (proxyClassName.length() == 0) {
                return null;
            }
            try {
                String realClassName = ProtocolDataClass.getValueFromClass(Class.forName(ProtocolDataClass.getClassNameForPackage(proxyClassName)));
                if (realClassName == null || realClassName.length() == 0) {
                    return null;
                }
                return Class.forName(realClassName);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * getMethod finds public methods, including inherited ones, by name and exact parameter
         * types, without comparing return types. Example: stub show(String) matches an
         * implementation's show(String) but not show(Object). A miss prints a stack trace and
         * leaves that method out of the map.
         */
        private void cacheProxyMethods(Class<T> stub, Class<?> proxyImplClass) {
            mMethodCacheMap = new HashMap<>();
            for (Method stubMethod : stub.getMethods()) {
                try {
                    mMethodCacheMap.put(stubMethod, proxyImplClass.getMethod(stubMethod.getName(), stubMethod.getParameterTypes()));
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }
            if (mMethodCacheMap.isEmpty()) {
                mMethodCacheMap = null;
            }
        }

        /**
         * Only methods with no forwarded implementation and with a DefaultReturn annotation are
         * considered. The parser is either the DefaultObjectParser singleton or an instance cached
         * in mObjectParserMap. Example: DefaultReturn("5") on an int method stores Integer 5. A
         * null parse result stores nothing.
         */
        private void cacheDefaultReturn(Class<?> stub) {
            mDefaultReturnMap = new HashMap<>();
            Method[] methods = stub.getMethods();
            StringObjectParser parser;
            for (Method method : methods) {
                if (mMethodCacheMap == null || !mMethodCacheMap.containsKey(method)) {
                    DefaultReturn defaultReturn = method.getAnnotation(DefaultReturn.class);
                    if (defaultReturn != null) {
                        Class<?> retClass = method.getReturnType();
                        String defaultString = defaultReturn.value();
                        Class<? extends StringObjectParser> parserClass = defaultReturn.parser();
                        if (parserClass == DefaultObjectParser.class) {
                            parser = DefaultObjectParser.getInstance();
                        } else {
                            parser = mObjectParserMap.get(parserClass);
                            if (parser == null) {
                                try {
                                    parser = (StringObjectParser) parserClass.newInstance();
                                    mObjectParserMap.put(parserClass, parser);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (parser != null) {
                            Object defaultValue = parser.parse(retClass, defaultString);
                            if (defaultValue != null) {
                                mDefaultReturnMap.put(method, defaultValue);
                            }
                        }
                    }
                }
            }
            if (mDefaultReturnMap.isEmpty()) {
                mDefaultReturnMap = null;
            }
        }

        /**
         * The interface check comes first, so a non-interface throws before any reflection. mStub
         * is set before the proxies are built, because their handlers use it in report messages.
         * onCheckClassFail is reported once, before the fallback proxy replaces the null result.
         */
        private ProxyObjectContext(Class<T> stub) {
            if (stub.isInterface()) {
                mStub = stub;
                mProxyObject = generateProxyObject(stub);
                cacheDefaultReturn(stub);
                if (mProxyObject == null) {
                    if (mCheckClassMethodCallback != null) {
                        mCheckClassMethodCallback.onCheckClassFail(stub.getName(), "the interface:" + stub.getName() + " do not have any impl");
                    }
                    mProxyObject = generateDefaultProxyObject(stub);
                    return;
                }
                return;
            }
            throw new IllegalArgumentException("stub must be an interface");
        }
    }
}

/*
 * Creates dynamic proxies that implement one interface and route every call to an
 * InvocationHandler. ReflectionHandler is one such handler. For each call it loads the method's
 * declaring class by name through the delegate's class loader, finds the method with the same name
 * and parameter types, and invokes it on the delegate. Exceptions thrown by the delegate reach the
 * caller unwrapped.
 */
package app.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import state.EmptyState;

public final class ProxyFactory {

    public static <T> T newProxy(Class<T> type, InvocationHandler handler) {

        // A null handler returns null without creating a proxy.
        if (handler == null) return null;

        ClassLoader classLoader = ProxyFactory.class.getClassLoader();

        // newProxyInstance throws IllegalArgumentException when type is not an interface visible
        // to ProxyFactory's class loader.
        Object proxy = Proxy.newProxyInstance(
                classLoader,
                new Class<?>[]{type},
                handler
        );

        // The cast returns the proxy typed as T. It cannot fail, because the proxy implements
        // type.
        return type.cast(proxy);
    }

    /**
     * Forwards each call to the same method of the delegate, looked up through the delegate's class loader.
     */
    public static final class ReflectionHandler implements InvocationHandler {

        public final Object delegate;

        public ReflectionHandler(EmptyState chartModel) {
            this.delegate = chartModel;
        }

        @Override
        public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

            Object target = delegate;
            ClassLoader loader = target.getClass().getClassLoader();

            try {
                // Loading by name through the delegate's loader lets the method resolve against
                // that loader's copy of the class. Passing true runs its static initializers if
                // they haven't run yet.
                Class<?> targetClass = Class.forName(
                        method.getDeclaringClass().getName(),
                        true,
                        loader
                );

                // getDeclaredMethod searches only the class itself, not its superclasses or
                // superinterfaces, so an inherited method throws NoSuchMethodException here.
                Method targetMethod = targetClass.getDeclaredMethod(
                        method.getName(),
                        method.getParameterTypes()
                );

                return targetMethod.invoke(target, args);

            } catch (InvocationTargetException e) {
                // Unwrapping means callers of the proxy see the delegate's own exception rather
                // than InvocationTargetException.
                throw e.getTargetException();
            } catch (ReflectiveOperationException e) {
                // Any other reflective failure, such as a missing class or method or denied
                // access, is wrapped in a RuntimeException that names the method.
                throw new RuntimeException("Reflection failed for method " + method, e);
            }
        }
    }
}

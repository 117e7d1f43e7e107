package de.brirotra.stub.appserver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the app server stand-in: the implementation of one remote bean interface. Each call is
 * handed to the public method of the same name and parameter types (the handler may name a
 * subtype where the interface names an erased type) in the handler object; every other member
 * of the interface throws UnsupportedOperationException, because the stand-in serves only the
 * members that the project's code calls.
 */
class BeanProxy implements InvocationHandler {

	private final Class<?> beanInterface;

	private final Object handler;

	private final Map<Method, Method> targets = new ConcurrentHashMap<>();


	private BeanProxy(Class<?> beanInterface, Object handler) {
		this.beanInterface = beanInterface;
		this.handler = handler;
	}


	static Object create(Class<?> beanInterface, Object handler) {
		return Proxy.newProxyInstance(beanInterface.getClassLoader(), new Class<?>[] { beanInterface }, new BeanProxy(beanInterface, handler));
	}


	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if (method.getDeclaringClass() == Object.class) {
			switch (method.getName()) {
				case "equals": return proxy == args[0];
				case "hashCode": return System.identityHashCode(proxy);
				default: return "stand-in " + beanInterface.getSimpleName();
			}
		}
		Method target = targets.computeIfAbsent(method, this::findTarget);
		if (target.getDeclaringClass() == BeanProxy.class) {
			throw new UnsupportedOperationException(beanInterface.getSimpleName() + "." + method.getName() + " is not served by the app server stand-in");
		}
		try {
			return target.invoke(handler, args);
		}
		catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}


	/**
	 * @return the handler's method for the interface method, or this class's unsupported() as marker
	 */
	private Method findTarget(Method method) {
		for (Method candidate : handler.getClass().getMethods()) {
			if (candidate.getName().equals(method.getName()) && candidate.getDeclaringClass() != Object.class
					&& candidate.getParameterCount() == method.getParameterCount()) {
				Class<?>[] given = candidate.getParameterTypes();
				Class<?>[] wanted = method.getParameterTypes();
				boolean match = true;
				for (int i = 0; i < given.length && match; i++) {
					match = wanted[i].isAssignableFrom(given[i]) || given[i].isAssignableFrom(wanted[i]);
				}
				if (match) {
					return candidate;
				}
			}
		}
		try {
			return BeanProxy.class.getDeclaredMethod("unsupported");
		}
		catch (NoSuchMethodException e) {
			throw new IllegalStateException(e);
		}
	}


	@SuppressWarnings("unused")
	private static void unsupported() {
		// marker for members that the stand-in does not serve
	}
}

/*
 * AOP Alliance interceptor that times each advised call with the wall clock. It reports the time
 * through LogUtil.informationLog at INFO with verbosity 0, under the user text PERFORMANCE,
 * together with the class and method names.
 */
package at.plot.eMS.commons.logging;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

/**
 * Around advice that logs how long each advised method call takes. It is switched on and off for
 * the whole process by setLogPerformance (configuration key logPerformance); when off, calls pass
 * straight through.
 */
public class LogAspect implements MethodInterceptor {

	/**
	 * volatile, so a switch made on one thread is seen by calls on other threads without further
	 * locking.
	 */
	private static volatile boolean logPerformance = false;

	public static void setLogPerformance(boolean logPerformance) {
		LogAspect.logPerformance = logPerformance;
	}

	@Override
	public Object invoke(MethodInvocation invocation) throws Throwable {
		if (!logPerformance) {
			return invocation.proceed();
		}
		long start = System.currentTimeMillis();
		// The finally block logs the time even when the call throws, and the exception still
		// reaches the caller unchanged.
		try {
			return invocation.proceed();
		} finally {
			long duration = System.currentTimeMillis() - start;
			LogUtil.informationLog(LogUtil.INFO, 0, "PERFORMANCE", invocation.getMethod().getDeclaringClass().getName(),
					invocation.getMethod().getName(), duration + " ms", null);
		}
	}
}

/*
 * Checks how LogUtil routes messages into log4j by attaching a collecting appender to a single
 * logger name for each test. informationLog drops a message whose verbosity exceeds the maximum
 * log level and otherwise renders "[user] [project id] method: text" at the given level. errorLog
 * keeps both the level and the throwable. initLogging refuses a null or missing configuration
 * file. LogUtil's maximum level is static, so it is reset after every test.
 */
package at.plot.eMS.commons.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.plot.eMS.commons.exception.PlotException;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LogUtilTest {

	private static final String NAME = "at.plot.eMS.test.LoggingClass";

	/**
	 * Filled by the appender; JUnit creates one instance per test, so every test starts with an
	 * empty list.
	 */
	private final List<LoggingEvent> events = new ArrayList<>();

	/**
	 * Only collects the events; requiresLayout returns false so log4j does not demand a layout for
	 * an appender that never formats text.
	 */
	private final AppenderSkeleton appender = new AppenderSkeleton() {
		@Override
		protected void append(LoggingEvent event) {
			events.add(event);
		}

		@Override
		public void close() {
		}

		@Override
		public boolean requiresLayout() {
			return false;
		}
	};

	@BeforeEach
	void attach() {
		Logger.getLogger(NAME).addAppender(appender);
		// DEBUG makes the logger pass every level, so any dropped message must have been filtered
		// by LogUtil's own maximum level.
		Logger.getLogger(NAME).setLevel(Level.DEBUG);
	}

	@AfterEach
	void detach() {
		Logger.getLogger(NAME).removeAppender(appender);
		// The maximum level is static LogUtil state; resetting it to null stops one test's limit
		// from silencing the next test.
		LogUtil.setMaxLogLevel(null);
	}

	@Test
	void informationAboveTheMaximumVerbosityIsDropped() {
		// With a maximum of 0, verbosity 5 lies above the limit and nothing reaches the appender;
		// after the limit is cleared, the same verbosity is written.
		LogUtil.setMaxLogLevel(0);
		LogUtil.informationLog(LogUtil.INFO, 5, "anna", NAME, "save()", "dropped", 12);
		assertTrue(events.isEmpty());

		LogUtil.setMaxLogLevel(null);
		LogUtil.informationLog(LogUtil.DEBUG, 5, "anna", NAME, "save()", "written", 12);
		assertEquals(1, events.size());
		assertEquals(Level.DEBUG, events.get(0).getLevel());
		assertEquals("[anna] [project 12] save(): written", events.get(0).getRenderedMessage());
	}

	@Test
	void errorsKeepTheirLevelAndCause() {
		IllegalStateException cause = new IllegalStateException("broken");
		LogUtil.errorLog(LogUtil.ERROR, "anna", NAME, "Invoice submission failed", cause, null);
		// This call has no project argument, so the rendered text has no project segment, and the
		// empty user shows as "[]".
		LogUtil.errorLog(LogUtil.WARN, "", NAME, "changed in the meantime", null);
		assertEquals(Level.ERROR, events.get(0).getLevel());
		assertSame(cause, events.get(0).getThrowableInformation().getThrowable());
		assertEquals("[] changed in the meantime", events.get(1).getRenderedMessage());
		assertEquals(Level.WARN, events.get(1).getLevel());
	}

	@Test
	void initLoggingRejectsAMissingFile() {
		assertThrows(PlotException.class, () -> LogUtil.initLogging(null));
		assertThrows(PlotException.class, () -> LogUtil.initLogging("/no/such/log4j.properties"));
	}
}

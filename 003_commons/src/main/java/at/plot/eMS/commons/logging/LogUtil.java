/*
 * Callers pass a level constant, a user text, a class name and an optional project id.
 * informationLog first drops messages above the verbosity limit and then asks log4j whether the
 * level is enabled before building any text. errorLog always formats the text and hands it, with
 * the throwable, to log4j. The verbosity limit and the standard output switch are static, so they
 * apply to the whole process.
 */
package at.plot.eMS.commons.logging;

import at.plot.eMS.commons.exception.PlotException;
import at.plot.eMS.commons.exception.UtilityErrorCodes;

import java.io.File;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * Static facade over log4j 1.2. Every message goes to the logger named after the calling class and
 * carries the user and, where known, the project it concerns.
 */
public class LogUtil {

	/**
	 * Level codes mapped to log4j by toLevel; any other number, 0 included, logs at INFO.
	 */
	public static final int DEBUG = 1;
	public static final int INFO = 2;
	public static final int WARN = 3;
	public static final int ERROR = 4;

	/**
	 * When set, errors are also printed with their stack trace to standard output, next to the log.
	 */
	public static boolean writeErrorsToStandardOutput = false;

	/**
	 * The highest verbosity of information messages that is written; null writes all of them, 0
	 * only those of verbosity 0.
	 */
	private static Integer maxLogLevel = null;

	/**
	 * Configures log4j from the given properties file.
	 * 
	 * @param log4jPropertiesPath path of the log4j.properties file
	 * @throws PlotException if the file does not exist or log4j cannot read it
	 */
	public static void initLogging(String log4jPropertiesPath) throws PlotException {
		// Null paths and directories are rejected here, before log4j sees them. String.valueOf
		// turns a null path into the text "null" in the error.
		if (log4jPropertiesPath == null || !new File(log4jPropertiesPath).isFile()) {
			throw new PlotException(UtilityErrorCodes.FILE_NOT_FOUND_EXCEPTION, String.valueOf(log4jPropertiesPath));
		}
		try {
			PropertyConfigurator.configure(log4jPropertiesPath);
		} catch (RuntimeException e) {
			throw new PlotException(UtilityErrorCodes.INIT_LOGGER_EXCEPTION, e);
		}
	}

	public static void setMaxLogLevel(Integer maxLogLevel) {
		LogUtil.maxLogLevel = maxLogLevel;
	}

	public static boolean isDebugEnabled() {
		return Logger.getRootLogger().isDebugEnabled();
	}

	/**
	 * Writes an information message. Messages whose verbosity exceeds the maximum set by
	 * setMaxLogLevel are dropped.
	 */
	public static void informationLog(int level, int verbosity, String user, String className, String method, String message,
			Integer projectId) {
		// Example: with the limit set to 3, verbosity 5 is dropped and verbosity 3 is written; the
		// check runs before the logger lookup, so a dropped message costs nothing more.
		if (maxLogLevel != null && verbosity > maxLogLevel.intValue()) {
			return;
		}
		Logger logger = getLogger(className);
		Level log4jLevel = toLevel(level);
		if (logger.isEnabledFor(log4jLevel)) {
			logger.log(log4jLevel, format(user, projectId, method, message));
		}
	}

	public static void errorLog(int level, String user, String className, Throwable throwable, Integer projectId) {
		// The throwable's toString becomes the message, and the throwable itself is passed on so
		// log4j can print its stack trace; a null throwable gives the message text "null".
		errorLog(level, user, className, throwable != null ? throwable.toString() : null, throwable, projectId);
	}

	public static void errorLog(int level, String user, String className, String message, Integer projectId) {
		errorLog(level, user, className, message, null, projectId);
	}

	public static void errorLog(int level, String user, String className, String message, Throwable throwable, Integer projectId) {
		String text = format(user, projectId, null, message);
		// Unlike informationLog, errors are never filtered by verbosity; log4j still discards them
		// when the level is disabled for that logger.
		getLogger(className).log(toLevel(level), text, throwable);
		if (writeErrorsToStandardOutput) {
			System.out.println(text);
			if (throwable != null) {
				throwable.printStackTrace(System.out);
			}
		}
	}

	private static Logger getLogger(String className) {
		// A null class name falls back to the logger named after LogUtil, so every message reaches
		// a named logger.
		return Logger.getLogger(className != null ? className : LogUtil.class.getName());
	}

	private static Level toLevel(int level) {
		switch (level) {
		case DEBUG:
			return Level.DEBUG;
		case WARN:
			return Level.WARN;
		case ERROR:
			return Level.ERROR;
		default:
			return Level.INFO;
		}
	}

	/**
	 * For example user "anna", project 12, method "save()" and message "done" give
	 * "[anna] [project 12] save(): done".
	 */
	private static String format(String user, Integer projectId, String method, String message) {
		// A null user or message is written as the text "null"; the project part and the method
		// part are left out when they are null.
		StringBuilder sb = new StringBuilder("[").append(user).append("] ");
		if (projectId != null) {
			sb.append("[project ").append(projectId).append("] ");
		}
		if (method != null) {
			sb.append(method).append(": ");
		}
		return sb.append(message).toString();
	}
}

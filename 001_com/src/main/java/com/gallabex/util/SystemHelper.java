package com.gallabex.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static helpers that branch on the operating system named by the "os.name" system property. Only
 * Windows, Linux and Mac OS X are recognized; any other system gets null or false from the methods
 * below.
 */
public class SystemHelper {
    private static final Logger log = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    /**
     * Lazily filled caches. Concurrent first calls may each compute a value, but every one stores
     * the same result.
     */
    private static String osName = null;

    /* Caching here because it might have some impact on execution time to ask for these identifiers again and again
     * but also to make it simpler to use the boolean evaluation afterwards
     */
    private static Boolean isWindows = null;
    private static Boolean isLinux = null;
    private static Boolean isMacOSX = null;

    public static String getOSName() {
        if (osName == null) {
            osName = System.getProperty("os.name");
        }
        return osName;
    }

    public static boolean isWindows() {
        if (isWindows == null) {
            // Prefix match, so every "Windows ..." name counts as Windows.
            isWindows = getOSName().startsWith("Windows");
        }
        return isWindows;
    }

    public static boolean isLinux() {
        if (isLinux == null) {
            isLinux = getOSName().startsWith("Linux");
        }
        return isLinux;
    }

    public static boolean isMacOSX() {
        if (isMacOSX == null) {
            isMacOSX = getOSName().startsWith("Mac OS X");
        }
        return isMacOSX;
    }


    /**
     * Null only for an unrecognized OS. Callers check isKnownOS() first, so exec never receives
     * null.
     */
    private static String getProcessListExecutable() {
        if (isWindows()) {
            // CSV without a header line. Each line starts with the quoted image name, e.g.
            // "java.exe","1234",...
            return "tasklist.exe /fo csv /nh";
        } else if (isLinux()) {
            return "ps -A -o command";
        } else if (isMacOSX()) {
            return "ps -A -o command";
        }
        return null;
    }

    public static boolean isKnownOS() {
        if (!isWindows() && !isLinux() && !isMacOSX()) {
            return false;
        }
        return true;
    }

	/**
	 * Returns the names of running processes, or null on an unrecognized OS. If the listing fails
	 * partway, the exception is printed and the names read so far are returned.
	 */
	public static List<String> getRunningProcesses() {
	    if (! isKnownOS()) {
	        return null;
	    }

	    List<String> processes = new ArrayList<String>();

	    BufferedReader input = null;
	    try {
	        // Runtime.exec(String) splits the command line at whitespace into program and
	        // arguments.
	        Process p = Runtime.getRuntime().exec(getProcessListExecutable());
	        input = new BufferedReader(new InputStreamReader(p.getInputStream()));

	        String line;
	        while ((line = input.readLine()) != null) {
	            line = line.trim();
	            // Blank lines are skipped, so they never appear as empty names.
	            if (line.length() > 0) {
	                if (isWindows()) {
    	                // Cuts out the first quoted CSV field: "java.exe","1234",... gives
    	                // java.exe.
    	                int secondDoubleQuoteIdx = line.indexOf("\"", 1);
    	                line = line.substring(1, secondDoubleQuoteIdx); // 1 to leave the first '"' out
	                } else if (isLinux() || isMacOSX()) {
	                    int firstSpaceIdx = line.indexOf(" ");
	                    if (firstSpaceIdx < 0) {
	                        firstSpaceIdx = line.length();
	                    }
	                    int lastSlashIdx = line.lastIndexOf("/", firstSpaceIdx);
	                    line = line.substring(lastSlashIdx + 1, firstSpaceIdx); // +1 to leave the last slash out
	                }
	                processes.add(line);
	            }
	        }

	    } catch (Exception err) {
	        err.printStackTrace();
	    } finally {
	        if (input != null) {
	            try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
	        }
	    }
	    return processes;
	}

	/**
	 * Boolean rather than boolean, because null means the OS is unrecognized. False also covers a
	 * failed listing. A name matches only as a whole, ignoring case, after the same extraction as
	 * getRunningProcesses().
	 */
	public static Boolean isRunning(String processName) {
	    if (! isKnownOS()) {
            return null;
	    }

	    BufferedReader input = null;
	    try {
	        Process p = Runtime.getRuntime().exec(getProcessListExecutable());
	        input = new BufferedReader(new InputStreamReader(p.getInputStream()));
	        String line;
	        while ((line = input.readLine()) != null) {
	            line = line.trim();
	            if (line.length() > 0) {
                    if (isWindows()) {
                        int secondDoubleQuoteIdx = line.indexOf("\"", 1);
                        line = line.substring(1, secondDoubleQuoteIdx); // 1 to leave the first '"' out
                    } else if (isLinux() || isMacOSX()) {
                        int firstSpaceIdx = line.indexOf(" ");
                        if (firstSpaceIdx < 0) {
                            firstSpaceIdx = line.length();
                        }
                        int lastSlashIdx = line.lastIndexOf("/", firstSpaceIdx);
                        line = line.substring(lastSlashIdx + 1, firstSpaceIdx); // +1 to leave the last slash out
                    }
	                if (line.equalsIgnoreCase(processName)) {
	                    return true;
	                }
	            }
	        }
	    } catch (Exception err) {
	        err.printStackTrace();
	    } finally {
	        if (input != null) {
	            try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
	        }
	    }
	    return false;
	}

	/**
	 * On Windows the commands run through "cmd /C", so shell built-ins such as "start" work and
	 * cmd exits when the command ends. Other systems get the array unchanged; an empty array there
	 * makes Runtime.exec throw IndexOutOfBoundsException.
	 */
	public static Process startExecutableAsync(String... commands) throws IOException {
	    Process process = null;

        String[] commandArray;
        if (isWindows()) {
            // Two extra slots for "cmd" and "/C", so argument i lands at index i+2.
            commandArray = new String[commands.length + 2];
            // the outer command to issue
            commandArray[0] = "cmd";
            // the option to prepare for the actual command and return afterwards with a result value
            commandArray[1] = "/C";
            // and here follows the actual command
            for (int i = 2; i < commandArray.length; ++i) {
                commandArray[i] = commands[i-2];
            }
        } else {
            commandArray = new String[commands.length];
            for (int i = 0; i < commandArray.length; ++i) {
                commandArray[i] = commands[i];
            }
        }

        if (commandArray != null) {
            log.info("command: " + ArrayHelper.toString(commandArray));
            process = Runtime.getRuntime().exec(commandArray);
        }
        return process;
	}
	/**
	 * Same as the varargs overload, but takes the command and its arguments from a list.
	 */
	public static Process startExecutableAsync(List<String> commandList) throws IOException {
        Process process = null;

        String[] commandArray;
        if (isWindows()) {
            commandArray = new String[commandList.size() + 2];
            // the outer command to issue
            commandArray[0] = "cmd";
            // the option to prepare for the actual command and return afterwards with a result value
            commandArray[1] = "/C";
            // and here follows the actual command
            for (int i = 2; i < commandArray.length; ++i) {
                commandArray[i] = commandList.get(i - 2);
            }
        } else {
            commandArray = new String[commandList.size()];
            for (int i = 0; i < commandArray.length; ++i) {
                commandArray[i] = commandList.get(i);
            }
        }

        if (commandArray != null) {
            log.info("command: " + ArrayHelper.toString(commandArray));
            process = Runtime.getRuntime().exec(commandArray);
        }
        return process;
    }

    /**
     * Blocks until the process ends. Its output and error output are read and dropped meanwhile, so
     * a process that writes more than the pipe holds does not block. An interrupt while waiting is
     * printed, and the process is returned even if it may still be running.
     */
    public static Process startExecutableSync(List<String> commandList) throws IOException {
        Process process = startExecutableAsync(commandList);

        // and here comes just the wait
        if (process != null) {
            discardOutput(process.getInputStream());
            discardOutput(process.getErrorStream());
            try {
                process.waitFor();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return process;
    }


	/**
	 * Runtime.exec splits this single string at whitespace, so an executable path containing
	 * spaces becomes several tokens. Returns null on an unrecognized OS.
	 */
	public static Process startExecutableAsync(final String executableName) throws IOException {
	    Process process = null;

		String command = null;
		if (isWindows()) {
		    // We need to activate cmd.exe to (directly) call the given executable
		    command = "cmd /C " + executableName;
		} else if (isLinux()) {
			command = executableName;
		} else if (isMacOSX()) {
		    command = executableName;
		}

		if (command != null) {
    		log.info("command: " + command);
    		process = Runtime.getRuntime().exec(command);
		}
		return process;
	}

	/**
	 * Like startExecutableSync(List): drops the output, waits, and on interrupt prints the stack
	 * trace and returns the process anyway.
	 */
	public static Process startExecutableSync(final String executableName) throws IOException {
        Process process = startExecutableAsync(executableName);

        // and here comes just the wait
        if (process != null) {
            discardOutput(process.getInputStream());
            discardOutput(process.getErrorStream());
            try {
                process.waitFor();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return process;
	}

	/**
	 * Reads the stream to its end in a daemon thread and drops what it reads.
	 */
	private static void discardOutput(final InputStream stream) {
	    Thread reader = new Thread(() -> {
	        try {
	            stream.transferTo(OutputStream.nullOutputStream());
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    });
	    reader.setDaemon(true);
	    reader.start();
	}


	/**
	 * "start", "xdg-open" and "open" hand the URL to the system's default handler. Returns null on an
	 * unrecognized OS.
	 */
	public static Process openUrl(final String url) throws IOException {
		if (isWindows()) {
		    return startExecutableAsync("start", url);
		} else if (isLinux()) {
			return startExecutableAsync("xdg-open", url);
		} else if (isMacOSX()) {
		    return startExecutableAsync("open", url);
		} else {
			return null;
		}
	}


	/**
	 * True only for Mac OS X and Windows; Linux and unrecognized systems get false.
	 */
	public static boolean canEditOpenOfficeDocs() {
		if (isMacOSX() || isWindows()) {
			return true;
		} else {
			return false;
		}
	}

}

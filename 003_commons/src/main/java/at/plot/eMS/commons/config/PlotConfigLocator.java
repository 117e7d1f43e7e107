/*
 * Finds configuration files under a home directory that must first be set with setPlotHome. A file
 * in the project's own subdirectory wins, the shared commons subdirectory is the fallback, and
 * null means neither holds the file. Both methods run the same lookup and share the public static
 * fields.
 */
package at.plot.eMS.commons.config;

import java.io.File;

public class PlotConfigLocator {

    public static String COMMONS_DIR = "common";

    public static String PLOT_HOME;

    public static void setPlotHome(String plotHome) {
        PlotConfigLocator.PLOT_HOME = plotHome;
    }

    public static File getFile(String projectname, String filename) {
        // If PLOT_HOME was never set, string concatenation yields a relative path that starts with
        // the text "null".
        File ret = new File(PlotConfigLocator.PLOT_HOME + File.separator + projectname + File.separator + filename);
        if (!ret.exists()) {
            ret = new File(PlotConfigLocator.PLOT_HOME + File.separator + PlotConfigLocator.COMMONS_DIR
                    + File.separator + filename);
            if (!ret.exists()) {
                ret = null;
            }

        }
        return ret;
    }

    public static String getAsString(String projectname, String filename) {
        File ret = new File(PlotConfigLocator.PLOT_HOME + File.separator + projectname + File.separator + filename);
        if (!ret.exists()) {
            ret = new File(PlotConfigLocator.PLOT_HOME + File.separator + PlotConfigLocator.COMMONS_DIR
                    + File.separator + filename);
            if (!ret.exists()) {
                ret = null;
            }

        }
        // Returns the absolute path of whichever file was found, or null if neither exists.
        return ret != null ? ret.getAbsolutePath() : null;
    }
}

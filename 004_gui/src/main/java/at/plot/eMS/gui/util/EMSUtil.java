package at.plot.eMS.gui.util;

import com.sksamuel.diffpatch.DiffMatchPatch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.joda.time.DateTime;
import org.joda.time.Months;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.springframework.webflow.context.ExternalContext;
import org.springframework.webflow.execution.RequestContext;
import org.springframework.webflow.execution.RequestContextHolder;

/**
 * utility class.
 * 
 * 
 */
public class EMSUtil {

    /**
     * get flow scope variable from context.
     * 
     * @param var value
     * @return Object
     */
    public static Object getFlowScopeVar(String var) {
        // RequestContextHolder only holds a context while a Web Flow request is running; outside
        // one this fails with NullPointerException.
        RequestContext requestContext = RequestContextHolder.getRequestContext();
        return requestContext.getFlowScope().get(var);
    }

    /**
     * get request parameter from context, empty if not present.
     * 
     * @param name value
     * @return String
     */
    public static String getRequestParameter(String name) {
        RequestContext requestContext = RequestContextHolder.getRequestContext();
        ExternalContext externalContext = requestContext.getExternalContext();
        String paramValue = externalContext.getRequestParameterMap().get(name);
        // A missing parameter becomes "", so callers never receive null.
        if (paramValue == null) {
            paramValue = "";
        }
        return paramValue;
    }

    /**
     * set flow scope variable.
     * 
     * @param var var
     * @param value value
     */
    public static void setFlowScopeVar(String var, Object value) {
        RequestContext requestContext = RequestContextHolder.getRequestContext();
        requestContext.getFlowScope().put(var, value);
    }

    /**
     * set conversation scope variable.
     * 
     * @param var var
     * @param value value
     */
    public static void setConversationScopeVar(String var, Object value) {
        RequestContext requestContext = RequestContextHolder.getRequestContext();
        requestContext.getConversationScope().put(var, value);
    }

    /**
     * get conversation scope variable value.
     * 
     * @param var var
     * @return
     */
    public static Object getConversationScopeVar(String var) {
        RequestContext requestContext = RequestContextHolder.getRequestContext();
        return requestContext.getConversationScope().get(var);
    }

    /**
     * build the redirect url including hashmap providing key / value pairs for request parameter.
     * 
     * @param flowId
     * @param param
     * @return
     */
    public static String buildRedirectFlowUrl(String flowId, HashMap<String, String> param) {
        // Values are appended without URL encoding, and HashMap gives no fixed parameter order.
        String url = new StringBuilder("..").append(flowId).append("?").toString();
        for (String parametername : param.keySet()) {
            url =
                    new StringBuilder(url).append(parametername).append("=").append(param.get(parametername))
                            .append("&").toString();
        }
        // Drops the trailing '&', or the '?' when the map is empty. For flowId "/a" and {id=5},
        // "../a?id=5&" becomes "../a?id=5"; an empty map gives "../a".
        url = url.substring(0, url.length() - 1);
        return url;
    }

    /**
     * show a FacesMessage in UI.
     * 
     * @param componentId
     * @param messageText
     */
    public static void showInfoMessage(String componentId, String messageText) {
        showMessage(componentId, messageText, FacesMessage.SEVERITY_INFO);
    }

    /**
     * show a globalFacesMessage in UI.
     * 
     * @param messageText
     */
    public static void showInfoMessage(String messageText) {
        showInfoMessage(null, messageText);
    }

    /**
     * show a FacesMessage in UI.
     * 
     * @param componentId
     * @param messageText
     */
    public static void showErrorMessage(String componentId, String messageText) {
        showMessage(componentId, messageText, FacesMessage.SEVERITY_ERROR);
    }

    /**
     * show a globalFacesMessage in UI.
     * 
     * @param messageText
     */
    public static void showErrorMessage(String messageText) {
        showErrorMessage(null, messageText);
    }

    /**
     * show a FacesMessage in UI.
     * 
     * @param componentId
     * @param messageText
     */
    public static void showWarnMessage(String componentId, String messageText) {
        showMessage(componentId, messageText, FacesMessage.SEVERITY_WARN);
    }

    /**
     * show a globalFacesMessage in UI.
     * 
     * @param messageText
     */
    public static void showWarnMessage(String messageText) {
        showWarnMessage(null, messageText);
    }

    /**
     * A null componentId makes the message global rather than tied to a component.
     */
    private static void showMessage(String componentId, String messageText, FacesMessage.Severity severity) {
        FacesMessage msg = new FacesMessage(messageText);
        msg.setSeverity(severity);
        FacesContext.getCurrentInstance().addMessage(componentId, msg);
    }

    /**
     * check existence of directory and create it if needed.
     * 
     * @param directoryName
     */
    public static void createDirectoryIfNeeded(String directoryName) {

        File theDir = new File(directoryName);

        // if the directory does not exist, create it
        if (!theDir.exists()) {
            // mkdirs also creates missing parents; its result is ignored, so a failure only shows
            // up when the file is written.
            theDir.mkdirs();
        }
    }

    /**
     * Berechnet die Anzahl der vollständigen Monate zwischen den beiden übergebenen Daten (jeweils einschließlich).
     * 
     * @param start
     * @param end
     * @return
     */
    public static int calculateMonthsBetweenTwoDates(Date start, Date end) {

        // The end is moved one day later so the end day counts. A start on the 15th and an end on
        // the 14th of the next month gives exactly 1 month.
        DateTime hstart = new DateTime(start);
        DateTime hend = new DateTime(end);

        // ins Ende wird noch 1 Tag addiert um Ende miteinzurechnen
        hend = hend.plusDays(1);

        return Months.monthsBetween(hstart, hend).getMonths();
    }

    /**
     * berechnet die Anzahl der Monate und Tage
     * beendete Monate seit dem Start Datum + die nicht beendeten Tage + 1 Schlusstag
     * 
     * @param start
     * @param end
     * @param monthlabel
     * @param dayslabel
     * @return
     */
    public static String calculateMonthDaysBetweenTwoDates(Date start, Date end, String monthlabel, String dayslabel) {
        DateTime hstart = new DateTime(start);
        DateTime hend = new DateTime(end);

        // ins Ende wird noch 1 Tag addiert um Ende miteinzurechnen
        hend = hend.plusDays(1);

        // The yearMonthDay type keeps weeks out of the split, and years are folded into months
        // below. Example: a start on the 1st and an end on the 14th, 13 months later, becomes the
        // 15th, giving 1 year 1 month 14 days, shown as "13 <monthlabel> 14 <dayslabel>".
        Period p = new Period(hstart, hend, PeriodType.yearMonthDay());

        String result = "" + (p.getYears() * 12 + p.getMonths()) + " ";
        result += monthlabel + " " + p.getDays() + " " + dayslabel;

        return result;
    }

    /**
     * berechnet die Anzahl der Monate und Tage
     * beendete Monate seit dem Start Datum + die nicht beendeten Tage + 1 Schlusstag
     * 
     * @param start
     * @param end
     * @param monthlabel
     * @param dayslabel
     * @return
     */
    public static String calculateMonthDaysBetweenTwoDates(Date start, Date end, String monthlabel,
            String monthslabel, String daylabel, String dayslabel) {

        DateTime hstart = new DateTime(start);
        DateTime hend = new DateTime(end);

        // ins Ende wird noch 1 Tag addiert um Ende miteinzurechnen
        hend = hend.plusDays(1);

        Period p = new Period(hstart, hend, PeriodType.yearMonthDay());

        int monthCount = p.getYears() * 12 + p.getMonths();
        String result = "" + monthCount + " ";

        // The singular label is used only for exactly 1; a count of 0 takes the plural, and the
        // same rule applies to days.
        if (monthCount == 1) {
            result += monthlabel;
        } else {
            result += monthslabel;
        }

        if (p.getDays() == 1) {
            result += " " + p.getDays() + " " + daylabel;
        } else {
            result += " " + p.getDays() + " " + dayslabel;
        }

        return result;
    }

    /**
     * Remove crlf from text.
     * 
     * @param text to remove line breaks from
     * @return transformed text
     */
    public static String removeLineBreaks(String text) {

        String result = "";
        if (text != null) {
            // Only CRLF pairs are removed; a lone \n or \r stays. A null text gives "".
            result = text.replace("\r\n", "");
        }
        return result;
    }

    /**
     * save file to disk.
     * 
     * @param directory dir
     * @param filename filename
     * @throws IOException exception
     * @return path of the saved file
     */
    public static String saveFileToDisk(String directory, String filename, byte[] data) throws IOException {

        createDirectoryIfNeeded(directory);

        // load file and save it to disk - if a file with the same-name exists add a increasing number to the
        // filename.
        File file = null;
        String path = "";
        FileOutputStream os = null;
        try {
            // The returned path can differ from directory/filename, because an existing file is
            // never overwritten and a "(n)" suffix is added instead.
            path = buildSaveFilepath(directory, filename);
            file = new File(path);
            os = new FileOutputStream(file);
            os.write(data);
        } finally {
            // Releases data hold by non heap
            if (os != null) {
                os.flush();
                os.close();
            }
        }
        return path;
    }

    /**
     * build a file path in the directory that does not exist yet, adding "(n)" before the extension if needed.
     * 
     * @param directory
     * @param filename
     * @return
     */
    public static String buildSaveFilepath(String directory, String filename) {
        String path = directory + File.separator + filename;
        // The extension is the text after the last dot: "a.b.pdf" gives "pdf" and base "a.b". A
        // name with no dot, or ending in a dot, gets no extension, since split drops trailing
        // empty strings.
        String[] parts = filename.split("\\.");
        String extension = (parts.length == 1 ? "" : parts[parts.length - 1]);
        File file = new File(path);
        if (!extension.isEmpty()) {
            filename = filename.substring(0, filename.length() - (extension.length() + 1));
        }
        if (file.exists()) {
            int i = 1;
            do {
                // Tries "report(1).pdf", "report(2).pdf" and so on until a name is free.
                path = directory + File.separator + filename + "(" + i + ")";
                if (!extension.isEmpty()) {
                    path = path + "." + extension;
                }
                file = new File(path);
                i++;
            } while (file.exists());
        }
        return path;
    }

    /**
     * delete a file from disk.
     * 
     * @param path file to delete
     */
    public static void deleteFileFromDisk(String path) {
        File file = new File(path);
        if (file.exists()) {
            // The result of delete is ignored, so a failed delete goes unreported.
            file.delete();
        }
    }

    private static String diff_prettyHtml(LinkedList<DiffMatchPatch.Diff> diffs) {
        StringBuilder html = new StringBuilder();
        Iterator iterator = diffs.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return html.toString();
            }
            DiffMatchPatch.Diff aDiff = (DiffMatchPatch.Diff) iterator.next();
            // '&' is escaped first so the entities added by the later replaces are not escaped
            // twice.
            String text = aDiff.text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            switch (aDiff.operation) {
                case DELETE:
                    // Deletions and insertions of whitespace only are dropped, so such changes do
                    // not show up in the HTML.
                    if (text.trim().length() > 0) {
                        html.append("<del style=\"background:#ffe6e6;\">").append(text).append("</del>");
                    }
                    break;
                case INSERT:
                    if (text.trim().length() > 0) {
                        html.append("<ins style=\"background:#e6ffe6;\">").append(text).append("</ins>");
                    }
                    break;
                case EQUAL:
                    html.append(text);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * build an html representation of the differences between the two texts.
     * 
     * @param a
     * @param b
     * @return
     */
    public static String getDiff(String a, String b) {
        DiffMatchPatch dmp = new DiffMatchPatch();
        // A timeout of 0 lets diff_main run until the diff is complete, with no time limit.
        dmp.Diff_Timeout = 0.0F;
        dmp.Diff_EditCost = 4;
        LinkedList<DiffMatchPatch.Diff> d = dmp.diff_main(a, b);
        // Semantic cleanup merges small equalities so changes line up with words rather than
        // scattered characters.
        dmp.diff_cleanupSemantic(d);
        return diff_prettyHtml(d);
    }

}

package de.brirotra.impex;

/**
 * Import client and server both depend on these values. Changing a tag, response word or parameter
 * name on one side only breaks the exchange between them.
 */
public class Constants {

    /**
     * Readers and writers of the CSV text must both use this charset, or non-ASCII characters are
     * corrupted.
     */
    public static final String CHARSET            = "UTF-8";
    /**
     * This holds no leading dot. METADATA_FILE_NAME adds one, which gives "metadata.csv".
     */
    public static final String FILE_EXTENSION     = "csv";
    public static final String METADATA_FILE_NAME = "metadata." + FILE_EXTENSION;

    /* *******************************************
     * Paths in ZIP file
     * ******************************************* */

    /** directory in the ZIP file with table data */
    public static final String TABLE_PATH = "table";

    /** directory in the ZIP file with binary files */
    public static final String FILE_PATH = "file";

    /** directory in the ZIP file with report templates */
    public static final String REPORT_TEMPLATE_PATH = "report-template";

    /* *******************************************
     * Responses between Import Client and Server
     * ******************************************* */

    public static final String VERSION_TAG                  = "<version>";

    public static final String EVENT_TAG                    = "<event>";

    /**
     * Country through portal each have a matching QUERY_PARAMETER_ constant and a
     * QUERY_PARAMETER_IGNORE_ constant further down. When adding a kind of master data, add all
     * three. Report has only an ignore counterpart.
     */
    public static final String COUNTRY_TAG                  = "<country>";
    public static final String LANGUAGE_TAG                 = "<language>";
    public static final String CURRENCY_TAG                 = "<currency>";
    public static final String PAYMENT_SYSTEM_SETUP_TAG     = "<paymentSystemSetup>";
    public static final String ACCOUNTANCY_TAG              = "<accountancy>";
    public static final String PROGRAMME_POINT_TYPE_TAG     = "<programmePointType>";
    public static final String ARTICLE_GROUP_TAG            = "<articleGroup>";
    public static final String PARTICIPANT_STATE_TAG        = "<participantState>";
    public static final String PARTICIPANT_TYPE_TAG         = "<participantType>";
    public static final String HOTEL_TAG                    = "<hotel>";
    public static final String USER_TAG                     = "<user>";
    public static final String PORTAL_TAG                   = "<portal>";
    public static final String REPORT_TAG                   = "<report>";


    public static final String TABLE_TAG                    = "<table>";
    public static final String COLUMN_TAG                   = "<column>";
    public static final String TYPE_TAG                     = "<type>";
    public static final String DATA_TAG                     = "<data>";

    /**
     * This is the only tag with a closing counterpart, so the error text is bounded on both sides.
     */
    public static final String BEGIN_ERROR_TAG              = "<error>";
    public static final String END_ERROR_TAG                = "</error>";

    public static final String IMPORT_RESPONSE_BEGIN        = "begin";
    public static final String IMPORT_RESPONSE_END          = "end";
    public static final String IMPORT_RESPONSE_DELETE_EVENT = "deleteEvent";
    /**
     * These four responses end in a colon, so they serve as prefixes followed by further text.
     * Begin, end, deleteEvent and deletePortal are used as bare words.
     */
    public static final String IMPORT_RESPONSE_DONE         = "done:";
    public static final String IMPORT_RESPONSE_TABLE        = "table:";
    public static final String IMPORT_RESPONSE_FILE         = "file:";
    public static final String IMPORT_RESPONSE_ERROR        = "error:";
    public static final String IMPORT_RESPONSE_DELETE_PORTAL= "deletePortal";

    /* *******************************************
     * Stream Helper
     * ******************************************* */

    /**
     * Number of bytes per stream for the mechanism to recognize the end of a stream.
     */
    public static final int CHECK_SEQUENCE_SIZE = 32;

    /* *******************************************
     * File, Column and Row size
     * ******************************************* */

    /**
     * "Size" of a row or a file. This could be the number of rows or the number of bytes.
     */
    public static final String SIZE_HEADER = "Size";

    /**
     * Estimated number of bytes per CSV import/export line.
     */
    public static final int BYTES_PER_LINE_APPROXIMATION = 400;

    /* *******************************************
     * CSV File Syntax
     * ******************************************* */

    public static final String NEW_LINE          = "\n";

    /**
     * A value that contains a comma must be enclosed in TEXT_DELIMITER, or it splits into two
     * columns.
     */
    public static final String SEPARATOR         = ",";

    /**
     * A delimiter inside a quoted value is written as TEXT_DELIMITER_ESCAPE. For example, a"b
     * becomes "a\"b" with a backslash, not a doubled quote.
     */
    public static final String TEXT_DELIMITER    = "\"";

    /** Replace text delimiter in text with this string.
     */
    public static final String TEXT_DELIMITER_ESCAPE = "\\" + TEXT_DELIMITER;

    /* *******************************************
     * REST API
     * ******************************************* */

    /**
     * Resource name for export.
     */
    public static final String EXPORT_RESOURCE_NAME = "export";

    /**
     * Resource name for import.
     */
    public static final String IMPORT_RESOURCE_NAME = "import";

    /**
     * Resource path for exports/imports of event data.
     */
    public static final String EVENT_PATH = "event";

    /**
     * Resource path for exports/imports of master data.
     */
    public static final String MASTER_DATA_PATH = "masterData";

    /**
     * Resource path for exports/imports of report data.
     */
    public static final String REPORT_DATA_PATH = "reportData";

    /**
     * Resource path for exports/imports of portal data.
     */
    public static final String PORTAL_PATH = "portal";

    /**
     * Request query parameter for settings that are sent along with an 'import'
     * request and are returned in the response.
     */
    public static final String QUERY_PARAMETER_SEND_REPONSE = "sendResponse";

    // event data
    public static final String QUERY_PARAMETER_PHOTO                            = "photo";
    /**
     * EventExportSettings.buildURL sends these event-data switches, each with a value from
     * TypeHelper.toString(boolean).
     */
    public static final String QUERY_PARAMETER_PARTICIPANT_CORRESPONDENCE       = "participantCorrespondence";
    public static final String QUERY_PARAMETER_PARTICIPANT_FILE                 = "participantFile";
    public static final String QUERY_PARAMETER_INVOICE_DOCUMENT                 = "invoiceDocument";

    // master data
    public static final String QUERY_PARAMETER_COUNTRY                          = "country";
    /**
     * MasterDataExportSettings.buildURL sends all twelve of these in this order, false values
     * included.
     */
    public static final String QUERY_PARAMETER_LANGUAGE                         = "language";
    public static final String QUERY_PARAMETER_CURRENCY                         = "currency";
    public static final String QUERY_PARAMETER_PAYMENT_SYSTEM_SETUP             = "paymentSystemSetup";
    public static final String QUERY_PARAMETER_ACCOUNTANCY                      = "accountancy";
    public static final String QUERY_PARAMETER_PROGRAMME_POINT_TYPE             = "programmePointType";
    public static final String QUERY_PARAMETER_ARTICLE_GROUP                    = "articleGroup";
    public static final String QUERY_PARAMETER_PARTICIPANT_STATE                = "participantState";
    public static final String QUERY_PARAMETER_PARTICIPANT_TYPE                 = "participantType";
    public static final String QUERY_PARAMETER_HOTEL                            = "hotel";
    public static final String QUERY_PARAMETER_USER                             = "user";
    public static final String QUERY_PARAMETER_PORTAL                           = "portal";

    /**
     * Neither settings class's buildURL sends these ignore switches. They are a separate set from
     * the include switches above.
     */
    public static final String QUERY_PARAMETER_IGNORE_SECONDARY_DATA            = "ignoreSecondaryData";
    public static final String QUERY_PARAMETER_IGNORE_EVENT                     = "ignoreEvent";
    public static final String QUERY_PARAMETER_IGNORE_COUNTRY                   = "ignoreCountry";
    public static final String QUERY_PARAMETER_IGNORE_LANGUAGE                  = "ignoreLanguage";
    public static final String QUERY_PARAMETER_IGNORE_CURRENCY                  = "ignoreCurrency";
    public static final String QUERY_PARAMETER_IGNORE_PAYMENT_SYSTEM_SETUP      = "ignorePaymentSystemSetup";
    public static final String QUERY_PARAMETER_IGNORE_ACCOUNTANCY               = "ignoreAccountancy";
    public static final String QUERY_PARAMETER_IGNORE_PROGRAMME_POINT_TYPE      = "ignoreProgrammePointType";
    public static final String QUERY_PARAMETER_IGNORE_ARTICLE_GROUP             = "ignoreArticleGroup";
    public static final String QUERY_PARAMETER_IGNORE_PARTICIPANT_STATE         = "ignoreParticipantState";
    public static final String QUERY_PARAMETER_IGNORE_PARTICIPANT_TYPE          = "ignoreParticipantType";
    public static final String QUERY_PARAMETER_IGNORE_HOTEL                     = "ignoreHotel";
    public static final String QUERY_PARAMETER_IGNORE_USER                      = "ignoreUser";
    public static final String QUERY_PARAMETER_IGNORE_REPORT                    = "ignoreReport";
    public static final String QUERY_PARAMETER_IGNORE_PORTAL                    = "ignorePortal";

}

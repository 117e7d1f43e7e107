/*
 * Lists the error codes owned by the utility layer, each constant pairing a string code with a
 * German description and reporting the shared owner "Utility" through IErrorCodes. A PlotException
 * built from one of these constants uses the description as its message and exposes its code and
 * owner. None of these descriptions contains a %n placeholder, so parameters passed to
 * PlotException leave the text unchanged.
 */
package at.plot.eMS.commons.exception;

/**
 * All error codes with the owner Utility
 *
 */
public enum UtilityErrorCodes implements IErrorCodes {
  // Common excpetion IDs
  UNKNOWN_EXCEPTION("1", "Unbekannter Fehler"),
  
  // Config parameter exception IDs
  INIT_LOGGER_EXCEPTION("2", "Fehler bei der Initialisierung des Loggers"),
  LOGGER_NOT_INITIALIZED_EXCEPTION("3", "Logger wurde noch nicht initialisiert"),
  FILE_NOT_FOUND_EXCEPTION("4", "Die Datei wurde nicht gefunden"),
  UNKNOWN_PATHLOCATIONMODE_EXCEPTION("5", "Unbekannter Pathlocationmode"), 
  UNABLE_TO_LOAD_PROPERTY_EXCEPTION("6", "Fehler beim Laden eines Konfigurationsfiles"),
  PROPERTYNAME_NOT_ALLOWED_EXCEPTION("7", "Das Zeichen \"@\" darf nicht im Projektnamen oder im Dateinamen enthalten sein"),
  CREATE_CONNECTIONPOOL_EXCEPTION("8", "Der Connectionpool konnte nicht angelegt werden."),
  CREATE_CONNECTION_EXCEPTION("9", "Die Connection konnte nicht angelegt werden."),
  CONNECTION_NOT_FOUND_EXCEPTION("10", "Die Connection wurde nicht gefunden."),
  CONNECTION_ALREADY_EXISTS_EXCEPTION("11", "Die Connection existiert bereits."),
  NO_GIVEN_PROJECT_NAME("11", "Es wurde kein Projekt angegeben!"),
  RELOAD_ONE_FILE_FAILED("12", "Es muss Projekt und Dateiname angegeben werden um ein File nach/neu zu laden!"),
  CONFIG_FILE_ALLREADY_LOADED("13", "Das Config-File wurde bereits geladen! F\ufffdr Aktualisierung die Reload-Funktion nutzen!"),
  
  //CacheManager
  CACHE_NOT_EXIST("14", "Der gefragte Cache existiert nicht"),
  CACHE_MANAGER_NOT_EXIST("15", "Der EcadChacheManager wurde noch nicht initialisiert!"),
  
  //Db Connection
  NO_VALID_STATEMENT("16", "Das eingegebene Statement ist nicht g\ufffdltig!"),
  
  //Hash
  ALGORITHM_NOT_SUPPORTED("17", "Der Algorithmus wird nicht unterst\ufffdtzt!"),
  ENCODING_NOT_SUPPORTED("18", "Das Encoding wird nicht unterst\ufffdtzt!"),
  PASSWORD_NULL("19", "Password kann nicht null sein!"),
  
  //Config
  CONFIGFILE_ERROR("20", "Fehler beim Laden der Konfiguration!")
  ;


  
  // standard constructor members
  private final String code;
  private final String description;
  
  /**
   * Static so that every constant reports the same owner without storing it;
   * PlotException.toString joins it with the code, e.g. FILE_NOT_FOUND_EXCEPTION gives "Exception
   * 4@Utility: Die Datei wurde nicht gefunden".
   */
  private static final String OWNER = "Utility";
  
  /**
   * Constructor for the error codes
   * 
   * @param code
   * @param description
   */
  UtilityErrorCodes(String code, String description) {
    // Codes are kept as strings, so callers compare them with equals, not numerically.
    this.code = code;
    this.description = description;
  }

  
  @Override
  public String getDescription() {
    // Returns the raw text; placeholder replacement happens only in PlotException.getDescription,
    // not here.
    return description;
  }

  @Override
  public String getCode() {
    return code;
  }

  @Override
  public String getOwner() {
    return OWNER;
  }

}

/*
 * Holds the application's runtime settings as one Spring bean and fills them from the shared
 * Apache Commons configuration that CommonsConfigurationFactoryBean exposes. After injection, init
 * calls loadStuff. loadStuff reads each key in its own try block, so a missing or unparsable value
 * only logs an error and leaves either a fixed default or the previous value in place. Along the
 * way it passes logging switches to LogUtil and LogAspect and loads plugin jars into the check,
 * period and application-creation handlers, and it ends with loadMenuParameters. reLoadStuff first
 * finds the conf directory from EMS_HOME, copies seven property files into the shared
 * configuration and then runs loadStuff again. The remaining methods are getters over the loaded
 * fields, plus mandant tests against the parsed mandant list and phase-1 menu tests.
 */
package at.plot.eMS.services.context;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.config.PlotConfigLocator;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.enums.WorkpackageType;
import at.plot.eMS.commons.logging.LogAspect;
import at.plot.eMS.services.dto.LoginAttemptsDto;
import at.plot.eMS.services.plugin.applicationCreation.IAppCreation;
import at.plot.eMS.services.plugin.applicationCreation.IApplicationCreationHandler;
import at.plot.eMS.services.plugin.check.EMSCheckPluginHandler;
import at.plot.eMS.services.plugin.check.IAppCheck;
import at.plot.eMS.services.plugin.check.IAppCheck2;
import at.plot.eMS.services.plugin.check.IFLCCheck;
import at.plot.eMS.services.plugin.check.IFinalReportCheck;
import at.plot.eMS.services.plugin.check.IInvoiceCheck;
import at.plot.eMS.services.plugin.check.IMRCheck;
import at.plot.eMS.services.plugin.check.IPaRepCheck;
import at.plot.eMS.services.plugin.check.IPrRepCheck;
import at.plot.eMS.services.plugin.periods.EMSPeriodPluginHandler;
import at.plot.eMS.services.plugin.periods.ICreatePeriods;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.annotation.PostConstruct;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered under the bean name applicationSettings with Spring's default singleton scope, so
 * every bean that injects it shares these fields and sees the same values after a reload.
 */
@Component("applicationSettings")
public class ApplicationSettings implements IApplicationSettings {
	
	/**
	 * Receives the check plugin lists. loadStuff replaces a list only when its jar path key exists
	 * and names an existing file; otherwise the handler keeps whatever list it already had.
	 */
	@Autowired
	private EMSCheckPluginHandler emsCheckPluginHandler;

	/**
	 * Gets its period creator list from the jar named by period.jarPath.autocreation, under the
	 * same key and file guard as the check plugins.
	 */
	@Autowired
	private EMSPeriodPluginHandler emsPeriodPluginHandler;

	/**
	 * Gets its creation list from the jar named by appCreation.jarPath.initCreation, under the
	 * same key and file guard.
	 */
	@Autowired
	private IApplicationCreationHandler applicationCreationHandler;

	/**
	 * Settings are read through getConfiguration() on this bean, and reLoadStuff writes the copied
	 * property files through the same call. Other code reading that configuration therefore also
	 * sees the copied keys.
	 */
	@Autowired
	private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean; 

	/**
	 * Fixed fallbacks. They apply until loadStuff runs and are restored by loadStuff when parsing
	 * fails. For example, programme.id=abc makes Integer.parseInt throw, so programmeId goes back
	 * to 1.
	 */
	private int programmeId = 1;
	private int publiclegalstatusId = 2;
	private int privatelegalstatusId = 1;
	private int initpartnertype = 1;
	/**
	 * Text defaults for the initial cofinancing source and VAT recovery. loadStuff replaces them
	 * with whatever getString returns and restores them only when that call throws.
	 */
	private String initcofinsource = "ERDF";
	private String initrecovervat = "yes";
	/**
	 * Number input settings from the inputNumber.* keys. The bounds stay as text here and are
	 * never parsed in this class.
	 */
	private String decimalSeparator = ",";
	private String thousandSeparator = ".";
	private Integer decimalPlaces = 2;
	private String minValue = "-999999999.99";
	private String maxValue = "999999999.99";
	
	/**
	 * Paging row counts. The project, workpackage and partner counts fall back to the general
	 * count rather than to their own defaults when their key cannot be parsed.
	 */
	private Integer paginRowsGeneral = 15;
	private Integer paginRowsProject = 15;
	private Integer paginRowsWp = 10;
	private Integer paginRowsPartner = 10;

	/**
	 * Kept as text. isAuditlog and isLoadLists turn them into booleans by an exact, case-sensitive
	 * comparison with "yes".
	 */
	private String auditlog = "yes";
	private String loadLists = "yes";
	/**
	 * These have no default and stay null until loadStuff reads their keys. A failed read leaves
	 * the previous value.
	 */
	private String uploadAllowedTypes;
	private String uploadFileSize;
	private String uploadPath;
	private String uploadPathJTS;
	private String customVmPath;
	/**
	 * Date patterns. They are replaced by the dateformat and monthdateformat keys, and a failed
	 * read keeps the previous pattern.
	 */
	private String dateformat = "dd.MM.yyyy";
	private String monthdateformat = "MMM.yyyy";
	
	/**
	 * Resolved once when the class loads, from WorkpackageType. The getWptyp1 to getWptyp5 methods
	 * return these type codes through the settings interface.
	 */
	public static final String WPTYP1 = WorkpackageType.PREPARATION.getType();
	public static final String WPTYP2 = WorkpackageType.MANAGEMENT.getType();
	public static final String WPTYP3 = WorkpackageType.COMMUNICATION.getType();
	public static final String WPTYP4 = WorkpackageType.INVESTMENT.getType();
	public static final String WPTYP5 = WorkpackageType.IMPLEMENTATION.getType();
	
	/**
	 * Abbreviations of the same five workpackage types, in the same order as the type constants
	 * above; the getWptypNab methods return them.
	 */
	public static final String WPTYP1Ab = WorkpackageType.PREPARATION.getAbbreviation();
	public static final String WPTYP2Ab = WorkpackageType.MANAGEMENT.getAbbreviation();
	public static final String WPTYP3Ab = WorkpackageType.COMMUNICATION.getAbbreviation();
	public static final String WPTYP4Ab = WorkpackageType.INVESTMENT.getAbbreviation();
	public static final String WPTYP5Ab = WorkpackageType.IMPLEMENTATION.getAbbreviation();

	/**
	 * Never filled here. getLoginAttempts returns this map itself, so entries that callers add
	 * stay for the life of the bean and are shared by all of its users.
	 */
	private Map<String, LoginAttemptsDto> loginAttempts = new HashMap<String, LoginAttemptsDto>();
	
	/**
	 * Not configuration-driven. It is replaced only through setFinanceProgressReportDTOList and
	 * handed out as the same list object.
	 */
	private List<InvoiceDTO> financeProgressReportDTOList = new ArrayList<InvoiceDTO>();
	
	/**
	 * Set from outside through setLanguagesContentCount. loadStuff never touches it.
	 */
	private int languagesContentCount = 0;
	/**
	 * Starts as "EUR" but takes whatever getString returns for currency.defaultId. Only a thrown
	 * exception keeps the earlier value.
	 */
	private String currencyDefaultId = "EUR";

	/**
	 * Diagnostic switches parsed with Boolean.parseBoolean in loadStuff. logPerformance and
	 * logInformation are also pushed into LogAspect and LogUtil at that point.
	 */
	private boolean showStacktraceInGui = false;
	private boolean logPerformance = false;
	private boolean logInformation = false;
	private boolean copyEnabled = false;

	public boolean isCopyEnabled() {
		return copyEnabled;
	}

	/**
	 * A value set here lasts only until the next loadStuff, which reassigns copyEnabled from the
	 * copy.enabled key.
	 */
	public void setCopyEnabled(boolean copyEnabled) {
		this.copyEnabled = copyEnabled;
	}

	/**
	 * Static, so it is shared by all instances. loadStuff copies it into
	 * LogUtil.writeErrorsToStandardOutput right after parsing it.
	 */
	private static boolean writeErrorsToStandardOutput = true;

	/**
	 * Default pattern text. It can be changed through setTimeformat, but loadStuff overwrites it
	 * from the timeformat key on every load.
	 */
	private String timeformat= "dd.MM.yyyy hh24:mi:ss";

	private boolean nuts1Enabled = false;

	private boolean useMcdates = false;

	/**
	 * Print settings and template file names. template.file and template.file1 replace the two .vm
	 * names whenever getString returns without throwing.
	 */
	private boolean phase1Print = false;
	private String templatefile = "templateS1.vm";
	private String templatefile1 = "templateFace1.vm";

	/**
	 * Read from autoPhase1Print and autoSubmitPrint with Boolean.parseBoolean, so any text other
	 * than "true" in any case gives false.
	 */
	private boolean autoPhase1Print = false;
	private boolean autoSubmitPrint = false;
	
	/**
	 * Registration switches. They default to false and are read from registration.captchaEnabled
	 * and registration.usernameEnabled.
	 */
	private boolean captchaEnabled, usernameEnabled;
	
	/**
	 * Raw mandant setting. After loadStuff splits a semicolon list, this field holds only the last
	 * segment, while mandants holds all of them.
	 */
	private String mandant = "";
	/**
	 * Parsed mandant segments. loadStuff replaces this list with a new one on every successful
	 * read, and isMandant searches it.
	 */
	private List<String> mandants = new ArrayList<>();

	/**
	 * Free text read from currencyCsvEncoding and euroId. There is no default, so both are null
	 * until loaded.
	 */
	private String currencyCsvEncoding;
	private String euroId;

	/**
	 * Numeric settings. roundingPlaces falls back to 10 and roundingMode to HALF_UP when their
	 * keys cannot be read.
	 */
	private boolean mrReport = false;
	private Integer roundingPlaces = 10;
	private RoundingMode roundingMode = RoundingMode.HALF_UP;

	/**
	 * Map settings read from the google.maps.* keys. None has a default: the URLs and coordinates
	 * start as null and the zoom starts as 0.
	 */
	private String googleMapsApiUrl;

	private String googleMapsJsApiUrl;

	private String googleMapsTypeOfMap;

	private int googleMapsDefaultZoom;

	private BigDecimal googleMapsDefaultLat;

	private BigDecimal googleMapsDefaultLng;

	/**
	 * Read with getBoolean, so a failed read keeps the current value, which is false on the first
	 * load.
	 */
	private boolean usePartnerMap;
	
	/**
	 * Directory and path settings. Both start as null and are taken from velogDir and
	 * reports.path.
	 */
	private String velogDir;
	
	private String reportsPath;

	/**
	 * Feature switches. postponeEnabled and useStickyMenu use Boolean.parseBoolean, and the others
	 * use getBoolean, which keeps the current value when it throws.
	 */
	private boolean postponeEnabled = false;
	
	private boolean useStickyMenu = false;

	private boolean automaticHandover = false;

	/**
	 * Starts as true, so only a successful getBoolean("showSchedule") can turn it off.
	 */
	private boolean showSchedule = true;
	
	private boolean copyApprovedP1 = false;
	
	private boolean copySubmit = false;

	/**
	 * Starts as a comma and is replaced by the csvSeparator key.
	 */
	private String csvSeparator = ",";
	
	private boolean useMultilanguageQuestions = false;

	/**
	 * The subLP_* switches start as true and are read with getBoolean, so a key that cannot be
	 * read leaves them on.
	 */
	private boolean subLP_PM = true;

	private boolean subLP_BI = true;

	private boolean subLP_FLC = true;

	private boolean subLP_UA = true;

	private boolean subLP_DC = true;

	/**
	 * Starts as an empty string rather than null and is replaced by loginPageUploadPath.
	 */
	private String loginPageUploadPath = "";

	private boolean additionalTitle = false;

	/**
	 * Public phase-1 menu flags. loadMenuParameters resets each one to false and then reads it
	 * from an af.menu.rendered.step1.* key. The isAf...NoMenu methods report a flag only when
	 * asked for phase 1.
	 */
	public boolean afS1PartnerNoMenu = false;
	public boolean afS1ProjectDescriptionNoMenu = false;
	public boolean afS1ProjectRelevanceNoMenu = false;
	public boolean afS1ProjectFocusNoMenu = false;
	public boolean afS1ProjectContextNoMenu = false;
	public boolean afS1HorizontalPrinciplesNoMenu = false;
	public boolean afS1ProjectRisksNoMenu = false;
	public boolean afS1WorkplanNoMenu = false;
	public boolean afS1WorkpackageListNoMenu = false;
	public boolean afS1TargetgroupsNoMenu = false;
	public boolean afS1DefinePeriodsNoMenu = false;
	public boolean afS1ProjectBudgetNoMenu = false;
	public boolean afS1PartnerBudgetNoMenu = false;
	public boolean afS1ActivitiesOutsideNoMenu = false;
	public boolean afS1PurchaseOfLandNoMenu = false;
	public boolean afS1ProjectBudgetoverviewNoMenu = false;
	public boolean afS1AttachmentsNoMenu = false;
	public boolean afS1BudgetBreakdown = false;

	/**
	 * Public switches read from helpdialog, upload.linkUpload and upload.concatAcronym with
	 * getBoolean.
	 */
	public boolean helpdialog = false;
	
	public boolean linkUpload = false;

	public boolean concatAcronym = false;
	
	/**
	 * Goes back to true when its key cannot be read. wpImplementationMaxCount goes back to 0 when
	 * its value cannot be parsed as an integer.
	 */
	private boolean keepFlowScopeBudget = true;
	public Integer wpImplementationMaxCount = 0;

	/**
	 * Encoding name from vmCharacterEncoding. It is reset to UTF-8 when the read throws.
	 */
	private String vmCharacterEncoding = "UTF-8";

	/**
	 * Runs once after injection, so commonsConfigurationFactoryBean is already set. It only reads
	 * the shared configuration as it stands; copying the property files into it happens in
	 * reLoadStuff alone.
	 */
	@PostConstruct
	public void init() {
		loadStuff();
	}

	/**
	 * Rebuilds the configuration from disk and then rereads every setting. Callers must use this
	 * method, not loadStuff, when the property files changed, because loadStuff alone reads only
	 * what is already in the shared configuration.
	 */
	public void reLoadStuff() {
		String configUrl = "";
		// The environment variable wins over the system property of the same name. When neither is
		// set, the RuntimeException is thrown before any configuration is changed.
		if (System.getenv("EMS_HOME") != null) {
			configUrl = System.getenv("EMS_HOME");
		} else {
			if (System.getProperty("EMS_HOME") != null) {
				configUrl = System.getProperty("EMS_HOME");
			} else {
				throw new RuntimeException("The environment variable EMS_HOME was not found");
			}
		}
		
		// A separator is added only when the path does not already end in one; "conf" is always
		// appended. For example, "/opt/ems" and "/opt/ems/" both become "/opt/ems/conf/".
		if (!configUrl.endsWith("\\") && !configUrl.endsWith("/")) {
			configUrl = configUrl + File.separator;
		}
		configUrl = configUrl + "conf" + File.separator;
		
		
		// The home is set before the seven getFile lookups that follow. A null result from any
		// lookup skips that file without error.
		PlotConfigLocator.setPlotHome(configUrl);
		
		// Files are copied in this order, and setProperty replaces an existing value. When two
		// files define the same key, the later file wins; for example, a key in af.properties
		// overrides the same key in db.properties.
		File dbpFile = PlotConfigLocator.getFile("eMS-gui", "db.properties");
		File gupFile = PlotConfigLocator.getFile("eMS-gui", "eMS-gui.properties");
		File mapFile = PlotConfigLocator.getFile("eMS-gui", "mail.properties");
		File mepFile = PlotConfigLocator.getFile("eMS-gui", "message.properties");
		File prpFile = PlotConfigLocator.getFile("eMS-gui", "programme.properties");
		File repFile = PlotConfigLocator.getFile("eMS-gui", "reporting.properties");
		File afpFile = PlotConfigLocator.getFile("eMS-gui", "af.properties");
		
		// Saves the current delimiter setting of the shared configuration so that it can be
		// restored once all seven files are copied.
		boolean delimiterparsing = commonsConfigurationFactoryBean.getConfiguration().isDelimiterParsingDisabled();
		
		// Turns off list-delimiter parsing during the copy, so setProperty stores each value
		// without splitting it at the delimiter. A comma-containing value such as a separator
		// setting stays intact.
		commonsConfigurationFactoryBean.getConfiguration().setDelimiterParsingDisabled(true);
		
		// Every file uses the same pattern: load it into a temporary PropertiesConfiguration and
		// copy each key into the shared configuration. A file that fails to load is logged and
		// skipped, and the files after it are still processed.
		if (dbpFile != null) {
			try {
				PropertiesConfiguration conf = new PropertiesConfiguration(dbpFile);
				Iterator<String> keys = conf.getKeys();
				while (keys.hasNext()) {
					String key = keys.next();
					commonsConfigurationFactoryBean.getConfiguration().setProperty(key, conf.getProperty(key));
				}
			} catch (ConfigurationException e) {
				at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "",
						this.getClass().getName(), e, null);
			}
		}
		if (gupFile != null) {
			try {
				PropertiesConfiguration conf = new PropertiesConfiguration(gupFile);
				Iterator<String> keys = conf.getKeys();
				while (keys.hasNext()) {
					String key = keys.next();
					commonsConfigurationFactoryBean.getConfiguration().setProperty(key, conf.getProperty(key));
				}
			} catch (ConfigurationException e) {
				at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "",
						this.getClass().getName(), e, null);
			}
		}
		if (mapFile != null) {
			try {
				PropertiesConfiguration conf = new PropertiesConfiguration(mapFile);
				Iterator<String> keys = conf.getKeys();
				while (keys.hasNext()) {
					String key = keys.next();
					commonsConfigurationFactoryBean.getConfiguration().setProperty(key, conf.getProperty(key));
				}
			} catch (ConfigurationException e) {
				at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "",
						this.getClass().getName(), e, null);
			}
		}
		if (mepFile != null) {
			try {
				PropertiesConfiguration conf = new PropertiesConfiguration(mepFile);
				Iterator<String> keys = conf.getKeys();
				while (keys.hasNext()) {
					String key = keys.next();
					commonsConfigurationFactoryBean.getConfiguration().setProperty(key, conf.getProperty(key));
				}
			} catch (ConfigurationException e) {
				at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "",
						this.getClass().getName(), e, null);
			}
		}
		if (prpFile != null) {
			try {
				PropertiesConfiguration conf = new PropertiesConfiguration(prpFile);
				Iterator<String> keys = conf.getKeys();
				while (keys.hasNext()) {
					String key = keys.next();
					commonsConfigurationFactoryBean.getConfiguration().setProperty(key, conf.getProperty(key));
				}
			} catch (ConfigurationException e) {
				at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "",
						this.getClass().getName(), e, null);
			}
		}
		if (repFile != null) {
			try {
				PropertiesConfiguration conf = new PropertiesConfiguration(repFile);
				Iterator<String> keys = conf.getKeys();
				while (keys.hasNext()) {
					String key = keys.next();
					commonsConfigurationFactoryBean.getConfiguration().setProperty(key, conf.getProperty(key));
				}
			} catch (ConfigurationException e) {
				at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "",
						this.getClass().getName(), e, null);
			}
		}if (afpFile != null) {
			try {
				PropertiesConfiguration conf = new PropertiesConfiguration(afpFile);
				Iterator<String> keys = conf.getKeys();
				while (keys.hasNext()) {
					String key = keys.next();
					commonsConfigurationFactoryBean.getConfiguration().setProperty(key, conf.getProperty(key));
				}
			} catch (ConfigurationException e) {
				at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "",
						this.getClass().getName(), e, null);
			}
		}
		
		// Restores the saved delimiter setting, so later setProperty calls by other code split
		// values as they did before the reload.
		commonsConfigurationFactoryBean.getConfiguration().setDelimiterParsingDisabled(delimiterparsing);

		// Runs only after all files are copied, so every field reflects the merged configuration.
		loadStuff();
	}

	/**
	 * Each setting sits in its own try block, so one bad key never stops the ones after it. On
	 * failure, some fields are reset to a fixed default and others keep their current value. The
	 * order matters in a few places: paginRowsGeneral is read before the three paging counts that
	 * fall back to it, and loadMenuParameters runs last.
	 */
	@Override
	public void loadStuff() {

		try {
			// A null or non-numeric programme.id makes Integer.parseInt throw, and the catch
			// restores 1.
			this.programmeId = Integer.parseInt(commonsConfigurationFactoryBean.getConfiguration().getString("programme.id"));
		} catch (Exception exc) {
			this.programmeId = 1;
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {
			this.publiclegalstatusId = Integer.parseInt(commonsConfigurationFactoryBean.getConfiguration().getString("publiclegalstatus.id"));
		} catch (Exception exc) {
			this.publiclegalstatusId = 2;
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {
			this.privatelegalstatusId = Integer.parseInt(commonsConfigurationFactoryBean.getConfiguration().getString("privatelegalstatus.id"));
		} catch (Exception exc) {
			this.privatelegalstatusId = 1;
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {
			this.initpartnertype = Integer.parseInt(commonsConfigurationFactoryBean.getConfiguration().getString("initpartnertype.id"));
		} catch (Exception exc) {
			this.initpartnertype = 1;
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {
			// A null returned by getString is stored as it is. Only an exception restores "ERDF".
			this.initcofinsource = commonsConfigurationFactoryBean.getConfiguration().getString("initcofinsource.id");
		} catch (Exception exc) {
			this.initcofinsource = "ERDF";
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {
			this.initrecovervat = commonsConfigurationFactoryBean.getConfiguration().getString("initrecovervat.id");
		} catch (Exception exc) {
			this.initrecovervat = "yes";
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {
			// If getString gives null or anything other than the exact text "yes", isAuditlog
			// reports false.
			this.auditlog = commonsConfigurationFactoryBean.getConfiguration().getString("auditlog.active");
		} catch (Exception exc) {
			this.auditlog = "yes";
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		
		// No key is read here. loadLists is set to "yes" unconditionally, so isLoadLists returns
		// true after every load.
		try {
			this.loadLists = "yes";
		} catch (Exception exc) {
			this.loadLists = "yes";
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {
			// Whatever getString returns replaces the separator, null included. Only a thrown
			// exception brings back the dot or comma default.
			this.thousandSeparator = commonsConfigurationFactoryBean.getConfiguration().getString("inputNumber.thousandSeparator");
		} catch (Exception exc) {
			this.thousandSeparator = ".";
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {
			this.decimalSeparator = commonsConfigurationFactoryBean.getConfiguration().getString("inputNumber.decimalSeparator");
		} catch (Exception exc) {
			this.decimalSeparator = ",";
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {
			// getInt converts the value itself. A value it cannot convert throws, and the catch
			// sets 2 places.
			this.decimalPlaces = commonsConfigurationFactoryBean.getConfiguration().getInt("inputNumber.decimalPlaces");
		} catch (Exception exc) {
			this.decimalPlaces = 2;
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {
			this.minValue = commonsConfigurationFactoryBean.getConfiguration().getString("inputNumber.minValue");
		} catch (Exception exc) {
			this.minValue = "-999999999.99";
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {
			this.maxValue = commonsConfigurationFactoryBean.getConfiguration().getString("inputNumber.maxValue");
		} catch (Exception exc) {
			this.maxValue = "999999999.99";
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {
			// Read first because the next three counts use it as their fallback.
			this.paginRowsGeneral = Integer.parseInt(commonsConfigurationFactoryBean.getConfiguration().getString("paginatorRows.general"));
		} catch (Exception exc) {
			this.paginRowsGeneral = 15;
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {
			this.paginRowsProject = Integer.parseInt(commonsConfigurationFactoryBean.getConfiguration().getString("paginatorRows.project"));
		} catch (Exception exc) {
			// Falls back to the general count just read. For example, with
			// paginatorRows.general=20 and no usable paginatorRows.project, this becomes 20 rather
			// than 15.
			this.paginRowsProject = this.paginRowsGeneral;
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {
			this.paginRowsWp = Integer.parseInt(commonsConfigurationFactoryBean.getConfiguration().getString("paginatorRows.workpackage"));
		} catch (Exception exc) {
			this.paginRowsWp = this.paginRowsGeneral;
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {
			this.paginRowsPartner = Integer.parseInt(commonsConfigurationFactoryBean.getConfiguration().getString("paginatorRows.partner"));
		} catch (Exception exc) {
			this.paginRowsPartner = this.paginRowsGeneral;
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {
			// There is no fallback in the catch, so a failed read keeps the previous value, which
			// is null on the first load.
			this.uploadAllowedTypes = commonsConfigurationFactoryBean.getConfiguration().getString("upload.filetypes");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {
			this.uploadFileSize = commonsConfigurationFactoryBean.getConfiguration().getString("upload.sizelimit");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {
			this.currencyDefaultId = commonsConfigurationFactoryBean.getConfiguration().getString("currency.defaultId");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {
			// Boolean.parseBoolean gives true only for "true" in any case. If getString returns
			// null, the field becomes false even though it starts as true, and LogUtil receives
			// the same value.
			this.writeErrorsToStandardOutput = Boolean.parseBoolean(commonsConfigurationFactoryBean.getConfiguration().getString("writeErrorsToStandardOutput"));
			at.plot.eMS.commons.logging.LogUtil.writeErrorsToStandardOutput = this.writeErrorsToStandardOutput;
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {
			this.showStacktraceInGui = Boolean.parseBoolean(commonsConfigurationFactoryBean.getConfiguration().getString("showStacktraceInGui"));

		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {
			this.logPerformance = Boolean.parseBoolean(commonsConfigurationFactoryBean.getConfiguration().getString("logPerformance"));
			// Passed on immediately, so the performance logging in LogAspect follows the reloaded
			// setting without another call.
			LogAspect.setLogPerformance(this.logPerformance);
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {
			this.logInformation = Boolean.parseBoolean(commonsConfigurationFactoryBean.getConfiguration().getString("logInformation"));
			// Hands LogUtil either null or 0 as the maximum log level, depending on the parsed
			// flag.
			if (this.logInformation) {
				at.plot.eMS.commons.logging.LogUtil.setMaxLogLevel(null);
			} else {
				at.plot.eMS.commons.logging.LogUtil.setMaxLogLevel(0);
			}
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		

		try {
			this.dateformat = commonsConfigurationFactoryBean.getConfiguration().getString("dateformat");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {
			this.uploadPath = commonsConfigurationFactoryBean.getConfiguration().getString("upload.path");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {

			this.uploadPathJTS = commonsConfigurationFactoryBean.getConfiguration().getString("upload.jtspath");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {

			this.customVmPath = commonsConfigurationFactoryBean.getConfiguration().getString("customvm.path");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {

			// Overwrites any value given earlier through setCopyEnabled.
			this.copyEnabled = Boolean.parseBoolean(commonsConfigurationFactoryBean.getConfiguration().getString("copy.enabled"));
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {

			this.timeformat = commonsConfigurationFactoryBean.getConfiguration().getString("timeformat");

		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {

			// Plugins are loaded only when the key exists and the path names an existing regular
			// file; otherwise the handler keeps its current lists. The same jar is scanned twice:
			// once for IAppCheck instances and once for IAppCheck2 instances.
			if (commonsConfigurationFactoryBean.getConfiguration().containsKey("checks.jarPath.phase1")) {
				String jarpath = commonsConfigurationFactoryBean.getConfiguration().getString("checks.jarPath.phase1");
				
				if (new File(jarpath).isFile()) {
					// Exceptions raised inside loadChecks and loadChecks2 are caught there, so
					// this catch only sees failures from the configuration lookup, the file test
					// or the handler setters.
					this.emsCheckPluginHandler.setAppCheckListP1(loadChecks(jarpath));
					this.emsCheckPluginHandler.setAppCheckListP1_2(loadChecks2(jarpath));
				}
			}
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {

			// Same scheme for the last phase. The two lists go to setAppCheckList and
			// setAppCheckList_2 rather than to the phase-1 setters.
			if (commonsConfigurationFactoryBean.getConfiguration().containsKey("checks.jarPath.lastphase")) {
				String jarpath = commonsConfigurationFactoryBean.getConfiguration().getString("checks.jarPath.lastphase");
				
				if (new File(jarpath).isFile()) {
					this.emsCheckPluginHandler.setAppCheckList(loadChecks(jarpath));
					this.emsCheckPluginHandler.setAppCheckList_2(loadChecks2(jarpath));
				}
			}

		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {

			// The partner report jar is loaded with a direct cast and no type filter. Every
			// top-level class in it must implement IPaRepCheck.
			if (commonsConfigurationFactoryBean.getConfiguration().containsKey("checks.jarPath.partnerreport")) {
				String jarpath = commonsConfigurationFactoryBean.getConfiguration().getString("checks.jarPath.partnerreport");
				
				if (new File(jarpath).isFile()) {
					this.emsCheckPluginHandler.setReportPartnerCheckList(loadPaRepChecks(jarpath));
				}
			}

		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {

			// The progress report jar is loaded with a direct cast, so every top-level class in it
			// must implement IPrRepCheck.
			if (commonsConfigurationFactoryBean.getConfiguration().containsKey("checks.jarPath.progressreport")) {
				String jarpath = commonsConfigurationFactoryBean.getConfiguration().getString("checks.jarPath.progressreport");
				
				if (new File(jarpath).isFile()) {
					this.emsCheckPluginHandler.setReportProgressCheckList(loadPrRepChecks(jarpath));
				}
			}

		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {

			// The invoice jar is loaded with a direct cast, so every top-level class in it must
			// implement IInvoiceCheck.
			if (commonsConfigurationFactoryBean.getConfiguration().containsKey("checks.jarPath.invoice")) {
				String jarpath = commonsConfigurationFactoryBean.getConfiguration().getString("checks.jarPath.invoice");
				
				if (new File(jarpath).isFile()) {
					this.emsCheckPluginHandler.setInvoiceCheckList(loadInvoiceChecks(jarpath));
				}
			}

		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {

			// The jar named by checks.jarPath.mr is loaded with a direct cast, so every top-level
			// class in it must implement IMRCheck.
			if (commonsConfigurationFactoryBean.getConfiguration().containsKey("checks.jarPath.mr")) {
				String jarpath = commonsConfigurationFactoryBean.getConfiguration().getString("checks.jarPath.mr");
				
				if (new File(jarpath).isFile()) {
					this.emsCheckPluginHandler.setMrCheckList(loadMRChecks(jarpath));
				}
			}

		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {

			// The jar named by checks.jarPath.flc is loaded with a direct cast, so every top-level
			// class in it must implement IFLCCheck.
			if (commonsConfigurationFactoryBean.getConfiguration().containsKey("checks.jarPath.flc")) {
				String jarpath = commonsConfigurationFactoryBean.getConfiguration().getString("checks.jarPath.flc");
				
				if (new File(jarpath).isFile()) {
					this.emsCheckPluginHandler.setFlcCheckList(loadFLCChecks(jarpath));
				}
			}

		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {

			// The final report jar is loaded with a direct cast, so every top-level class in it
			// must implement IFinalReportCheck.
			if (commonsConfigurationFactoryBean.getConfiguration().containsKey("checks.jarPath.finalReport")) {
				String jarpath = commonsConfigurationFactoryBean.getConfiguration().getString("checks.jarPath.finalReport");
				
				if (new File(jarpath).isFile()) {
					this.emsCheckPluginHandler.setFinalReportCheckList(loadFinalReportChecks(jarpath));
				}
			}

		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {
			// The application creation plugins go to the creation handler, under the same key and
			// file guard as the checks.
			if (commonsConfigurationFactoryBean.getConfiguration().containsKey("appCreation.jarPath.initCreation")) {
				String jarpath = commonsConfigurationFactoryBean.getConfiguration().getString("appCreation.jarPath.initCreation");
				
				if (new File(jarpath).isFile()) {
					this.applicationCreationHandler.setAppCreationList(loadAppCreation(jarpath));
				}
			}
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {
			// The period creation plugins go to the period handler, under the same key and file
			// guard.
			if (commonsConfigurationFactoryBean.getConfiguration().containsKey("period.jarPath.autocreation")) {
				String jarpath = commonsConfigurationFactoryBean.getConfiguration().getString("period.jarPath.autocreation");
				
				if (new File(jarpath).isFile()) {
					this.emsPeriodPluginHandler.setPeriodCreatorList(loadPeriodCreation(jarpath));
				}
			}
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {
			this.nuts1Enabled = Boolean.parseBoolean(commonsConfigurationFactoryBean.getConfiguration().getString("nuts1Enabled"));
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

        try {
            this.useMcdates = Boolean.parseBoolean(commonsConfigurationFactoryBean.getConfiguration().getString("useMcdates"));
        } catch (Exception exc) {
            
            at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
        }

		try {
			// Like the other parseBoolean reads, any text other than "true" gives false. An
			// exception keeps the previous value.
			this.phase1Print = Boolean.parseBoolean(commonsConfigurationFactoryBean.getConfiguration().getString("phase1Print"));
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {
			this.templatefile = commonsConfigurationFactoryBean.getConfiguration().getString("template.file");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {
			this.templatefile1 = commonsConfigurationFactoryBean.getConfiguration().getString("template.file1");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {
			this.autoPhase1Print = Boolean.parseBoolean(commonsConfigurationFactoryBean.getConfiguration().getString("autoPhase1Print"));
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {
			this.autoSubmitPrint = Boolean.parseBoolean(commonsConfigurationFactoryBean.getConfiguration().getString("autoSubmitPrint"));
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {
			this.captchaEnabled =
					Boolean.parseBoolean(commonsConfigurationFactoryBean.getConfiguration().getString("registration.captchaEnabled"));
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {
			this.usernameEnabled =
					Boolean.parseBoolean(commonsConfigurationFactoryBean.getConfiguration().getString("registration.usernameEnabled"));
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {
			// Splits a semicolon list into mandants. For example, "nwe;athu" gives ["nwe", "athu"]
			// and leaves mandant as "athu". A value without a semicolon gives a one-element list.
			this.mandant = commonsConfigurationFactoryBean.getConfiguration().getString("mandant");
			mandants = new ArrayList<String>();
			// A null value becomes "", so mandants then holds one empty string, and isMandant
			// matches only "".
			if (this.mandant == null) {
				this.mandant = "";
			}
			if (this.mandant.contains(";")) {
				// Each pass cuts off the text before the first semicolon. The length check keeps a
				// lone ";" from being split, so it is added as a single entry.
				while (this.mandant.contains(";") && this.mandant.length() > 1) {
					String sub = this.mandant.substring(0, this.mandant.indexOf(";"));
					mandants.add(sub);
					this.mandant = this.mandant.substring(this.mandant.indexOf(";") + 1, this.mandant.length());
				}
				// Adds the remaining tail. A trailing semicolon, as in "nwe;", leaves "" as the
				// last entry, giving ["nwe", ""].
				mandants.add(this.mandant);
			} else {
				mandants.add(this.mandant);
			}
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {
			this.currencyCsvEncoding = commonsConfigurationFactoryBean.getConfiguration().getString("currencyCsvEncoding");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}

		try {
			this.euroId = commonsConfigurationFactoryBean.getConfiguration().getString("euroId");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		
		try {
			this.mrReport = Boolean.parseBoolean(commonsConfigurationFactoryBean.getConfiguration().getString("mrReport"));
		} catch (Exception exc) {
			this.mrReport = false;
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		
		try {
			this.roundingPlaces = Integer.parseInt(commonsConfigurationFactoryBean.getConfiguration().getString("roundingPlaces"));
		} catch (Exception exc) {
			this.roundingPlaces = 10;
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		
		try {
			// The match is exact and case-sensitive. Unknown text such as "half_up" matches no
			// branch and keeps the previous mode. A null value makes txt.equals throw, and the
			// catch then sets HALF_UP.
			String txt = commonsConfigurationFactoryBean.getConfiguration().getString("roundingMode");
			if(txt.equals("CEILING")) this.roundingMode = RoundingMode.CEILING;
			if(txt.equals("FLOOR")) this.roundingMode = RoundingMode.FLOOR;
			if(txt.equals("HALF_UP")) this.roundingMode = RoundingMode.HALF_UP;
			if(txt.equals("HALF_DOWN")) this.roundingMode = RoundingMode.HALF_DOWN;
			if(txt.equals("HALF_EVEN")) this.roundingMode = RoundingMode.HALF_EVEN;
			if(txt.equals("UNNECESSARY")) this.roundingMode = RoundingMode.UNNECESSARY;
			if(txt.equals("UP")) this.roundingMode = RoundingMode.UP;
			if(txt.equals("DOWN")) this.roundingMode = RoundingMode.DOWN;
		} catch (Exception exc) {
			this.roundingMode = RoundingMode.HALF_UP;
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		try {
			this.googleMapsApiUrl = commonsConfigurationFactoryBean.getConfiguration().getString("google.maps.apiUrl");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}try {
			this.googleMapsJsApiUrl = commonsConfigurationFactoryBean.getConfiguration().getString("google.maps.jsApiUrl");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		try {
			// new BigDecimal throws for null or non-numeric text. The coordinate then keeps its
			// previous value, which is null on the first load.
			String lat = commonsConfigurationFactoryBean.getConfiguration().getString("google.maps.defaultLat");
			this.googleMapsDefaultLat = new BigDecimal(lat);
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}try {
			String lng = commonsConfigurationFactoryBean.getConfiguration().getString("google.maps.defaultLng");
			this.googleMapsDefaultLng = new BigDecimal(lng);
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}try {
			// getInt throws when the key cannot be converted, and the zoom then keeps its previous
			// value, 0 on the first load.
			this.googleMapsDefaultZoom = commonsConfigurationFactoryBean.getConfiguration().getInt("google.maps.defaultZoom");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		try {
			this.usePartnerMap = commonsConfigurationFactoryBean.getConfiguration().getBoolean("usePartnerMap");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		try {
			this.velogDir = commonsConfigurationFactoryBean.getConfiguration().getString("velogDir");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		try {
			this.reportsPath = commonsConfigurationFactoryBean.getConfiguration().getString("reports.path");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}try {
			this.postponeEnabled = Boolean.parseBoolean(commonsConfigurationFactoryBean.getConfiguration().getString("postponeEnabled"));
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}try {
			this.useStickyMenu = Boolean.parseBoolean(commonsConfigurationFactoryBean.getConfiguration().getString("useStickyMenu"));
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}try {
			// The property key is automaticHandoverToLeadPartner, which differs from the field
			// name.
			this.automaticHandover = Boolean.parseBoolean(commonsConfigurationFactoryBean.getConfiguration().getString("automaticHandoverToLeadPartner"));
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}try {
			this.monthdateformat = commonsConfigurationFactoryBean.getConfiguration().getString("monthdateformat");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}try {
			// A successful getBoolean replaces the true default. A failure keeps the current
			// value.
			this.showSchedule = commonsConfigurationFactoryBean.getConfiguration().getBoolean("showSchedule");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}try {
			this.copyApprovedP1 = commonsConfigurationFactoryBean.getConfiguration().getBoolean("copyApprovedP1");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}try {
			this.copySubmit = commonsConfigurationFactoryBean.getConfiguration().getBoolean("copySubmit");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}try {
			this.csvSeparator = commonsConfigurationFactoryBean.getConfiguration().getString("csvSeparator");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}try {
			// Each subLP_* key is read on its own, so one unreadable key leaves only that switch
			// at its current value.
			this.subLP_PM = commonsConfigurationFactoryBean.getConfiguration().getBoolean("subLP_PM");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}try {
			this.subLP_BI = commonsConfigurationFactoryBean.getConfiguration().getBoolean("subLP_BI");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}try {
			this.subLP_FLC = commonsConfigurationFactoryBean.getConfiguration().getBoolean("subLP_FLC");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}try {
			this.subLP_UA = commonsConfigurationFactoryBean.getConfiguration().getBoolean("subLP_UA");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}try {
			this.subLP_DC = commonsConfigurationFactoryBean.getConfiguration().getBoolean("subLP_DC");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}try {
			this.loginPageUploadPath = commonsConfigurationFactoryBean.getConfiguration().getString("loginPageUploadPath");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}try {
			this.additionalTitle = commonsConfigurationFactoryBean.getConfiguration().getBoolean("additionalTitle");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}try {
			this.helpdialog = commonsConfigurationFactoryBean.getConfiguration().getBoolean("helpdialog");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}try {
			this.linkUpload = commonsConfigurationFactoryBean.getConfiguration().getBoolean("upload.linkUpload");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}try {
			this.concatAcronym = commonsConfigurationFactoryBean.getConfiguration().getBoolean("upload.concatAcronym");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}try {
			this.googleMapsTypeOfMap = commonsConfigurationFactoryBean.getConfiguration().getString("google.maps.type");
		} catch (Exception exc) {			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}try {
			// Parsed from text. A null or non-numeric value resets the count to 0.
			this.wpImplementationMaxCount = Integer.parseInt(commonsConfigurationFactoryBean.getConfiguration().getString("workpackage.implementation.maxCount"));
		} catch (Exception exc) {
			this.wpImplementationMaxCount = 0;
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		try {
			this.useMultilanguageQuestions = commonsConfigurationFactoryBean.getConfiguration().getBoolean("multilanguageQuestions");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		try {
			// Unlike most getBoolean reads above, a failure here resets the field to true instead
			// of keeping its current value.
			this.keepFlowScopeBudget = commonsConfigurationFactoryBean.getConfiguration().getBoolean("keepFlowScopeBudget");
		} catch (Exception exc) {			
			this.keepFlowScopeBudget = true;
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}try {
			// A failed read resets the encoding to UTF-8. A null returned without an exception is
			// stored as it is.
			this.vmCharacterEncoding = commonsConfigurationFactoryBean.getConfiguration().getString("vmCharacterEncoding");
		} catch (Exception exc) {			
			this.vmCharacterEncoding = "UTF-8";
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		// Runs last, so the menu flags are rebuilt on every load and reload.
		loadMenuParameters();
	}

	/**
	 * Instantiates every top-level class in the jar through a new URLClassLoader whose parent is
	 * this class's loader. Each class must implement ICreatePeriods and have an accessible
	 * no-argument constructor. Otherwise the exception is logged and the list holds only the
	 * instances added before that entry.
	 */
	private List<ICreatePeriods> loadPeriodCreation(String jarpath) {
		List<ICreatePeriods> periodCreationList = new LinkedList<ICreatePeriods>();
		try {
			JarFile jarFile = new JarFile(jarpath);
			Enumeration<JarEntry> e = jarFile.entries();
			// Builds the URL of the jar's root. For example, /opt/p.jar becomes
			// jar:file:/opt/p.jar!/, so the loader resolves class names inside that jar.
			URL[] urls = { new URL("jar:file:" + jarpath + "!/") };
			URLClassLoader cl = new URLClassLoader(urls, getClass().getClassLoader());

			while (e.hasMoreElements()) {
				JarEntry je = e.nextElement();
				// Skips directory entries and resources such as META-INF/MANIFEST.MF, so only
				// .class entries reach the loader.
				if (je.isDirectory() || !je.getName().endsWith(".class")) {
					continue;
				}
				// -6 because of .class
				String className = je.getName().substring(0, je.getName().length() - 6);
				// Nested and anonymous classes such as com/x/Check$1 are skipped, so only
				// top-level classes are instantiated.
				if (className.contains("$")) {
					continue;
				}
				// Turns the entry path into a binary class name. For example, com/x/Check becomes
				// com.x.Check. Backslashes are converted the same way.
				className = className.replace("/", ".").replace("\\", ".");
				Class<?> c = cl.loadClass(className);
				// Needs an accessible no-argument constructor. Any failure here, or in the cast
				// that follows, jumps to the catch with the list as built so far.
				Object obj = c.newInstance();
				ICreatePeriods ac = (ICreatePeriods) obj;
				// Entries are added in the jar's enumeration order, and the handler receives them
				// in that order.
				periodCreationList.add(ac);
			}
			jarFile.close();
			// The loader stays open, so the plugins can still load further classes and resources
			// from the jar after this loop.
			return periodCreationList;
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		// Reached only after an exception, returning whatever was collected before it, possibly an
		// empty list.
		return periodCreationList;
	}

	/**
	 * Same scan as loadPeriodCreation, casting each class to IAppCreation. Each call builds its
	 * own class loader, so the instances are separate from those loaded for other plugin kinds.
	 */
	private List<IAppCreation> loadAppCreation(String jarpath) {
		List<IAppCreation> appCreationList = new LinkedList<IAppCreation>();
		try {
			JarFile jarFile = new JarFile(jarpath);
			Enumeration<JarEntry> e = jarFile.entries();
			URL[] urls = { new URL("jar:file:" + jarpath + "!/") };
			URLClassLoader cl = new URLClassLoader(urls, getClass().getClassLoader());

			while (e.hasMoreElements()) {
				JarEntry je = e.nextElement();
				if (je.isDirectory() || !je.getName().endsWith(".class")) {
					continue;
				}
				// -6 because of .class
				String className = je.getName().substring(0, je.getName().length() - 6);
				if (className.contains("$")) {
					continue;
				}
				className = className.replace("/", ".").replace("\\", ".");
				Class<?> c = cl.loadClass(className);
				Object obj = c.newInstance();
				IAppCreation ac = (IAppCreation) obj;
				appCreationList.add(ac);
			}
			jarFile.close();
			// Returned on success. After an exception, the partial list below is returned instead.
			return appCreationList;
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		return appCreationList;
	}

	/**
	 * Instantiates every top-level class but keeps only IAppCheck instances. Other classes in the
	 * jar are created and then dropped without error, so one jar can mix plugin kinds.
	 */
	private List<IAppCheck> loadChecks(String jarpath) {
		List<IAppCheck> appCheckList = new LinkedList<IAppCheck>();
		try {
			JarFile jarFile = new JarFile(jarpath);
			Enumeration<JarEntry> e = jarFile.entries();
			URL[] urls = { new URL("jar:file:" + jarpath + "!/") };
			URLClassLoader cl = new URLClassLoader(urls, getClass().getClassLoader());

			while (e.hasMoreElements()) {
				JarEntry je = e.nextElement();
				if (je.isDirectory() || !je.getName().endsWith(".class")) {
					continue;
				}
				// -6 because of .class
				String className = je.getName().substring(0, je.getName().length() - 6);
				if (className.contains("$")) {
					continue;
				}
				className = className.replace("/", ".").replace("\\", ".");
				Class<?> c = cl.loadClass(className);
				Object obj = c.newInstance();
				// This type filter is what lets the same jar also be scanned by loadChecks2
				// without a class of the other kind causing a failure.
				if (obj instanceof IAppCheck) {
					IAppCheck ac = (IAppCheck) obj;
					appCheckList.add(ac);
				}
			}
			jarFile.close();
			return appCheckList;
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		return appCheckList;
	}

	/**
	 * Same as loadChecks, but filters for IAppCheck2. The scan runs in a new class loader, so a
	 * class implementing both interfaces yields two distinct instances, one in each list.
	 */
	private List<IAppCheck2> loadChecks2(String jarpath) {
		List<IAppCheck2> appCheckList = new LinkedList<IAppCheck2>();
		try {
			JarFile jarFile = new JarFile(jarpath);
			Enumeration<JarEntry> e = jarFile.entries();
			URL[] urls = { new URL("jar:file:" + jarpath + "!/") };
			URLClassLoader cl = new URLClassLoader(urls, getClass().getClassLoader());

			while (e.hasMoreElements()) {
				JarEntry je = e.nextElement();
				if (je.isDirectory() || !je.getName().endsWith(".class")) {
					continue;
				}
				// -6 because of .class
				String className = je.getName().substring(0, je.getName().length() - 6);
				if (className.contains("$")) {
					continue;
				}
				className = className.replace("/", ".").replace("\\", ".");
				Class<?> c = cl.loadClass(className);
				Object obj = c.newInstance();
				// Classes that are not IAppCheck2 are skipped, mirroring the IAppCheck filter in
				// loadChecks.
				if (obj instanceof IAppCheck2) {
					IAppCheck2 ac = (IAppCheck2) obj;
					appCheckList.add(ac);
				}
			}
			jarFile.close();
			return appCheckList;
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		return appCheckList;
	}

	/**
	 * Cast-based scan for partner report checks. One class in the jar that is not an IPaRepCheck
	 * stops the scan, and only the checks added before it are returned.
	 */
	private List<IPaRepCheck> loadPaRepChecks(String jarpath) {
		List<IPaRepCheck> paRepCheckList = new LinkedList<IPaRepCheck>();
		try {
			JarFile jarFile = new JarFile(jarpath);
			Enumeration<JarEntry> e = jarFile.entries();
			URL[] urls = { new URL("jar:file:" + jarpath + "!/") };
			URLClassLoader cl = new URLClassLoader(urls, getClass().getClassLoader());

			while (e.hasMoreElements()) {
				JarEntry je = e.nextElement();
				if (je.isDirectory() || !je.getName().endsWith(".class")) {
					continue;
				}
				// -6 because of .class
				String className = je.getName().substring(0, je.getName().length() - 6);
				if (className.contains("$")) {
					continue;
				}
				className = className.replace("/", ".").replace("\\", ".");
				Class<?> c = cl.loadClass(className);
				Object obj = c.newInstance();
				// The cast has no instanceof test, so a helper class in the jar throws
				// ClassCastException here.
				IPaRepCheck paRep = (IPaRepCheck) obj;
				paRepCheckList.add(paRep);
			}
			jarFile.close();
			return paRepCheckList;
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		return paRepCheckList;
	}
	
	/**
	 * Cast-based scan for invoice checks, following the same rules as loadPaRepChecks.
	 */
	private List<IInvoiceCheck> loadInvoiceChecks(String jarpath) {
		List<IInvoiceCheck> invoiceCheckList = new LinkedList<IInvoiceCheck>();
		try {
			JarFile jarFile = new JarFile(jarpath);
			Enumeration<JarEntry> e = jarFile.entries();
			URL[] urls = { new URL("jar:file:" + jarpath + "!/") };
			URLClassLoader cl = new URLClassLoader(urls, getClass().getClassLoader());

			while (e.hasMoreElements()) {
				JarEntry je = e.nextElement();
				if (je.isDirectory() || !je.getName().endsWith(".class")) {
					continue;
				}
				// -6 because of .class
				String className = je.getName().substring(0, je.getName().length() - 6);
				if (className.contains("$")) {
					continue;
				}
				className = className.replace("/", ".").replace("\\", ".");
				Class<?> c = cl.loadClass(className);
				Object obj = c.newInstance();
				// A class that is not an IInvoiceCheck throws here and ends the scan with the list
				// as built so far.
				IInvoiceCheck invCheck = (IInvoiceCheck) obj;
				invoiceCheckList.add(invCheck);
			}
			jarFile.close();
			return invoiceCheckList;
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		return invoiceCheckList;
	}
	
	/**
	 * Cast-based scan for IMRCheck plugins, following the same rules as loadPaRepChecks.
	 */
	private List<IMRCheck> loadMRChecks(String jarpath) {
		List<IMRCheck> mrCheckList = new LinkedList<IMRCheck>();
		try {
			JarFile jarFile = new JarFile(jarpath);
			Enumeration<JarEntry> e = jarFile.entries();
			URL[] urls = { new URL("jar:file:" + jarpath + "!/") };
			URLClassLoader cl = new URLClassLoader(urls, getClass().getClassLoader());

			while (e.hasMoreElements()) {
				JarEntry je = e.nextElement();
				if (je.isDirectory() || !je.getName().endsWith(".class")) {
					continue;
				}
				// -6 because of .class
				String className = je.getName().substring(0, je.getName().length() - 6);
				if (className.contains("$")) {
					continue;
				}
				className = className.replace("/", ".").replace("\\", ".");
				Class<?> c = cl.loadClass(className);
				Object obj = c.newInstance();
				// A class that is not an IMRCheck throws here and ends the scan with the list as
				// built so far.
				IMRCheck mrCheck = (IMRCheck) obj;
				mrCheckList.add(mrCheck);
			}
			jarFile.close();
			return mrCheckList;
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		return mrCheckList;
	}
	
	/**
	 * Cast-based scan for IFLCCheck plugins, following the same rules as loadPaRepChecks.
	 */
	private List<IFLCCheck> loadFLCChecks(String jarpath) {
		List<IFLCCheck> flcCheckList = new LinkedList<IFLCCheck>();
		try {
			JarFile jarFile = new JarFile(jarpath);
			Enumeration<JarEntry> e = jarFile.entries();
			URL[] urls = { new URL("jar:file:" + jarpath + "!/") };
			URLClassLoader cl = new URLClassLoader(urls, getClass().getClassLoader());

			while (e.hasMoreElements()) {
				JarEntry je = e.nextElement();
				if (je.isDirectory() || !je.getName().endsWith(".class")) {
					continue;
				}
				// -6 because of .class
				String className = je.getName().substring(0, je.getName().length() - 6);
				if (className.contains("$")) {
					continue;
				}
				className = className.replace("/", ".").replace("\\", ".");
				Class<?> c = cl.loadClass(className);
				Object obj = c.newInstance();
				// A class that is not an IFLCCheck throws here and ends the scan with the list as
				// built so far.
				IFLCCheck flcCheck = (IFLCCheck) obj;
				flcCheckList.add(flcCheck);
			}
			jarFile.close();
			return flcCheckList;
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		return flcCheckList;
	}
	
	/**
	 * Cast-based scan for final report checks, following the same rules as loadPaRepChecks.
	 */
	private List<IFinalReportCheck> loadFinalReportChecks(String jarpath) {
		List<IFinalReportCheck> finalReportCheckList = new LinkedList<IFinalReportCheck>();
		try {
			JarFile jarFile = new JarFile(jarpath);
			Enumeration<JarEntry> e = jarFile.entries();
			URL[] urls = { new URL("jar:file:" + jarpath + "!/") };
			URLClassLoader cl = new URLClassLoader(urls, getClass().getClassLoader());

			while (e.hasMoreElements()) {
				JarEntry je = e.nextElement();
				if (je.isDirectory() || !je.getName().endsWith(".class")) {
					continue;
				}
				// -6 because of .class
				String className = je.getName().substring(0, je.getName().length() - 6);
				if (className.contains("$")) {
					continue;
				}
				className = className.replace("/", ".").replace("\\", ".");
				Class<?> c = cl.loadClass(className);
				Object obj = c.newInstance();
				// A class that is not an IFinalReportCheck throws here and ends the scan with the
				// list as built so far.
				IFinalReportCheck finalReportCheck = (IFinalReportCheck) obj;
				finalReportCheckList.add(finalReportCheck);
			}
			jarFile.close();
			return finalReportCheckList;
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		return finalReportCheckList;
	}
	
	/**
	 * Cast-based scan for progress report checks, following the same rules as loadPaRepChecks.
	 */
	private List<IPrRepCheck> loadPrRepChecks(String jarpath) {
		List<IPrRepCheck> prRepCheckList = new LinkedList<IPrRepCheck>();
		try {
			JarFile jarFile = new JarFile(jarpath);
			Enumeration<JarEntry> e = jarFile.entries();
			URL[] urls = { new URL("jar:file:" + jarpath + "!/") };
			URLClassLoader cl = new URLClassLoader(urls, getClass().getClassLoader());

			while (e.hasMoreElements()) {
				JarEntry je = e.nextElement();
				if (je.isDirectory() || !je.getName().endsWith(".class")) {
					continue;
				}
				// -6 because of .class
				String className = je.getName().substring(0, je.getName().length() - 6);
				if (className.contains("$")) {
					continue;
				}
				className = className.replace("/", ".").replace("\\", ".");
				Class<?> c = cl.loadClass(className);
				Object obj = c.newInstance();
				// A class that is not an IPrRepCheck throws here and ends the scan with the list
				// as built so far.
				IPrRepCheck prRep = (IPrRepCheck) obj;
				prRepCheckList.add(prRep);
			}
			jarFile.close();
			return prRepCheckList;
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		return prRepCheckList;
	}
	

	/**
	 * Public so that callers can refresh the menu flags on their own. loadStuff also calls it at
	 * the end of each load.
	 */
	public void loadMenuParameters() {
		// Resets every flag first, so a key removed between reloads reads as false instead of
		// keeping an earlier true. A flag whose getBoolean call throws also stays false.
		afS1PartnerNoMenu = false;
		afS1ProjectDescriptionNoMenu = false;
		afS1ProjectRelevanceNoMenu = false;
		afS1ProjectFocusNoMenu = false;
		afS1ProjectContextNoMenu = false;
		afS1HorizontalPrinciplesNoMenu = false;
		afS1ProjectRisksNoMenu = false;
		afS1WorkplanNoMenu = false;
		afS1WorkpackageListNoMenu = false;
		afS1TargetgroupsNoMenu = false;
		afS1DefinePeriodsNoMenu = false;
		afS1ProjectBudgetNoMenu = false;
		afS1PartnerBudgetNoMenu = false;
		afS1ActivitiesOutsideNoMenu = false;
		afS1PurchaseOfLandNoMenu = false;
		afS1ProjectBudgetoverviewNoMenu = false;
		afS1AttachmentsNoMenu = false;
		afS1BudgetBreakdown = false;
		
		
		try {

			// Each flag is read in its own try block, so one unreadable key affects only its own
			// flag.
			this.afS1PartnerNoMenu = commonsConfigurationFactoryBean.getConfiguration().getBoolean("af.menu.rendered.step1.partner");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		
		try {

			// Each key string must match the property text exactly. The menu flags below use the
			// same projectcescription path segment.
			this.afS1ProjectDescriptionNoMenu = commonsConfigurationFactoryBean.getConfiguration().getBoolean("af.menu.rendered.step1.projectcescription");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		
		try {

			this.afS1ProjectRelevanceNoMenu = commonsConfigurationFactoryBean.getConfiguration().getBoolean("af.menu.rendered.step1.projectcescription.projectrelevance");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		
		try {

			this.afS1ProjectFocusNoMenu = commonsConfigurationFactoryBean.getConfiguration().getBoolean("af.menu.rendered.step1.projectcescription.projectfocus");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		
		try {

			this.afS1ProjectContextNoMenu = commonsConfigurationFactoryBean.getConfiguration().getBoolean("af.menu.rendered.step1.projectcescription.projectcontext");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		
		try {

			this.afS1HorizontalPrinciplesNoMenu = commonsConfigurationFactoryBean.getConfiguration().getBoolean("af.menu.rendered.step1.projectcescription.horizontalprinciples");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		
		try {

			this.afS1ProjectRisksNoMenu = commonsConfigurationFactoryBean.getConfiguration().getBoolean("af.menu.rendered.step1.projectcescription.projectrisks");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		
		try {

			this.afS1WorkplanNoMenu = commonsConfigurationFactoryBean.getConfiguration().getBoolean("af.menu.rendered.step1.workplan");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		
		try {

			this.afS1WorkpackageListNoMenu = commonsConfigurationFactoryBean.getConfiguration().getBoolean("af.menu.rendered.step1.workplan.workpackagelist");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		
		try {

			this.afS1TargetgroupsNoMenu = commonsConfigurationFactoryBean.getConfiguration().getBoolean("af.menu.rendered.step1.workplan.targetgroups");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		
		try {

			this.afS1DefinePeriodsNoMenu = commonsConfigurationFactoryBean.getConfiguration().getBoolean("af.menu.rendered.step1.workplan.defineperiods");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		
		try {

			this.afS1ProjectBudgetNoMenu = commonsConfigurationFactoryBean.getConfiguration().getBoolean("af.menu.rendered.step1.projectbudget");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		
		try {

			this.afS1PartnerBudgetNoMenu = commonsConfigurationFactoryBean.getConfiguration().getBoolean("af.menu.rendered.step1.projectbudget.partnerbudget");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		
		try {

			this.afS1ActivitiesOutsideNoMenu = commonsConfigurationFactoryBean.getConfiguration().getBoolean("af.menu.rendered.step1.projectbudget.activitiesoutside");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		
		try {

			this.afS1PurchaseOfLandNoMenu = commonsConfigurationFactoryBean.getConfiguration().getBoolean("af.menu.rendered.step1.projectbudget.purchaseofland");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		
		try {

			this.afS1ProjectBudgetoverviewNoMenu = commonsConfigurationFactoryBean.getConfiguration().getBoolean("af.menu.rendered.step1.projectbudgetoverview");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		
		try {

			this.afS1AttachmentsNoMenu = commonsConfigurationFactoryBean.getConfiguration().getBoolean("af.menu.rendered.step1.attachments");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
		try {

			// Feeds isAfS1BudgetBreakdownNoMenu, whose name differs from that of this field.
			this.afS1BudgetBreakdown = commonsConfigurationFactoryBean.getConfiguration().getBoolean("af.menu.rendered.step1.projectbudget.breakdown");
		} catch (Exception exc) {
			
			at.plot.eMS.commons.logging.LogUtil.errorLog(at.plot.eMS.commons.logging.LogUtil.ERROR, "", this.getClass().getName(), exc, null);
		}
	}
	
	/**
	 * The workpackage getters return the static constants fixed at class load, so reloading never
	 * changes them.
	 */
	@Override
	public String getWptyp1() {
		return WPTYP1;
	}

	@Override
	public String getWptyp2() {
		return WPTYP2;
	}

	@Override
	public String getWptyp3() {
		return WPTYP3;
	}

	@Override
	public String getWptyp4() {
		return WPTYP4;
	}

	@Override
	public String getWptyp5() {
		return WPTYP5;
	}

	
	@Override
	public String getWptyp1ab() {
		return WPTYP1Ab;
	}

	@Override
	public String getWptyp2ab() {
		return WPTYP2Ab;
	}

	@Override
	public String getWptyp3ab() {
		return WPTYP3Ab;
	}

	@Override
	public String getWptyp4ab() {
		return WPTYP4Ab;
	}

	@Override
	public String getWptyp5ab() {
		return WPTYP5Ab;
	}
	
	
	@Override
	public int getProgrammeId() {
		return programmeId;
	}

	@Override
	public int getPubliclegalstatusId() {
		return publiclegalstatusId;
	}

	@Override
	public int getPrivatelegalstatusId() {
		return privatelegalstatusId;
	}

	@Override
	public int getInitpartnertype() {
		return initpartnertype;
	}

	@Override
	public String getInitcofinsource() {
		return initcofinsource;
	}

	@Override
	public String getInitrecovervat() {
		return initrecovervat;
	}

	/**
	 * Exact and case-sensitive: "yes" gives true, while "YES", null or any other text gives false.
	 */
	@Override
	public boolean isAuditlog() {
		if (auditlog != null && auditlog.equals("yes")) return true;
		return false;
	}

	/**
	 * loadLists is never assigned anything but "yes", so this returns true.
	 */
	@Override
	public boolean isLoadLists() {
		if (loadLists != null && loadLists.equals("yes")) return true;
		return false;
	}

	/**
	 * Returns the map itself, not a copy, so changes made by callers are seen by every other
	 * caller.
	 */
	@Override
	public Map<String, LoginAttemptsDto> getLoginAttempts() {
		return loginAttempts;
	}

	@Override
	public String getDecimalSeparator() {
		return decimalSeparator;
	}

	@Override
	public String getThousandSeparator() {
		return thousandSeparator;
	}

	@Override
	public Integer getDecimalPlaces() {
		return decimalPlaces;
	}

	@Override
	public String getMinValue() {
		return minValue;
	}

	@Override
	public String getMaxValue() {
		return maxValue;
	}

	/**
	 * Returns the stored list object as it is; callers share and can change it.
	 */
	@Override
	public List<InvoiceDTO> getFinanceProgressReportDTOList() {
		return financeProgressReportDTOList;
	}

	/**
	 * Stores the given reference without copying it, null included.
	 */
	@Override
	public void setFinanceProgressReportDTOList(List<InvoiceDTO> financeProgressReportDTOList) {
		this.financeProgressReportDTOList = financeProgressReportDTOList;
	}

	@Override
	public Integer getPaginRowsGeneral() {
		return paginRowsGeneral;
	}

	@Override
	public Integer getPaginRowsProject() {
		return paginRowsProject;
	}

	@Override
	public Integer getPaginRowsWp() {
		return paginRowsWp;
	}

	@Override
	public Integer getPaginRowsPartner() {
		return paginRowsPartner;
	}

	@Override
	public String getUploadAllowedTypes() {
		return uploadAllowedTypes;
	}

	@Override
	public String getUploadFileSize() {
		return uploadFileSize;
	}

	/**
	 * The only writer of languagesContentCount. No configuration key sets it.
	 */
	@Override
	public void setLanguagesContentCount(int languagesContentCount) {
		this.languagesContentCount = languagesContentCount;
	}

	@Override
	public int getLanguagesContentCount() {
		return languagesContentCount;
	}

	@Override
	public String getCurrencyDefaultId() {
		return currencyDefaultId;
	}

	@Override
	public boolean isShowStacktraceInGui() {
		return showStacktraceInGui;
	}

	@Override
	public String getDateformat() {
		return dateformat;
	}

	@Override
	public String getUploadPath() {
		return uploadPath;
	}

	@Override
	public String getUploadPathJTS() {
		return uploadPathJTS;
	}

	@Override
	public String getCustomVmPath() {
		return customVmPath;
	}

	@Override
	public String getTimeformat() {
		return timeformat;
	}

	/**
	 * Lasts only until the next loadStuff, which rereads timeformat from the configuration.
	 */
	@Override
	public void setTimeformat(String timeformat) {
		this.timeformat = timeformat;
	}

	@Override
	public boolean isNuts1Enabled() {
		return nuts1Enabled;
	}

    @Override
    public boolean isUseMcdates() {
        return useMcdates;
    }

	@Override
	public boolean isPhase1Print() {
		return phase1Print;
	}
	
	@Override
	public String getTemplatefile() {
		return templatefile;
	}
	@Override
	public String getTemplatefile1() {
		return templatefile1;
	}

	@Override
	public boolean isAutoPhase1Print() {
		return autoPhase1Print;
	}

	@Override
	public boolean isAutoSubmitPrint() {
		return autoSubmitPrint;
	}

	@Override
	public boolean isUsernameEnabled() {
		return usernameEnabled;
	}

	@Override
	public boolean isCaptchaEnabled() {
		return captchaEnabled;
	}

	/**
	 * After a semicolon list has been parsed, this returns only its last segment. Use getMandants
	 * or isMandant to see all segments.
	 */
	@Override
	public String getMandant() {
		return mandant;
	}

	@Override
	public String getCurrencyCsvEncoding() {
		return currencyCsvEncoding;
	}

	@Override
	public String getEuroId() {
		return euroId;
	}

	@Override
	public boolean isMrReport() {
		return mrReport;
	}

	@Override
	public Integer getRoundingPlaces() {
		return roundingPlaces;
	}

	@Override
	public RoundingMode getRoundingMode() {
		return roundingMode;
	}

	/**
	 * Searches the parsed list with an exact, case-sensitive match. For example, mandant=nwe;athu
	 * makes isNWE and isATHU true and isBYCZ false. The single-value comparison is used only when
	 * the list is null.
	 */
	@Override
	public boolean isMandant(String txt) {
		if (mandants != null) {
			return mandants.contains(txt);
		} else if (mandant != null) {
			return mandant.equals(txt);
		}
		return false;
	}

	/**
	 * The mandant tests below each call isMandant with a fixed lower-case code, so a configured
	 * "NWE" in upper case does not match.
	 */
	@Override
	public boolean isNWE() {
		return isMandant("nwe");
	}

	@Override
	public boolean isBAYAUT() {
		return isMandant("bayaut");
	}
	
	@Override
	public boolean isBYCZ() {
		return isMandant("bycz");
	}

	@Override
	public boolean isATCZ() {
		return isMandant("atcz");
	}

	@Override
	public boolean isATHU() {
		return isMandant("athu");
	}

	/**
	 * Returns the live list, which loadStuff replaces with a new list on each successful mandant
	 * read.
	 */
	@Override
	public List<String> getMandants() {
		return mandants;
	}

	/**
	 * Returns the value of google.maps.apiUrl, which the field stores as googleMapsApiUrl.
	 */
	@Override
	public String getGoogleMapsUrl() {
		return googleMapsApiUrl;
	}
	
	@Override
	public BigDecimal getGoogleMapsDefaultLat() {
		return googleMapsDefaultLat;
	}
	@Override
	public BigDecimal getGoogleMapsDefaultLng() {
		return googleMapsDefaultLng;
	}

	@Override
	public int getGoogleMapsDefaultZoom() {
		return googleMapsDefaultZoom;
	}

	/**
	 * Returns the last successfully read usePartnerMap value, or false if it was never read.
	 */
	@Override
	public boolean getUsePartnerMap() {
		return usePartnerMap;
	}
	
	@Override
	public String getVelogDir() {
		return velogDir;
	}
	@Override
	public String getReportsPath() {
		return reportsPath;
	}

	@Override
	public String getGoogleMapsJsApiUrl() {
		return googleMapsJsApiUrl;
	}

	@Override
	public boolean isPostponeEnabled() {
		return postponeEnabled;
	}

	@Override
	public boolean isUseStickyMenu() {
		return useStickyMenu;
	}

	@Override
	public String getMonthdateformat() {
		return monthdateformat;
	}

	@Override
	public boolean isAutomaticHandover() {
		return automaticHandover;
	}

	@Override
	public boolean isShowSchedule() {
		return showSchedule;
	}

	@Override
	public boolean isCopyApprovedP1() {
		return copyApprovedP1;
	}

	@Override
	public boolean isCopySubmit() {
		return copySubmit;
	}

	@Override
	public String getCsvSeparator() {
		return csvSeparator;
	}

	@Override
	public boolean isSubLP_PM() {
		return subLP_PM;
	}

	@Override
	public boolean isSubLP_BI() {
		return subLP_BI;
	}

	@Override
	public boolean isSubLP_FLC() {
		return subLP_FLC;
	}

	@Override
	public boolean isSubLP_UA() {
		return subLP_UA;
	}

	@Override
	public boolean isSubLP_DC() {
		return subLP_DC;
	}

	@Override
	public String getLoginPageUploadPath() {
		return loginPageUploadPath;
	}

	@Override
	public boolean isAdditionalTitle() {
		return additionalTitle;
	}
	

	/**
	 * True only when the caller asks about phase 1 and the flag is set. With isPhase1 false, this
	 * returns false whatever the configuration says. The menu tests below follow the same rule.
	 */
	@Override
	public boolean isAfPartnerNoMenu(boolean isPhase1) {
		if (isPhase1 && this.afS1PartnerNoMenu) {
			return true;
		}
		return false;
	}
	

	/**
	 * Reports afS1ProjectDescriptionNoMenu, and only for phase 1.
	 */
	@Override
	public boolean isAfProjectDescriptionNoMenu(boolean isPhase1) {
		if (isPhase1 && this.afS1ProjectDescriptionNoMenu) {
			return true;
		}
		return false;
	}
	

	/**
	 * Reports afS1ProjectRelevanceNoMenu, and only for phase 1.
	 */
	@Override
	public boolean isAfProjectRelevanceNoMenu(boolean isPhase1) {
		if (isPhase1 && this.afS1ProjectRelevanceNoMenu) {
			return true;
		}
		return false;
	}
	

	/**
	 * Reports afS1ProjectFocusNoMenu, and only for phase 1.
	 */
	@Override
	public boolean isAfProjectFocusNoMenu(boolean isPhase1) {
		if (isPhase1 && this.afS1ProjectFocusNoMenu) {
			return true;
		}
		return false;
	}
	

	/**
	 * Reports afS1ProjectContextNoMenu, and only for phase 1.
	 */
	@Override
	public boolean isAfProjectContextNoMenu(boolean isPhase1) {
		if (isPhase1 && this.afS1ProjectContextNoMenu) {
			return true;
		}
		return false;
	}
	

	/**
	 * Reports afS1HorizontalPrinciplesNoMenu, and only for phase 1.
	 */
	@Override
	public boolean isAfHorizontalPrinciplesNoMenu(boolean isPhase1) {
		if (isPhase1 && this.afS1HorizontalPrinciplesNoMenu) {
			return true;
		}
		return false;
	}
	

	/**
	 * Reports afS1ProjectRisksNoMenu, and only for phase 1.
	 */
	@Override
	public boolean isAfProjectRisksNoMenu(boolean isPhase1) {
		if (isPhase1 && this.afS1ProjectRisksNoMenu) {
			return true;
		}
		return false;
	}
	

	/**
	 * Reports afS1WorkplanNoMenu, and only for phase 1.
	 */
	@Override
	public boolean isAfWorkplanNoMenu(boolean isPhase1) {
		if (isPhase1 && this.afS1WorkplanNoMenu) {
			return true;
		}
		return false;
	}
	

	/**
	 * Reports afS1WorkpackageListNoMenu, and only for phase 1.
	 */
	@Override
	public boolean isAfWorkpackageListNoMenu(boolean isPhase1) {
		if (isPhase1 && this.afS1WorkpackageListNoMenu) {
			return true;
		}
		return false;
	}
	

	/**
	 * Reports afS1TargetgroupsNoMenu, and only for phase 1.
	 */
	@Override
	public boolean isAfTargetgroupsNoMenu(boolean isPhase1) {
		if (isPhase1 && this.afS1TargetgroupsNoMenu) {
			return true;
		}
		return false;
	}
	

	/**
	 * Reports afS1DefinePeriodsNoMenu, and only for phase 1.
	 */
	@Override
	public boolean isAfDefinePeriodsNoMenu(boolean isPhase1) {
		if (isPhase1 && this.afS1DefinePeriodsNoMenu) {
			return true;
		}
		return false;
	}
	

	/**
	 * Reports afS1ProjectBudgetNoMenu, and only for phase 1.
	 */
	@Override
	public boolean isAfProjectBudgetNoMenu(boolean isPhase1) {
		if (isPhase1 && this.afS1ProjectBudgetNoMenu) {
			return true;
		}
		return false;
	}
	

	/**
	 * Reports afS1PartnerBudgetNoMenu, and only for phase 1.
	 */
	@Override
	public boolean isAfPartnerBudgetNoMenu(boolean isPhase1) {
		if (isPhase1 && this.afS1PartnerBudgetNoMenu) {
			return true;
		}
		return false;
	}
	

	/**
	 * Reports afS1ActivitiesOutsideNoMenu, and only for phase 1.
	 */
	@Override
	public boolean isAfActivitiesOutsideNoMenu(boolean isPhase1) {
		if (isPhase1 && this.afS1ActivitiesOutsideNoMenu) {
			return true;
		}
		return false;
	}
	

	/**
	 * Reports afS1PurchaseOfLandNoMenu, and only for phase 1.
	 */
	@Override
	public boolean isAfPurchaseOfLandNoMenu(boolean isPhase1) {
		if (isPhase1 && this.afS1PurchaseOfLandNoMenu) {
			return true;
		}
		return false;
	}
	

	/**
	 * Reports afS1ProjectBudgetoverviewNoMenu, and only for phase 1.
	 */
	@Override
	public boolean isAfProjectBudgetoverviewNoMenu(boolean isPhase1) {
		if (isPhase1 && this.afS1ProjectBudgetoverviewNoMenu) {
			return true;
		}
		return false;
	}
	

	/**
	 * Reports afS1AttachmentsNoMenu, and only for phase 1.
	 */
	@Override
	public boolean isAfAttachmentsNoMenu(boolean isPhase1) {
		if (isPhase1 && this.afS1AttachmentsNoMenu) {
			return true;
		}
		return false;
	}

	/**
	 * Reads afS1BudgetBreakdown, the flag loaded from
	 * af.menu.rendered.step1.projectbudget.breakdown, under the same phase-1 rule.
	 */
	@Override
	public boolean isAfS1BudgetBreakdownNoMenu(boolean isPhase1) {
		if (isPhase1 && this.afS1BudgetBreakdown) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns google.maps.type as read, or null if it was never read successfully.
	 */
	@Override
	public String getGoogleMapsTypeOfMap() {
		return googleMapsTypeOfMap;
	}

		
	@Override
	public boolean isHelpdialog() {
		return helpdialog;
	}

	@Override
	public boolean isLinkUpload() {
		return linkUpload;
	}

	@Override
	public boolean isConcatAcronym() {
		return concatAcronym;
	}

	/**
	 * Returns 0 when the configured value is missing or not an integer.
	 */
	@Override
	public Integer getWpImplementationMaxCount() {
		return wpImplementationMaxCount;
	}

	/**
	 * Returns the value read from the multilanguageQuestions key, or false if it was never read.
	 */
	@Override
	public boolean useMultilanguageQuestions() {
		return useMultilanguageQuestions;
	}
	
	/**
	 * Returns true unless keepFlowScopeBudget was successfully read as false.
	 */
	@Override
	public boolean isKeepFlowScopeBudget() {
		return keepFlowScopeBudget;
	}

	/**
	 * Returns the encoding name from vmCharacterEncoding, which is reset to UTF-8 only when the
	 * read throws.
	 */
	@Override
	public String getVmCharacterEncoding() {
		return vmCharacterEncoding;
	}
}

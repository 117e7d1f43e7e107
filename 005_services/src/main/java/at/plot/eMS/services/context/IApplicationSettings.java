/*
 * Declares a settings object made almost entirely of typed read accessors: strings, boxed and
 * primitive numbers, flags, a RoundingMode and BigDecimal map coordinates. The only ways it offers
 * to change state from outside are three setter pairs (finance progress report list, languages
 * content count, time format) and the no-argument loadStuff. The af…NoMenu queries take a phase
 * flag, so one implementation can give a different answer for phase 1 than for other phases.
 */
package at.plot.eMS.services.context;

import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.services.dto.LoginAttemptsDto;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;

public interface IApplicationSettings {
	public String getWptyp1();
	public String getWptyp2();
	public String getWptyp3();
	public String getWptyp4();
	public String getWptyp5();
	public int getProgrammeId();
	/**
	 * Returns String-keyed LoginAttemptsDto entries as a Map rather than a single total, so a
	 * caller reads or checks one entry per key; Map.get returns null for a key with no entry.
	 */
	public Map<String, LoginAttemptsDto> getLoginAttempts();
	public int getPubliclegalstatusId();
	public int getPrivatelegalstatusId();
	public int getInitpartnertype();
	public String getInitcofinsource();
	public String getInitrecovervat();
	public boolean isAuditlog();
	public boolean isLoadLists();
	public String getDecimalSeparator();
	public String getThousandSeparator();
	/**
	 * The boxed Integer can be null, and unboxing null throws NullPointerException. getMaxValue
	 * and getMinValue return String, so they must be parsed before any numeric comparison.
	 */
	public Integer getDecimalPlaces();
	public String getMaxValue();
	public List<InvoiceDTO> getFinanceProgressReportDTOList() ;
	/**
	 * Paired with the getter above, so a list set here is what later calls to
	 * getFinanceProgressReportDTOList read back.
	 */
	public void setFinanceProgressReportDTOList( List<InvoiceDTO> financeProgressReportDTOList);
	public Integer getPaginRowsGeneral();
	public Integer getPaginRowsProject() ;
	public Integer getPaginRowsWp();
	public Integer getPaginRowsPartner();
	public String getUploadAllowedTypes();
	public String getUploadFileSize();
	public String getMinValue();
	/**
	 * Getter and setter share one int, so a count written here is what getLanguagesContentCount
	 * returns afterwards.
	 */
	public void setLanguagesContentCount(int languagesContentCount);
	public int getLanguagesContentCount();
	public String getCurrencyDefaultId();
	public String getDateformat();
	public boolean isShowStacktraceInGui();
	public String getUploadPath();
	public String getUploadPathJTS();
	public String getCustomVmPath();
	public String getTimeformat();
	public boolean isNuts1Enabled();
	/**
	 * The time format is the only format with a setter, so getTimeformat can return a different
	 * value after this call, while the date and month-date formats have only getters.
	 */
	public void setTimeformat(String timeformat);
	public boolean isUseMcdates();
	public boolean isPhase1Print();
	public String getTemplatefile();
	public String getTemplatefile1();
	public boolean isAutoPhase1Print();
	public boolean isAutoSubmitPrint();
	public boolean isUsernameEnabled();
	public boolean isCaptchaEnabled();
	public String getCurrencyCsvEncoding();
	public String getEuroId();
	public String getMandant();
	public boolean isMrReport();
	/**
	 * Places and mode fit the two arguments of BigDecimal.setScale(int, RoundingMode). For
	 * example, 2 places with HALF_UP turn 1.005 into 1.01, while DOWN gives 1.00. The Integer can
	 * be null and must be checked before unboxing.
	 */
	public Integer getRoundingPlaces();
	public RoundingMode getRoundingMode();
	public boolean isNWE();
	public String getGoogleMapsUrl() ;
	public String getGoogleMapsJsApiUrl();
	public int getGoogleMapsDefaultZoom();
	/**
	 * Coordinates are BigDecimal, not double, so they keep the exact decimal digits they were
	 * given; the zoom is a plain int.
	 */
	public BigDecimal getGoogleMapsDefaultLat();
	public BigDecimal getGoogleMapsDefaultLng();
	public boolean getUsePartnerMap();
	public String getVelogDir() ;
	public String getReportsPath();
	public boolean isPostponeEnabled();
	public boolean isUseStickyMenu();
	public boolean isAutomaticHandover();
	public String getMonthdateformat();
	public boolean isShowSchedule();
	public boolean isCopyApprovedP1();
	public String getCsvSeparator();
	public boolean isSubLP_PM();
	public boolean isSubLP_BI();
	public boolean isSubLP_FLC();
	public boolean isSubLP_UA();
	public boolean isSubLP_DC();
	public List<String> getMandants();
	public boolean isBAYAUT();
	/**
	 * Tests a given mandant value. getMandants returns a List, so more than one value can sit
	 * beside the single value from getMandant.
	 */
	public boolean isMandant(String mandant);
	public boolean isCopySubmit();
	public String getLoginPageUploadPath();
	public boolean isAdditionalTitle() ;
	/**
	 * Takes no arguments and returns nothing, so any effect is on the implementing object's own
	 * state, and values read before the call may differ from those read after it.
	 */
	public void loadStuff();
	public boolean isBYCZ();


	////// Application Form First Level Modules
	public boolean isAfPartnerNoMenu(boolean isPhase1);
	public boolean isAfProjectDescriptionNoMenu(boolean isPhase1);
	public boolean isAfProjectRelevanceNoMenu(boolean isPhase1);
	public boolean isAfProjectFocusNoMenu(boolean isPhase1);
	public boolean isAfProjectContextNoMenu(boolean isPhase1);
	public boolean isAfHorizontalPrinciplesNoMenu(boolean isPhase1);
	public boolean isAfProjectRisksNoMenu(boolean isPhase1);
	public boolean isAfWorkplanNoMenu(boolean isPhase1);
	public boolean isAfWorkpackageListNoMenu(boolean isPhase1);
	public boolean isAfTargetgroupsNoMenu(boolean isPhase1);
	public boolean isAfDefinePeriodsNoMenu(boolean isPhase1);
	public boolean isAfProjectBudgetNoMenu(boolean isPhase1);
	public boolean isAfPartnerBudgetNoMenu(boolean isPhase1);
	public boolean isAfActivitiesOutsideNoMenu(boolean isPhase1);
	public boolean isAfPurchaseOfLandNoMenu(boolean isPhase1);
	public boolean isAfProjectBudgetoverviewNoMenu(boolean isPhase1);
	public boolean isAfAttachmentsNoMenu(boolean isPhase1);

	public String getGoogleMapsTypeOfMap();

	public String getWptyp1ab();

	public String getWptyp2ab();

	public String getWptyp3ab();

	public String getWptyp4ab();

	public String getWptyp5ab();

	public boolean isHelpdialog();

	public boolean isConcatAcronym();

	public boolean isLinkUpload();

	/**
	 * Has the same shape as the af…NoMenu block above, so it also answers per phase flag.
	 */
	boolean isAfS1BudgetBreakdownNoMenu(boolean isPhase1);

	/**
	 * Boxed, so it can be null; an unboxing comparison such as count < max throws
	 * NullPointerException when null is returned.
	 */
	public Integer getWpImplementationMaxCount();

	public boolean useMultilanguageQuestions();

	public boolean isKeepFlowScopeBudget();

	public String getVmCharacterEncoding();

    boolean isATCZ();

	boolean isATHU();
}

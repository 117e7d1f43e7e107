package at.plot.eMS.gui.flows.application;

import at.plot.eMS.commons.dto.basic.BudgetOverviewDTO;
import at.plot.eMS.commons.dto.basic.LegalstatusDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PrivateContributionDTO;
import at.plot.eMS.commons.dto.basic.TypeOfFinancingDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.enums.BudgetLineTypes;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.ICalculateBudgetService;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IProjectService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.hibernate.StaleObjectStateException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * View-scoped bean, so one instance holds the partner's contribution rows and totals for the life
 * of a view. init() guards the one-time setup; load() and calcPartnerContribution() can be run
 * again to refresh the data.
 */
@Component("partnerContributionView")
@Scope("view")
public class PartnerContributionView implements Serializable
{
	private static final long serialVersionUID = -9219971272275781140L;

	/**
	 * The Application settings.
	 */
	@Autowired
	private IApplicationSettings applicationSettings;

	/**
	 * The Partner service.
	 */
	@Autowired
	private IPartnerService partnerService;

	/**
	 * The User session.
	 */
	@Autowired
	private IUserSession userSession;

	/**
	 * The User configuration.
	 */
	@Autowired
	private IUiConfig uiConfig;

	/**
	 * The Project service.
	 */
	@Autowired
	private IProjectService projectService;

	/**
	 * The handler for application dropdown lists.
	 */
	@Autowired
	private IDataCache dataCache;

	/**
	 * The List of legal status.
	 */
	private Map<Integer, LegalstatusDTO> legalStatuslist = new HashMap<>();

	/**
	 * The List of private contributions.
	 */
	private List<PrivateContributionDTO> privateContributionList;

	/**
	 * The Partner.
	 */
	private PartnerDTO partner;

	/**
	 * The Project id.
	 */
	private Integer projectId;

	/**
	 * The Partner contribution total.
	 */
	private BigDecimal partnerContributionTotal;

	/**
	 * The Description.
	 */
	private String description;

	/**
	 * The In kind.
	 */
	private Boolean in_kind;

	/**
	 * The Partner contribution percentage total.
	 */
	private BigDecimal partnerContributionPercentageTotal = new BigDecimal(0);

	/**
	 * The Partner contribution percentage private total.
	 */
	private BigDecimal partnerContributionPercentagePrivateTotal;

	/**
	 * The Partner contribution percentage public total.
	 */
	private BigDecimal partnerContributionPercentagePublicTotal = new BigDecimal(0);

	/**
	 * The Partner contribution percentage a public total.
	 */
	private BigDecimal partnerContributionPercentageAPublicTotal;

	/**
	 * The Partner contribution private total.
	 */
	private BigDecimal partnerContributionPrivateTotal;

	/**
	 * The Partner contribution public total.
	 */
	private BigDecimal partnerContributionPublicTotal;

	/**
	 * The Partner contribution a public total.
	 */
	private BigDecimal partnerContributionAPublicTotal;

	/**
	 * The Partner contribution total calculated.
	 */
	private BigDecimal partnerContributionTotalCalculated;

	/**
	 * The Programme co financing amount.
	 */
	private BigDecimal programmeCoFinancingAmount;

	/**
	 * The Partner total eligible.
	 */
	private BigDecimal partnerTotalEligible;

	/**
	 * The Calculate budget service.
	 */
	private ICalculateBudgetService calculateBudgetService;

	/**
	 * Has this view been initialized.
	 */
	private Boolean isInitialized;

	/**
	 * The Application flow.
	 */
	@Autowired
	private ApplicationFlow applicationFlow;

	/**
	 * Instantiates a new Partner contribution view.
	 */
	public PartnerContributionView()
	{
		partnerContributionPercentagePrivateTotal = new BigDecimal(0);
		partnerContributionPrivateTotal = new BigDecimal(0);
		partnerContributionPublicTotal = new BigDecimal(0);
		partnerContributionPercentageAPublicTotal = new BigDecimal(0);
		partnerContributionAPublicTotal = new BigDecimal(0);
		partnerContributionTotal = new BigDecimal(0);
		programmeCoFinancingAmount = new BigDecimal(0);
		isInitialized = false;
	}

	//CHECKSTYLE:OFF
	public void init() 
	//CHECKSTYLE:ON
	{
		// The guard keeps the setup from running again on later calls in the same view. Only a new
		// instance, or setIsInitialized(false), brings it back.
		if (!isInitialized) {
			// budget must be calculated before partnercontribution
			calculateBudget();

			ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
			// Only the legal statuses offered for this programme's automatic public setting are
			// put in the map. Rows whose status is not among them are handled as hidden fields on
			// save.
			List<LegalstatusDTO> legalList = partnerService.getLegalStatusList(appDTO.getProgramme().getAllowautomaticpublic());

			for (LegalstatusDTO dto : legalList) {
				legalStatuslist.put(dto.getId(), dto);
			}

			calculateBudgetService = applicationFlow.getCalculateBudgetService();
			ApplicationDTO applicationDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");

			partner = applicationDTO.getPartner();
			// A null in-kind flag is written back onto the partner as false, so changeIn_kind()
			// can read partner.getInkind() as a plain boolean.
			if (partner.getInkind() == null) {
				in_kind = false;
				partner.setInkind(false);
			} else {
				in_kind = partner.getInkind();
			}
			projectId = applicationDTO.getProject().getId();

			// do this stuff only one time
			load();
			// This is set only after load() has returned, so a failure inside load() leaves the
			// view uninitialised.
			isInitialized = true;
		}
	}

	/**
	 * Load.
	 */
	public void load()
	{
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		//Before getting the Partner Contributions, their amounts must be calculated
		//Checks if a recalculation is necessary and calculates the amounts if necessary
		applicationFlow.checkTransientBudget();

		// Both budget lookups filter on the same project and partner. The second one also
		// restricts to the net revenue line type.
		BudgetOverviewDTO boDTO = calculateBudgetService.getBudgetOverviewDTO(appDTO
			.getBudgetOverviewDTOList(), appDTO.getProject().getId(), partner.getId(), null, null, null, null);

		BudgetOverviewDTO netRevenuePerPartner = calculateBudgetService.getBudgetOverviewDTO(
		    appDTO.getBudgetOverviewDTOList(), appDTO.getProject().getId(), partner.getId(), null, null, BudgetLineTypes.NETREVENUE.getId(), null);

		// Eligible total is the partner's overall budget minus that partner's net revenue budget
		// line. Example: 10000 budget and 500 net revenue give 9500.
		partnerTotalEligible = boDTO.getAmount().subtract(netRevenuePerPartner.getAmount());

		// A null or zero rate skips the update entirely. Both amounts then keep their previous
		// values, which are zero on the first load.
		if ((partner.getCofinancingrate() != null) && (partner.getCofinancingrate().compareTo(new BigDecimal(0)) != 0)) {

			// The eligible amount is multiplied by the rate and then divided by 100, rounded to the
			// configured places. Example with 2 places and HALF_UP: eligible 1234.57, rate 80 gives
			// 987.656, rounded 987.66. The contribution is then 1234.57 − 987.66 = 246.91.
			programmeCoFinancingAmount =
					partnerTotalEligible.multiply(partner.getCofinancingrate()).divide(new BigDecimal(100),
							applicationSettings.getRoundingPlaces().intValue(), applicationSettings.getRoundingMode());
			partnerContributionTotal = partnerTotalEligible.subtract(programmeCoFinancingAmount);
		}

		privateContributionList = partnerService.loadPrivateContributions(partner);

		// Every partner needs at least one contribution row, the partner's own. It is created with
		// a zero amount and the partner's name and legal status, then saved.
		if (privateContributionList.size() < 1) {
			PrivateContributionDTO partnerContribution = new PrivateContributionDTO();
			partnerContribution.setPrivatecontributionId(null);
			partnerContribution.setAmount(new BigDecimal(0));
			partnerContribution.setIspartner(true);
			partnerContribution.setSource(partner.getName());
			partnerContribution.setLegalstatusId(partner.getLegalstatus_id());
			partnerContribution.setPartner(partner);
			privateContributionList.add(partnerContribution);

			partnerService.createOrUpdatePrivateContribution(partner, privateContributionList);

			// This reloads the rows so the new one comes back in its stored form. The recursion
			// ends only when the service returns at least one row after the save.
			load();
		}

		//Show cofinancing and contribution calculations to the project partner
		calcPartnerContribution();
	}

	/**
	 * Calculate budget.
	 */
	//CHECKSTYLE:OFF
	public void calculateBudget() 
	//CHECKSTYLE:ON
	{
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		// The transient budget is checked first so that calculateBudget() works on amounts that
		// are up to date.
		applicationFlow.checkTransientBudget();
		applicationFlow.getCalculateBudgetService().calculateBudget(appDTO);

		try {
			// The recalculate flag is stored as false, and the project version is then re-read.
			// Later saves of the project carry the current version instead of a stale one.
			appDTO.getProject().setRecalculate(false);
			projectService.setRecalculateProject(appDTO.getProject().getId(),
			        appDTO.getProject().isRecalculate());
			appDTO.getProject().setVersion(projectService.getVersionById(appDTO.getProject().getId()));
		} catch (Exception e) {
			// Only a cause of exactly StaleObjectStateException, and not a subclass, produces the
			// "already saved" message. Anything else is logged.
			if (e.getCause() != null && e.getCause().getClass().equals(StaleObjectStateException.class)) {
				Utils.showErrorMessage(uiConfig.getValue("application.form.message.projectAlreadySaved.label"));
			} else {
				Integer projectId = null;
				if (appDTO != null && appDTO.getProject() != null) {
					projectId = appDTO.getProject().getId();
				}
				LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(),
				        this.getClass().getName(), e, projectId);
			}
			// If the flag or the version update fails, appDTO is not stored back into flow scope.
			return;
		}
		EMSUtil.setFlowScopeVar("appDTO", appDTO);
	}

	//CHECKSTYLE:OFF
	public void calcPartnerContribution() 
	//CHECKSTYLE:ON
	{
		// reset percentages
		partnerContributionPercentagePublicTotal = new BigDecimal(0).setScale(2, RoundingMode.HALF_UP);
		// All totals are reset to 2-decimal zeros, so each call rebuilds them only from the
		// current rows, and repeated calls do not add up.
		partnerContributionPercentagePrivateTotal = new BigDecimal(0).setScale(2,
		        RoundingMode.HALF_UP);
		partnerContributionPercentageAPublicTotal = new BigDecimal(0).setScale(2,
				        RoundingMode.HALF_UP);

		partnerContributionPrivateTotal = new BigDecimal(0).setScale(2, RoundingMode.HALF_UP);
		partnerContributionPublicTotal = new BigDecimal(0).setScale(2, RoundingMode.HALF_UP);
		partnerContributionAPublicTotal = new BigDecimal(0).setScale(2, RoundingMode.HALF_UP);

		partnerContributionTotalCalculated = new BigDecimal(0).setScale(2, RoundingMode.HALF_UP);
		partnerContributionPercentageTotal = new BigDecimal(0).setScale(2, RoundingMode.HALF_UP);

		// calculate the total again based on the actual data
		for (PrivateContributionDTO dto : privateContributionList) {
			// Null rows and null amounts add nothing to the total that each row's share is
			// measured against.
			if (dto != null) {
				if (dto.getAmount() != null) {
					partnerContributionTotalCalculated = partnerContributionTotalCalculated
							.add(dto.getAmount());
				}
			}
		}

		for (PrivateContributionDTO dto : privateContributionList) {
			if (dto.getAmount() != null) {
				// Scaling to 2 places here rounds amounts with more decimals HALF_UP before the
				// share is taken.
				BigDecimal percentage = dto.getAmount().multiply(new BigDecimal(100))
						.setScale(2, RoundingMode.HALF_UP);
				// Rows with a zero amount are not counted in any total, and they keep whatever
				// percentageContribution they already had.
				if (percentage.compareTo(new BigDecimal(0)) != 0) {
					// Each row's share is rounded to 2 places with HALF_DOWN, so the shares need
					// not add up to exactly 100. Example: 1000 and 2000 out of 3000 give 33.33 and
					// 66.67, which total 100.00. Three equal amounts give 33.33 each, which total
					// 99.99.
					percentage = percentage.divide(partnerContributionTotalCalculated, 2,
							RoundingMode.HALF_DOWN);
					// The private, public and automatic public flags are checked separately, so
					// one row can add to more than one category total. Every row's legal status id
					// must be a key in legalStatuslist.
					if (legalStatuslist.get(dto.getLegalstatusId()).getIsprivate()) {
						partnerContributionPercentagePrivateTotal = partnerContributionPercentagePrivateTotal
								.add(percentage);
						partnerContributionPrivateTotal = partnerContributionPrivateTotal
								.add(dto.getAmount());
					}
					if (legalStatuslist.get(dto.getLegalstatusId()).getIspublic()) {
						partnerContributionPercentagePublicTotal = partnerContributionPercentagePublicTotal
								.add(percentage);
						partnerContributionPublicTotal = partnerContributionPublicTotal
								.add(dto.getAmount());
					}
					if (legalStatuslist.get(dto.getLegalstatusId()).getIsautomaticpublic()) {
						partnerContributionPercentageAPublicTotal = partnerContributionPercentageAPublicTotal
								.add(percentage);
						partnerContributionAPublicTotal = partnerContributionAPublicTotal
								.add(dto.getAmount());
					}
					partnerContributionPercentageTotal = partnerContributionPercentageTotal
							.add(percentage);
					// The share is stored on the row as well, so the page can show it next to the
					// amount.
					dto.setPercentageContribution(percentage);
				}
			}
		}
	}

	//CHECKSTYLE:OFF
	public void changeIn_kind() 
	//CHECKSTYLE:ON
	{
		if (partner.getInkind()) {
			setIn_kind(true);
		} else {
			setIn_kind(false);
		}
	}

	//CHECKSTYLE:OFF
	public void createPartnerContribution() 
	//CHECKSTYLE:ON
	{
		PrivateContributionDTO dto = new PrivateContributionDTO();
		dto.setPartner(partner);
		dto.setPercentageContribution(new BigDecimal(0));
		dto.setReportCreated(false);
		dto.setAmount(new BigDecimal(0));
		dto.setIspartner(false);
		// default to the first available legal status
		dto.setLegalstatusId(0);
		if (legalStatuslist.keySet().size() > 0) {
			// HashMap iteration order is not defined, so this default is whichever key the map
			// gives first, not the lowest id. With an empty map the id stays 0, and
			// getTypeOfFinancingList treats 0 as no status selected.
			Integer key = legalStatuslist.keySet().iterator().next();
			if (key != null) {
				dto.setLegalstatusId(key);
			}
		}
		 
		// The new row is only in memory until savePartnerContribution() writes the list.
		privateContributionList.add(dto);

		calcPartnerContribution();
	}

	//CHECKSTYLE:OFF
	public void savePartnerContribution() 
	//CHECKSTYLE:ON
	{
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		try {
			// we had to fill up this list 
			for (PrivateContributionDTO item : privateContributionList) {
				// for hidden fields it's nulls
				LegalstatusDTO ls = legalStatuslist.get(item.getLegalstatusId());
				// for hidden fields
				if (ls == null) {
					// Rows whose legal status is not in the map get type of financing 0 before
					// they are written.
					item.setTypeOfFinancingId(0);
				}
			}
	
			// Order matters: first the rows, then the partner, then the partner's version and the
			// project's partner list are refreshed. After that load() recalculates from the stored
			// data.
			partnerService.createOrUpdatePrivateContribution(partner, privateContributionList);
			partnerService.updatePartner(appDTO.getProject(), partner, userSession.getUser(), userSession.getUserId());
			partner.setVersion(partnerService.findPartnerVersionById(partner.getId()));
			appDTO.getProject().setPartners(partnerService.getAllProjectPartner(projectId));
	
			load();
	
			// reload version
			partner.setVersion(partnerService.findPartnerVersionById(partner.getId()));
			appDTO.setPartner(partner);
			Utils.showInfoMessage(uiConfig.getValue("application.form.message.partnerContributionSaved.label"));
		} catch (Exception e) {
			// Errors are not rethrown. A stale-state cause shows a message, and any other error is
			// only logged.
			if (e.getCause() != null && e.getCause().getClass().equals(StaleObjectStateException.class)) {
				Utils.showErrorMessage(uiConfig.getValue("application.form.message.partnerContributionSaveFailed.label"));
			} else {
				LogUtil.errorLog(LogUtil.ERROR,
				        this.userSession.getUser(), this.getClass().getName(), e,
				        appDTO.getProject().getId());
			}
		}
	}

	/**
	 * Gets legal status.
	 *
	 * @param id the id
	 * @return the legal status
	 */
	public String getLegalStatus(Integer id)
	{
		// The id must be a key in legalStatuslist.
		return legalStatuslist.get(id).getLegalstatus();
	}

	/**
	 * Gets total public expenditure.
	 *
	 * @return the total public expenditure
	 */
	public BigDecimal getTotalPublicExpenditure()
	{
		// Public expenditure is the public contribution total plus the programme co-financing, for
		// example 1000 + 8500 = 9500. Automatic public amounts are not included. Null parts count
		// as zero.
		BigDecimal result = BigDecimal.ZERO;

		if (partnerContributionPublicTotal != null) {
			result = result.add(partnerContributionPublicTotal);
		}

		if (programmeCoFinancingAmount != null) {
			result = result.add(programmeCoFinancingAmount);
		}

		return result;
	}

	/**
	 * Is this amount public?
	 * @param legalstatusId the legal status id
	 * @return whether the legal status is public
	 */
	public boolean isPublic(Integer legalstatusId)
	{
		LegalstatusDTO ls = legalStatuslist.get(legalstatusId);
		if ((ls != null) && (Boolean.TRUE.equals(ls.getIspublic()))) {
			return true;
		}
		return false;
	}

	/**
	 * Is the Partner located in Germany?
	 *
	 * @param pc the Private contribution DTO
	 * @return is the Partner located in Germany
	 */
	public boolean isGermany(PrivateContributionDTO pc)
	{
		// Load pcStatus of actually edited Partner
		if (pc != null) {
			if (Boolean.TRUE.equals(pc.getIspartner())) {
				if (dataCache.getPcStatusList().size() > 0) {
					// This getter also changes the partner's own row, giving it the id of the last
					// PC status in the cached list. The result does not depend on pc.
					pc.setPcStatusId(dataCache.getPcStatusList()
							.get(dataCache.getPcStatusList().size() - 1)
							.getId());
				}
			}
		}

		return isGermany();
	}

	/**
	 * Is the Partner located in Germany?
	 *
	 * @return is the Partner located in Germany
	 */
	public boolean isGermany()
	{
		// A partner counts as located in Germany only when its NUTS id starts with "DE". A null
		// partner or a null NUTS id gives false.
		if ((partner != null) && (partner.getNuts_id() != null) && (partner.getNuts_id().startsWith("DE"))) {
			return true;
		}
		return false;
	}

	/**
	 * Gets a list of all the types financing for the given private contribution.
	 * 
	 * @param pcon the Private contribution DTO
	 * @return the type of financing list
	 */
	public List<TypeOfFinancingDTO> getTypeOfFinancingList(PrivateContributionDTO pcon)
	{

		// A null, zero or negative legal status id returns the full type of financing list.
		if ((pcon != null) && (pcon.getLegalstatusId() != null) && (pcon.getLegalstatusId().intValue() > 0)) {

			LegalstatusDTO selectedState = null;
			// find the selected legal state
			for (LegalstatusDTO item : dataCache.getLegalstatMap().values()) {
				if (pcon.getLegalstatusId().equals(item.getId())) {
					selectedState = item;
					break;
				}
			}

			// An id that is not found in the cache also falls back to the full list.
			if (selectedState == null) {
				// should never happen, but return the default list
				return dataCache.getTypeOfFinancingList();
			} else {
				// state found
				Boolean isprivate = false;
				if (selectedState.getIsprivate() != null) {
					isprivate = selectedState.getIsprivate();
				}

				List<TypeOfFinancingDTO> filteredList = new LinkedList<>();
				for (TypeOfFinancingDTO item : dataCache.getTypeOfFinancingList()) {
					// A legal status with a null private flag counts as not private. Types with a
					// null private flag are offered only to amounts that are not private.
					if (isprivate.equals(false)) {
						// amount NOT private
						// add the calculated list
						if ((item.getPrivateFlag() == null) || (item.getPrivateFlag().equals(false))) {
							filteredList.add(item);
						}
					} else {
						// amount is private
						// add the calculated list
						if ((item.getPrivateFlag() != null) && !(item.getPrivateFlag().equals(false))) {
							filteredList.add(item);
						}
					}
				}
				// return calculated list
				return filteredList;
			}
		}

		// default as no state is selected
		return dataCache.getTypeOfFinancingList();
	}

	/**
	 * Delete the Private contribution DTO.
	 */
	//CHECKSTYLE:OFF
	public void deletePartnerContribution(PrivateContributionDTO dto) 
	//CHECKSTYLE:ON
	{
		// The row is removed by equals() and only from memory. The change is stored on the next
		// save.
		privateContributionList.remove(dto);
		calcPartnerContribution();
	}

	/**
	 * Gets legal statuslist.
	 *
	 * @return the legal statuslist
	 */
	public Map<Integer, LegalstatusDTO> getLegalStatuslist()
	{
		return this.legalStatuslist;
	}

	/**
	 * Sets legal statuslist.
	 *
	 * @param legalStatuslist the legal statuslist
	 */
	public void setLegalStatuslist(Map<Integer, LegalstatusDTO> legalStatuslist)
	{
		this.legalStatuslist = legalStatuslist;
	}

	/**
	 * Gets private contribution list.
	 *
	 * @return the private contribution list
	 */
	public List<PrivateContributionDTO> getPrivateContributionList()
	{
		return privateContributionList;
	}

	/**
	 * Sets private contribution list.
	 *
	 * @param privateContributionList the private contribution list
	 */
	public void setPrivateContributionList(List<PrivateContributionDTO> privateContributionList)
	{
		this.privateContributionList = privateContributionList;
	}

	/**
	 * Gets partner.
	 *
	 * @return the partner
	 */
	public PartnerDTO getPartner()
	{
		return partner;
	}

	/**
	 * Sets partner.
	 *
	 * @param partner the partner
	 */
	public void setPartner(PartnerDTO partner)
	{
		this.partner = partner;
	}

	/**
	 * Gets partner contribution total.
	 *
	 * @return the partner contribution total
	 */
	public BigDecimal getPartnerContributionTotal()
	{
		return partnerContributionTotal;
	}

	/**
	 * Sets partner contribution total.
	 *
	 * @param partnerContributionTotal the partner contribution total
	 */
	public void setPartnerContributionTotal(BigDecimal partnerContributionTotal)
	{
		this.partnerContributionTotal = partnerContributionTotal;
	}

	/**
	 * Gets programme co financing amount.
	 *
	 * @return the programme co financing amount
	 */
	public BigDecimal getProgrammeCoFinancingAmount()
	{
		return programmeCoFinancingAmount;
	}

	/**
	 * Sets programme co financing amount.
	 *
	 * @param programmeCoFinancingAmount the programme co financing amount
	 */
	public void setProgrammeCoFinancingAmount(BigDecimal programmeCoFinancingAmount)
	{
		this.programmeCoFinancingAmount = programmeCoFinancingAmount;
	}

	/**
	 * Gets partner contribution total calculated.
	 *
	 * @return the partner contribution total calculated
	 */
	public BigDecimal getPartnerContributionTotalCalculated()
	{
		return partnerContributionTotalCalculated;
	}

	/**
	 * Sets partner contribution total calculated.
	 *
	 * @param partnerContributionTotalCalculated the partner contribution total calculated
	 */
	public void setPartnerContributionTotalCalculated(
	        BigDecimal partnerContributionTotalCalculated)
	{
		this.partnerContributionTotalCalculated = partnerContributionTotalCalculated;
	}

	/**
	 * Gets partner total eligible.
	 *
	 * @return the partner total eligible
	 */
	public BigDecimal getPartnerTotalEligible()
	{
		return partnerTotalEligible;
	}

	/**
	 * Sets partner total eligible.
	 *
	 * @param partnerTotalEligible the partner total eligible
	 */
	public void setPartnerTotalEligible(BigDecimal partnerTotalEligible)
	{
		this.partnerTotalEligible = partnerTotalEligible;
	}

	/**
	 * Gets description.
	 *
	 * @return the description
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * Sets description.
	 *
	 * @param description the description
	 */
	public void setDescription(String description)
	{
		this.description = description;
	}

	/**
	 * Gets partner contribution percentage total.
	 *
	 * @return the partner contribution percentage total
	 */
	public BigDecimal getPartnerContributionPercentageTotal()
	{
		return partnerContributionPercentageTotal;
	}

	/**
	 * Sets partner contribution percentage total.
	 *
	 * @param partnerContributionPercentageTotal the partner contribution percentage total
	 */
	public void setPartnerContributionPercentageTotal(
	        BigDecimal partnerContributionPercentageTotal)
	{
		this.partnerContributionPercentageTotal = partnerContributionPercentageTotal;
	}

	/**
	 * Gets partner contribution percentage private total.
	 *
	 * @return the partner contribution percentage private total
	 */
	public BigDecimal getPartnerContributionPercentagePrivateTotal()
	{
		return partnerContributionPercentagePrivateTotal;
	}

	/**
	 * Sets partner contribution percentage private total.
	 *
	 * @param partnerContributionPercentagePrivateTotal the
	 *                                                  partner contribution percentage private total
	 */
	public void setPartnerContributionPercentagePrivateTotal(
	        BigDecimal partnerContributionPercentagePrivateTotal)
	{
		this.partnerContributionPercentagePrivateTotal = partnerContributionPercentagePrivateTotal;
	}

	/**
	 * Gets partner contribution percentage public total.
	 *
	 * @return the partner contribution percentage public total
	 */
	public BigDecimal getPartnerContributionPercentagePublicTotal()
	{
		return partnerContributionPercentagePublicTotal;
	}

	/**
	 * Sets partner contribution percentage public total.
	 *
	 * @param partnerContributionPercentagePublicTotal the
	 *                                                 partner contribution percentage public total
	 */
	public void setPartnerContributionPercentagePublicTotal(
	        BigDecimal partnerContributionPercentagePublicTotal)
	{
		this.partnerContributionPercentagePublicTotal = partnerContributionPercentagePublicTotal;
	}

	/**
	 * Gets partner contribution private total.
	 *
	 * @return the partner contribution private total
	 */
	public BigDecimal getPartnerContributionPrivateTotal()
	{
		return partnerContributionPrivateTotal;
	}

	/**
	 * Sets partner contribution private total.
	 *
	 * @param partnerContributionPrivateTotal the partner contribution private total
	 */
	public void setPartnerContributionPrivateTotal(
	        BigDecimal partnerContributionPrivateTotal)
	{
		this.partnerContributionPrivateTotal = partnerContributionPrivateTotal;
	}

	/**
	 * Gets partner contribution public total.
	 *
	 * @return the partner contribution public total
	 */
	public BigDecimal getPartnerContributionPublicTotal()
	{
		return partnerContributionPublicTotal;
	}

	/**
	 * Sets partner contribution public total.
	 *
	 * @param partnerContributionPublicTotal the partner contribution public total
	 */
	public void setPartnerContributionPublicTotal(BigDecimal partnerContributionPublicTotal)
	{
		this.partnerContributionPublicTotal = partnerContributionPublicTotal;
	}

	/**
	 * Gets project id.
	 *
	 * @return the project id
	 */
	public Integer getProjectId()
	{
		return projectId;
	}

	/**
	 * Sets project id.
	 *
	 * @param projectId the project id
	 */
	public void setProjectId(Integer projectId)
	{
		this.projectId = projectId;
	}

	/**
	 * Gets in kind.
	 *
	 * @return the in kind
	 */
	public Boolean getIn_kind()
	{
		return in_kind;
	}

	/**
	 * Sets in kind.
	 *
	 * @param in_kind the in kind
	 */
	public void setIn_kind(Boolean in_kind)
	{
		this.in_kind = in_kind;
	}

	/**
	 * Gets cofinancingrate.
	 *
	 * @return the cofinancingrate
	 */
	public BigDecimal getCofinancingrate()
	{
		// This requires init() to have set the partner.
		return this.partner.getCofinancingrate();
	}

	/**
	 * Gets is initialized.
	 *
	 * @return the is initialized
	 */
	public Boolean getIsInitialized()
	{
		return isInitialized;
	}

	/**
	 * Sets is initialized.
	 *
	 * @param isInitialized the is initialized
	 */
	public void setIsInitialized(Boolean isInitialized)
	{
		this.isInitialized = isInitialized;
	}
	
	/**
	 * Gets partner contribution percentage automatic public total.
	 *
	 * @return the partner contribution percentage automatic public total
	 */
	public BigDecimal getPartnerContributionPercentageAPublicTotal()
	{
		return partnerContributionPercentageAPublicTotal;
	}

	/**
	 * Sets partner contribution percentage automatic public total.
	 *
	 * @param partnerContributionPercentageAPublicTotal the partner contribution percentage automatic public total
	 */
	public void setPartnerContributionPercentageAPublicTotal(BigDecimal partnerContributionPercentageAPublicTotal)
	{
		this.partnerContributionPercentageAPublicTotal = partnerContributionPercentageAPublicTotal;
	}

	/**
	 * Gets partner automatic public contribution total.
	 *
	 * @return the partner automatic public contribution total
	 */
	public BigDecimal getPartnerContributionAPublicTotal()
	{
		return partnerContributionAPublicTotal;
	}

	/**
	 * Sets partner automatic public contribution total.
	 *
	 * @param partnerContributionAPublicTotal the partner automatic public contribution total
	 */
	public void setPartnerContributionAPublicTotal(BigDecimal partnerContributionAPublicTotal)
	{
		this.partnerContributionAPublicTotal = partnerContributionAPublicTotal;
	}
}

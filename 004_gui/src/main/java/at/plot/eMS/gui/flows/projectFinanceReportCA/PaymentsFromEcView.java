/*
 * Loads the payments received from the EC once per view and lets the user create, edit, save and
 * delete them, keeping the per-fund map in `paymentsFromEcInfo` in step with the report service.
 * `init` fills that map and builds a converter from every EC payment application found under any
 * fund. `save`, `delete` and `changeTypeOfPayment` work on the map and on `selectedPaymentFromEc`,
 * so the selected payment must be set before `save` or `changeTypeOfPayment` is called.
 */
package at.plot.eMS.gui.flows.projectFinanceReportCA;

import at.plot.eMS.commons.dto.basic.EcPaymentApplicationDTO;
import at.plot.eMS.commons.dto.basic.PaymentFromEcDTO;
import at.plot.eMS.commons.dto.helper.PaymentsFromEcInfo;
import at.plot.eMS.commons.dto.helper.PaymentsFromEcPerFund;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.converter.EcPaymentApplicationConverter;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope("view")
@Component("paymentsFromEcView")
public class PaymentsFromEcView implements Serializable {

	private static final long serialVersionUID = 3953235912428721517L;

	@Autowired
	private IDataCache dataCache;

	@Autowired
	private IUiConfig uiConfig;

	@Autowired
	private IReportService reportService;

	@Autowired
	private IUserSession userSession;

	/**
	 * Stays false until the first `init` call, so the service is queried only once per view
	 * instance.
	 */
	private boolean initialized;

	private PaymentsFromEcInfo paymentsFromEcInfo;

	private PaymentFromEcDTO selectedPaymentFromEc;

	private EcPaymentApplicationConverter ecPaymentApplicationConverter;

	public PaymentsFromEcView() {
		this.initialized = false;
	}

	public void init() {
		if (initialized) {
			return;
		}
		initialized = true;

		initPaymentsFromEc();
	}

	private void initPaymentsFromEc() {
		paymentsFromEcInfo = reportService.getPaymentsFromEcInfo();

		// A set is used so that an application listed under several funds is added once, as far as
		// its equals treats the copies as the same.
		Set<EcPaymentApplicationDTO> ecPaymentApplications = new HashSet<>();
		for (PaymentsFromEcPerFund perFund : paymentsFromEcInfo.getEntries().values()) {
			for (EcPaymentApplicationDTO ecPaymentApplication : perFund.getEcPaymentApplications().values()) {
				ecPaymentApplications.add(ecPaymentApplication);
			}
		}
		// The converter gets the applications of all funds together, not those of one fund.
		ecPaymentApplicationConverter = new EcPaymentApplicationConverter(ecPaymentApplications);
	}

	public void save() {
		try {
			// An interim payment must name an EC payment application; this check returns before
			// any service call, so nothing is stored.
			if (selectedPaymentFromEc.getTypeOfPayment().isInterimPayment()
					&& selectedPaymentFromEc.getEcPaymentApplication() == null) {
				EMSUtil.showErrorMessage(
						uiConfig.getValue("reporting.projectFinanceReportCa.paymentsFromEc.noEcPaymentApplicationSelected.label"));
				return;
			}
			// The id is read before saving because the put below keys the map by the id the
			// payment holds after the save; an existing payment is already in the map and is not
			// added again.
			boolean isNew = selectedPaymentFromEc.getId() == null;
			reportService.savePaymentFromEc(selectedPaymentFromEc, userSession.getUser(), userSession.getUserId());
			if (isNew) {
				// The payment's fund must already have an entry in the map, or this lookup throws
				// and the catch shows the failure message even though the service call has run.
				paymentsFromEcInfo.getEntries().get(selectedPaymentFromEc.getFund()).getPaymentsFromEc()
						.put(selectedPaymentFromEc.getId(), selectedPaymentFromEc);
			}
			EMSUtil.showInfoMessage(uiConfig.getValue("reporting.projectFinanceReportCa.paymentsFromEc.saveSuccess.label"));
		} catch (Exception e) {
			// Any exception, including one from a null selection or type, ends here and shows the
			// generic save failure text.
			e.printStackTrace();
			EMSUtil.showErrorMessage(uiConfig.getValue("reporting.projectFinanceReportCa.paymentsFromEc.saveFailure.label"));
		}
	}

	public void delete(PaymentFromEcDTO paymentFromEc) {
		try {
			// The service call runs first, so a failing delete leaves the local map unchanged.
			reportService.deletePaymentFromEc(paymentFromEc, userSession.getUser(), userSession.getUserId());
			paymentsFromEcInfo.getEntries().get(paymentFromEc.getFund()).getPaymentsFromEc().remove(paymentFromEc.getId());
			EMSUtil.showInfoMessage(uiConfig.getValue("reporting.projectFinanceReportCa.paymentsFromEc.deleteSuccess.label"));
		} catch (Exception e) {
			e.printStackTrace();
			EMSUtil.showErrorMessage(uiConfig.getValue("reporting.projectFinanceReportCa.paymentsFromEc.deleteFailure.label"));
		}
	}

	public PaymentFromEcDTO newPaymentFromEc(String fund) {
		PaymentFromEcDTO payment = new PaymentFromEcDTO();
		payment.setFund(fund);
		// The default type is the first value in the cache map's iteration order; an empty map
		// makes `next()` throw NoSuchElementException.
		payment.setTypeOfPayment(dataCache.getTypeOfPaymentsMap().values().iterator().next());
		return payment;
	}

	public void changeTypeOfPayment() {
		// Switching to an interim payment preselects the fund's first EC payment application so
		// `save` does not reject it; switching to another type leaves any chosen application in
		// place.
		if (selectedPaymentFromEc.getTypeOfPayment().isInterimPayment()) {
			PaymentsFromEcPerFund perFund = paymentsFromEcInfo.getEntries().get(selectedPaymentFromEc.getFund());
			if (!perFund.getEcPaymentApplications().isEmpty()) {
				selectedPaymentFromEc.setEcPaymentApplication(perFund.getEcPaymentApplications().values().iterator().next());
			}
		}
	}

	public PaymentsFromEcInfo getPaymentsFromEcInfo() {
		return paymentsFromEcInfo;
	}

	public void setPaymentsFromEcInfo(PaymentsFromEcInfo paymentsFromEcInfo) {
		this.paymentsFromEcInfo = paymentsFromEcInfo;
	}

	public EcPaymentApplicationConverter getEcPaymentApplicationConverter() {
		return ecPaymentApplicationConverter;
	}

	public void setEcPaymentApplicationConverter(EcPaymentApplicationConverter ecPaymentApplicationConverter) {
		this.ecPaymentApplicationConverter = ecPaymentApplicationConverter;
	}

	public PaymentFromEcDTO getSelectedPaymentFromEc() {
		return selectedPaymentFromEc;
	}

	public void setSelectedPaymentFromEc(PaymentFromEcDTO selectedPaymentFromEc) {
		this.selectedPaymentFromEc = selectedPaymentFromEc;
	}

}

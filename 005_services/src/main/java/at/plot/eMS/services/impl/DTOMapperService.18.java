package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.AccountDraftHasControlDTO;
import at.plot.eMS.commons.dto.basic.AccountDraftHasControlIdDTO;
import at.plot.eMS.commons.dto.basic.AccountHasControlDTO;
import at.plot.eMS.commons.dto.basic.AccountHasControlIdDTO;
import at.plot.eMS.commons.dto.basic.ActionDTO;
import at.plot.eMS.commons.dto.basic.ApplicationCallDTO;
import at.plot.eMS.commons.dto.basic.AudittypeDTO;
import at.plot.eMS.commons.dto.basic.ControlDTO;
import at.plot.eMS.commons.dto.basic.ControltypeDTO;
import at.plot.eMS.commons.dto.basic.CorrectiontypeDTO;
import at.plot.eMS.commons.dto.basic.FinalreportAnswerDTO;
import at.plot.eMS.commons.dto.basic.FinalreportAnswerMlcDTO;
import at.plot.eMS.commons.dto.basic.FinalreportDTO;
import at.plot.eMS.commons.dto.basic.FinalreportMlcDTO;
import at.plot.eMS.commons.dto.basic.FindingDTO;
import at.plot.eMS.commons.dto.basic.FundMlcDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.SubpartnerDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageMlcDTO;
import at.plot.eMS.db.entity.AccountDraftHasControl;
import at.plot.eMS.db.entity.AccountHasControl;
import at.plot.eMS.db.entity.Action;
import at.plot.eMS.db.entity.Audittype;
import at.plot.eMS.db.entity.Control;
import at.plot.eMS.db.entity.Controltype;
import at.plot.eMS.db.entity.Correctiontype;
import at.plot.eMS.db.entity.Finalreport;
import at.plot.eMS.db.entity.FinalreportAnswer;
import at.plot.eMS.db.entity.FinalreportAnswerMlc;
import at.plot.eMS.db.entity.FinalreportMlc;
import at.plot.eMS.db.entity.Finding;
import at.plot.eMS.db.entity.FundMlc;
import at.plot.eMS.db.entity.Paymentclaim;
import at.plot.eMS.db.entity.Subpartner;
import at.plot.eMS.db.entity.WorkpackageMlc;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IDTOMapperService;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

import org.hibernate.Hibernate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Converts persistence entities into transfer objects.
 */
@Service("dTOMapperService")
public class DTOMapperService implements IDTOMapperService, Serializable {

	/**
	 * Used only for the comparator that orders language-keyed work package texts.
	 */
	@Autowired
	private IDataCache dataCache;

	@Override
	public SubpartnerDTO createSubpartnerDTO(Subpartner subpartner) {
		SubpartnerDTO subpartnerDTO = new SubpartnerDTO();
		subpartnerDTO.setId(subpartner.getId());
		subpartnerDTO.setRole(subpartner.getRole());
		subpartnerDTO.setName(subpartner.getName());
		subpartnerDTO.setBudget(subpartner.getBudget());
		// The partner is reduced to id and version, enough to reference it without copying its
		// details.
		if (subpartner.getPartner() != null) {
			PartnerDTO partnerDTO = new PartnerDTO();
			partnerDTO.setId(subpartner.getPartner().getId());
			partnerDTO.setVersion(subpartner.getPartner().getVersion());
			subpartnerDTO.setPartner(partnerDTO);
		}
		return subpartnerDTO;
	}

	@Override
	public FundMlcDTO createFundMlcDTO(FundMlc item) {
		// This is the only mapper here that accepts null input; the others expect a non-null
		// entity.
		if (item == null) {
			return null;
		}
		// Fund and the composite id must both be non-null for a non-null item.
		return new FundMlcDTO(item.getFund().getId(), item.getId().getLanguage(), item.getLabel());

	}

	@Override
	public ActionDTO createActionDTO(Action action) {
		ActionDTO actionDTO = new ActionDTO();
		actionDTO.setId(action.getId());
		actionDTO.setLabel(action.getLabel());
		// A null flag in the entity is reported as false, so the DTO never carries a null here.
		actionDTO.setOther((action.getOther() != null) ? action.getOther() : false);
		actionDTO.setFuturePayment((action.getFuturePayment() != null) ? action.getFuturePayment() : false);
		// Findings are carried as id-only DTOs so that an action mapped from inside
		// createFindingDTO does not recurse back into full findings.
		for (Finding finding : action.getFindings()) {
			FindingDTO findingDTO = new FindingDTO();
			findingDTO.setId(finding.getId());
			actionDTO.getFindings().add(findingDTO);
		}
		return actionDTO;
	}

	@Override
	public ControltypeDTO createControlltypeDTO(Controltype controltype) {
		ControltypeDTO controltypeDTO = new ControltypeDTO();
		controltypeDTO.setId(controltype.getId());
		controltypeDTO.setLabel(controltype.getLabel());
		// Controls are reduced to ids, which keeps createControlDTO from looping through
		// controltype back to full controls.
		for (Control control : controltype.getControls()) {
			ControlDTO controlDTO = new ControlDTO();
			controlDTO.setId(control.getId());
			controltypeDTO.getControls().add(controlDTO);
		}
		return controltypeDTO;
	}

	@Override
	public CorrectiontypeDTO createCorrectiontypeDTO(Correctiontype correctiontype) {
		CorrectiontypeDTO correctiontypeDTO = new CorrectiontypeDTO();
		correctiontypeDTO.setId(correctiontype.getId());
		correctiontypeDTO.setLabel(correctiontype.getLabel());
		correctiontypeDTO.setPositive(correctiontype.getPositive());
		return correctiontypeDTO;
	}

	@Override
	public ControlDTO createControlDTO(Control control) {
		ControlDTO controlDTO = new ControlDTO();
		controlDTO.setId(control.getId());
		// A null closed flag is treated as not closed.
		controlDTO.setClosed((control.getClosed() != null) ? control.getClosed() : false);
		controlDTO.setDateofreport(control.getDateofreport());
		controlDTO.setEnd(control.getEnd());
		controlDTO.setErrorrate(control.getErrorrate());
		controlDTO.setOthercomment(control.getOthercomment());
		controlDTO.setStart(control.getStart());
		controlDTO.setTotal(control.getTotal());
		controlDTO.setTotalamountcontrolled(control.getTotalamountcontrolled());
		controlDTO.setOtherauditcomment(control.getOtherauditcomment());
		controlDTO.setNumber(control.getNumber());
		controlDTO.setComment(control.getComment());
		if (control.getControltype() != null) {
			controlDTO.setControltype(this.createControlltypeDTO(control.getControltype()));
		}
		if (control.getProject() != null) {
			ProjectDTO projectDTO = new ProjectDTO();
			projectDTO.setId(control.getProject().getId());
			projectDTO.setTitle(control.getProject().getTitle());
			projectDTO.setVersion(control.getProject().getVersion());
			projectDTO.setProjectid(control.getProject().getProjectid());
			// The project's priority axis must be non-null whenever a control has a project; the
			// application call is optional.
			projectDTO.setPriorityAxisId(control.getProject().getPriorityAxis().getId());
			if (control.getProject().getApplicationcall() != null){
				ApplicationCallDTO applicationCallDTO = new ApplicationCallDTO();
				applicationCallDTO.setId(control.getProject().getApplicationcall().getId());
				projectDTO.setApplicationCall(applicationCallDTO);
			}
			controlDTO.setProject(projectDTO);
		}
		if (control.getAudittype() != null) {
			controlDTO.setAudittype(this.createAudittypeDTO(control.getAudittype()));
		}
		if (control.getCacertificate() != null) {
			controlDTO.setCacertificate(this.createCacertificateDTO(control.getCacertificate()));
		}
		// Unlike the guarded collections below, findings are always iterated, so this collection
		// must be loaded or still loadable in an open session when this runs.
		for (Finding finding : control.getFindings()) {
			// Each finding maps its control as a shallow stub rather than calling back into
			// createControlDTO, which keeps control and finding from recursing into each other.
			controlDTO.getFindings().add(createFindingDTO(finding));
		}
		// Only collections Hibernate has already loaded are copied; an unloaded lazy collection is
		// skipped rather than fetched, so an empty list in the DTO can mean either no rows or not
		// loaded.
		if (Hibernate.isInitialized(control.getPaymentclaims())) {
			for (Paymentclaim paymentclaim : control.getPaymentclaims()) {
				controlDTO.getPaymentclaims().add(this.createPaymentclaimDTO(paymentclaim));
			}
		}
		if (Hibernate.isInitialized(control.getAccountDraftHasControls())) {
			for (AccountDraftHasControl accountDraftHasControl : control.getAccountDraftHasControls()) {
				// The composite key is copied field by field into a separate id DTO; no other part
				// of the link entity is carried over.
				AccountDraftHasControlIdDTO accountDraftHasControlIdDTO = new AccountDraftHasControlIdDTO();
				accountDraftHasControlIdDTO.setFund(accountDraftHasControl.getId().getFund());
				accountDraftHasControlIdDTO.setControlId(accountDraftHasControl.getId().getControlId());
				accountDraftHasControlIdDTO.setAccountDraftId(accountDraftHasControl.getId().getAccountDraftId());
				AccountDraftHasControlDTO accountDraftHasControlDTO = new AccountDraftHasControlDTO();
				accountDraftHasControlDTO.setId(accountDraftHasControlIdDTO);
				controlDTO.getAccountDraftHasControls().add(accountDraftHasControlDTO);
			}
		}
		if (Hibernate.isInitialized(control.getAccountHasControls())) {
			for (AccountHasControl accountHasControl : control.getAccountHasControls()) {
				// Same id-only copy as for account drafts, with the account id in place of the
				// draft id.
				AccountHasControlIdDTO accountHasControlIdDTO = new AccountHasControlIdDTO();
				accountHasControlIdDTO.setFund(accountHasControl.getId().getFund());
				accountHasControlIdDTO.setControlId(accountHasControl.getId().getControlId());
				accountHasControlIdDTO.setAccountId(accountHasControl.getId().getAccountId());
				AccountHasControlDTO accountHasControlDTO = new AccountHasControlDTO();
				accountHasControlDTO.setId(accountHasControlIdDTO);
				controlDTO.getAccountHasControls().add(accountHasControlDTO);
			}
		}
		return controlDTO;
	}

	@Override
	public FindingDTO createFindingDTO(Finding finding) {
		FindingDTO findingDTO = new FindingDTO();
		if (finding.getAction() != null)
			findingDTO.setAction(this.createActionDTO(finding.getAction()));
		// The control is built as a stub holding only id, number, project and controltype
		// summaries, so mapping a finding never walks the control's own findings.
		if (finding.getControl() != null) {
			ControlDTO controlDTO = new ControlDTO();
			controlDTO.setId(finding.getControl().getId());
			controlDTO.setNumber(finding.getControl().getNumber());
			// Project and controltype DTOs are attached even when the entity side is null, so a
			// mapped control never has a null project or controltype, only an empty one.
			ProjectDTO projectDTO = new ProjectDTO();
			if (finding.getControl().getProject() != null) {
				projectDTO.setProjectid(finding.getControl().getProject().getId());
				projectDTO.setAcronym(finding.getControl().getProject().getAcronym());
				projectDTO.setTitle(finding.getControl().getProject().getTitle());
				projectDTO.setStart(finding.getControl().getProject().getStart());
				projectDTO.setEnd(finding.getControl().getProject().getEnd());
			}
			controlDTO.setProject(projectDTO);
			ControltypeDTO controltypeDTO = new ControltypeDTO();
			if (finding.getControl().getControltype() != null) {
				controltypeDTO.setId(finding.getControl().getControltype().getId());
				controltypeDTO.setLabel(finding.getControl().getControltype().getLabel());
			}
			controlDTO.setControltype(controltypeDTO);
			findingDTO.setControl(controlDTO);
		}
		if (finding.getCorrectiontype() != null)
			findingDTO.setCorrectiontype(this.createCorrectiontypeDTO(finding.getCorrectiontype()));
		if (finding.getBudgetline() != null)
			findingDTO.setBudgetline(this.createBudgetLineDTO(finding.getBudgetline()));
		// The partner DTO inside the invoice DTO is filled in afterwards, so createInvoiceDTO must
		// return an invoice with a non-null PartnerDTO, and the invoice partner and its
		// cofinancing source must be set.
		if (finding.getInvoice() != null){
			findingDTO.setInvoice(this.createInvoiceDTO(finding.getInvoice()));
			findingDTO.getInvoice().getPartnerDTO().setPartnerNumber(finding.getInvoice().getPartner().getPartnerNumber());
			findingDTO.getInvoice().getPartnerDTO().setCofinancingsource_id(finding.getInvoice().getPartner().getCofinancingsource().getId());
		}
		if (finding.getLegalstatus() != null)
			findingDTO.setLegalstatus(this.createLegalstatusDTO(finding.getLegalstatus()));
		if (finding.getPartner() != null) {
			PartnerDTO partnerDTO = new PartnerDTO();
			partnerDTO.setId(finding.getPartner().getId());
			partnerDTO.setAbbreviation(finding.getPartner().getAbbreviation());
			partnerDTO.setName(finding.getPartner().getName());
			partnerDTO.setNameEngl(finding.getPartner().getNameEngl());
			partnerDTO.setVersion(finding.getPartner().getVersion());
			partnerDTO.setPartnerNumber(finding.getPartner().getPartnerNumber());
			partnerDTO.setCofinancingrate(finding.getPartner().getCofinancingrate());
			// The cofinancing source must be non-null for any partner of a finding; only the NUTS
			// reference is optional.
			partnerDTO.setCofinancingsource_id(finding.getPartner().getCofinancingsource().getId());
			if(finding.getPartner().getNuts() != null) {
				partnerDTO.setNuts_id(finding.getPartner().getNuts().getId());
			}

			findingDTO.setPartner(partnerDTO);
		}

		if (finding.getWorkpackage() != null) {
			WorkpackageDTO workpackageDTO = new WorkpackageDTO();
			workpackageDTO.setId(finding.getWorkpackage().getId());
			workpackageDTO.setVersion(finding.getWorkpackage().getVersion());
			workpackageDTO.setNumber(finding.getWorkpackage().getNumber());
			workpackageDTO.setWpNumberLabel(finding.getWorkpackage().getWpNumberLabel());
			workpackageDTO.setType(finding.getWorkpackage().getType());
			// Entries are keyed by language and ordered by the cache's comparator; two MLC rows
			// whose languages compare equal leave only the later one in the map.
			Map<String, WorkpackageMlcDTO> workpackageMlcs = new TreeMap<String, WorkpackageMlcDTO>(
					dataCache.getTreemapcomparator());
			for (WorkpackageMlc workpckmlc : finding.getWorkpackage().getWorkpackageMlcs()) {
				workpackageMlcs.put(workpckmlc.getId().getLanguage(), this.createWorkpackageMlcDTO(workpckmlc));
			}
			workpackageDTO.setWorkpackageMlcs(workpackageMlcs);
			workpackageDTO.setWpNumberLabel(finding.getWorkpackage().getWpNumberLabel());
			findingDTO.setWorkpackage(workpackageDTO);
		}

		if (finding.getPeriod() != null) {
			PeriodDTO periodDTO = new PeriodDTO();
			periodDTO.setId(finding.getPeriod().getId());
			periodDTO.setVersion(finding.getPeriod().getVersion());
			findingDTO.setPeriod(periodDTO);
		}

		findingDTO.setCacertificatenumber(finding.getCacertificatenumber());
		findingDTO.setCacomment(finding.getCacomment());
		findingDTO.setCadate(finding.getCadate());
		findingDTO.setComment(finding.getComment());
		findingDTO.setCorrectiontypecomment(finding.getCorrectiontypecomment());
		// Null boolean flags on the finding are reported as false throughout this block.
		findingDTO.setCourtprocedure((finding.getCourtprocedure() != null) ? finding.getCourtprocedure() : false);
		findingDTO.setDateofinsolvenceclose(finding.getDateofinsolvenceclose());
		findingDTO.setDateofinsolvenceopen(finding.getDateofinsolvenceopen());
		findingDTO.setDateofrepayment(finding.getDateofrepayment());
		findingDTO.setDetected(finding.getDetected());
		findingDTO.setId(finding.getId());
		findingDTO.setInterestfund(finding.getInterestfund());
		findingDTO.setInterestlaterepaymentfund(finding.getInterestlaterepaymentfund());
		findingDTO.setInterestlaterepaymenttotal(finding.getInterestlaterepaymenttotal());
		findingDTO.setInterestpartnercontribution(finding.getInterestpartnercontribution());
		findingDTO.setInteresttotal(finding.getInteresttotal());
		findingDTO.setIrrecoverable((finding.getIrrecoverable() != null) ? finding.getIrrecoverable() : false);
		findingDTO.setNumber(finding.getNumber());
		findingDTO.setOlaf((finding.getOlaf() != null) ? finding.getOlaf() : false);
		findingDTO.setRecoveryinstallments((finding.getRecoveryinstallments() != null) ? finding.getRecoveryinstallments() : false);
		findingDTO.setReferenceletter(finding.getReferenceletter());
		findingDTO.setRepaymentdeadline(finding.getRepaymentdeadline());
		findingDTO.setReporttoec((finding.getReporttoec() != null) ? finding.getReporttoec() : false);
		findingDTO.setSentdate(finding.getSentdate());
		findingDTO.setTotalamountcorrected(finding.getTotalamountcorrected());
		// A null withdrawl value becomes 0.
		findingDTO.setWithdrawl((finding.getWithdrawl() != null) ? finding.getWithdrawl() : 0);
		findingDTO.setActioncomment(finding.getActioncomment());
		findingDTO.setInterestlaterepaymentcontribution(finding.getInterestlaterepaymentcontribution());

		findingDTO.setPrivateamount(finding.getPrivateamount());
		findingDTO.setPublicamount(finding.getPublicamount());
		findingDTO.setIrregularity(finding.getIrregularity());
		findingDTO.setCleared(finding.getCleared());
		findingDTO.setFuture(finding.getFuture());
		findingDTO.setArticle71(finding.getArticle71());
		findingDTO.setRepaymentDate(finding.getRepaymentDate());

		return findingDTO;
	}

	@Override
	public AudittypeDTO createAudittypeDTO(Audittype audittype) {
		AudittypeDTO audittypeDTO = new AudittypeDTO();
		audittypeDTO.setId(audittype.getId());
		audittypeDTO.setLabel(audittype.getLabel());
		// As with controltypes, only control ids are copied so this method can be called from
		// createControlDTO without recursion.
		for (Control control : audittype.getControls()) {
			ControlDTO controlDTO = new ControlDTO();
			controlDTO.setId(control.getId());
			audittypeDTO.getControls().add(controlDTO);
		}
		return audittypeDTO;
	}

	@Override
	public FinalreportDTO createFinalreportDTO(Finalreport finalreport) {
		FinalreportDTO finalreportDTO = new FinalreportDTO();
		finalreportDTO.setId(finalreport.getId());
		ProjectDTO projectDTO = new ProjectDTO();
		// A final report is expected always to have a project; only its id and version are copied.
		projectDTO.setId(finalreport.getProject().getId());
		projectDTO.setVersion(finalreport.getProject().getVersion());
		finalreportDTO.setProject(projectDTO);
		finalreportDTO.setSubmitted(finalreport.getSubmitted());
		// Language texts and answers are mapped in full, while their back-references to the report
		// become id-only stubs.
		for (FinalreportMlc finalreportMlc : finalreport.getFinalreportMlcs()) {
			finalreportDTO.getFinalreportMlcs().add(this.createFinalreportMlcDTO(finalreportMlc));
		}
		for (FinalreportAnswer finalreportAnswer : finalreport.getFinalreportAnswers()) {
			finalreportDTO.getFinalreportAnswers().add(this.createFinalreportAnswerDTO(finalreportAnswer));
		}
		return finalreportDTO;
	}

	@Override
	public FinalreportAnswerDTO createFinalreportAnswerDTO(FinalreportAnswer finalreportAnswer) {
		FinalreportAnswerDTO finalreportAnswerDTO = new FinalreportAnswerDTO();
		finalreportAnswerDTO.setId(finalreportAnswer.getId());
		finalreportAnswerDTO.setTristate(finalreportAnswer.getTristate());
		if (finalreportAnswer.getFinalreportQuestion() != null) {
			finalreportAnswerDTO.setFinalreportQuestion(
					this.createFinalreportQuestionDTO(finalreportAnswer.getFinalreportQuestion()));
		}
		// Only the report id is copied, so mapping an answer does not map the whole report again.
		if (finalreportAnswer.getFinalreport() != null) {
			FinalreportDTO finalreportDTO = new FinalreportDTO();
			finalreportDTO.setId(finalreportAnswer.getFinalreport().getId());
			finalreportAnswerDTO.setFinalreport(finalreportDTO);
		}
		for (FinalreportAnswerMlc finalreportAnswerMlc : finalreportAnswer.getFinalreportAnswerMlcs()) {
			finalreportAnswerDTO.getFinalreportAnswerMlcs().add(this.createFinalreportAnswerMlcDTO(finalreportAnswerMlc));
		}
		return finalreportAnswerDTO;
	}

	@Override
	public FinalreportMlcDTO createFinalreportMlcDTO(FinalreportMlc finalreportMlc) {
		FinalreportMlcDTO finalreportMlcDTO = new FinalreportMlcDTO();
		finalreportMlcDTO.setExplanation(finalreportMlc.getExplanation());
		// An MLC without an id keeps a null id in the DTO instead of an empty id object.
		if (finalreportMlc.getId() != null) {
			finalreportMlcDTO.setId(this.createFinalreportMlcIdDTO(finalreportMlc.getId()));
		}
		if (finalreportMlc.getFinalreport() != null) {
			FinalreportDTO finalreportDTO = new FinalreportDTO();
			finalreportDTO.setId(finalreportMlc.getFinalreport().getId());
			finalreportMlcDTO.setFinalreport(finalreportDTO);
		}
		return finalreportMlcDTO;
	}

	@Override
	public FinalreportAnswerMlcDTO createFinalreportAnswerMlcDTO(FinalreportAnswerMlc finalreportAnswerMlc) {
		FinalreportAnswerMlcDTO finalreportAnswerMlcDTO = new FinalreportAnswerMlcDTO();
		finalreportAnswerMlcDTO.setComment(finalreportAnswerMlc.getComment());
		// As above, a missing composite id stays null in the DTO.
		if (finalreportAnswerMlc.getId() != null) {
			finalreportAnswerMlcDTO.setId(this.createFinalreportAnswerMlcIdDTO(finalreportAnswerMlc.getId()));
		}
		// The parent answer is reduced to its id to avoid mapping the answer and its texts again.
		if (finalreportAnswerMlc.getFinalreportAnswer() != null) {
			FinalreportAnswerDTO finalreportAnswerDTO = new FinalreportAnswerDTO();
			finalreportAnswerDTO.setId(finalreportAnswerMlc.getFinalreportAnswer().getId());
			finalreportAnswerMlcDTO.setFinalreportAnswer(finalreportAnswerDTO);
		}
		return finalreportAnswerMlcDTO;
	}

}

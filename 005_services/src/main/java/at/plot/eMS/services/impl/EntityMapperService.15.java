package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.AccountDraftHasControlDTO;
import at.plot.eMS.commons.dto.basic.AccountHasControlDTO;
import at.plot.eMS.commons.dto.basic.AudittypeDTO;
import at.plot.eMS.commons.dto.basic.ControlDTO;
import at.plot.eMS.commons.dto.basic.FinalreportAnswerDTO;
import at.plot.eMS.commons.dto.basic.FinalreportAnswerMlcDTO;
import at.plot.eMS.commons.dto.basic.FinalreportAnswerMlcIdDTO;
import at.plot.eMS.commons.dto.basic.FinalreportDTO;
import at.plot.eMS.commons.dto.basic.FinalreportMlcDTO;
import at.plot.eMS.commons.dto.basic.FinalreportMlcIdDTO;
import at.plot.eMS.commons.dto.basic.FinalreportQuestionDTO;
import at.plot.eMS.commons.dto.basic.FinalreportQuestionMlcDTO;
import at.plot.eMS.commons.dto.basic.FinalreportQuestionMlcIdDTO;
import at.plot.eMS.commons.dto.basic.FindingDTO;
import at.plot.eMS.commons.dto.basic.InstallmentDTO;
import at.plot.eMS.commons.dto.basic.PaymentclaimDTO;
import at.plot.eMS.commons.dto.basic.ProgressreporthorizontalprincDTO;
import at.plot.eMS.commons.dto.basic.ProgressreporthorizontalprincMlcDTO;
import at.plot.eMS.db.dao.interfaces.IHorizontalprinciplesDAO;
import at.plot.eMS.db.dao.interfaces.IHpcontributionlevelDAO;
import at.plot.eMS.db.entity.AccountDraftHasControl;
import at.plot.eMS.db.entity.AccountDraftHasControlId;
import at.plot.eMS.db.entity.AccountHasControl;
import at.plot.eMS.db.entity.AccountHasControlId;
import at.plot.eMS.db.entity.Audittype;
import at.plot.eMS.db.entity.Budgetline;
import at.plot.eMS.db.entity.Control;
import at.plot.eMS.db.entity.Finalreport;
import at.plot.eMS.db.entity.FinalreportAnswer;
import at.plot.eMS.db.entity.FinalreportAnswerMlc;
import at.plot.eMS.db.entity.FinalreportAnswerMlcId;
import at.plot.eMS.db.entity.FinalreportMlc;
import at.plot.eMS.db.entity.FinalreportMlcId;
import at.plot.eMS.db.entity.FinalreportQuestion;
import at.plot.eMS.db.entity.FinalreportQuestionMlc;
import at.plot.eMS.db.entity.FinalreportQuestionMlcId;
import at.plot.eMS.db.entity.FinanceReport;
import at.plot.eMS.db.entity.Finding;
import at.plot.eMS.db.entity.Horizontalprinciples;
import at.plot.eMS.db.entity.Hpcontributionlevel;
import at.plot.eMS.db.entity.Installment;
import at.plot.eMS.db.entity.Legalstatus;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.Paymentclaim;
import at.plot.eMS.db.entity.Period;
import at.plot.eMS.db.entity.Progressreport;
import at.plot.eMS.db.entity.Progressreporthorizontalprinc;
import at.plot.eMS.db.entity.ProgressreporthorizontalprincMlc;
import at.plot.eMS.db.entity.ProgressreporthorizontalprincMlcId;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.Workpackage;
import at.plot.eMS.services.interfaces.IEntityMapperService;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service that turns DTO graphs into unsaved entity graphs. Referenced rows that are not
 * owned by the result are built as stubs carrying only their key (and version where the DTO has
 * one). The DAOs are only used to load the horizontal principle and contribution level.
 */
@Service("entityMapperService")
public class EntityMapperService implements IEntityMapperService, Serializable {

	@Autowired
	private IHorizontalprinciplesDAO horizontalprinciplesDAO;

	@Autowired
	private IHpcontributionlevelDAO hpcontributionlevelDAO;
	
	/**
	 * Builds a Control from its DTO. Single-valued associations are mapped only when present. The
	 * collection getters are iterated without a null check, so each DTO collection must be
	 * non-null; an empty one just leaves the entity collection as it was.
	 */
	@Override
	public Control createControlEntity(ControlDTO controlDTO) {
		Control control = new Control();
		control.setId(controlDTO.getId());
		control.setClosed(controlDTO.isClosed());
		control.setDateofreport(controlDTO.getDateofreport());
		control.setEnd(controlDTO.getEnd());
		control.setErrorrate(controlDTO.getErrorrate());
		control.setOthercomment(controlDTO.getOthercomment());
		control.setStart(controlDTO.getStart());
		control.setTotal(controlDTO.getTotal());
		control.setTotalamountcontrolled(controlDTO
				.getTotalamountcontrolled());
		control.setOtherauditcomment(controlDTO.getOtherauditcomment());
		control.setNumber(controlDTO.getNumber());
		control.setComment(controlDTO.getComment());

		if (controlDTO.getControltype() != null) {
			control.setControltype(createControlltypeEntity(controlDTO
					.getControltype()));
		}

		// Only id and version go into the Project stub; its other fields stay unset on the
		// returned entity.
		if (controlDTO.getProject() != null) {
			Project project = new Project();
			project.setId(controlDTO.getProject().getId());
			project.setVersion(controlDTO.getProject().getVersion());
			control.setProject(project);
		}

		if (controlDTO.getAudittype() != null) {
			control.setAudittype(createAudittypeEntity(controlDTO
					.getAudittype()));
		}

		if (controlDTO.getCacertificate() != null) {
			control.setCacertificate(createCacertificateEntity(controlDTO
					.getCacertificate()));
		}

		// createFindingEntity maps a finding's control as an id-only stub, so building findings
		// here cannot recurse back into this method.
		for (FindingDTO findingDTO : controlDTO.getFindings()) {
			control.getFindings().add(createFindingEntity(findingDTO));
		}

		for (PaymentclaimDTO paymentclaim : controlDTO.getPaymentclaims()) {
			control.getPaymentclaims()
					.add(createPaymentclaimEntity(paymentclaim));
		}

		// Each join row gets a copy of the DTO's composite key and nothing else. getId() must be
		// non-null on every element. The key's control id comes from the DTO, not from this
		// control.
		for (AccountDraftHasControlDTO accountDraftHasControlDTO : controlDTO
				.getAccountDraftHasControls()) {
			AccountDraftHasControlId accountDraftHasControlId = new AccountDraftHasControlId();
			accountDraftHasControlId.setFund(accountDraftHasControlDTO.getId()
					.getFund());
			accountDraftHasControlId.setControlId(accountDraftHasControlDTO
					.getId().getControlId());
			accountDraftHasControlId
					.setAccountDraftId(accountDraftHasControlDTO.getId()
							.getAccountDraftId());

			AccountDraftHasControl accountDraftHasControl = new AccountDraftHasControl();
			accountDraftHasControl.setId(accountDraftHasControlId);

			control.getAccountDraftHasControls().add(accountDraftHasControl);
		}

		for (AccountHasControlDTO accountHasControlDTO : controlDTO
				.getAccountHasControls()) {
			AccountHasControlId accountHasControlId = new AccountHasControlId();
			accountHasControlId.setFund(accountHasControlDTO.getId().getFund());
			accountHasControlId.setControlId(accountHasControlDTO.getId()
					.getControlId());
			accountHasControlId.setAccountId(accountHasControlDTO.getId()
					.getAccountId());

			AccountHasControl accountHasControl = new AccountHasControl();
			accountHasControl.setId(accountHasControlId);

			control.getAccountHasControls().add(accountHasControl);
		}

		return control;
	}

	/**
	 * Builds a Finding. Owned parts (action, correction type, invoice) are mapped by their own
	 * factory methods. Other associations become stubs and are skipped when null.
	 */
	@Override
	public Finding createFindingEntity(FindingDTO findingDTO) {
		Finding finding = new Finding();

		if (findingDTO.getAction() != null) {
			finding.setAction(createActionEntity(findingDTO.getAction()));
		}

		// The control is an id-only stub. Mapping it fully would call createControlEntity, which
		// maps findings again and would loop without end.
		if (findingDTO.getControl() != null) {
			Control c = new Control();
			c.setId(findingDTO.getControl().getId());
			finding.setControl(c);
		}

		if (findingDTO.getCorrectiontype() != null) {
			finding.setCorrectiontype(createCorrectiontypeEntity(findingDTO
					.getCorrectiontype()));
		}

		// Budgetline and legal status carry only an id. Partner, workpackage and period below also
		// carry their version.
		if (findingDTO.getBudgetline() != null) {
			Budgetline b = new Budgetline();
			b.setId(findingDTO.getBudgetline().getId());

			finding.setBudgetline(b);
		}

		if (findingDTO.getInvoice() != null) {
			finding.setInvoice(createInvoiceEntity(findingDTO.getInvoice()));
		}

		if (findingDTO.getLegalstatus() != null) {
			Legalstatus l = new Legalstatus();
			l.setId(findingDTO.getLegalstatus().getId());

			finding.setLegalstatus(l);
		}

		if (findingDTO.getPartner() != null) {
			Partner p = new Partner();
			p.setId(findingDTO.getPartner().getId());
			p.setVersion(findingDTO.getPartner().getVersion());

			finding.setPartner(p);
		}
		if (findingDTO.getWorkpackage() != null) {
			Workpackage w = new Workpackage();
			w.setId(findingDTO.getWorkpackage().getId());
			w.setVersion(findingDTO.getWorkpackage().getVersion());

			finding.setWorkpackage(w);
		}

		if (findingDTO.getPeriod() != null) {
			Period period = new Period();
			period.setId(findingDTO.getPeriod().getId());
			period.setVersion(findingDTO.getPeriod().getVersion());

			finding.setPeriod(period);
		}

		finding.setCacertificatenumber(findingDTO.getCacertificatenumber());
		finding.setCacomment(findingDTO.getCacomment());
		finding.setCadate(findingDTO.getCadate());
		finding.setComment(findingDTO.getComment());
		finding.setCorrectiontypecomment(findingDTO.getCorrectiontypecomment());
		finding.setCourtprocedure(findingDTO.getCourtprocedure());
		finding.setDateofinsolvenceclose(findingDTO.getDateofinsolvenceclose());
		finding.setDateofinsolvenceopen(findingDTO.getDateofinsolvenceopen());
		finding.setDateofrepayment(findingDTO.getDateofrepayment());
		finding.setDetected(findingDTO.getDetected());

		finding.setId(findingDTO.getId());
		finding.setInterestfund(findingDTO.getInterestfund());
		finding.setInterestlaterepaymentfund(findingDTO
				.getInterestlaterepaymentfund());
		finding.setInterestlaterepaymenttotal(findingDTO
				.getInterestlaterepaymenttotal());
		finding.setInterestpartnercontribution(findingDTO
				.getInterestpartnercontribution());
		finding.setInteresttotal(findingDTO.getInteresttotal());
		finding.setIrrecoverable(findingDTO.getIrrecoverable());
		finding.setNumber(findingDTO.getNumber());
		finding.setOlaf(findingDTO.getOlaf());
		finding.setRecoveryinstallments(findingDTO.getRecoveryinstallments());
		finding.setReferenceletter(findingDTO.getReferenceletter());
		finding.setRepaymentdeadline(findingDTO.getRepaymentdeadline());
		finding.setReporttoec(findingDTO.getReporttoec());
		finding.setSentdate(findingDTO.getSentdate());
		finding.setTotalamountcorrected(findingDTO.getTotalamountcorrected());
		finding.setWithdrawl(findingDTO.getWithdrawl());

		finding.setActioncomment(findingDTO.getActioncomment());
		finding.setInterestlaterepaymentcontribution(findingDTO
				.getInterestlaterepaymentcontribution());

		finding.setPrivateamount(findingDTO.getPrivateamount());

		finding.setPublicamount(findingDTO.getPublicamount());

		finding.setIrregularity(findingDTO.getIrregularity());
		finding.setCleared(findingDTO.getCleared());
		finding.setFuture(findingDTO.getFuture());
		
		finding.setArticle71(findingDTO.getArticle71());
		finding.setRepaymentDate(findingDTO.getRepaymentDate());

		return finding;
	}

	/**
	 * The caller supplies the parent report, and it is attached as given. The principle and
	 * contribution level are loaded through their DAOs by the ids in the DTO, not built as stubs.
	 */
	@Override
	public Progressreporthorizontalprinc createProgressreporthorizontalprincEntity(
			ProgressreporthorizontalprincDTO item, Progressreport progressreport) {
		Progressreporthorizontalprinc prhp = new Progressreporthorizontalprinc();
		// findByID takes the entity class and returns a general type, hence the casts.
		prhp.setHorizontalprinciples((Horizontalprinciples) horizontalprinciplesDAO.findByID(Horizontalprinciples.class, item.getHorizontalprinciplesId()));
		prhp.setHpcontributionlevel((Hpcontributionlevel) hpcontributionlevelDAO.findByID(Hpcontributionlevel.class, item.getHpcontributionlevelId()));
		prhp.setId(item.getId());
		prhp.setProgressreport(progressreport);
		
		return prhp;
	}
	
	/**
	 * The composite key is (progressreporthorizontalprincId, language) taken from the DTO. No
	 * parent reference is set here.
	 */
	@Override
	public ProgressreporthorizontalprincMlc createProgressreporthorizontalprincMlcEntity(
			ProgressreporthorizontalprincMlcDTO itemMlc) {
		ProgressreporthorizontalprincMlc prhpMlc = new ProgressreporthorizontalprincMlc();
		prhpMlc.setDescription(itemMlc.getDescription());
		prhpMlc.setId(new ProgressreporthorizontalprincMlcId(itemMlc.getProgressreporthorizontalprincId(),itemMlc.getLanguage()));
		
		return prhpMlc;
	}

	/**
	 * Controls are reduced to id-only stubs. createControlEntity calls this method, so mapping
	 * them fully would recurse.
	 */
	@Override
	public Audittype createAudittypeEntity(AudittypeDTO audittypeDTO) {
		Audittype audittype = new Audittype();
		audittype.setId(audittypeDTO.getId());
		audittype.setLabel(audittypeDTO.getLabel());

		for (ControlDTO controlDTO : audittypeDTO.getControls()) {
			Control control = new Control();
			control.setId(controlDTO.getId());
			audittype.getControls().add(control);
		}

		return audittype;
	}

	/**
	 * Builds a Finalreport with its language rows and answers. getProject() is dereferenced
	 * without a check, so a DTO without a project fails here. Both collections must be non-null.
	 */
	@Override
	public Finalreport createFinalreportEntity(FinalreportDTO finalreportDTO) {
		Finalreport finalreport = new Finalreport();
		finalreport.setId(finalreportDTO.getId());

		// Only id and version of the project are carried over.
		Project project = new Project();
		project.setId(finalreportDTO.getProject().getId());
		project.setVersion(finalreportDTO.getProject().getVersion());
		finalreport.setProject(project);

		finalreport.setSubmitted(finalreportDTO.getSubmitted());

		for (FinalreportMlcDTO finalreportMlcDTO : finalreportDTO
				.getFinalreportMlcs()) {
			finalreport.getFinalreportMlcs().add(
					createFinalreportMlcEntity(finalreportMlcDTO));
		}

		for (FinalreportAnswerDTO finalreportAnswerDTO : finalreportDTO
				.getFinalreportAnswers()) {
			finalreport.getFinalreportAnswers().add(
					createFinalreportAnswerEntity(finalreportAnswerDTO));
		}

		return finalreport;
	}

	/**
	 * The question is mapped in full, but the parent report becomes an id-only stub. That keeps
	 * createFinalreportEntity → answer → report from looping. The language rows collection must be
	 * non-null.
	 */
	@Override
	public FinalreportAnswer createFinalreportAnswerEntity(
			FinalreportAnswerDTO finalreportAnswerDTO) {
		FinalreportAnswer finalreportAnswer = new FinalreportAnswer();
		finalreportAnswer.setId(finalreportAnswerDTO.getId());
		finalreportAnswer.setTristate(finalreportAnswerDTO.getTristate());

		if (finalreportAnswerDTO.getFinalreportQuestion() != null) {
			finalreportAnswer
					.setFinalreportQuestion(createFinalreportQuestionEntity(finalreportAnswerDTO
							.getFinalreportQuestion()));
		}

		if (finalreportAnswerDTO.getFinalreport() != null) {
			Finalreport finalreport = new Finalreport();
			finalreport.setId(finalreportAnswerDTO.getFinalreport().getId());
			finalreportAnswer.setFinalreport(finalreport);
		}

		for (FinalreportAnswerMlcDTO finalreportAnswerMlcDTO : finalreportAnswerDTO
				.getFinalreportAnswerMlcs()) {
			finalreportAnswer.getFinalreportAnswerMlcs().add(
					createFinalreportAnswerMlcEntity(finalreportAnswerMlcDTO));
		}

		return finalreportAnswer;
	}

	/**
	 * The entity id is left unset when the DTO has no id. The parent report is reduced to an
	 * id-only stub.
	 */
	@Override
	public FinalreportMlc createFinalreportMlcEntity(
			FinalreportMlcDTO finalreportMlcDTO) {
		FinalreportMlc finalreportMlc = new FinalreportMlc();
		finalreportMlc.setExplanation(finalreportMlcDTO.getExplanation());
		if (finalreportMlcDTO.getId() != null) {
			finalreportMlc.setId(createFinalreportMlcIdEntity(finalreportMlcDTO
					.getId()));
		}

		if (finalreportMlcDTO.getFinalreport() != null) {
			Finalreport finalreport = new Finalreport();
			finalreport.setId(finalreportMlcDTO.getFinalreport().getId());
			finalreportMlc.setFinalreport(finalreport);
		}

		return finalreportMlc;
	}

	/**
	 * Same shape as the report language row: the key is copied only when present, and the parent
	 * answer becomes an id-only stub.
	 */
	@Override
	public FinalreportAnswerMlc createFinalreportAnswerMlcEntity(
			FinalreportAnswerMlcDTO finalreportAnswerMlcDTO) {
		FinalreportAnswerMlc finalreportAnswerMlc = new FinalreportAnswerMlc();
		finalreportAnswerMlc.setComment(finalreportAnswerMlcDTO.getComment());

		if (finalreportAnswerMlcDTO.getId() != null) {
			finalreportAnswerMlc
					.setId(createFinalreportAnswerMlcIdEntity(finalreportAnswerMlcDTO
							.getId()));
		}

		if (finalreportAnswerMlcDTO.getFinalreportAnswer() != null) {
			FinalreportAnswer finalreportAnswer = new FinalreportAnswer();
			finalreportAnswer.setId(finalreportAnswerMlcDTO
					.getFinalreportAnswer().getId());
			finalreportAnswerMlc.setFinalreportAnswer(finalreportAnswer);
		}

		return finalreportAnswerMlc;
	}

	/**
	 * Builds a question with its language rows. The question's answers are reduced to id-only
	 * stubs, because each answer maps its question in full and full answers here would recurse.
	 */
	@Override
	public FinalreportQuestion createFinalreportQuestionEntity(
			FinalreportQuestionDTO finalreportQuestionDTO) {
		FinalreportQuestion finalreportQuestion = new FinalreportQuestion();
		finalreportQuestion.setId(finalreportQuestionDTO.getId());
		finalreportQuestion.setNr(finalreportQuestionDTO.getNr());

		for (FinalreportAnswerDTO finalreportAnswerDTO : finalreportQuestionDTO
				.getFinalreportAnswers()) {
			FinalreportAnswer finalreportAnswer = new FinalreportAnswer();
			finalreportAnswer.setId(finalreportAnswerDTO.getId());
			finalreportQuestion.getFinalreportAnswers().add(finalreportAnswer);
		}

		for (FinalreportQuestionMlcDTO finalreportQuestionMlcDTO : finalreportQuestionDTO
				.getFinalreportQuestionMlcs()) {
			finalreportQuestion.getFinalreportQuestionMlcs().add(
					createFinalreportQuestionMlcEntity(finalreportQuestionMlcDTO));
		}

		return finalreportQuestion;
	}

	/**
	 * Copies the composite key (finalreportId, language) field by field.
	 */
	@Override
	public FinalreportMlcId createFinalreportMlcIdEntity(
			FinalreportMlcIdDTO finalreportMlcIdDTO) {
		FinalreportMlcId finalreportMlcId = new FinalreportMlcId();

		finalreportMlcId.setFinalreportId(finalreportMlcIdDTO
				.getFinalreportId());
		finalreportMlcId.setLanguage(finalreportMlcIdDTO.getLanguage());

		return finalreportMlcId;
	}

	/**
	 * Copies the composite key (finalreportAnswerId, language).
	 */
	@Override
	public FinalreportAnswerMlcId createFinalreportAnswerMlcIdEntity(
			FinalreportAnswerMlcIdDTO finalreportAnswerMlcIdDTO) {
		FinalreportAnswerMlcId finalreportAnswerMlcId = new FinalreportAnswerMlcId();
		finalreportAnswerMlcId.setLanguage(finalreportAnswerMlcIdDTO
				.getLanguage());
		finalreportAnswerMlcId
				.setFinalreportAnswerId(finalreportAnswerMlcIdDTO
						.getFinalreportAnswerId());

		return finalreportAnswerMlcId;
	}

	/**
	 * Same shape as the answer language row: the key is copied only when present, and the question
	 * becomes an id-only stub.
	 */
	@Override
	public FinalreportQuestionMlc createFinalreportQuestionMlcEntity(
			FinalreportQuestionMlcDTO finalreportQuestionMlcDTO) {
		FinalreportQuestionMlc finalreportQuestionMlc = new FinalreportQuestionMlc();
		finalreportQuestionMlc.setCriteria(finalreportQuestionMlcDTO
				.getCriteria());
		finalreportQuestionMlc.setDescription(finalreportQuestionMlcDTO
				.getDescription());
		if (finalreportQuestionMlcDTO.getId() != null) {
			finalreportQuestionMlc
					.setId(createFinalreportQuestionMlcIdEntity(finalreportQuestionMlcDTO
							.getId()));
		}

		if (finalreportQuestionMlcDTO.getFinalreportQuestion() != null) {
			FinalreportQuestion finalreportQuestion = new FinalreportQuestion();
			finalreportQuestion.setId(finalreportQuestionMlcDTO
					.getFinalreportQuestion().getId());
			finalreportQuestionMlc.setFinalreportQuestion(finalreportQuestion);
		}

		return finalreportQuestionMlc;
	}

	/**
	 * Copies the composite key (finalreportQuestionId, language).
	 */
	@Override
	public FinalreportQuestionMlcId createFinalreportQuestionMlcIdEntity(
			FinalreportQuestionMlcIdDTO finalreportQuestionMlcIdDTO) {
		FinalreportQuestionMlcId finalreportQuestionMlcId = new FinalreportQuestionMlcId();
		finalreportQuestionMlcId.setLanguage(finalreportQuestionMlcIdDTO
				.getLanguage());
		finalreportQuestionMlcId
				.setFinalreportQuestionId(finalreportQuestionMlcIdDTO
						.getFinalreportQuestionId());

		return finalreportQuestionMlcId;
	}

	/**
	 * The caller supplies the partner and finance report, and they are attached as given. Any
	 * partner in the DTO is ignored. The payment claim becomes an id-only stub.
	 */
	@Override
	public Installment createInstallmentEntity(
			InstallmentDTO installmentDTO, Partner partner, FinanceReport financeReport) {
		Installment installment = new Installment();
		installment.setAmount(installmentDTO.getAmount());
		installment.setDate(installmentDTO.getDate());
		installment.setFinanceReport(financeReport);
		installment.setId(installmentDTO.getId());
		installment.setNumber(installmentDTO.getNumber());
		installment.setPartner(partner);
		installment.setComment(installmentDTO.getComment());

		if (installmentDTO.getPaymentclaim() != null) {
			Paymentclaim payment = new Paymentclaim();
			payment.setId(installmentDTO.getPaymentclaim().getId());
			installment.setPaymentclaim(payment);
		}

		return installment;
	}
	
	/**
	 * The partner comes from the DTO as an id-plus-version stub, and no finance report is set. Use
	 * the other overload when the installment needs one.
	 */
	@Override
	public Installment createInstallmentEntity(InstallmentDTO installmentDTO) {
		Installment installment = new Installment();
		installment.setAmount(installmentDTO.getAmount());
		installment.setDate(installmentDTO.getDate());
		installment.setId(installmentDTO.getId());
		installment.setNumber(installmentDTO.getNumber());
		installment.setComment(installmentDTO.getComment());
		
		if (installmentDTO.getPartner() != null) {
			Partner p = new Partner();
			p.setId(installmentDTO.getPartner().getId());
			p.setVersion(installmentDTO.getPartner().getVersion());

			installment.setPartner(p);
		}
		
		if (installmentDTO.getPaymentclaim() != null) {
			Paymentclaim payment = new Paymentclaim();
			payment.setId(installmentDTO.getPaymentclaim().getId());
			installment.setPaymentclaim(payment);
		}

		return installment;
	}

}

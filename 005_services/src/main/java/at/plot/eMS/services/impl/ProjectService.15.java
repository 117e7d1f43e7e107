package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.CommobjachievementDTO;
import at.plot.eMS.commons.dto.basic.CommobjachievementMlcDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportFundamountDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasActivityDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasDeliverableDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasOutputDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasPrivatecontributionDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasWorkpackageDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.PprDeliverableattachmentDTO;
import at.plot.eMS.commons.dto.basic.PprOutputattachmentDTO;
import at.plot.eMS.commons.dto.basic.ProgressReportHasWorkpackageMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasActivityDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasActivityMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasDeliverableDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasDeliverableMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasOutputDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasWorkpackageDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportTargetgroupMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreporthorizontalprincDTO;
import at.plot.eMS.commons.dto.basic.ProgressreporthorizontalprincMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreporttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.SpecobjachievementDTO;
import at.plot.eMS.commons.dto.basic.SpecobjachievementMlcDTO;
import at.plot.eMS.commons.enums.CaCertificatePaymentStatus;
import at.plot.eMS.db.entity.Achievementlevel;
import at.plot.eMS.db.entity.Activity;
import at.plot.eMS.db.entity.Activitystatus;
import at.plot.eMS.db.entity.Budgetline;
import at.plot.eMS.db.entity.Cacertificate;
import at.plot.eMS.db.entity.Certificate;
import at.plot.eMS.db.entity.Commobjachievement;
import at.plot.eMS.db.entity.CommobjachievementMlc;
import at.plot.eMS.db.entity.CommobjachievementMlcId;
import at.plot.eMS.db.entity.Communicationobjective;
import at.plot.eMS.db.entity.Currency;
import at.plot.eMS.db.entity.Deliverable;
import at.plot.eMS.db.entity.Deliverablestatus;
import at.plot.eMS.db.entity.FinanceReport;
import at.plot.eMS.db.entity.FinancereportFundamount;
import at.plot.eMS.db.entity.Invoice;
import at.plot.eMS.db.entity.Output;
import at.plot.eMS.db.entity.OutputHasOutputIndicator;
import at.plot.eMS.db.entity.Outputachievementlevel;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.Partnerprogressreport;
import at.plot.eMS.db.entity.PartnerprogressreportHasActivity;
import at.plot.eMS.db.entity.PartnerprogressreportHasDeliverable;
import at.plot.eMS.db.entity.PartnerprogressreportHasOutput;
import at.plot.eMS.db.entity.PartnerprogressreportHasPrivatecontribution;
import at.plot.eMS.db.entity.PartnerprogressreportHasProjecttargetgroup;
import at.plot.eMS.db.entity.PartnerprogressreportHasWorkpackage;
import at.plot.eMS.db.entity.Period;
import at.plot.eMS.db.entity.PprDeliverableattachment;
import at.plot.eMS.db.entity.PprOutputattachment;
import at.plot.eMS.db.entity.PreogressReportHasWorkpackageMlc;
import at.plot.eMS.db.entity.PreogressReportHasWorkpackageMlcId;
import at.plot.eMS.db.entity.Privatecontribution;
import at.plot.eMS.db.entity.Progressreport;
import at.plot.eMS.db.entity.ProgressreportHasActivity;
import at.plot.eMS.db.entity.ProgressreportHasActivityMlc;
import at.plot.eMS.db.entity.ProgressreportHasActivityMlcId;
import at.plot.eMS.db.entity.ProgressreportHasDeliverable;
import at.plot.eMS.db.entity.ProgressreportHasDeliverableMlc;
import at.plot.eMS.db.entity.ProgressreportHasDeliverableMlcId;
import at.plot.eMS.db.entity.ProgressreportHasOutput;
import at.plot.eMS.db.entity.ProgressreportHasWorkpackage;
import at.plot.eMS.db.entity.ProgressreportMlc;
import at.plot.eMS.db.entity.ProgressreportMlcId;
import at.plot.eMS.db.entity.Progressreporthorizontalprinc;
import at.plot.eMS.db.entity.Progressreporttargetgroup;
import at.plot.eMS.db.entity.ProgressreporttargetgroupMlc;
import at.plot.eMS.db.entity.ProgressreporttargetgroupMlcId;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.ProjectspecificObjective;
import at.plot.eMS.db.entity.Projecttargetgroup;
import at.plot.eMS.db.entity.Specobjachievement;
import at.plot.eMS.db.entity.SpecobjachievementMlc;
import at.plot.eMS.db.entity.SpecobjachievementMlcId;
import at.plot.eMS.db.entity.User;
import at.plot.eMS.db.entity.Workpackage;
import at.plot.eMS.db.entity.Workpackagestatus;
import at.plot.eMS.services.interfaces.IProjectService;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Copies report data from a source project onto a target project. Every copied row gets a new
 * generated id, and the incoming DTOs are rewritten to carry the new ids. Because copyReports
 * rolls back on any Exception, a throw undoes every database write of the call, but files already
 * copied to disk stay there.
 */
@Service("projectService")
public class ProjectService extends EMSGlobalService implements IProjectService {

	// Copies the submitted partner and progress reports, with their attachments, finance reports
	// and certificates, onto the new project.
	@Override
	@Transactional(rollbackFor = Exception.class)
	public ProjectDTO copyReports(ProjectDTO newProject, Integer originalProjectId,
			Map<Integer, Partner> partnerMapper, Map<Integer, Period> periodMapper, Map<Integer, Workpackage> wpMapper,
			Map<Integer, Activity> activityMapper, Map<Integer, Deliverable> deliverableMapper,
			Map<Integer, Output> outputMapper, Map<Integer, Privatecontribution> pcMapper,
			Map<Integer, Projecttargetgroup> ptargetgroupMapper, Map<Integer, Integer> psoIdMapper, String userName,
			Integer userId) {
		// Each copied partner report is stored under both its source id and its new id. The second
		// pass below reads the DTO after its id has been replaced, so it needs the new-id key.
		Map<Integer, Partnerprogressreport> parepMap = new LinkedHashMap<>();
		// Keyed by the source finance report id. Invoices and certificates handled in the second
		// pass look up their new finance report here by the id they carried in the source project.
		Map<Integer, FinanceReport> financeMap = new LinkedHashMap<>();
		// These mappers hold reference instances that carry little more than an id. There is one
		// instance per id for the whole call, so every row pointing at the same currency, budget
		// line, user, objective or status shares one object.
		Map<String, Currency> currencyMapper = new LinkedHashMap<>();
		Map<Integer, Budgetline> blMapper = new LinkedHashMap<>();
		Map<Integer, User> userMapper = new LinkedHashMap<>();
		Map<Integer, ProjectspecificObjective> psoMapper = new LinkedHashMap<>();
		Map<Integer, Communicationobjective> comobjMapper = new LinkedHashMap<>();
		Map<Integer, Achievementlevel> alevelMapper = new LinkedHashMap<>();

		Map<Integer, Workpackagestatus> wpstateMapper = new LinkedHashMap<>();
		Map<Integer, Activitystatus> actstateMapper = new LinkedHashMap<>();
		Map<Integer, Deliverablestatus> delstateMapper = new LinkedHashMap<>();
		Map<Integer, Outputachievementlevel> outalMapper = new LinkedHashMap<>();

		// CA - Certificate mapper
		Map<Integer, Cacertificate> caCertificateMapper = new LinkedHashMap<>();
		// Keyed by the new invoice id and filled only for invoices that were actually saved.
		Map<Integer, Invoice> invoiceMapper = new LinkedHashMap<>();
		// Keyed by the source certificate id, so a certificate named by several invoices is copied
		// only once per call.
		Map<Integer, Certificate> certificateMapper = new LinkedHashMap<>();
		
		// Reference to the target project by id and version only. It is the owner set on copied
		// target groups, invoices, finance reports and certificates.
		Project project = new Project();
		project.setId(newProject.getId());
		project.setVersion(newProject.getVersion());
		//copy progess reports
		for (PeriodDTO periodDTO : newProject.getPeriods()) {
			// A period missing from periodMapper is skipped together with all its reports.
			if (periodMapper.containsKey(periodDTO.getId())) {
				Period period = periodMapper.get(periodDTO.getId());
				//partner progress Reports
				for (PartnerprogressreportDTO partnerprogressreportDTO : periodDTO
						.getPartnerprogressreportDTOs()) {
					// Only reports whose submitted flag is exactly TRUE are copied; null counts as
					// not submitted.
					if (!Boolean.TRUE.equals(partnerprogressreportDTO.getSubmitted())) {
						continue;
					}
					Partnerprogressreport partnerprogressreport = new Partnerprogressreport();
					partnerprogressreport.setId(null);
					// A report whose partner is not in partnerMapper is not copied. It never
					// enters parepMap, so the second pass skips it as well.
					if (partnerMapper.containsKey(partnerprogressreportDTO.getPartner().getId())) {
						Partner partner = partnerMapper.get(partnerprogressreportDTO.getPartner().getId());
						partnerprogressreport.setPartner(partner);
						partnerprogressreport.setPeriod(period);
						partnerprogressreport.setSummary(partnerprogressreportDTO.getSummary());
						partnerprogressreport.setSubmitted(partnerprogressreportDTO.getSubmitted());
						partnerprogressreport.setDatSubmitted(partnerprogressreportDTO.getDatSubmitted());
						partnerprogressreport.setDatStart(partnerprogressreportDTO.getDatStart());
						partnerprogressreport.setDatEnd(partnerprogressreportDTO.getDatEnd());
						partnerprogressreport.setReportnumber(partnerprogressreportDTO.getReportnumber());
						partnerprogressreport.setFlcVerified(partnerprogressreportDTO.getFlcVerified());
						partnerprogressreport.setFlcDatVerified(partnerprogressreportDTO.getFlcDatVerified());
						partnerprogressreport.setFlcVerifiedBy(partnerprogressreportDTO.getFlcVerifiedBy());
						partnerprogressreport.setChecked(partnerprogressreportDTO.getChecked());
						partnerprogressreport.setEstimatedExpendeture(partnerprogressreportDTO.getEstimatedExpendeture());
						partnerprogressreport.setEstimationDescription(partnerprogressreportDTO.getEstimationDescription());
						partnerprogressreport.setInkindDescription(partnerprogressreportDTO.getInkindDescription());
						partnerprogressreport.setAttachmentsenabled(partnerprogressreportDTO.getAttachmentsenabled());
						// Saved before any child row so the children and updateAnswers can use its
						// generated id.
						partnerprogressreportDAO.save(partnerprogressreport);
						
						// Captured before the DTO id is overwritten with the new one below.
						Integer originalId = new Integer(partnerprogressreportDTO.getId().intValue());
						parepMap.put(originalId, partnerprogressreport);
						parepMap.put(partnerprogressreport.getId(), partnerprogressreport);
						updateAnswers(originalProjectId, null, null, originalId, project, null, null, partnerprogressreport, null, null);
						// Rewrite the DTO with the new report, partner and period ids and versions
						// so the returned project describes the copy.
						partnerprogressreportDTO.setId(partnerprogressreport.getId());
						partnerprogressreportDTO.getPartner().setId(partner.getId());
						partnerprogressreportDTO.getPartner().setVersion(partner.getVersion());
						partnerprogressreportDTO.getPeriod().setId(period.getId());
						partnerprogressreportDTO.getPeriod().setVersion(period.getVersion());
						
						for(PartnerprogressreportHasProjecttargetgroupDTO item : partnerprogressreportDTO.getPartnerprogressreportHasProjecttargetgroups()) {
							if(ptargetgroupMapper.containsKey(item.getProjecttargetgroupId())) {
								Projecttargetgroup projectargetroup = ptargetgroupMapper.get(item.getProjecttargetgroupId());
								// The source link id is dropped before mapping; the new id is
								// written back after the save.
								item.setId(null);
								// This also points the mapped target group at the target project
								// reference.
								projectargetroup.setProject(project);
								PartnerprogressreportHasProjecttargetgroup ptg = entityMapperService.createPartnerprogressreportHasProjecttargetgroupEntity(item, partnerprogressreport,
										projectargetroup);
								partnerprogressreportHasProjecttargetgroupDAO.save(ptg);
								item.setId(ptg.getId());
							}
						}
						
						for (PartnerprogressreportHasWorkpackageDTO item : partnerprogressreportDTO.getPartnerprogressreportHasWorkpackages()) {
						
							if (wpMapper.containsKey(item.getWorkpackage().getId())) {
								Workpackage workpackage = wpMapper.get(item.getWorkpackage().getId());
								item.setId(null);
								PartnerprogressreportHasWorkpackage pwp = entityMapperService.createPartnerprogressreportHasWorkpackageEntity(item, partnerprogressreport, workpackage);
								partnerprogressreportHasWorkpackageDAO.save(pwp); 
								item.setId(pwp.getId());
							}
						} 
						
						
						for(PartnerprogressreportHasOutputDTO item : partnerprogressreportDTO.getPartnerprogressreportHasOutputs()) {
							
							if(outputMapper.containsKey(item.getOutputId())) {
								
								Output output = outputMapper.get(item.getOutputId());
								item.setId(null);
								// save attachments
								List<PprOutputattachmentDTO> pprList = item.getPprOutputattachments();
								item.setPprOutputattachments(null);
								PartnerprogressreportHasOutput pout = entityMapperService.createPartnerprogressreportHasOutputEntity(item, partnerprogressreport, output);
								partnerprogressreportHasOutputDAO.save(pout);
								item.setId(pout.getId());
								item.setPprOutputattachments(pprList);
								
								// Each attachment file is copied into the directory of its current
								// path under "<newAttachmentId>_<filename>". For example, path
								// /data/ppr/report.pdf, filename report.pdf and new id 57 give
								// /data/ppr/57_report.pdf. If that file exists, 57_report_1.pdf,
								// 57_report_2.pdf and so on are tried until a free name is found.
								for(PprOutputattachmentDTO poAttDTO : pprList) {
									PprOutputattachment poAtt = entityMapperService.createPprOutputattachmentEntity(poAttDTO, pout);
									pprOutputattachmentDAO.save(poAtt);
									poAttDTO.setId(poAtt.getId());
									FileInputStream inputStream = null;
								    OutputStream outputStream = null;
								    boolean exists = true;
								    Integer i = 1;
								    try {
								    	// get new path und filename
								    	String oldPath = poAtt.getPath();
								    	// A path without a separator, or a filename without a dot,
								    	// makes substring throw. The catch below then leaves the
								    	// attachment row with the path and filename it was saved
								    	// with above.
								    	String newPath = oldPath.substring(0, oldPath.lastIndexOf(File.separator)); 
								    	String oldFileName = poAtt.getFilename();
								    	int dot = oldFileName.lastIndexOf(".");
								    	// This equals the original filename; the numeric suffix is
								    	// added only when the first target name is taken.
								    	String newFileName = oldFileName.substring(0, dot) +  oldFileName.substring(dot,oldFileName.length());
								    	String newPathAndFilename = newPath + File.separator +  poAtt.getId() + "_" + newFileName;
								    	File targetFile = new File(newPathAndFilename);
								    	if(targetFile.isFile()) {
								    		newFileName = oldFileName.substring(0, dot) + "_" +i +  oldFileName.substring(dot,oldFileName.length());
								    		newPathAndFilename = newPath + File.separator +  poAtt.getId() + "_" + newFileName;
								    		do {
								    			targetFile = new File(newPathAndFilename);
										    	if(!targetFile.isFile()) {
										    		exists = false;
										    	}else {
										    		i++;
										    		newFileName = oldFileName.substring(0, dot) + "_" +i +  oldFileName.substring(dot,oldFileName.length());
										    		newPathAndFilename = newPath + File.separator +  poAtt.getId() + "_" + newFileName;
										    	}   	
								    		}while(exists);
								    	}
								       
								        // The attachment's path still points at the source file
								        // here, so it is the read side of the copy.
								        inputStream = new FileInputStream(poAtt.getPath());
								        // Files written here stay on disk even if a later step
								        // throws and the transaction rolls back.
								        outputStream = new FileOutputStream(targetFile);
								        int read = 0;
								        byte[] bytes = new byte[1024];
								        while ((read = inputStream.read(bytes)) != -1) {
								            outputStream.write(bytes, 0, read);
								        }
								        // The stored filename carries the numeric suffix but not
								        // the id prefix; only the path has the prefix. For
								        // example, the filename is report_1.pdf while the path
								        // ends in 57_report_1.pdf.
								        poAtt.setFilename(newFileName);
								        poAtt.setPath(newPathAndFilename);
								        
								        poAttDTO.setFilename(newFileName);
								        poAttDTO.setPath(newPathAndFilename);
								        pprOutputattachmentDAO.save(poAtt);
								    } catch (Exception e) {
								        e.printStackTrace();
								    } finally {
								        if (inputStream != null) {
								            try {
								                inputStream.close();
								            } catch (IOException e) {
								                e.printStackTrace();
								            }
								        }
								        if (outputStream != null) {
								            try {
								                outputStream.flush();
								                outputStream.close();
								            } catch (IOException e) {
								                e.printStackTrace();
								            }
								        }
								    }
									i++;
								}
								
							}
						}
						
						//deliverables
						for (PartnerprogressreportHasDeliverableDTO item : partnerprogressreportDTO.getPartnerprogressreportHasDeliverables()) {
							if (deliverableMapper.containsKey(item.getDeliverableId())) {
								Deliverable deliverable = deliverableMapper.get(item.getDeliverableId());
								item.setId(null);
								// save attachments Pprdeliverableattachment
								List<PprDeliverableattachmentDTO> pdelList = item.getPprDeliverableattachment();
								item.setPprDeliverableattachment(null);
								PartnerprogressreportHasDeliverable pd = entityMapperService.createPartnerprogressreportHasDeliverableEntity(item, partnerprogressreport, deliverable);
								partnerprogressreportHasDeliverableDAO.save(pd);
								item.setId(pd.getId());
								item.setPprDeliverableattachment(pdelList);
								// Deliverable attachments follow the same copy, naming and error
								// rules as the output attachments above.
								for(PprDeliverableattachmentDTO pdAttDTO : pdelList) {
									PprDeliverableattachment pdAtt = entityMapperService.createPprDeliverableattachmentEntity(pdAttDTO, pd);
									pprDeliverableattachmentDAO.save(pdAtt);
									pdAttDTO.setId(pdAtt.getId());
									FileInputStream inputStream = null;
								    OutputStream outputStream = null;
								    boolean exists = true;
								    Integer i = 1;
								    try {
								    	// get new path und filename
								    	String oldPath = pdAtt.getPath();
								    	String newPath = oldPath.substring(0, oldPath.lastIndexOf(File.separator)); 
								    	String oldFileName = pdAtt.getFilename();
								    	int dot = oldFileName.lastIndexOf(".");
								    	String newFileName = oldFileName.substring(0, dot) +  oldFileName.substring(dot,oldFileName.length());
								    	String newPathAndFilename = newPath + File.separator +  pdAtt.getId() + "_" + newFileName;
								    	File targetFile = new File(newPathAndFilename);
								    	if(targetFile.isFile()) {
								    		newFileName = oldFileName.substring(0, dot) + "_" +i +  oldFileName.substring(dot,oldFileName.length());
								    		newPathAndFilename = newPath + File.separator +  pdAtt.getId() + "_" + newFileName;
								    		do {
								    			targetFile = new File(newPathAndFilename);
										    	if(!targetFile.isFile()) {
										    		exists = false;
										    	}else {
										    		i++;
										    		newFileName = oldFileName.substring(0, dot) + "_" +i +  oldFileName.substring(dot,oldFileName.length());
										    		newPathAndFilename = newPath + File.separator +  pdAtt.getId() + "_" + newFileName;
										    	}   	
								    		}while(exists);
								    	}
								       
								        inputStream = new FileInputStream(pdAtt.getPath());
								        outputStream = new FileOutputStream(targetFile);
								        int read = 0;
								        byte[] bytes = new byte[1024];
								        while ((read = inputStream.read(bytes)) != -1) {
								            outputStream.write(bytes, 0, read);
								        }
								        pdAtt.setFilename(newFileName);
								        pdAtt.setPath(newPathAndFilename);
								        
								        pdAttDTO.setFilename(newFileName);
								        pdAttDTO.setPath(newPathAndFilename);
								        pprDeliverableattachmentDAO.save(pdAtt);
								    } catch (Exception e) {
								        e.printStackTrace();
								    } finally {
								        if (inputStream != null) {
								            try {
								                inputStream.close();
								            } catch (IOException e) {
								                e.printStackTrace();
								            }
								        }
								        if (outputStream != null) {
								            try {
								                outputStream.flush();
								                outputStream.close();
								            } catch (IOException e) {
								                e.printStackTrace();
								            }
								        }
								    }
									i++;
								}
								
							}
						}
						
						
						//activities
						for(PartnerprogressreportHasActivityDTO item : partnerprogressreportDTO.getPartnerprogressreportHasActivities()) {
							if(activityMapper.containsKey(item.getActivityId())) {
								Activity activity = activityMapper.get(item.getActivityId());
								item.setId(null);
								PartnerprogressreportHasActivity pa = entityMapperService.createPartnerprogressreportHasActivityEntity(item, partnerprogressreport, activity);
								partnerprogressreportHasActivityDAO.save(pa);
								item.setId(pa.getId());
							}
						}
						
						//privatecontribution
						for(PartnerprogressreportHasPrivatecontributionDTO item : partnerprogressreportDTO.getPartnerprogressreportHasPrivatecontributions().values()) {
							item.setId(null);
							PartnerprogressreportHasPrivatecontribution pc = new PartnerprogressreportHasPrivatecontribution();
							pc.setId(null);
							pc.setAmount(item.getAmount());
							// Every private contribution id must be present in pcMapper. A missing
							// one leaves the contribution null, the id read on the next lines
							// throws, and the whole copy rolls back.
							pc.setPrivatecontribution(pcMapper.get(item.getPrivatecontributionId()));
							pc.setPartnerprogressreport(partnerprogressreport);
							item.setPrivatecontributionId(pc.getPrivatecontribution().getPrivatecontributionId());
							item.setPartnerprogressreportId(partnerprogressreport.getId());
							partnerprogressreportHasPrivatecontributionDAO.save(pc);
							item.setId(pc.getId());
						}
						

						// An invoice is saved only when it has a currency id, a workpackage found
						// in wpMapper, a budget line id and a user id. Otherwise its id stays null
						// and the second pass ignores it.
						for(InvoiceDTO item :partnerprogressreportDTO.getInvoices()) {
							item.setId(null);
							if(item.getCurrencyDTO() != null && item.getCurrencyDTO().getId() != null) {
								Currency currency;
								if(currencyMapper.containsKey(item.getCurrencyDTO().getId())) {
									currency = currencyMapper.get(item.getCurrencyDTO().getId());
								}else {
									// The reference is built from the DTO's id and label, then
									// reused for later invoices with the same currency id.
									currency = new Currency();
									currency.setId(item.getCurrencyDTO().getId());
									currency.setCurrencylabel(item.getCurrencyDTO().getCurrencylabel());
									currencyMapper.put(currency.getId(), currency);
								}
								
								if(item.getWorkpackageDTO() != null && item.getWorkpackageDTO().getId() != null) {
									if(wpMapper.containsKey(item.getWorkpackageDTO().getId())) {
										Workpackage workpackage = wpMapper.get(item.getWorkpackageDTO().getId());
										if(item.getBudgetLineDTO() != null && item.getBudgetLineDTO().getId() != null) {
											Budgetline budgetline;
											if(blMapper.containsKey(item.getBudgetLineDTO().getId())) {
												budgetline = blMapper.get(item.getBudgetLineDTO().getId());
											}else {
												// The budget line reference is built from the DTO
												// and reused for the same id. Its technical key
												// comes from the DTO's key field.
												budgetline = new Budgetline();
												budgetline.setId(item.getBudgetLineDTO().getId());
												budgetline.setDescription(item.getBudgetLineDTO().getDescription());
												budgetline.setTechnicalkey(item.getBudgetLineDTO().getKey());
												blMapper.put(budgetline.getId(), budgetline);
											}
											
											//save the invoice
											if(item.getUserId() != null) {
												User user ;
												if(userMapper.containsKey(item.getUserId())) {
													user = userMapper.get(item.getUserId());
												}else {
													user = new User();
													user.setId(item.getUserId());
													userMapper.put(item.getUserId(), user);
												}
												Invoice invoice = entityMapperService.createInvoiceEntity(item, currency, period, workpackage, project, partner, budgetline, user, partnerprogressreport, null, null);
												invoiceDAO.save(invoice);
												item.setId(invoice.getId());
												// Registered under its new id, which is also written
												// back to the DTO; the second pass finds the invoice
												// through that id.
												invoiceMapper.put(invoice.getId(), invoice);
											}
										}
									}
								}
							}
 						}
					}
					
				}
				
				//progress reports
				for(ProgressreportDTO progressreportDTO: periodDTO.getProgressreportDTOs()) {
					// Same rule as for partner reports: only reports submitted exactly TRUE are
					// copied.
					if (!Boolean.TRUE.equals(progressreportDTO.getSubmitted())) {
						continue;
					}
					Progressreport progressreport = new Progressreport();
					progressreport.setId(null);
					progressreport.setPeriod(period);
					progressreport.setDatStart(progressreportDTO.getDatStart());
					progressreport.setDatEnd(progressreportDTO.getDatEnd());
					progressreport.setSubmitted(progressreportDTO.getSubmitted());
					progressreport.setDatSubmitted(progressreportDTO.getDatSubmitted());
					progressreport.setReportnumber(progressreportDTO.getReportnumber());
					progressreport.setSubmittedBy(progressreportDTO.getSubmittedBy());
					progressreport.setJsSubmitted(progressreportDTO.getJsSubmitted());
					progressreport.setJsSubmittedBy(progressreportDTO.getJsSubmittedBy());
					progressreport.setJsDatSubmitted(progressreportDTO.getJsDatSubmitted());
					progressreport.setMaSubmitted(progressreportDTO.getMaSubmitted());
					progressreport.setMaSubmittedBy(progressreportDTO.getMaSubmittedBy());
					progressreport.setMaDatSubmitted(progressreportDTO.getMaDatSubmitted());
					progressreport.setChecked(progressreportDTO.getChecked());
					progressreport.setChecklistFinished(progressreportDTO.getChecklistFinished());
					progressreport.setAttachmentsenabled(progressreportDTO.getAttachmentsenabled());
					progressreport.setFullyDate(progressreportDTO.getFullyDate());
					progressreport.setFullyImplemented(progressreportDTO.getFullyImplemented());
					//store the original pr id
					Integer originalPRId  = progressreportDTO.getId();
					progressreportDAO.save(progressreport);
					updateAnswers(originalProjectId, null, originalPRId, null, project, null, progressreport, null,null, null);
					progressreportDTO.setId(progressreport.getId());
					for(ProgressreporthorizontalprincDTO item : progressreportDTO.getProgressreporthorizontalprincs()) {
						// The new report id is set on the DTOs first because the principle and its
						// Mlc entities are built from the DTOs alone.
						item.setProgressreportId(progressreportDTO.getId());
						Progressreporthorizontalprinc prhp 
								= entityMapperService.createProgressreporthorizontalprincEntity(item, progressreport);
						progressreporthorizontalprincDAO.save(prhp);
						item.setId(prhp.getId());
						for(ProgressreporthorizontalprincMlcDTO itemMlc: item.getProgressreporthorizontalprincMlcs().values()) {
							itemMlc.setProgressreporthorizontalprincId(item.getId());
							progressreporthorizontalprincMlcDAO.save(entityMapperService.createProgressreporthorizontalprincMlcEntity(itemMlc));
						}
					}

					// Mlc rows are keyed by parent id and language, so the parent must already be
					// saved to have its id. The same order holds for every Mlc loop below.
					for(ProgressreportMlcDTO itemMlc : progressreportDTO.getProgressreportMlcs()) {
						itemMlc.setProgressreportID(progressreport.getId());
						ProgressreportMlc prMlc = new ProgressreportMlc();
						prMlc.setAchievements(itemMlc.getAchievements());
						prMlc.setProblemsandsolutions(itemMlc.getProblemsandsolutions());
						prMlc.setMainObjectives(itemMlc.getMainObjectives());
						prMlc.setProgrammeResult(itemMlc.getProgrammeResult());
						prMlc.setProgressreport(progressreport);
						prMlc.setId(new ProgressreportMlcId(progressreport.getId(), itemMlc.getLanguage()));
						progressreportMlcDAO.save(prMlc);
						
					}
					
					for(SpecobjachievementDTO item: progressreportDTO.getSpecobjachievments()) {
						Specobjachievement spoa = new Specobjachievement();
						spoa.setId(null);
						spoa.setProgressreport(progressreport);
						// The achievement names the source objective id. psoIdMapper gives the
						// matching objective id in the target project, and that objective is then
						// loaded.
						ProjectspecificObjective pso = psoMapper.get(item.getProjecspecificobjectiveID());
						if(pso == null) {
							pso = (ProjectspecificObjective)projectspecificojbectiveDAO.
									findByID(ProjectspecificObjective.class, psoIdMapper.get(item.getProjecspecificobjectiveID()));
							psoMapper.put(pso.getId(), pso);
						}
						Achievementlevel achl = alevelMapper.get(item.getAchievementlevelID());
						if(achl == null) {
							achl = new Achievementlevel();
							achl.setId(item.getAchievementlevelID());
							alevelMapper.put(achl.getId(), achl);
						}
						spoa.setProjectspecificObjective(pso);
						spoa.setAchievementlevel(achl);
						specobjachievementDAO.save(spoa);
						item.setId(spoa.getId());
						
						for(SpecobjachievementMlcDTO itemMlc: item.getSpecificobjectiveMlcDTOs().values()) {
							itemMlc.setSpecobjachievmentID(spoa.getId());
							SpecobjachievementMlc spoaMlc = new SpecobjachievementMlc();
							spoaMlc.setExplanation(itemMlc.getExplanation());
							spoaMlc.setSpecobjachievement(spoa);
							// SpecobjachievementMlcId takes the language first and the parent id
							// second, unlike the other Mlc ids in this method.
							spoaMlc.setId(new SpecobjachievementMlcId(itemMlc.getLanguage(), spoa.getId()));
							specobjachievementMlcDAO.save(spoaMlc);
						}
						
					}
					
					for(CommobjachievementDTO item: progressreportDTO.getCommobjachievementDTOs().values()) {
						Commobjachievement comoa = new Commobjachievement();
						comoa.setId(null);
						comoa.setProgressreport(progressreport);
						Communicationobjective comobj = comobjMapper.get(item.getCommunicationobjectiveId());
						if(comobj == null) {
							comobj = new Communicationobjective();
							comobj.setId(item.getCommunicationobjectiveId());
							comobjMapper.put(comobj.getId(), comobj);
						}
						Achievementlevel achl = alevelMapper.get(item.getAchievementlevelId());
						if(achl == null) {
							achl = new Achievementlevel();
							achl.setId(item.getAchievementlevelId());
							alevelMapper.put(achl.getId(), achl);
						}
						comoa.setCommunicationobjective(comobj);
						comoa.setAchievementlevel(achl);
						commobjachievementDAO.save(comoa);
						item.setId(comoa.getId());
							
						for(CommobjachievementMlcDTO itemMlc: item.getCommobjachievementMlcMap().values()) {
							itemMlc.setCommobjachievementId(comoa.getId());
							CommobjachievementMlc comoaMlc = new CommobjachievementMlc();
							comoaMlc.setExplanations(itemMlc.getExplanations());
							comoaMlc.setCommobjachievement(comoa);
							comoaMlc.setId(new CommobjachievementMlcId(comoa.getId(), itemMlc.getLanguage()));
							commobjachievementMlcDAO.save(comoaMlc);
						}
					
					}

					
					// Workpackage links without a workpackage, or whose workpackage is not in
					// wpMapper, are dropped.
					for(ProgressreportHasWorkpackageDTO item : progressreportDTO.getProgressreportHasWorkpackages().values()) {
						if(item.getWorkpackageDTO() != null) {
							if(wpMapper.get(item.getWorkpackageDTO().getId()) != null) {
								ProgressreportHasWorkpackage phw = new ProgressreportHasWorkpackage();
								phw.setId(null);
								phw.setProgressreport(progressreport);
								phw.setWorkpackage(wpMapper.get(item.getWorkpackageDTO().getId()));	
								// A copied link must carry a status DTO; a null one throws and
								// rolls back the copy.
								Workpackagestatus wpstate = wpstateMapper.get(item.getWorkpackageStatusDTO().getId());
								if(wpstate == null) {
									wpstate = new Workpackagestatus();
									wpstate.setId(item.getWorkpackageStatusDTO().getId());
									wpstateMapper.put(wpstate.getId(), wpstate);
								}
								phw.setWorkpackagestatus(wpstate);
								progressreportHasWorkpackageDAO.save(phw);
								item.setId(phw.getId());
								for(ProgressReportHasWorkpackageMlcDTO itemMlc : item.getProgressReportHasWorkpackageMlcDTOmap().values()) {
									itemMlc.setProgressreportHasWorkpackageId(phw.getId());
									PreogressReportHasWorkpackageMlc phwMlc = new PreogressReportHasWorkpackageMlc();
									phwMlc.setContribution(itemMlc.getContribution());
									phwMlc.setProblems(itemMlc.getProblems());
									phwMlc.setProgressreportHasWorkpackage(phw);
									phwMlc.setId(new PreogressReportHasWorkpackageMlcId(phw.getId(), itemMlc.getLanguage()));
									preogressReportHasWorkpackageMlcDAO.save(phwMlc);
								}
							}
						}
						
					}
					
					//activities
					for(ProgressreportHasActivityDTO item : progressreportDTO.getProgressreportHasActivities().values()) {
						// Activity links without an activity id, or whose activity is not in
						// activityMapper, are dropped.
						if(item.getActivityID() != null ) {
							if(activityMapper.get(item.getActivityID()) != null) {
								ProgressreportHasActivity pha = new ProgressreportHasActivity();
								pha.setId(null);
								pha.setProgressreport(progressreport);
								pha.setActivity(activityMapper.get(item.getActivityID()));
								Activitystatus activitystatus = actstateMapper.get(item.getActivitystatusID());
								if(activitystatus == null) {
									activitystatus = new Activitystatus();
									activitystatus.setId(item.getActivitystatusID());
									actstateMapper.put(activitystatus.getId(), activitystatus);
								}
								pha.setActivitystatus(activitystatus);
								progressreportHasActivityDAO.save(pha);
								item.setId(pha.getId());
								for(ProgressreportHasActivityMlcDTO itemMlc : item.getProgressreportHasActivityMlcDTOmap().values()) {
									itemMlc.setProgressreporthasactivityID(pha.getId());
									ProgressreportHasActivityMlc phaMlc = new ProgressreportHasActivityMlc();
									phaMlc.setProgressreportHasActivity(pha);
									phaMlc.setStatusdescription(itemMlc.getStatusdescription());
									phaMlc.setId(new ProgressreportHasActivityMlcId(pha.getId(), itemMlc.getLanguage()));
									progressreportHasActivityMlcDAO.save(phaMlc);
								}
							}
						}
						
					}
					
					//deliverable
					for(ProgressreportHasDeliverableDTO item : progressreportDTO.getProgressreportHasDeliverables().values()) {
						// Deliverable links without a deliverable id, or whose deliverable is not
						// in deliverableMapper, are dropped.
						if(item.getDeliverableID() != null ) {
							if(deliverableMapper.get(item.getDeliverableID()) != null) {
								ProgressreportHasDeliverable phd = new ProgressreportHasDeliverable();
								phd.setId(null);
								phd.setProgressreport(progressreport);
								//set attachment stuff
								phd.setAttachmentdescription(item.getAttachmentdescription());
								// The attachment path is first copied as it is. If the file copy
								// below succeeds, the path is replaced and the row is saved again.
								phd.setAttachmentpath(item.getAttachmentpath());
								phd.setAttatched(item.isAttached());
								phd.setConfirmed(item.isConfirmed());
								phd.setDeliverable(deliverableMapper.get(item.getDeliverableID()));
								phd.setPublish(item.isPublish());
								Deliverablestatus deliverablestatus = delstateMapper.get(item.getDeliverablestatusID());
								if(deliverablestatus == null) {
									deliverablestatus = new Deliverablestatus();
									deliverablestatus.setId(item.getDeliverablestatusID());
									delstateMapper.put(deliverablestatus.getId(), deliverablestatus);
								}
								phd.setDeliverablestatus(deliverablestatus);
								progressreportHasDeliverableDAO.save(phd);
								// The new link id must be on the DTO before the file copy, because
								// the copied file is named after it.
								item.setId(phd.getId());
								//deliverable attachment
								if(Boolean.TRUE.equals(item.isAttached())) {
									
									// This copy runs only when attached is TRUE. The target is
									// "<newLinkId>_<filename>" with the same suffix rules as the
									// partner report attachments. Only the path is stored on the
									// entity; the new filename goes to the DTO alone.
									FileInputStream inputStream = null;
								    OutputStream outputStream = null;
								    boolean exists = true;
								    Integer i = 1;
								    try {
								    	// get new path und filename
								    	String oldPath = item.getAttachmentpath();
								    	String newPath = oldPath.substring(0, oldPath.lastIndexOf(File.separator)); 
								    	String oldFileName = item.getFilename();
								    	int dot = oldFileName.lastIndexOf(".");
								    	String newFileName = oldFileName.substring(0, dot) +  oldFileName.substring(dot,oldFileName.length());
								    	String newPathAndFilename = newPath + File.separator +  item.getId() + "_" + newFileName;
								    	File targetFile = new File(newPathAndFilename);
								    	if(targetFile.isFile()) {
								    		newFileName = oldFileName.substring(0, dot) + "_" +i +  oldFileName.substring(dot,oldFileName.length());
								    		newPathAndFilename = newPath + File.separator +  item.getId() + "_" + newFileName;
								    		do {
								    			targetFile = new File(newPathAndFilename);
										    	if(!targetFile.isFile()) {
										    		exists = false;
										    	}else {
										    		i++;
										    		newFileName = oldFileName.substring(0, dot) + "_" +i +  oldFileName.substring(dot,oldFileName.length());
										    		newPathAndFilename = newPath + File.separator +  item.getId() + "_" + newFileName;
										    	}   	
								    		}while(exists);
								    	}
								       
								        inputStream = new FileInputStream(item.getAttachmentpath());
								        outputStream = new FileOutputStream(targetFile);
								        int read = 0;
								        byte[] bytes = new byte[1024];
								        while ((read = inputStream.read(bytes)) != -1) {
								            outputStream.write(bytes, 0, read);
								        }
								        phd.setAttachmentpath(newPathAndFilename);
								        item.setFilename(newFileName);
								        item.setAttachmentpath(newPathAndFilename);
								        progressreportHasDeliverableDAO.save(phd);
								    } catch (Exception e) {
								        e.printStackTrace();
								    } finally {
								        if (inputStream != null) {
								            try {
								                inputStream.close();
								            } catch (IOException e) {
								                e.printStackTrace();
								            }
								        }
								        if (outputStream != null) {
								            try {
								                outputStream.flush();
								                outputStream.close();
								            } catch (IOException e) {
								                e.printStackTrace();
								            }
								        }
								    }
									i++;
								}
								


								for(ProgressreportHasDeliverableMlcDTO itemMlc : item.getProgressreportHasDeliverableMlcDTOMap().values()) {
									itemMlc.setProgressreporthasdeliverableID(phd.getId());
									ProgressreportHasDeliverableMlc phdMlc = new ProgressreportHasDeliverableMlc();
									phdMlc.setProgressreportHasDeliverable(phd);
									phdMlc.setDescription(itemMlc.getDescription());
									phdMlc.setId(new ProgressreportHasDeliverableMlcId(phd.getId(), itemMlc.getLanguage()));
									progressreportHasDeliverableMlcDAO.save(phdMlc);
								}
							}
						}
						
					}
					
					//output
					for(ProgressreportHasOutputDTO item : progressreportDTO.getProgressreportHasOutputs().values()) {
						// Outputs without an id, or not found in outputMapper, are not copied.
						if(item.getOutputId() != null && outputMapper.get(item.getOutputId()) != null) {
							ProgressreportHasOutput pho = new ProgressreportHasOutput();
							pho.setAchievedsofar(item.getAchievedsofar());
							pho.setAchievement(item.getAchievement());
							pho.setAttachmentdescription(item.getAttachmentdescription());
							pho.setAttachmentpath(item.getAttachmentpath());
							pho.setCity(item.getCity());
							pho.setHousenumber(item.getHousenumber());
							pho.setKeywords(item.getKeywords());
							pho.setLanguage(item.getLanguage());
							pho.setMediaType(item.getMediaType());
							pho.setOutput(outputMapper.get(item.getOutputId()));
							OutputHasOutputIndicator outputHasOutputIndicator = null;
							// The indicator link is loaded by the DTO's id as given, without going
							// through any mapper; a null id leaves it unset.
							if (item.getOutputHasOutputIndicatorId() != null) {
				
								 outputHasOutputIndicator 
								 		= (OutputHasOutputIndicator) outputHasOutputIndicatorDAO
								 		.findByID(OutputHasOutputIndicator.class, item.getOutputHasOutputIndicatorId());
							}
							pho.setOutputHasOutputIndicator(outputHasOutputIndicator);
							pho.setPostalcode(item.getPostalcode());
							pho.setProgressreport(progressreport);
							pho.setPublishingPartner(item.getPublishingPartner());
							pho.setStreet(item.getStreet());
							pho.setTargetgroup(item.getTargetgroup());
							Outputachievementlevel outputachievementlevel = outalMapper.get(item.getOutputachievementlevelId());
							if(outputachievementlevel == null) {
								outputachievementlevel = new Outputachievementlevel();
								outputachievementlevel.setId(item.getOutputachievementlevelId());
								outalMapper.put(outputachievementlevel.getId(), outputachievementlevel);
							}
							pho.setOutputachievementlevel(outputachievementlevel);
							progressreportHasOutputDAO.save(pho);
							item.setId(pho.getId());
							
							//save files
							if(item.getAttachmentpath() != null) {
								
								FileInputStream inputStream = null;
							    OutputStream outputStream = null;
							    boolean exists = true;
							    Integer i = 1;
							    try {
							    	// get new path und filename
							    	String oldPath = item.getAttachmentpath();
							    	String newPath = oldPath.substring(0, oldPath.lastIndexOf(File.separator)); 
							    	String oldFileName = item.getFilename();
							    	int dot = oldFileName.lastIndexOf(".");
							    	String newFileName = oldFileName.substring(0, dot) +  oldFileName.substring(dot,oldFileName.length());
							    	String newPathAndFilename = newPath + File.separator +  item.getId() + "_" + newFileName;
							    	File targetFile = new File(newPathAndFilename);
							    	if(targetFile.isFile()) {
							    		newFileName = oldFileName.substring(0, dot) + "_" +i +  oldFileName.substring(dot,oldFileName.length());
							    		newPathAndFilename = newPath + File.separator +  item.getId() + "_" + newFileName;
							    		do {
							    			targetFile = new File(newPathAndFilename);
									    	if(!targetFile.isFile()) {
									    		exists = false;
									    	}else {
									    		i++;
									    		newFileName = oldFileName.substring(0, dot) + "_" +i +  oldFileName.substring(dot,oldFileName.length());
									    		newPathAndFilename = newPath + File.separator +  item.getId() + "_" + newFileName;
									    	}   	
							    		}while(exists);
							    	}
							       
							        inputStream = new FileInputStream(item.getAttachmentpath());
							        outputStream = new FileOutputStream(targetFile);
							        int read = 0;
							        byte[] bytes = new byte[1024];
							        while ((read = inputStream.read(bytes)) != -1) {
							            outputStream.write(bytes, 0, read);
							        }
							        pho.setAttachmentpath(newPathAndFilename);
							        item.setFilename(newFileName);
							        item.setAttachmentpath(newPathAndFilename);
							        progressreportHasOutputDAO.save(pho);
							    } catch (Exception e) {
							        e.printStackTrace();
							    } finally {
							        if (inputStream != null) {
							            try {
							                inputStream.close();
							            } catch (IOException e) {
							                e.printStackTrace();
							            }
							        }
							        if (outputStream != null) {
							            try {
							                outputStream.flush();
							                outputStream.close();
							            } catch (IOException e) {
							                e.printStackTrace();
							            }
							        }
							    }
								i++;
							}
						}
					}
					
					
					for(ProgressreporttargetgroupDTO item :progressreportDTO.getProgressreporttargetgroups()) {
						// Target group rows are copied only when their target group id is in
						// ptargetgroupMapper.
						if(item.getProjecttargetgroupID() != null && ptargetgroupMapper.get(item.getProjecttargetgroupID()) != null) {
							Progressreporttargetgroup pht = new Progressreporttargetgroup();
							pht.setPercentage(item.getPercentage());
							pht.setProgressreport(progressreport);
							pht.setProjecttargetgroup(ptargetgroupMapper.get(item.getProjecttargetgroupID()));
							pht.setTotalReachedSoFar(item.getTotalReachedPrevious());
							pht.setValue(item.getValue());
							progressreporttargetgroupDAO.save(pht);
							item.setId(pht.getId());
							for(ProgressreportTargetgroupMlcDTO itemMlc: item.getProgressreportTargetgroupMlcDTOs().values()) {
								itemMlc.setProgressreporttargetgroupID(pht.getId());
								ProgressreporttargetgroupMlc phtMlc = new ProgressreporttargetgroupMlc();
								phtMlc.setInvolvement(itemMlc.getInvolvement());
								phtMlc.setVerificationsource(itemMlc.getVerificationsource());
								phtMlc.setProgressreporttargetgroup(pht);
								phtMlc.setId(new ProgressreporttargetgroupMlcId(pht.getId(), itemMlc.getLanguage()));
								progressreporttargetgroupMlcDAO.save(phtMlc);
								
							}
						}
					}

					//Finance Reports
					for(FinanceReportDTO item : progressreportDTO.getFinanceReports()) {
						FinanceReport fReport = new FinanceReport();
						fReport.setApproved(item.getApproved());
						
						// Only the first finance report naming a CA certificate id creates its
						// instance and sets its payment status to NOT_PAID. Later finance reports
						// in this call reuse that instance.
						if (item.getCacertificate() != null) {
							Cacertificate cacertificate = caCertificateMapper.get(item.getCacertificate().getId());
							if (cacertificate == null) {
								cacertificate = new Cacertificate();
								cacertificate.setId(item.getCacertificate().getId());
								caCertificateMapper.put(cacertificate.getId(), cacertificate);
								cacertificate.setPaymentStatus(CaCertificatePaymentStatus.NOT_PAID.toString());
							}
							fReport.setCacertificate(cacertificate);
						} else {
							fReport.setCacertificate(null);
						}

						fReport.setCaDatSubmitted(item.getCaDatSubmitted());
						fReport.setCaIncluded(item.getCaIncluded());
						fReport.setCaSubmittedBy(item.getCaSubmittedBy());
						fReport.setCurrent(item.getCurrent());
						fReport.setLpcountry(item.getLpcountry());
						fReport.setMaDatSubmitted(item.getMaDatSubmitted());
						fReport.setMaIncluded(item.getMaIncluded());
						fReport.setMaSubmittedBy(item.getMaSubmittedBy());
						fReport.setPriorityAxis(item.getPriorityAxis());
						fReport.setProgressreport(progressreport);
						fReport.setProject(project);
						fReport.setProjectacronym(item.getProjectacronym());
						fReport.setProjectnumber(item.getProjectnumber());
						fReport.setTocalCertifiedFlc(item.getTocalCertifiedFlc());
						fReport.setTotalApprovedByCa(item.getTotalApprovedByCa());
						fReport.setTotalApprovedByJs(item.getTotalApprovedByJs());
						fReport.setTotalApprovedByMa(item.getTotalApprovedByMa());
						fReport.setTotalDeclared(item.getTotalDeclared());
						fReport.setTotalDeducted(item.getTotalDeducted());
						fReport.setTotalIncludedFinancereport(item.getTotalIncludedFinancereport());
						// Captured before the DTO id is replaced; financeMap is keyed by this
						// source id.
						Integer originalId = new Integer(item.getId().intValue());
						financeReportDAO.save(fReport);
						financeMap.put(originalId, fReport);
						item.setId(fReport.getId());
						for (FinanceReportFundamountDTO fundamountDTO : item.getFinancereportFundamounts()) {
							fundamountDTO.setFinanceReportId(fReport.getId());
							FinancereportFundamount fundamount = new FinancereportFundamount();
							fundamount.setFinanceReport(fReport);
							fundamount.setFund(fundamountDTO.getFund());				
							fundamount.setTotal(fundamountDTO.getTotal());
							fundamount.setTotalDeducted(fundamountDTO.getTotalDeducted());
							fundamount.setTotalCofinPartner(fundamountDTO.getTotalCofinPartner());
							fundamount.setTotalCofinPaxis(fundamountDTO.getTotalCofinPaxis());
							financereportFundamountDAO.save(fundamount);
							fundamountDTO.setId(fundamount.getId());
						}
					}
					
				}
				//fix invoices/certificates
				for(PartnerprogressreportDTO partnerprogressreportDTO : periodDTO
						.getPartnerprogressreportDTOs()) {
					// This pass runs after both report loops of the period, so the period's
					// finance reports are in financeMap. The DTO id checked here is already the
					// new id set by the first loop, so reports that were not copied are skipped.
					if (!parepMap.containsKey(partnerprogressreportDTO.getId())) {
						continue;
					}
					
					for(InvoiceDTO item :partnerprogressreportDTO.getInvoices()) {
						// Invoice DTO ids are the new ids at this point. Invoices that were not
						// saved have null ids and are not found.
						if(invoiceMapper.containsKey(item.getId())) {
							Invoice invoice = invoiceMapper.get(item.getId());
							if(item.getCertificateDTO() != null && item.getCertificateDTO().getId() != null) {
								CertificateDTO certificateDTO = item.getCertificateDTO();
	
								// The first invoice naming a source certificate loads it and saves
								// a copy tied to this partner report. Later invoices naming the
								// same source id reuse that copy.
								Certificate certificate =certificateMapper.get(certificateDTO.getId());
								if(certificateDTO != null && certificateDTO.getId() != null && certificate == null) {
									certificate = (Certificate) certificateDAO.findByID(Certificate.class, certificateDTO.getId());
									if(certificate != null) {
										Certificate cert = new Certificate();
										cert.setId(null);
										// The certificate's finance report is translated through
										// financeMap by its source id; one not copied in this call
										// yields null.
										if(certificate.getFinanceReport() != null && certificate.getFinanceReport().getId() != null) {
											cert.setFinanceReport(financeMap.get(certificate.getFinanceReport().getId()));
										}else {
											cert.setFinanceReport(null);
										}
										
										// The source certificate must have a partner; its partner
										// is translated to the target project's partner.
										cert.setPartner(partnerMapper.get(certificate.getPartner().getId()));
										cert.setProject(project);
										Partnerprogressreport partnerprogressreport = parepMap.get(partnerprogressreportDTO.getId());
										cert.setPartnerprogressreport(partnerprogressreport);
										cert.setCertDate(certificate.getCertDate());
										cert.setCertNumber(certificate.getCertNumber());
										cert.setIncludeInFinanceReport(certificate.getIncludeInFinanceReport());
										cert.setDeclaredTotal(certificate.getDeclaredTotal());
										cert.setChecklistFinished(certificate.getChecklistFinished());
										cert.setPeriodStart(certificate.getPeriodStart());
										cert.setPeriodEnd(certificate.getPeriodEnd());
										cert.setReportnumber(certificate.getReportnumber());
										cert.setSubmissionByPartner(certificate.getSubmissionByPartner());
										cert.setTypePreparation(certificate.getTypePreparation());
										cert.setTypePartner(certificate.getTypePartner());
										cert.setTypeFinal(certificate.getTypeFinal());
										cert.setMethDesk(certificate.getMethDesk());
										cert.setMethSpot(certificate.getMethSpot());
										cert.setMethOther(certificate.getMethOther());
										cert.setMethOderDescr(certificate.getMethOderDescr());
										cert.setMethSpotStart(certificate.getMethSpotStart());
										cert.setMethSportEnd(certificate.getMethSportEnd());
										cert.setMethSpotLocPremises(certificate.getMethSpotLocPremises());
										cert.setMethSpotLocMeeting(certificate.getMethSpotLocMeeting());
										cert.setMethSpotLocPhysical(certificate.getMethSpotLocPhysical());
										cert.setMethSpotLocVerification(certificate.getMethSpotLocVerification());
										cert.setSampling(certificate.getSampling());
										cert.setSamplingMethod(certificate.getSamplingMethod());
										cert.setFirstReceived(certificate.getFirstReceived());
										cert.setStartWork(certificate.getStartWork());
										cert.setEndWork(certificate.getEndWork());
										cert.setClarificRequested(certificate.getClarificRequested());
										cert.setClarificReceived(certificate.getClarificReceived());
										cert.setVerificationsAdded(certificate.getVerificationsAdded());
										cert.setExpenditureOutside(certificate.getExpenditureOutside());
										cert.setOutsideAmount(certificate.getOutsideAmount());
										cert.setFindingsNa(certificate.getFindingsNa());
										cert.setFindings(certificate.getFindings());
										cert.setRecommendationsNa(certificate.getRecommendationsNa());
										cert.setRecommendations(certificate.getRecommendations());
										cert.setFollowupNa(certificate.getFollowupNa());
										cert.setFollowup(certificate.getFollowup());
										cert.setPurpose(certificate.getPurpose());
										cert.setControllername(certificate.getControllername());
										certificateDAO.save(cert);
										
										// Called after the save, with the source certificate id
										// and the saved copy.
										updateAnswers(originalProjectId, certificateDTO.getId(), null, null, project, cert, null, null, null, null);
										certificate = cert;
										// Stored under the source id before the DTO id is replaced
										// by the new one.
										certificateMapper.put(new Integer(certificateDTO.getId().intValue()), certificate);
										certificateDTO.setId(certificate.getId());
									}
								}

								// The finance report is looked up by the invoice DTO's finance
								// report id, and an id not found sets it to null. If no
								// certificate was loaded, the invoice's certificate is set to
								// null.
								invoice.setFinanceReport(financeMap.get(item.getFinancereportId()));
								invoice.setCertificate(certificate);
								// Applies the second-pass changes to the invoice saved in the
								// first pass.
								invoiceDAO.merge(invoice);
							}
						}
					}
				}
			}
		}
		
		
		// Returns the same DTO graph that was passed in, with the ids of copied rows replaced by
		// new ones. Rows that were not copied keep their source ids.
		return newProject;
	}

	
}

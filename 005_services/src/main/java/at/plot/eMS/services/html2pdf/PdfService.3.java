package at.plot.eMS.services.html2pdf;

import at.plot.eMS.commons.dto.basic.BudgetDTO;
import at.plot.eMS.commons.dto.basic.BudgetLineDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.SubBudgetLineDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.dto.composite.PrintPdfDTO;
import at.plot.eMS.commons.enums.BudgetLineTypes;
import at.plot.eMS.services.context.ApplicationSettings;
import at.plot.eMS.services.interfaces.ICalculateBudgetService;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component(value = "pdfService")
public class PdfService implements IPdfService {

	@Autowired
	private ICalculateBudgetService calculateBudgetService;
	
	private ProjectDTO project;

	private Template template;
    private VelocityContext context;
	
		
	/**
	 * Printing from HTML needs both the document type and the HTML; otherwise the template route
	 * runs.
	 */
	@Override
	public void projectToPdf(ApplicationDTO appDTO, String templatePath, PrintPdfDTO printPdfDTO, String outputName) {
		if(printPdfDTO.getDocumentType() !=null && printPdfDTO.getHtml() != null){
			createPdfByHtml(printPdfDTO);
		} else {
			setupContext(appDTO, templatePath, printPdfDTO);
			// project, context and template are instance fields of this shared component and are
			// passed as they stand after setupContext, so the two calls must stay in this order.
			createPdf("ON", project, context, template, printPdfDTO, outputName);
		}
	}
		
	
	/**
	 * For each work package with entries on budget line blid for partner paid, appends a block to
	 * parBudList: header (TH4C), column captions (TH4G), one TD4G row per entry, subtotal, one
	 * total per period in lpa, total (all TT4D), then a BR spacer. Hza tags each row's kind.
	 */
	private void prepareBlinePerWp(ApplicationDTO appDTO, String uiRoot, String uiPart, String uiSubPart, String printLanguage, List<WorkpackageDTO> lwp, List<PeriodDTO> lpa, List<SubBudgetLineDTO> bldtoList, List<SumObject> parBudList, int blid, int paid,
			String ptext){
		SumObject tEl = null;
		BudgetObj baki = null;
		for(WorkpackageDTO wdto : lwp){
			int wpid = wdto.getId();
			baki = checkSubBudgetlines(bldtoList, blid, paid, wpid, printLanguage, ptext);
			// A null result, or a budget line with no label in printLanguage, skips this work
			// package entirely, so it gets no header, rows or totals.
			if(baki!= null && baki.getSumObjList() != null && baki.getBudgetLineMlcDto() != null){
				 tEl = new SumObject();
				 tEl.setHb1(getString(baki.getBudgetLineMlcDto().getLabel()));
				 tEl.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "description"));
				 tEl.setHb3(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "unitType"));
				 // Work packages of type WPTYP1 are captioned with the preparation label instead
				 // of the wp label plus number.
				 if(wdto.getType() == ApplicationSettings.WPTYP1)
					 tEl.setHb6(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "preparation"));
				 else
					 tEl.setHb6(String.valueOf(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "wp")).concat(wdto.getNumber().toString()));
				 tEl.setHza("TH4C");
				 parBudList.add(tEl);
				 
				 tEl = new SumObject();
				 tEl.setHb6(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "period"));
				 tEl.setHc1(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "noOfUnits"));
				 tEl.setHc2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "price"));
				 tEl.setHc3(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "total"));
				 tEl.setHza("TH4G");
				 parBudList.add(tEl);

				 String oldFunc = "";
				 for(int ir=0; ir<baki.getSumObjList().size();ir++){
					 tEl = new SumObject();
					 // Staff function or description is printed only on the first row of a run
					 // with the same value, so rows A, A, B show A, blank, B. Rows of one sub line
					 // come out together from checkSubBudgetlines, and adjacent sub lines with the
					 // same text also merge.
					 if(!baki.getSumObjList().get(ir).getHb2().equals(oldFunc)){
						 tEl.setHb2(getString(baki.getSumObjList().get(ir).getHb2()));
						 tEl.setHb5(getString(baki.getSumObjList().get(ir).getHb5()));
						 oldFunc = baki.getSumObjList().get(ir).getHb2();
					 }
					 tEl.setHb6(baki.getSumObjList().get(ir).getHb6());
					 tEl.setHc1(baki.getSumObjList().get(ir).getHc1());
					 tEl.setHc2(baki.getSumObjList().get(ir).getHc2());
					 tEl.setHc3(baki.getSumObjList().get(ir).getHc3());
					 tEl.setHza("TD4G");
					 parBudList.add(tEl);
				 }
				 
				 tEl = new SumObject();
				 tEl.setHb1(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "subTotal"));
				 // Passes a null period here; the period rows below pass each period's id instead.
				 tEl.setHc3(showBigDec(calculateBudgetService.getBudgetOverviewDTO(appDTO.getBudgetOverviewDTOList(), appDTO.getProject().getId(), paid, wpid, null, blid, null).getAmount()));
				 tEl.setHza("TT4D");
				 parBudList.add(tEl);
				 
				 // pco advances with per, so lpa.get(pco) is always the current per.
				 int pco = 0;
				 for(PeriodDTO per : lpa){
					 tEl = new SumObject();
					 tEl.setHb1(String.valueOf(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "period")) + lpa.get(pco).getPeriodNumber());
					 tEl.setHc3(this.showBigDec(calculateBudgetService.getBudgetOverviewDTO(appDTO.getBudgetOverviewDTOList(), appDTO.getProject().getId(), paid, wpid, lpa.get(pco).getId(), blid, null).getAmount()));
					 tEl.setHza("TT4D");
					 parBudList.add(tEl);
					 pco++;
				 }
				 
				 tEl = new SumObject();
				 tEl.setHb1(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "btotal"));
				 tEl.setHc3(this.showBigDec(calculateBudgetService.getBudgetOverviewDTO(appDTO.getBudgetOverviewDTOList(), appDTO.getProject().getId(), paid, wpid, null, blid, null).getAmount()));
				 tEl.setHza("TT4D");
				 parBudList.add(tEl);
				 
				 tEl = new SumObject();
				 tEl.setHza("BR");
				 parBudList.add(tEl);
			}
		}
	}	
	
	/**
	 * Copies header cells from graph to thead by column count and returns that count. Counts 1 to
	 * 4 copy Ht4, and 5 to 7 copy Ht3 and Ht4. Any other value, including 0, returns 7 and copies
	 * only Ht3.
	 */
	private int switchWsCount(SumObject graph, SumObject thead, int wsCount) {
		int pnr = 0;

		switch (wsCount) {
		case 1:
			pnr = 1;
			thead.setHt4(graph.getHt4());
			break;
		case 2:
			pnr = 2;
			thead.setHt4(graph.getHt4());
			break;
		case 3:
			pnr = 3;
			thead.setHt4(graph.getHt4());
			break;
		case 4:
			pnr = 4;
			thead.setHt4(graph.getHt4());
			break;
		case 5:
			pnr = 5;
			thead.setHt3(graph.getHt3());
			thead.setHt4(graph.getHt4());
			break;
		case 6:
			pnr = 6;
			thead.setHt3(graph.getHt3());
			thead.setHt4(graph.getHt4());
			break;
		case 7:
			pnr = 7;
			thead.setHt3(graph.getHt3());
			thead.setHt4(graph.getHt4());
			break;
		default:
			pnr = 7;
			thead.setHt3(graph.getHt3());
			break;
		}
		return pnr;
	}

	/**
	 * Same scheme with Ht2 for 1 to 4, and Ht1 and Ht2 for 5 to 7. Any other count returns 7 and
	 * copies only Ht1.
	 */
	private int switchScount(SumObject graph, SumObject thead, int wsCount) {
		int wnr = 0;

		switch (wsCount) {
		case 1:
			wnr = 1;
			thead.setHt2(graph.getHt2());
			break;
		case 2:
			wnr = 2;
			thead.setHt2(graph.getHt2());
			break;
		case 3:
			wnr = 3;
			thead.setHt2(graph.getHt2());
			break;
		case 4:
			wnr = 4;
			thead.setHt2(graph.getHt2());
			break;
		case 5:
			wnr = 5;
			thead.setHt1(graph.getHt1());
			thead.setHt2(graph.getHt2());
			break;
		case 6:
			wnr = 6;
			thead.setHt1(graph.getHt1());
			thead.setHt2(graph.getHt2());
			break;
		case 7:
			wnr = 7;
			thead.setHt1(graph.getHt1());
			thead.setHt2(graph.getHt2());
			break;
		default:
			wnr = 7;
			thead.setHt1(graph.getHt1());
			break;
		}
		return wnr;
	}
 
	/**
	 * Fills up to seven period captions Hc1..Hc6, Hd1, numbered from ppr + 1; cells beyond pt get
	 * a single space. With ppr 7 and pt 3 the cells read period8, period9, period10, then four
	 * blanks. A pt above 7 still yields seven captions.
	 */
	private void createPeriodsHeader(String uiRoot, String uiPart, String uiSubPart, int teas3, String printLanguage, SumObject thead, int pt, int ppr){
		int pNr = ppr+1;
		 
		 if(pt > 0) {
			 thead.setHc1(getTeasedString(String.valueOf(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "period")).concat(String.valueOf(pNr)), teas3));
			 pNr++;
		 } else {
			 thead.setHc1(" ");
		 }
		 if(pt > 1) {
			 thead.setHc2(getTeasedString(String.valueOf(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "period")).concat(String.valueOf(pNr)), teas3));
			 pNr++;
		 } else {
			 thead.setHc2(" ");
		 }
		 if(pt > 2) {
			 thead.setHc3(getTeasedString(String.valueOf(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "period")).concat(String.valueOf(pNr)), teas3));
			 pNr++;
		 } else {
			 thead.setHc3(" ");
		 }
		 if(pt > 3) {
			 thead.setHc4(getTeasedString(String.valueOf(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "period")).concat(String.valueOf(pNr)), teas3));
			 pNr++;
		 } else {
			 thead.setHc4(" ");
		 }
		 if(pt > 4) {
			 thead.setHc5(getTeasedString(String.valueOf(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "period")).concat(String.valueOf(pNr)), teas3));
			 pNr++;
		 } else {
			 thead.setHc5(" ");
		 }
		 if(pt > 5) {
			 thead.setHc6(getTeasedString(String.valueOf(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "period")).concat(String.valueOf(pNr)), teas3));
			 pNr++;
		 } else {
			 thead.setHc6(" ");
		 }
		 if(pt > 6) {
			 thead.setHd1(getTeasedString(String.valueOf(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "period")).concat(String.valueOf(pNr)), teas3));
		 } else {
			 thead.setHd1(" ");
		 }
	}
	
	/**
	 * Fills up to seven work package captions from jhead, starting at key wpr and taking one key
	 * per used cell. Cells beyond pt get a single space.
	 */
	private void createWpHeader(String uiRoot, String uiPart, String uiSubPart, int teas3, String printLanguage, SumObject thead, int pt, int wpr, Map<Integer, String>jhead){
		int wpNr = wpr;	

		//Skip index 0 when there is no preparation work package
		if(jhead.get(0) == null && wpNr == 0 )
			wpNr++;

		 // With no key 0, wpr 0 and pt 2, Hc1 and Hc2 take keys 1 and 2.
		 if(pt > 0) {
			 thead.setHc1(getTeasedString(jhead.get(wpNr), teas3));
			 wpNr++;
		 } else {
			 thead.setHc1(" ");
		 }
		 if(pt > 1) {
			 thead.setHc2(getTeasedString(jhead.get(wpNr), teas3));
			 wpNr++;
		 } else {
			 thead.setHc2(" ");
		 }
		 if(pt > 2) {
			 thead.setHc3(getTeasedString(jhead.get(wpNr), teas3));
			 wpNr++;
		 } else {
			 thead.setHc3(" ");
		 }
		 if(pt > 3) {
			 thead.setHc4(getTeasedString(jhead.get(wpNr), teas3));
			 wpNr++;
		 } else {
			 thead.setHc4(" ");
		 }
		 if(pt > 4) {
			 thead.setHc5(getTeasedString(jhead.get(wpNr), teas3));
			 wpNr++;
		 } else {
			 thead.setHc5(" ");
		 }
		 if(pt > 5) {
			 thead.setHc6(getTeasedString(jhead.get(wpNr), teas3));
			 wpNr++;
		 } else {
			 thead.setHc6(" ");
		 }
		 if(pt > 6) {
			 thead.setHd1(getTeasedString(jhead.get(wpNr), teas3));
		 } else {
			 thead.setHd1(" ");
		 }
	}

	
	/**
	 * Collects one row per budget entry on sub lines of budget line blid whose partner is paid and
	 * work package is wpid. Returns null when none match, so callers must check for null.
	 */
	private BudgetObj checkSubBudgetlines(List<SubBudgetLineDTO> bldtoList, int blid, int paid, int wpid, String plang, String ptext){
		boolean target = false;
		BudgetObj boj = new BudgetObj();
		List<SumObject> tsList = new ArrayList<SumObject>();
		 
		for(SubBudgetLineDTO bu: bldtoList) {
			target = false;
			if(bu.getBudgetLineDTO().getId().equals(blid))
				target = true;
			if(target == true) {
					for(BudgetDTO b: bu.getBudgetDTOList()) {
						target = false;
						if(b.getPartnerId().equals(paid))
							target = true;
						if(target == true) {
							target = false;
							if(b.getWorkpackageId().equals(wpid))
								target = true;
						}
						//one row per budget entry of this partner and work package
						if(target == true) {
							
							// Overwritten on every match, so the label comes from the last
							// matching sub line. A missing plang entry leaves it null, which makes
							// prepareBlinePerWp skip the block.
							boj.setBudgetLineMlcDto(bu.getBudgetLineDTO().getBudgetLineMlcDTO().get(plang));
							SumObject sumo = new SumObject();
							// Staff lines show the staff function, with a single space when it is
							// null; other lines show the description.
							if(blid == BudgetLineTypes.STAFF.getId().intValue()) {
								if(bu.getStaffFunction()== null)
									sumo.setHb2(" ");
								else
									sumo.setHb2(bu.getStaffFunction());
							} else {
								sumo.setHb2(bu.getDescription());
							}
							// String.valueOf turns a null ptext into the text "null" before the
							// period number.
							sumo.setHb6(String.valueOf(ptext).concat(String.valueOf(b.getPeriod().getPeriodNumber())));
							sumo.setHc1(showBigDec(b.getUnits()));
							sumo.setHc2(showBigDec(b.getAmountperunit()));
							sumo.setHc3(showBigDec(b.getTotal()));
							tsList.add(sumo);
						}
					}
			}
		}
		//No matching entries: nothing to print
		if(tsList.size() > 0) {
			boj.setSumObjList(tsList);
			return boj;
		} else {
			return null;
		}
    }

	/**
	 * Copies one partner's co-financing figures from the partner budget map keyed by par's id.
	 * Text cells go through getTeasedString with teas3, amounts through showBigDec, and rate and
	 * share of total get a " %" suffix.
	 */
	private void createCofinDetail(ApplicationDTO appDTO, SumObject tnam, PartnerDTO par, SumObject tdet, int teas3) {
		 tdet.setHb1(tnam.getHb1());
		 tdet.setHb2(getTeasedString(appDTO.getPbudget().getPb_partners().get(par.getId()).getPartnerName(), teas3));
		 tdet.setHb3(getTeasedString(appDTO.getPbudget().getPb_partners().get(par.getId()).getPartnerAbrv(), teas3));
		 tdet.setHb4(getTeasedString(appDTO.getPbudget().getPb_partners().get(par.getId()).getCountry(), teas3));
		 tdet.setHb5(showBigDec(appDTO.getPbudget().getPb_partners().get(par.getId()).getTotalCofin()));
		 tdet.setHb6(String.valueOf(showBigDec(appDTO.getPbudget().getPb_partners().get(par.getId()).getCofinRate())).concat(" %"));
		 tdet.setHc1(String.valueOf(showBigDec(appDTO.getPbudget().getPb_partners().get(par.getId()).getPercentOfTotalBL())).concat(" %"));
		 tdet.setHc2(showBigDec(appDTO.getPbudget().getPb_partners().get(par.getId()).getPublicContribution()));
		 tdet.setHc3(showBigDec(appDTO.getPbudget().getPb_partners().get(par.getId()).getPrivateContribution()));
		 tdet.setHc4(showBigDec(appDTO.getPbudget().getPb_partners().get(par.getId()).getTotalContribution()));
		 tdet.setHc5(showBigDec(appDTO.getPbudget().getPb_partners().get(par.getId()).getTotalEligible()));
	}
	
	private void createCofinHeader(String uiRoot, String uiPart, String uiSubPart, int teas3, String printLanguage, SumObject thead) {
		 thead.setHb1(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "program"));
		 thead.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "partner", teas3));
		 thead.setHb3(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "abbreviation", teas3));
		 thead.setHb4(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "country", teas3));
		 thead.setHb6(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "coFinancingRate(%)"));
		 thead.setHc1(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "ofTotal"));
		 thead.setHc2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "publicContribution", teas3));
		 thead.setHc3(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "privateContribution", teas3));
		 thead.setHc4(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "totalContribution", teas3));
		 thead.setHc5(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "totalEligibleBudget", teas3));
	}
	
	/**
	 * Fills the budget line column headers of one row, skipping the line whose id equals netrev.
	 * Each label is passed through getTeasedString with teas3.
	 */
	private void createBudgLineHeader(int teas3, String printLanguage, List<BudgetLineDTO> budgLines, SumObject sumo, int netrev) {
		int hi = 0;
		List<String> headers = new ArrayList<String>();
		for(BudgetLineDTO jg:budgLines) {
			if(jg != null && jg.getId().intValue() !=  netrev) {
				BudgetLineDTO blDTOhi = jg;
				if(blDTOhi != null) {
					if(blDTOhi.getBudgetLineMlcDTO() != null) {
						if(blDTOhi.getBudgetLineMlcDTO().get(printLanguage) != null) {
							headers.add(getTeasedString(blDTOhi.getBudgetLineMlcDTO().get(printLanguage).getLabel(), teas3));
						}
					}
				}
				hi++;
			}
		}
		// hi counts every non-null budget line except netrev, but headers only holds lines with a
		// label in printLanguage. If any label is missing the two counts differ and no header cell
		// is set. More than ten lines also sets nothing.
		if(hi == 1 && headers.size()==hi)
			sumo.setHd2(headers.get(0));
		if(hi == 2 && headers.size()==hi){
			sumo.setHd2(headers.get(0));
			sumo.setHd3(headers.get(1));	
		}
		if(hi == 3 && headers.size()==hi){
			sumo.setHd2(headers.get(0));	
			sumo.setHd3(headers.get(1));
			sumo.setHd4(headers.get(2));
		}
		if(hi == 4 && headers.size()==hi){
			sumo.setHd2(headers.get(0));
			sumo.setHd3(headers.get(1));
			sumo.setHd4(headers.get(2));
			sumo.setHd5(headers.get(3));
		}
		// From five lines on, headers start at Hc1 and run Hc1..Hc6, then Hd1..Hd4. With one to
		// four lines they start at Hd2, so three lines fill Hd2, Hd3 and Hd4.
		if(hi == 5 && headers.size()==hi){
			sumo.setHc1(headers.get(0));
			sumo.setHc2(headers.get(1));
			sumo.setHc3(headers.get(2));
			sumo.setHc4(headers.get(3));
			sumo.setHc5(headers.get(4));
		}
		if(hi == 6 && headers.size()==hi){
			sumo.setHc1(headers.get(0));
			sumo.setHc2(headers.get(1));
			sumo.setHc3(headers.get(2));
			sumo.setHc4(headers.get(3));
			sumo.setHc5(headers.get(4));
			sumo.setHc6(headers.get(5));
		}
		if(hi == 7 && headers.size()==hi){
			sumo.setHc1(headers.get(0));
			sumo.setHc2(headers.get(1));
			sumo.setHc3(headers.get(2));
			sumo.setHc4(headers.get(3));
			sumo.setHc5(headers.get(4));
			sumo.setHc6(headers.get(5));
			sumo.setHd1(headers.get(6));
		}
		if(hi == 8 && headers.size()==hi){
			sumo.setHc1(headers.get(0));
			sumo.setHc2(headers.get(1));
			sumo.setHc3(headers.get(2));
			sumo.setHc4(headers.get(3));
			sumo.setHc5(headers.get(4));
			sumo.setHc6(headers.get(5));
			sumo.setHd1(headers.get(6));
			sumo.setHd2(headers.get(7));
		}
		if(hi == 9 && headers.size()==hi){
			sumo.setHc1(headers.get(0));
			sumo.setHc2(headers.get(1));
			sumo.setHc3(headers.get(2));
			sumo.setHc4(headers.get(3));
			sumo.setHc5(headers.get(4));
			sumo.setHc6(headers.get(5));
			sumo.setHd1(headers.get(6));
			sumo.setHd2(headers.get(7));
			sumo.setHd3(headers.get(8));
		}
		if(hi == 10 && headers.size()==hi){
			sumo.setHc1(headers.get(0));
			sumo.setHc2(headers.get(1));
			sumo.setHc3(headers.get(2));
			sumo.setHc4(headers.get(3));
			sumo.setHc5(headers.get(4));
			sumo.setHc6(headers.get(5));
			sumo.setHd1(headers.get(6));
			sumo.setHd2(headers.get(7));
			sumo.setHd3(headers.get(8));
			sumo.setHd4(headers.get(9));
		}
	}
    
}

/*
 * Prepares a project's budget for the application form and reshapes the spreadsheet exported from
 * it, working as a view-scoped Spring bean. init reads the flow-scoped "appDTO", recalculates or
 * loads the project budget data, builds the budget and cost overviews, then writes the DTO back.
 * postProcessExport reads the same DTO and the cofinancing key held in cofinId, removes trailing
 * rows from the first sheet, and turns euro and percent text cells into numeric cells.
 */
package at.plot.eMS.gui.flows.application;

import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.interfaces.ICalculateBudgetService;
import at.plot.eMS.services.interfaces.IProjectService;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.hibernate.StaleObjectStateException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("pbudgetView")
@Scope("view")
public class PBudgetView implements Serializable {

	private static final long serialVersionUID = -8182256943003912666L;

	@Autowired
	IProjectService projectService;

	@Autowired
	private ApplicationFlow applicationFlow;

	@Autowired
	private IUserSession userSession;

	@Autowired
	private IApplicationSettings applicationSettings;

	@Autowired
	private IUiConfig uiConfig;

	/**
	 * Key into getCofinpartnersAll() used by postProcessExport to size the rows it removes, so it
	 * is expected to be set through setCofinId before an export.
	 */
	private String cofinId = "";

	/**
	 * Set only after a complete init run, so later calls in the same view do nothing; a failed
	 * recalculation returns before this and leaves it false.
	 */
	private boolean initialized = false;

	public void init(boolean loadall) {
		if (!initialized && applicationFlow.isCreated()) {
			ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
			applicationFlow.checkTransientBudget();
			// The project is reloaded before calculateBudget, and the recalculate flag is then
			// cleared both on the DTO and through the service, so a later load does not
			// recalculate it again.
			if (appDTO.getProject().isRecalculate()) {
				try {
					appDTO.setProject(projectService.getProjectbyId(appDTO.getProject().getId(), null,
							userSession.getUser(), userSession.getUserId()));
					getCalculateBudgetService().calculateBudget(appDTO);
					appDTO.getProject().setRecalculate(false);
					projectService.setRecalculateProject(appDTO.getProject().getId(), false);
				} catch (Exception e) {
					e.printStackTrace();
					// Only a StaleObjectStateException cause produces a user-facing message; any
					// other failure is just printed.
					if (e.getCause() != null && e.getCause().getClass().equals(StaleObjectStateException.class)) {
						FacesContext.getCurrentInstance().addMessage(null,
								new FacesMessage(FacesMessage.SEVERITY_ERROR,
										uiConfig.getValue("application.form.message.projectAlreadySaved.label"),
										uiConfig.getValue("application.form.message.projectAlreadySaved.label")));
					}
					return;
				}
				EMSUtil.setFlowScopeVar("appDTO", appDTO);
			} else {
				// Without recalculation, only the budget-related data is loaded onto the project
				// already in the DTO.
				appDTO.setProject(projectService.loadProjectBudgetStuff(appDTO.getProject()));
			}
			appDTO.setPbudget(projectService.createProjectBudget(appDTO, applicationFlow.getCalculateBudgetService()));
			appDTO.getProject().setCostOverviews(projectService.getCostOverviews(appDTO.getProject().getId()));
			EMSUtil.setFlowScopeVar("appDTO", appDTO);
			initialized = true;
		}
	}

	/**
	 * Returns the first two characters, so "AT130" gives "AT"; null or anything shorter than two
	 * characters gives "".
	 */
	public String getNuts0(String nutkey) {
		String ret = "";
		if (nutkey != null && nutkey.length() >= 2) {
			ret = nutkey.substring(0, 2);
		}
		return ret;
	}

	public void setCofinId(String cofinId) {
		this.cofinId = cofinId;
	}

	public void postProcessExport(Object document) {
		try {
			XSSFWorkbook workbook = (XSSFWorkbook) document;
			XSSFSheet sheet = workbook.getSheetAt(0);
			ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
			// delete rows not needed
			sheet.removeRow(sheet.getRow(
					sheet.getLastRowNum() - appDTO.getPbudget().getCofinpartnersAll().get(cofinId).get(1).size() - 4));
			// Each offset is computed from getLastRowNum() at the moment of the call. For example,
			// with a last row of 20 and three entries in list 1, the two calls target rows 13 and
			// 14.
			sheet.removeRow(sheet.getRow(
					sheet.getLastRowNum() - appDTO.getPbudget().getCofinpartnersAll().get(cofinId).get(1).size() - 3));
			// The lower of the last three rows is removed first, so the last row number stays the
			// same and the offsets -2, -1 and 0 still point at the final three rows.
			sheet.removeRow(sheet.getRow(sheet.getLastRowNum() - 2));
			sheet.removeRow(sheet.getRow(sheet.getLastRowNum() - 1));
			sheet.removeRow(sheet.getRow(sheet.getLastRowNum()));

			// Both styles are created once, outside the loops, and are shared by every converted
			// cell.
			XSSFCellStyle euroStyle = workbook.createCellStyle();
			euroStyle.setDataFormat(workbook.createDataFormat().getFormat("_(\u20AC* #,##0.00_)"));
			XSSFCellStyle percentageStyle = workbook.createCellStyle();
			percentageStyle.setDataFormat(workbook.createDataFormat().getFormat("0.00_ %"));
			for (Iterator<Row> rowIterator = sheet.rowIterator(); rowIterator.hasNext();) {
				XSSFRow row = (XSSFRow) rowIterator.next();
				for (Iterator<Cell> cellIterator = row.cellIterator(); cellIterator.hasNext();) {
					XSSFCell cell = (XSSFCell) cellIterator.next();
					if (cell.getCellType() == Cell.CELL_TYPE_STRING) {
						String txt = cell.getStringCellValue();
						// With "." as the thousand separator and "," as the decimal separator, "€
						// 1.234,50" becomes "1234.50" and then 1234.5. The space loop stops at one
						// character, so a lone space is never cut to an empty string.
						if (txt.startsWith("\u20AC")) {
							try {
								Double floatValue = null;
								try {
									txt = txt.substring(1, txt.length());
									while (txt.startsWith(" ") && txt.length() != 1) {
										txt = txt.substring(1, txt.length());
									}
									txt = txt.replace(applicationSettings.getThousandSeparator(), "");
									txt = txt.replace(applicationSettings.getDecimalSeparator(), ".");
									floatValue = Double.parseDouble(txt);
								} catch (Exception e) {

								}
								// A failed parse leaves floatValue null, so the cell keeps its
								// original text.
								if (floatValue != null) {
									cell.setCellValue(floatValue);
									cell.setCellStyle(euroStyle);
									cell.setCellType(Cell.CELL_TYPE_NUMERIC);
								}
							} catch (Exception e) {
							}
						} else if (txt.endsWith("%")) {
							try {
								Float floatValue = null;
								try {
									// "12,50 %" loses the sign and the trailing space, and "12,50"
									// becomes "12.50" and then 12.5.
									txt = txt.substring(0, txt.length() - 1);
									while (txt.endsWith(" ") && txt.length() != 1) {
										txt = txt.substring(0, txt.length() - 1);
									}
									txt = txt.replace(applicationSettings.getThousandSeparator(), "");
									txt = txt.replace(applicationSettings.getDecimalSeparator(), ".");
									floatValue = Float.parseFloat(txt);
								} catch (Exception e) {

								}
								if (floatValue != null) {
									// Dividing by 100 stores 0.125 for 12.5, because the percent
									// format multiplies by 100 when it displays the value.
									cell.setCellValue(floatValue / 100);
									cell.setCellStyle(percentageStyle);
									cell.setCellType(Cell.CELL_TYPE_NUMERIC);
								}
							} catch (Exception e) {

							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure is logged and swallowed, so the export keeps whatever rows and cells
			// were already changed.
			LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, null);
		}

	}

	/**
	 * This is the same service init passes to createProjectBudget, which keeps calculation and
	 * budget building on one instance.
	 */
	public ICalculateBudgetService getCalculateBudgetService() {
		return applicationFlow.getCalculateBudgetService();
	}

	public IProjectService getProjectService() {
		return projectService;
	}

	public void setProjectService(IProjectService projectService) {
		this.projectService = projectService;
	}
}

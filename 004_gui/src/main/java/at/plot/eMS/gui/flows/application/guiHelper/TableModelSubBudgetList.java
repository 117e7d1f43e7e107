/*
 * Groups a budget line with its sub budget lines in two forms: a selectable data model and a plain
 * list. The first two are set together by createTableModelSubBudgetList and have no setters; the
 * plain list is set on its own and stays null until setSubBudgetLineDTODataModel is called.
 */
package at.plot.eMS.gui.flows.application.guiHelper;

import at.plot.eMS.commons.dto.basic.BudgetLineDTO;
import at.plot.eMS.commons.dto.basic.SubBudgetLineDTO;
import at.plot.eMS.gui.guiComponents.GenericSelectableDataModel;

import java.io.Serializable;
import java.util.List;

public class TableModelSubBudgetList implements Serializable {

	private static final long serialVersionUID = 5582654046384691639L;
	private BudgetLineDTO budgetLineDTO;
	private GenericSelectableDataModel<SubBudgetLineDTO> subBudgetLineGenericSelectableDataModel;
	private List<SubBudgetLineDTO> subBudgetLineDTODataModel;

	/**
	 * Acts as an initializer rather than a constructor; until it is called, both getters it feeds
	 * return null.
	 */
	public void createTableModelSubBudgetList(BudgetLineDTO budgetLineDTO,
			GenericSelectableDataModel<SubBudgetLineDTO> subBudgetLineGenericSelectableDataModel) {
		this.budgetLineDTO = budgetLineDTO;
		this.subBudgetLineGenericSelectableDataModel = subBudgetLineGenericSelectableDataModel;
	}

	public GenericSelectableDataModel<SubBudgetLineDTO> getSubBudgetLineGenericSelectableDataModel() {
		return subBudgetLineGenericSelectableDataModel;
	}

	public BudgetLineDTO getBudgetLineDTO() {
		return budgetLineDTO;
	}

	public List<SubBudgetLineDTO> getSubBudgetLineDTODataModel() {
		return subBudgetLineDTODataModel;
	}

	public void setSubBudgetLineDTODataModel(List<SubBudgetLineDTO> subBudgetLineDTODataModel) {
		this.subBudgetLineDTODataModel = subBudgetLineDTODataModel;
	}

}

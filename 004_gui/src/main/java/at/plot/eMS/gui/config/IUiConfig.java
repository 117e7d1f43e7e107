/*
 * Declares the UI configuration contract: per-target validation, read-only flags, style classes
 * and available questions, localized values with CSV import and tree-based export, date and amount
 * formatting with separators and decimal places, and a call identifier that is set either directly
 * or from an ApplicationDTO. The rebuild methods take no arguments and return nothing, so all of
 * their effect lies in the implementation.
 */
package at.plot.eMS.gui.config;

import at.plot.eMS.commons.dto.composite.ApplicationDTO;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.primefaces.model.TreeNode;

public interface IUiConfig {

	public abstract Object getValidation(String target);

	public abstract boolean isReadonly(String target);

	public abstract String getStyleClass(String target);

	public abstract void rebuildValidation();

	public abstract String getValue(String key);

	public abstract void rebuildLocalization();

	public abstract List<String> getAvailableQuestions(String target);

	public abstract void rebuildApplicationPhase();

	public abstract void rebuildAvailableQuestions();

	public abstract void importLocalization(String csvImport, boolean importOverride);

	public abstract String exportLocalization(TreeNode tree);

	public abstract boolean registrationEnabled();

	public abstract boolean isPhase1Only(String key);

	public abstract String formatDate(Date date);

	public abstract String formatAmount(BigDecimal amount);

	public abstract String formatAmount(BigDecimal amount, String currency);
	
	/**
	 * The two-argument overloads differ only in the second type (currency String or percentage
	 * Boolean), so a bare null as the second argument does not compile as ambiguous.
	 */
	public abstract String formatAmount(BigDecimal amount, Boolean percentage);

	public abstract void rebuildApplicationSectionPhase();

	/**
	 * returns the thousands separator for number conversion
	 */
	public abstract String getThousandSeparator();

	/**
	 * returns the comma separator for decimal separation
	 */
	public abstract String getComma();

	public abstract Integer getDecimalPlaces();

	public abstract Integer getCallIdentifier();

	public abstract void setCallIdentifier(Integer callIdentifier);
	
	public abstract void setCallIdentifierAppDTO(ApplicationDTO appDTO);

}

/*
 * Extends the person import with four organisation name columns. initColumnNameSet registers them
 * after the inherited columns, and set fills them only for cells the superclass has not already
 * handled.
 */
package com.gallabex.messeinfo.impex;

import com.gallabex.messeinfo.contact.AbstractPerson;
import com.gallabex.messeinfo.contact.Organisation;
import com.gallabex.report.od.TableCell;
import com.gallabex.report.od.TableRow;
import com.gallabex.util.exception.ErrorMessageException;

abstract public class ODSOrganisationImportHelper extends ODSAbstractPersonImportHelper {

	public ODSOrganisationImportHelper(String path, String language) {
		super(path, language);
	}

	@Override
	protected void initColumnNameSet() {
		super.initColumnNameSet();

		addColumnName("name1");
		addColumnName("name2");
		addColumnName("name3");
		addColumnName("name4");
	}


	@Override
	protected boolean set(AbstractPerson abstractPerson, int columnIdx, String columnName, TableRow tableRow, TableCell tableCell) throws ErrorMessageException {
		// The superclass gets the first chance, and its true result is passed through untouched. A
		// column other than name1 to name4 returns false, marking it as not handled here.
		boolean done = super.set(abstractPerson, columnIdx, columnName, tableRow, tableCell);

		if ( !done && tableCell != null & columnName != null) {
			done = true;
			try {
				// If the person is not an Organisation, the ClassCastException is wrapped in
				// ErrorMessageException like any setter failure.
				Organisation organisation = (Organisation) abstractPerson;
				if ("name1".equals(columnName)) {
					organisation.setName1(tableCell.getValueAsString());
				}
				else if ("name2".equals(columnName)) {
					organisation.setName2(tableCell.getValueAsString());
				}
				else if ("name3".equals(columnName)) {
					organisation.setName3(tableCell.getValueAsString());
				}
				else if ("name4".equals(columnName)) {
					organisation.setName4(tableCell.getValueAsString());
				}
				else {
					done = false;
				}
			}
			catch (Exception e) {
				throw new ErrorMessageException(e);
			}
		}

		return done;
	}
}

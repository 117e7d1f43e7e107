/*
 * Abstract base for input-field components; its static helper returns a fresh CsvLineBuilder on
 * every call for writing a field's fixed values.
 */
package de.brirotra.portal.component;

import com.gallabex.util.csv.CsvLineBuilder;

/**
 * Base of components that show an input field.
 */
public abstract class FieldComponent extends Component {

	private static final long serialVersionUID = 1L;


	/**
	 * @return a builder for the CSV line in which fixed values of a field are given
	 */
	public static CsvLineBuilder buildCsvLineBuilder() {
		return new CsvLineBuilder();
	}
}

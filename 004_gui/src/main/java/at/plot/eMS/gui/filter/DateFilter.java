/*
 * Supplies two filter functions that compare a table cell value against a Date filter. Both share
 * the same logic but read separate direction flags, so start and end columns can be filtered
 * independently. The cell value is turned to text and parsed with the listed formats. A null
 * filter keeps every row, and a null value drops it.
 */
package at.plot.eMS.gui.filter;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

import javax.inject.Named;

import org.apache.commons.lang.time.DateUtils;
import org.springframework.context.annotation.Scope;

@Named("dateFilter")
@Scope("view")
public class DateFilter implements Serializable {

	private boolean method;
	private boolean endMethod;
	/**
	 * DateUtils.parseDate tries these patterns in order, and the last one covers timestamp text
	 * with fractional seconds.
	 */
	private String[] formats = new String[]{"dd.MM.yyyy","dd/MM/yyyy","yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss.S"};
	

	public boolean filterByDate(Object value, Object filter, Locale locale) {
		if(filter == null){
			return true;
		}
		if(value == null){
			return false;
		}

		Date valueDate = new Date();
		Date filterDate = (Date) filter;
		try {
			valueDate = DateUtils.parseDate(value.toString(),formats);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// When true, only rows strictly after the filter date are kept; otherwise only rows
		// strictly before it. A value exactly equal to the filter is dropped in both cases.
		if (method) {
			return valueDate.after(filterDate);
		} else {
			return valueDate.before(filterDate);
		}
	}


	public boolean filterEndByDate(Object value, Object filter, Locale locale) {
		if(filter == null){
			return true;
		}
		if(value == null){
			return false;
		}

		Date valueDate = new Date();
		Date filterDate = (Date) filter;
		try {
			valueDate = DateUtils.parseDate(value.toString(),formats);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Same comparison as in filterByDate, but driven by endMethod, so the end filter can point
		// the other way.
		if (endMethod) {
			return valueDate.after(filterDate);
		} else {
			return valueDate.before(filterDate);
		}
	}



	public boolean isMethod() {
		return method;
	}

	public void setMethod(boolean method) {
		this.method = method;
	}

	public boolean isEndMethod() {
		return endMethod;
	}

	public void setEndMethod(boolean endMethod) {
		this.endMethod = endMethod;
	}

}

package com.gallabex.messeinfo.report;

import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.SQLParameter;
import com.gallabex.messeinfo.participant.report.parameter.WhereField;
import com.gallabex.report.parameter.BaseReportParameter;
import com.gallabex.util.TypeHelper;
import com.gallabex.xml.XMLContainer;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;

/**
 * Maps the <where> children of the request's root element to WhereField objects and back.
 * setWhereFields and setSQLParameters replace every existing <where> element rather than merging.
 */
public class WhereClauseReportParameter extends BaseReportParameter implements IWhereClauseReportParameter {

	private static final long serialVersionUID = 1L;



	public WhereClauseReportParameter(final XMLContainer xmlRequest) {
		super(xmlRequest);
	}


	/**
	 * Converts the value of a "fuzzy" attribute to an SQLOperator.
	 * @param fuzzy
	 * @return the operator
	 */
	private SQLOperator convertFuzzy(final String fuzzy) {
		// An unrecognised fuzzy value falls through every branch and leaves this EQUAL default,
		// without any error.
		SQLOperator sqlOperator = SQLOperator.EQUAL;

        if (fuzzy == null || fuzzy.equals("non")) {
        	sqlOperator = SQLOperator.EQUAL;
        }
        else if (fuzzy.equals("primitive")) {
        	sqlOperator = SQLOperator.FUZZY_LOWER_ASCII;
        }
        else if (fuzzy.equals("soundex")) {
        	sqlOperator = SQLOperator.FUZZY_SOUNDEX;
        }
        else if (fuzzy.equals("trigramm")) {
        	sqlOperator = SQLOperator.FUZZY_TRIGRAMM;
        }
        else if (fuzzy.equals("all")) {
        	sqlOperator = SQLOperator.FUZZY_ALL;
        }
        else if (fuzzy.equals("ignoreCase")) {
        	sqlOperator = SQLOperator.FUZZY_IGNORE_CASE;
        }

        return sqlOperator;
	}

	@Override
	public List<WhereField> getWhereFields() {
		List<WhereField> whereFieldList = new ArrayList<WhereField>();

		try {
			Document document = xmlContainer.getDocument();

	        // ------- <where> elements of the root element --------
	        Element rootElement = document.getRootElement();
	        List<Element> whereElems = rootElement.getChildren("where");


	        if (whereElems != null) {
	            for (Element whereElem : whereElems) {
	                String key = whereElem.getAttributeValue("key");
	                String value = whereElem.getAttributeValue("value");
	                SQLOperator sqlOperator = null;

	                String operator = whereElem.getAttributeValue("operator");
	                if (operator != null) {
	                	// An explicit operator attribute wins over fuzzy. The fuzzy attribute is
	                	// consulted only when there is no operator or SQLOperator.from yields null
	                	// for it.
	                	sqlOperator = SQLOperator.from(operator);
	                }

	                if (sqlOperator == null) {
	                	// is there a "fuzzy" attribute?
	                	String fuzzyValue = whereElem.getAttributeValue("fuzzy");
	                	sqlOperator = this.convertFuzzy(fuzzyValue);
	                }

	                String activeValue = whereElem.getAttributeValue("active");
	                Boolean active = TypeHelper.toBoolean(activeValue);
	                // A null result counts as active. This matches the writers, which emit active
	                // only as "false", so an omitted attribute reads back as true.
	                if (active == null) {
	                	active = Boolean.TRUE;
	                }

	                // Elements without a key are dropped silently. A missing value attribute stays
	                // null in the WhereField.
	                if (key != null) {
	                	WhereField whereField = new WhereField(key, sqlOperator, value, active);
	                	whereFieldList.add(whereField);
	                }
	            }
    		}
		}
		catch (ParseException e) {
			// The checked ParseException is rethrown unchecked, so getWhereFields keeps the
			// interface's signature.
			throw new IllegalArgumentException(e);
		}

		return whereFieldList;
	}


	/**
	 * A null list only clears the existing <where> elements. Null entries and entries with a null
	 * or empty key are skipped. The operator is always written, so reading back never falls
	 * through to fuzzy.
	 */
	public void setWhereFields(final List<WhereField> whereFields) {
		Document document = xmlContainer.getDocument();
		Element rootElement = document.getRootElement();

		// remove all existing <where> elements from the Report Parameter
		rootElement.removeChildren("where");

		// add new where elements
		if (whereFields != null) {
			// insert position: after the <select> elements
			int idx = 0;
			List<Element> selectElems = rootElement.getChildren("select");
			if (selectElems != null) {
				// addContent counts all content nodes, text and comments included. The new
				// elements land directly after the <select> elements only if those are the first
				// children of the root.
				idx = selectElems.size();
			}

			for (WhereField whereField : whereFields) {
				if (whereField != null) {
					String key = whereField.getKey();
					if(key != null && key.length() > 0) {
						// create Element for WhereField
						Element whereElement = new Element("where");
						// set attribute "key"
						whereElement.setAttribute("key", key);
						// set attribute "operator"
						SQLOperator sqlOperator = whereField.getSqlOperator();
						if(sqlOperator == null) {
							sqlOperator = SQLOperator.EQUAL;
						}
						// EQUAL is written explicitly rather than omitted, so the stored operator
						// does not depend on the reader's default.
						whereElement.setAttribute("operator", sqlOperator.getKey());
						// set attribute "value"
						String value = whereField.getValue();
						// An empty value is written as no attribute and therefore reads back as
						// null, not "".
						if (value != null && value.length() > 0) {
							whereElement.setAttribute("value", value);
						}
						// set attribute "active"
						if (!whereField.isActive()) {
							whereElement.setAttribute("active", "false");
						}
						// add new <where> element to report parameter
						rootElement.addContent(idx++, whereElement);
					}
				}
			}
		}
	}

	@Override
	public void setSQLParameters(final List<SQLParameter> sqlParameters) {
		// Same rules as setWhereFields, except that the value is converted with
		// TypeHelper.toString and omitted when that gives null or an empty string.
		Document document = xmlContainer.getDocument();
		Element rootElement = document.getRootElement();

		// remove all existing <where> elements from the Report Parameter
		rootElement.removeChildren("where");

		// add new where elements
		if (sqlParameters != null) {
			// insert position: after the <select> elements
			int idx = 0;
			List<Element> selectElems = rootElement.getChildren("select");
			if (selectElems != null) {
				idx = selectElems.size();
			}

			for (SQLParameter sqlParameter : sqlParameters) {
				if (sqlParameter != null) {
					String key = sqlParameter.getKey();
					if(key != null && key.length() > 0) {
						// create Element for WhereField
						Element whereElement = new Element("where");
						// set attribute "key"
						whereElement.setAttribute("key", key);
						// set attribute "operator"
						SQLOperator sqlOperator = sqlParameter.getSQLOperator();
						if(sqlOperator == null) {
							sqlOperator = SQLOperator.EQUAL;
						}
						whereElement.setAttribute("operator", sqlOperator.getKey());
						// set attribute "value"
						Object value = sqlParameter.getValue();
						if (value != null) {
							String strValue = TypeHelper.toString(value);
							if (strValue != null && strValue.length() > 0) {
								whereElement.setAttribute("value", strValue);
							}
						}
						// set attribute "active"
						if (!sqlParameter.isActive()) {
							whereElement.setAttribute("active", "false");
						}
						// add new <where> element to report parameter
						rootElement.addContent(idx++, whereElement);
					}
				}
			}
		}
	}


	public boolean isComplete() {
		// no default constructor, so this Parameters object is always complete
		return true;
	}

}

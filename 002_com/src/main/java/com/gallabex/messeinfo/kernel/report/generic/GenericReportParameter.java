/*
 * Describes one generic SQL report as the parts of a single query: with, select, from, where,
 * group by and order by. Each part is stored as a child element of the XML root that
 * DefaultReportParameter manages. The class has no fields of its own, so every getter and setter
 * goes through the inherited getRootChildElementValue and setRootChildElementValue, and the XML
 * stays the only place the values live. isComplete treats the report as ready once a select part
 * exists.
 */
package com.gallabex.messeinfo.kernel.report.generic;

import com.gallabex.report.parameter.DefaultReportParameter;
import com.gallabex.xml.XMLContainer;

public class GenericReportParameter extends DefaultReportParameter
{

	/**
	 * The description ids use the same strings as the element names below but are kept as separate
	 * constants; this class itself reads and writes only the *_ELEMENT names.
	 */
	public static final String WITH_DESCRIPTION_ID = "with";
	public static final String SELECT_DESCRIPTION_ID = "select";
	public static final String FROM_DESCRIPTION_ID = "from";
	public static final String WHERE_DESCRIPTION_ID = "where";
	public static final String ORDER_DESCRIPTION_ID = "orderBy";
	public static final String GROUP_DESCRIPTION_ID = "groupBy";

	public static final String WITH_ELEMENT = "with";
	public static final String SELECT_ELEMENT = "select";
	public static final String FROM_ELEMENT = "from";
	public static final String WHERE_ELEMENT = "where";
	public static final String ORDER_BY_ELEMENT = "orderBy";
	public static final String GROUP_BY_ELEMENT = "groupBy";

	private static final long serialVersionUID = 1L;


	/**
	 * Instantiates a default report. Use only if you want to specify the report later using the various
	 * {@code setters}.
	 */
	public GenericReportParameter()
	{
	}


	/**
	 * Every part is read from the given request's XML when its getter is called, not copied at
	 * construction, so later setter calls change what the getters return.
	 */
	public GenericReportParameter(XMLContainer xmlRequest)
	{
		super(xmlRequest);
	}


	public String getWith()
	{
		String with = this.getRootChildElementValue(WITH_ELEMENT);

		return with;
	}


	public void setWith(String with)
	{
		this.setRootChildElementValue(WITH_ELEMENT, with);
	}


	public String getSelect()
	{
		String select = this.getRootChildElementValue(SELECT_ELEMENT);

		return select;
	}


	public void setSelect(String select)
	{
		this.setRootChildElementValue(SELECT_ELEMENT, select);
	}


	public String getFrom()
	{
		String from = this.getRootChildElementValue(FROM_ELEMENT);

		return from;
	}


	public void setFrom(String from)
	{
		this.setRootChildElementValue(FROM_ELEMENT, from);
	}


	public String getWhere()
	{
		String where = this.getRootChildElementValue(WHERE_ELEMENT);

		return where;
	}


	public void setWhere(String where)
	{
		this.setRootChildElementValue(WHERE_ELEMENT, where);
	}


	public String getGroupBy()
	{
		String groupBy = this.getRootChildElementValue(GROUP_BY_ELEMENT);

		return groupBy;
	}


	public void setGroupBy(String groupBy)
	{
		this.setRootChildElementValue(GROUP_BY_ELEMENT, groupBy);
	}


	public String getOrderBy()
	{
		String orderBy = this.getRootChildElementValue(ORDER_BY_ELEMENT);

		return orderBy;
	}


	public void setOrderBy(String orderBy)
	{
		this.setRootChildElementValue(ORDER_BY_ELEMENT, orderBy);
	}


	/**
	 * Only select is required: a parameter with a select but no from, where or other part still
	 * counts as complete, and any part left unset simply reads back as whatever the inherited
	 * getter returns for an absent element.
	 */
	@Override
	public boolean isComplete()
	{
		boolean complete = getSelect() != null;

		return complete;
	}


}

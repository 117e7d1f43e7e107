/*
 * Describes a generic SQL report made of several statements, each stored as a sqlStatement child
 * of the XML root. Besides the SQL parts (with, select, from, where, group by, order by), each
 * statement element may hold a sheetName, header and description. getSQLStatements parses those
 * elements into new SQLStatement objects on every call, and setSQLStatements replaces all of them
 * with elements built from the given objects. isComplete is built on getSQLStatements. Both the
 * read and the write catch any RuntimeException, print it and return normally, so a failure leaves
 * a partial result instead of an exception.
 */
package com.gallabex.messeinfo.kernel.report.generic;

import com.gallabex.report.parameter.DefaultReportParameter;
import com.gallabex.util.CollectionsHelper;
import com.gallabex.util.StringHelper;
import com.gallabex.xml.XMLContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;

/**
 * <p>
 * A variant of {@link GenericReportParameter} which supports several sub SQL statements
 * </p>
 *
 */
public class GenericReportParameter2 extends DefaultReportParameter
{

	/**
	 * Name of the repeated root child; each occurrence becomes one SQLStatement, in document
	 * order.
	 */
	public static final String SQL_STATEMENT_ELEMENT = "sqlStatement";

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

	/**
	 * Per-statement extras that GenericReportParameter does not have; they travel with each
	 * statement but take no part in the SQL clauses.
	 */
	public static final String SHEET_NAME_ELEMENT = "sheetName";
	public static final String HEADER_ELEMENT = "header";
	public static final String DESCRIPTION_ELEMENT = "description";


	private static final long serialVersionUID = 1L;


	public GenericReportParameter2()
	{
	}


	public GenericReportParameter2(XMLContainer xmlRequest)
	{
		super(xmlRequest);
	}


	/**
	 * Parses the whole XML via getSQLStatements, which already drops statements without a select,
	 * and reports true when at least one remains. For example, a root holding only a sqlStatement
	 * with a from child but no select child gives an empty list, so the result is false.
	 */
	@Override
	public boolean isComplete()
	{
		List<SQLStatement> sqlStatements = this.getSQLStatements();

		boolean complete;

		if (CollectionsHelper.notEmpty(sqlStatements))
		{
			complete = true;
		}
		else
		{
			complete = false;
		}

		return complete;
	}


	/**
	 * Returns a newly built list each time, so changing it or its SQLStatement objects does not
	 * touch the XML; setSQLStatements must be called to store changes.
	 */
	public List<SQLStatement> getSQLStatements()
	{
		List<SQLStatement> sqlStatements = new ArrayList<>();

		// Declared outside the loop but reassigned before each use, so no value leaks from one
		// statement element to the next.
		String with = null;
		String select = null;
		String from = null;
		String where = null;
		String groupBy = null;
		String orderBy = null;
		String sheetName = null;
		String header = null;
		String description = null;

		try
		{
			Document document = this.xmlContainer.getDocument();
			Element rootElement = document.getRootElement();
			// JDOM getChildren returns only direct children of the root with this name, so
			// sqlStatement elements nested deeper are not read.
			List<Element> sqlStatementElementList = rootElement.getChildren(SQL_STATEMENT_ELEMENT);
			if (sqlStatementElementList != null)
			{
				for (Element sqlStatementElement : sqlStatementElementList)
				{
					// getChildText gives null when the select child is absent; in that case the
					// statement element is skipped entirely, whatever other children it has.
					select = sqlStatementElement.getChildText(SELECT_ELEMENT);
					select = StringHelper.trim(select);
					if (select != null)
					{
						SQLStatement sqlStatement = new SQLStatement(select);
						// An absent optional child yields null here and is stored as null in the
						// statement, matching setSQLStatements, which writes no element for an
						// empty part.
						with = sqlStatementElement.getChildText(WITH_ELEMENT);
						with = StringHelper.trim(with);
						sqlStatement.setWith(with);

						from = sqlStatementElement.getChildText(FROM_ELEMENT);
						from = StringHelper.trim(from);
						sqlStatement.setFrom(from);

						where = sqlStatementElement.getChildText(WHERE_ELEMENT);
						where = StringHelper.trim(where);
						sqlStatement.setWhere(where);

						groupBy = sqlStatementElement.getChildText(GROUP_BY_ELEMENT);
						groupBy = StringHelper.trim(groupBy);
						sqlStatement.setGroupBy(groupBy);

						orderBy = sqlStatementElement.getChildText(ORDER_BY_ELEMENT);
						orderBy = StringHelper.trim(orderBy);
						sqlStatement.setOrderBy(orderBy);

						sheetName = sqlStatementElement.getChildText(SHEET_NAME_ELEMENT);
						sheetName = StringHelper.trim(sheetName);
						sqlStatement.setSheetName(sheetName);

						header = sqlStatementElement.getChildText(HEADER_ELEMENT);
						header = StringHelper.trim(header);
						sqlStatement.setHeader(header);

						description = sqlStatementElement.getChildText(DESCRIPTION_ELEMENT);
						description = StringHelper.trim(description);
						sqlStatement.setDescription(description);

						sqlStatements.add(sqlStatement);
					}
				}
			}
		}
		catch (RuntimeException e)
		{
			// Any runtime failure, such as a missing document or root, is printed and swallowed;
			// statements parsed before the failure are still returned, and if the document itself
			// could not be read, the list is empty.
			e.printStackTrace();
		}


		return sqlStatements;
	}


	/**
	 * Removes every existing sqlStatement element first, so the call replaces the stored
	 * statements rather than adding to them; a null or empty collection clears them all. Null
	 * entries and statements with an empty select are skipped and so vanish on the next read.
	 * Elements are written in the collection's iteration order, and optional parts only when not
	 * empty.
	 */
	public void setSQLStatements(Collection<SQLStatement> sqlStatements)
	{
		try
		{
			Document document = this.xmlContainer.getDocument();
			this.xmlContainer.setDocument(document);

			Element rootElement = document.getRootElement();

			rootElement.removeChildren(SQL_STATEMENT_ELEMENT);

			if (sqlStatements != null)
			{
				for (SQLStatement sqlStatement : sqlStatements)
				{
					if (sqlStatement != null)
					{
						String select = sqlStatement.getSelect();
						if (StringHelper.isNotEmpty(select))
						{
							// The new element is attached to the root before its children are
							// added; JDOM elements are live, so children added afterwards still
							// appear in the document.
							Element sqlStatementElement = new Element(SQL_STATEMENT_ELEMENT);
							rootElement.addContent(sqlStatementElement);

							String with = sqlStatement.getWith();
							if (StringHelper.isNotEmpty(with))
							{
								Element element = new Element(WITH_ELEMENT);
								element.addContent(with);
								sqlStatementElement.addContent(element);
							}

							{
								// Written without its own check, because the enclosing isNotEmpty
								// test on select already guarantees it has a value.
								Element element = new Element(SELECT_ELEMENT);
								element.addContent(select);
								sqlStatementElement.addContent(element);
							}

							String from = sqlStatement.getFrom();
							if (StringHelper.isNotEmpty(from))
							{
								Element element = new Element(FROM_ELEMENT);
								element.addContent(from);
								sqlStatementElement.addContent(element);
							}

							String where = sqlStatement.getWhere();
							if (StringHelper.isNotEmpty(where))
							{
								Element element = new Element(WHERE_ELEMENT);
								element.addContent(where);
								sqlStatementElement.addContent(element);
							}

							String groupBy = sqlStatement.getGroupBy();
							if (StringHelper.isNotEmpty(groupBy))
							{
								Element element = new Element(GROUP_BY_ELEMENT);
								element.addContent(groupBy);
								sqlStatementElement.addContent(element);
							}

							String orderBy = sqlStatement.getOrderBy();
							if (StringHelper.isNotEmpty(orderBy))
							{
								Element element = new Element(ORDER_BY_ELEMENT);
								element.addContent(orderBy);
								sqlStatementElement.addContent(element);
							}

							String sheetName = sqlStatement.getSheetName();
							if (StringHelper.isNotEmpty(sheetName))
							{
								Element element = new Element(SHEET_NAME_ELEMENT);
								element.addContent(sheetName);
								sqlStatementElement.addContent(element);
							}

							String header = sqlStatement.getHeader();
							if (StringHelper.isNotEmpty(header))
							{
								Element element = new Element(HEADER_ELEMENT);
								element.addContent(header);
								sqlStatementElement.addContent(element);
							}

							String description = sqlStatement.getDescription();
							if (StringHelper.isNotEmpty(description))
							{
								Element element = new Element(DESCRIPTION_ELEMENT);
								element.addContent(description);
								sqlStatementElement.addContent(element);
							}
						}
					}
				}
			}
		}
		catch (RuntimeException e)
		{
			// If a failure happens after removeChildren, the old statements are already gone and
			// only the elements added before the failure remain.
			e.printStackTrace();
		}
	}

}

/*
 * Holds the parts of one SQL statement of a generic report as plain mutable strings, along with
 * the sheet name, header and description used when its result is presented. Only the select part
 * is set by the constructor. Every other property stays null until its setter is called, so
 * readers must allow for null clauses.
 */
package com.gallabex.messeinfo.kernel.report.generic;

import java.io.Serializable;

/**
 * One SQL statement of a generic report: its clauses, and the sheet, header and description of its result.
 */
public class SQLStatement implements Serializable {

	private static final long serialVersionUID = 1L;

	private String with;

	private String select;

	private String from;

	private String where;

	private String groupBy;

	private String orderBy;

	private String sheetName;

	private String header;

	private String description;


	/**
	 * The select part is the one clause required up front; setSelect may still replace it later.
	 */
	public SQLStatement(String select) {
		this.select = select;
	}


	public String getWith() {
		return with;
	}

	public void setWith(String with) {
		this.with = with;
	}

	public String getSelect() {
		return select;
	}

	public void setSelect(String select) {
		this.select = select;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getWhere() {
		return where;
	}

	public void setWhere(String where) {
		this.where = where;
	}

	public String getGroupBy() {
		return groupBy;
	}

	public void setGroupBy(String groupBy) {
		this.groupBy = groupBy;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public String getSheetName() {
		return sheetName;
	}

	public void setSheetName(String sheetName) {
		this.sheetName = sheetName;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}

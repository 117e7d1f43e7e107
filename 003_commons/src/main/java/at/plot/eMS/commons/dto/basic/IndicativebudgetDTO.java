/*
 * Holds an indicative budget's four BigDecimal totals, its own id and the owning project's id as a
 * plain Integer, with getters and setters that read and write the fields directly.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.math.BigDecimal;

public class IndicativebudgetDTO implements Serializable {

	private static final long serialVersionUID = 9163797188213019786L;
	private Integer id;
	private BigDecimal total;
	private BigDecimal totalerdf;
	private BigDecimal totalinvestment;
	private BigDecimal totalinvestmenterdf;
	/**
	 * Stored as an id only, not as a project DTO, so any lookup of the project is left to the
	 * caller.
	 */
	private Integer projectId;

	/**
	 * Leaves every field null, the totals included.
	 */
	public IndicativebudgetDTO() {
		super();
	}

	/**
	 * Four BigDecimal parameters sit in a row, so swapping two of them still compiles; keep the
	 * order id, total, totalerdf, totalinvestment, totalinvestmenterdf, projectId.
	 */
	public IndicativebudgetDTO(Integer id, BigDecimal total, BigDecimal totalerdf, BigDecimal totalinvestment,
			BigDecimal totalinvestmenterdf, Integer projectId) {
		super();
		this.id = id;
		this.total = total;
		this.totalerdf = totalerdf;
		this.totalinvestment = totalinvestment;
		this.totalinvestmenterdf = totalinvestmenterdf;
		this.projectId = projectId;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	public BigDecimal getTotalerdf() {
		return totalerdf;
	}

	public void setTotalerdf(BigDecimal totalerdf) {
		this.totalerdf = totalerdf;
	}

	public BigDecimal getTotalinvestment() {
		return totalinvestment;
	}

	public void setTotalinvestment(BigDecimal totalinvestment) {
		this.totalinvestment = totalinvestment;
	}

	public BigDecimal getTotalinvestmenterdf() {
		return totalinvestmenterdf;
	}

	public void setTotalinvestmenterdf(BigDecimal totalinvestmenterdf) {
		this.totalinvestmenterdf = totalinvestmenterdf;
	}

	public Integer getProjectId() {
		return projectId;
	}

	public void setProjectId(Integer projectId) {
		this.projectId = projectId;
	}

}

/*
 * Serializable holder for one expenditure record: the budget line and institution it belongs to,
 * plus an optional year, month, amount and reportedToCa flag. The class only stores and returns
 * values. No constructor or setter checks ranges, so year and month are whatever the caller
 * passes. Fields that a constructor does not set start as null.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * -The table represents the money of the expenditure of the operations linked to the budgetline. The expenditure is declared for one institution, can be assigned to one specific year of the business plan and can split into the months of the year.
 */

public class TaExpenditureDTO implements Serializable {

    /**
     * Fixed version identifier for Java serialization; changing it makes instances serialized
     * earlier unreadable by this class.
     */
    private static final long serialVersionUID = -876199446508353431L;

    private Integer id;
    private BudgetLineDTO budgetline;
    private InstitutionDTO institution;
    private Integer year;
    private Integer month;
    private BigDecimal amount;
    private Boolean reportedToCa;

    public TaExpenditureDTO() {
    }

    /**
     * Sets only the two references; id, year, month, amount and reportedToCa stay null, so a
     * caller reading amount must handle null rather than assume zero.
     */
    public TaExpenditureDTO(BudgetLineDTO budgetline, InstitutionDTO institution) {
        this.budgetline = budgetline;
        this.institution = institution;
    }

    /**
     * Assigns every argument as given, nulls included, with no check that month or year fall in
     * any range.
     */
    public TaExpenditureDTO(Integer id, BudgetLineDTO budgetline, InstitutionDTO institution, Integer year, Integer month, BigDecimal amount, Boolean reportedToCa) {
        this.id = id;
        this.budgetline = budgetline;
        this.institution = institution;
        this.year = year;
        this.month = month;
        this.amount = amount;
        this.reportedToCa = reportedToCa;
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public BudgetLineDTO getBudgetline() {
        return this.budgetline;
    }

    public void setBudgetline(BudgetLineDTO budgetline) {
        this.budgetline = budgetline;
    }

    public InstitutionDTO getInstitution() {
        return this.institution;
    }

    public void setInstitution(InstitutionDTO institution) {
        this.institution = institution;
    }


    public Integer getYear() {
        return this.year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }


    public Integer getMonth() {
        return this.month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }


    public BigDecimal getAmount() {
        return this.amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }


    public Boolean getReportedToCa() {
        return this.reportedToCa;
    }

    public void setReportedToCa(Boolean reportedToCa) {
        this.reportedToCa = reportedToCa;
    }
}

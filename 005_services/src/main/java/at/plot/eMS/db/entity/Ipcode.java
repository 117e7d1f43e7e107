/*
 * Maps an ipcode row keyed by its string code and lists the InvestmentPriorities that reference
 * it. The code is assigned by the application, since no generator is declared, so it must be set
 * before persisting.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Table {@code ipcode}.
 */
@Entity
@Table(name = "ipcode")
public class Ipcode implements Serializable {

    private static final long serialVersionUID = 7186288601594L;

    private String code;
    private Set<InvestmentPriorities> investmentPrioritieses = new HashSet<InvestmentPriorities>(0);
    private String investmentPriority;

    public Ipcode() {
    }

    /**
     * No length is given, so schema generation uses the JPA default of 255 characters.
     */
    @Id
    @Column(name = "code", unique = true, nullable = false)
    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Inverse side of InvestmentPriorities.ipcode: the set loads lazily, and changes to it are not
     * written back to the database.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "ipcode")
    public Set<InvestmentPriorities> getInvestmentPrioritieses() {
        return this.investmentPrioritieses;
    }

    public void setInvestmentPrioritieses(Set<InvestmentPriorities> investmentPrioritieses) {
        this.investmentPrioritieses = investmentPrioritieses;
    }

    @Column(name = "investment_priority")
    public String getInvestmentPriority() {
        return this.investmentPriority;
    }

    public void setInvestmentPriority(String investmentPriority) {
        this.investmentPriority = investmentPriority;
    }
}

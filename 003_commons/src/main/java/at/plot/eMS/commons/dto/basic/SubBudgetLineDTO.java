/*
 * Represents a child line under a BudgetLineDTO as a serializable table row implementing
 * IGenericDataTableEntry with Integer IDs. It carries a staff function, description, automatic
 * flag, order ID, project, partner and a list of BudgetDTO values. Equals and hashCode use orderid
 * alone, not id, so sub-lines with the same order ID count as equal even under different budget
 * lines. The id, project, partner and orderid getters are excluded from object diffs.
 */
package at.plot.eMS.commons.dto.basic;

import at.plot.eMS.commons.dto.interfaces.IGenericDataTableEntry;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Details of all children of main budget lines
 */
public class SubBudgetLineDTO implements IGenericDataTableEntry<Integer>, Serializable {
    private static final long serialVersionUID = -7664800735611514190L;

    private Integer id;
    private String staffFunction;
    private BudgetLineDTO budgetLineDTO;
    private ProjectDTO project;
    private String description;
    private Boolean automatic;
    /**
     * The only field equals and hashCode read; changing it while the line is stored in a HashSet,
     * or as a HashMap key, leaves it under its old hash.
     */
    private Integer orderid;
    private List<BudgetDTO> budgetDTOList;
    private PartnerDTO partnerDTO;

    /**
     * Leaves every field null.
     */
    public SubBudgetLineDTO() {
    }

    /**
     * Sets only id, so two lines built this way with different IDs are still equal, because both
     * orderids are null.
     */
    public SubBudgetLineDTO(final Integer id) {
        this.id = id;
    }

    /**
     * Assigns each argument to its field as given; budgetDTOList is kept by reference, so later
     * changes to the caller's list show through this line.
     */
    public SubBudgetLineDTO(Integer id, String staffFunction, BudgetLineDTO budgetLineDTO, String description, Boolean automatic,
                            final Integer orderid, final PartnerDTO partnerDTO, final ProjectDTO project,
                            final List<BudgetDTO> budgetDTOList) {
        super();
        this.id = id;
        this.staffFunction = staffFunction;
        this.budgetLineDTO = budgetLineDTO;
        this.description = description;
        this.budgetDTOList = budgetDTOList;
        this.automatic = automatic;
        this.orderid = orderid;
        this.project = project;
        this.partnerDTO = partnerDTO;
    }

    /**
     * Equal when it is the same object, or of exactly the same class with the same orderid; id,
     * description, budgets and links are not compared.
     */
    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if ((object == null) || (this.getClass() != object.getClass())) {
            return false;
        }
        final SubBudgetLineDTO item = (SubBudgetLineDTO) object;

        // Null-aware comparison: orderids 2 and 2 match, 2 and null do not, and null and null do.
        if (this.orderid != null ? !this.orderid.equals(item.orderid) : item.orderid != null) {
            return false;
        }

        return true;
    }

    /**
     * Returns the orderid value itself through Integer.hashCode, or 0 when it is null, which keeps
     * equal lines at equal hashes.
     */
    @Override
    public int hashCode() {
        return this.orderid != null ? this.orderid.hashCode() : 0;
    }

    /**
     * Implements the interface accessor and is excluded from diffs, so a new ID alone is not
     * reported as a change.
     */
    @Override
    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return this.id;
    }

    @Override
    public void setId(final Integer id) {
        this.id = id;
    }

    public String getStaffFunction() {
        return this.staffFunction;
    }

    public void setStaffFunction(final String staffFunction) {
        this.staffFunction = staffFunction;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public List<BudgetDTO> getBudgetDTOList() {
        return this.budgetDTOList;
    }

    public void setBudgetDTOList(final List<BudgetDTO> budgetDTOList) {
        this.budgetDTOList = budgetDTOList;
    }

    public Boolean getAutomatic() {
        return this.automatic;
    }

    public void setAutomatic(final Boolean automatic) {
        this.automatic = automatic;
    }

    @ObjectDiffProperty(excluded = true)
    public ProjectDTO getProject() {
        return this.project;
    }

    public void setProject(final ProjectDTO project) {
        this.project = project;
    }

    @ObjectDiffProperty(excluded = true)
    public PartnerDTO getPartnerDTO() {
        return this.partnerDTO;
    }

    public void setPartnerDTO(final PartnerDTO partnerDTO) {
        this.partnerDTO = partnerDTO;
    }

    public BudgetLineDTO getBudgetLineDTO() {
        return this.budgetLineDTO;
    }

    public void setBudgetLineDTO(final BudgetLineDTO budgetLineDTO) {
        this.budgetLineDTO = budgetLineDTO;
    }

    /**
     * Excluded from diffs, so reordering a line is not reported, although it changes the line's
     * equality.
     */
    @ObjectDiffProperty(excluded = true)
    public Integer getOrderid() {
        return this.orderid;
    }

    public void setOrderid(final Integer orderid) {
        this.orderid = orderid;
    }
}

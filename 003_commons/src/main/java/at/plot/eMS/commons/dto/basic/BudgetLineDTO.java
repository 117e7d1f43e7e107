/*
 * Holds a budget line's key, description and language-keyed labels, and declares IConvertible. No
 * diff exclusion is declared, so the id takes part in comparisons.
 */
package at.plot.eMS.commons.dto.basic;

import at.plot.eMS.commons.dto.interfaces.IConvertible;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

/**
 * A budget line (staff, office, travel, ...) with its per-language labels keyed by language.
 */
public class BudgetLineDTO implements Serializable, IConvertible {

    private static final long serialVersionUID = -4319186362313060835L;

    private Integer id;
    private String key;
    private String description;
    /**
     * A TreeMap, so the entries iterate in language-key order and null keys are rejected. The
     * setter accepts any map and stores it as given.
     */
    private Map<String, BudgetLineMlcDTO> budgetLineMlcDTO = new TreeMap<>();

    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public Map<String, BudgetLineMlcDTO> getBudgetLineMlcDTO() {
        return budgetLineMlcDTO;
    }

    public void setBudgetLineMlcDTO(final Map<String, BudgetLineMlcDTO> budgetLineMlcDTO) {
        this.budgetLineMlcDTO = budgetLineMlcDTO;
    }
}

/*
 * Carries a unit type's id and description, with a map from language to that language's
 * UnitTypeMlcDTO label.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

/**
 * A type of unit cost with its per-language labels keyed by language.
 */
public class UnitTypeDTO implements Serializable {

    private static final long serialVersionUID = -7972099612975764222L;

    private Integer id;
    private String description;
    /**
     * A TreeMap, so entries iterate in ascending key order and a null key throws. The setter may
     * put in any map and lose that order, and nothing keeps a key equal to its entry's language
     * field.
     */
    private Map<String, UnitTypeMlcDTO> unitTypeMlcDTOList = new TreeMap<>();

    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public Map<String, UnitTypeMlcDTO> getUnitTypeMlcDTOList() {
        return unitTypeMlcDTOList;
    }

    public void setUnitTypeMlcDTOList(final Map<String, UnitTypeMlcDTO> unitTypeMlcDTOList) {
        this.unitTypeMlcDTOList = unitTypeMlcDTOList;
    }
}

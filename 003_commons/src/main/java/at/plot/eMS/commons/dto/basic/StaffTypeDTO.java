/*
 * Carries a staff type's id and description, with a map from language to that language's
 * StaffTypeMlcDTO label.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

/**
 * A type of staff cost with its per-language labels keyed by language.
 */
public class StaffTypeDTO implements Serializable {

    private static final long serialVersionUID = -2073370126968291453L;

    private Integer id;
    private String description;
    /**
     * A TreeMap, so entries iterate in ascending key order and a null key throws. The setter may
     * put in any map and lose that order, and nothing keeps a key equal to its entry's language
     * field.
     */
    private Map<String, StaffTypeMlcDTO> staffTypeMlcDTOList = new TreeMap<>();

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

    public Map<String, StaffTypeMlcDTO> getStaffTypeMlcDTOList() {
        return staffTypeMlcDTOList;
    }

    public void setStaffTypeMlcDTOList(final Map<String, StaffTypeMlcDTO> staffTypeMlcDTOList) {
        this.staffTypeMlcDTOList = staffTypeMlcDTOList;
    }
}

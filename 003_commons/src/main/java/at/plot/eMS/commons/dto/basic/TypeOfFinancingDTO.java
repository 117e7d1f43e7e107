/*
 * Serializable holder for a type of financing with an id, a label, a private flag and per-language
 * entries keyed by a language string. getTypeOfFinancing looks up the entry for a language and
 * returns an empty string when there is none.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class TypeOfFinancingDTO implements Serializable {
    private static final long serialVersionUID = -8540889262977126288L;

    private Integer id;

    private String label;

    private Boolean privateFlag;

    private Map<String, TypeOfFinancingMlcDTO> typeOfFinancingMlcs;

    /**
     * This is the only constructor, so the map starts as a TreeMap ordered by the given
     * comparator; setTypeOfFinancingMlcs can later replace it with any map.
     */
    public TypeOfFinancingDTO(Comparator<String> treemapcomparator) {
        this.typeOfFinancingMlcs = new TreeMap<>(treemapcomparator);
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    /**
     * @param label the label to set
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * @return the typeOfFinancingMlcs
     */
    public Map<String, TypeOfFinancingMlcDTO> getTypeOfFinancingMlcs() {
        return typeOfFinancingMlcs;
    }

    /**
     * @param typeOfFinancingMlcs the typeOfFinancingMlcs to set
     */
    public void setTypeOfFinancingMlcs(Map<String, TypeOfFinancingMlcDTO> typeOfFinancingMlcs) {
        this.typeOfFinancingMlcs = typeOfFinancingMlcs;
    }

    /**
     * With an entry stored only under "en", asking for "de" returns the empty string and asking
     * for "en" returns that entry's label.
     */
    public String getTypeOfFinancing(String language) {
        TypeOfFinancingMlcDTO tofMlcDTO = this.typeOfFinancingMlcs.get(language);
        if (tofMlcDTO == null) return "";
        return tofMlcDTO.getLabel();
    }

    public Boolean getPrivateFlag() {
        return privateFlag;
    }

    public void setPrivateFlag(Boolean privateFlag) {
        this.privateFlag = privateFlag;
    }
}

/*
 * Holds an additional text entry for a project: a key, a question text, an optional partner and
 * work package id, and one language entry per language in a map keyed by language id. The two full
 * constructors seed that map with one empty entry per given language, ordered by the given
 * comparator. The no-arg constructor leaves every field, including the map, null.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Zusatztext.
 */
public class AdditionaltextDTO implements Serializable {

    private static final long                serialVersionUID = 3489011778088722920L;
    private Integer                          id;
    private Integer                          version;
    private ProjectDTO                       project;

    /**
     * A string key for the entry, set by the constructors or setIdkey.
     */
    private String                           idkey;

    private String                           fragenText;
    private Integer                          partnerId;
    private Integer                          workpackageId;
    /**
     * Stays null after the no-arg constructor until setAdditionaltextMlcMap is called, and
     * getAdditionaltextMlcList needs it to be non-null.
     */
    private Map<String, AdditionaltextMlcDTO> additionaltextMlcMap;

    public AdditionaltextDTO() {

    }

    /**
     * Each language gets a new entry holding only its language id, and a repeated language id
     * replaces the earlier entry. The partner and work package ids stay null here.
     */
    public AdditionaltextDTO(List<LanguageDTO> languageList, ProjectDTO project, String idkey, String frageText, Comparator<String> treemapcomparator) {
        this.project = project;
        this.idkey = idkey;
        this.fragenText = frageText;

        additionaltextMlcMap = new TreeMap<String, AdditionaltextMlcDTO>(treemapcomparator);
        for (LanguageDTO languageDTO : languageList) {
            AdditionaltextMlcDTO additionaltextMlc = new AdditionaltextMlcDTO();
            additionaltextMlc.setLanguage(languageDTO.getLanguageId());
            additionaltextMlcMap.put(languageDTO.getLanguageId(), additionaltextMlc);
        }
    }

    /**
     * Does the same as the five-argument constructor and also stores the partner and work package
     * ids.
     */
    public AdditionaltextDTO(List<LanguageDTO> languageList,
                             ProjectDTO project,
                             String idkey,
                             String frageText,
                             Integer partnerId,
                             Integer workpackageId,
                             Comparator<String> treemapcomparator) {
        this.project = project;
        this.idkey = idkey;
        this.fragenText = frageText;
        this.partnerId = partnerId;
        this.workpackageId = workpackageId;

        additionaltextMlcMap = new TreeMap<String, AdditionaltextMlcDTO>(treemapcomparator);
        for (LanguageDTO languageDTO : languageList) {
            AdditionaltextMlcDTO additionaltextMlc = new AdditionaltextMlcDTO();
            additionaltextMlc.setLanguage(languageDTO.getLanguageId());
            additionaltextMlcMap.put(languageDTO.getLanguageId(), additionaltextMlc);
        }
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @ObjectDiffProperty(excluded = true)
    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public ProjectDTO getProject() {
        return project;
    }

    public void setProject(ProjectDTO project) {
        this.project = project;
    }

    public Map<String, AdditionaltextMlcDTO> getAdditionaltextMlcMap() {
        return additionaltextMlcMap;
    }

    /**
     * Builds a new list of the map's values in comparator order, so changes to the list do not
     * reach the map.
     */
    public List<AdditionaltextMlcDTO> getAdditionaltextMlcList() {
        return new ArrayList<AdditionaltextMlcDTO>(additionaltextMlcMap.values());
    }

    public void setAdditionaltextMlcMap(Map<String, AdditionaltextMlcDTO> additionaltextMlcMap) {
        this.additionaltextMlcMap = additionaltextMlcMap;
    }

    public String getIdkey() {
        return idkey;
    }

    public void setIdkey(String idkey) {
        this.idkey = idkey;
    }

    public String getFragenText() {
        return fragenText;
    }

    public void setFragenText(String fragenText) {
        this.fragenText = fragenText;
    }

    public Integer getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(Integer partnerId) {
        this.partnerId = partnerId;
    }

    public Integer getWorkpackageId() {
        return workpackageId;
    }

    public void setWorkpackageId(Integer workpackageId) {
        this.workpackageId = workpackageId;
    }


}

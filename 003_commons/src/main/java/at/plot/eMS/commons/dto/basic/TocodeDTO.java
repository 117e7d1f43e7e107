/*
 * Serializable holder that pairs an id with thematic objective text and a themativeObjectiveId.
 * Both ids are primitive ints, so a fresh instance, such as the one ThemativeObjectiveDTO's no-arg
 * constructor creates, reports 0 for each and null for the text.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

public class TocodeDTO implements Serializable {

    private static final long serialVersionUID = 7017643019433134785L;

    private int id;
    private String thematicObjective;
    private int themativeObjectiveId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getThematicObjective() {
        return thematicObjective;
    }

    public void setThematicObjective(String thematicObjective) {
        this.thematicObjective = thematicObjective;
    }

    public int getThemativeObjectiveId() {
        return themativeObjectiveId;
    }

    public void setThemativeObjectiveId(int themativeObjectiveId) {
        this.themativeObjectiveId = themativeObjectiveId;
    }

}

/*
 * Reads a project's work packages and keeps their numbers and labels in line. Each type has its
 * own numbering, except types 4 and 5, which share one. If type 4 holds 1 and 2 and type 5 holds
 * 3, a new package of either type gets 4. After a package is removed, updateMaxWPNumber moves the
 * ones above it down: removing 2 from 1, 2, 3 leaves 1, 2. updateWpNumberLabel then rebuilds the
 * labels from the new numbers.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Workpackage;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * DAO of {@link Workpackage}.
 */
public interface IWorkpackageDAO extends IGenericDAO {

    /**
     * Sets the work package's start and end.
     */
    void changeWPDate(Integer workpackageId, Date start, Date end);

    /**
     * Lists the work packages of the project with the id.
     */
    List<Workpackage> findByProjectID(Integer projectId);

    /**
     * @return the number for a new work package of the type in the project: one more than the highest so far
     *         (1 if none); the types 4 and 5 share one numbering
     */
    int getMaxWPNumber(int projectId, String type, String wptype1, String wptype2, String wptype3, String wptype4, String wptype5);

    /**
     * @return the next sequence number of the project's work packages (1 for the first)
     */
    Integer getNextWpSeqNr(Integer projectId);

    /**
     * Gives the stored version of the work package with the id.
     */
    Integer getVersionById(Integer workpackageId);

    /**
     * Loads the work packages whose ids are in the collection.
     */
    List<Workpackage> getWorkpackageList(Collection<Integer> workpackageIds);

    /**
     * Closes the gap a removed work package leaves in the numbering of its type (types 4 and 5 share
     * one numbering): the following work packages move down by one.
     *
     * @param removednumber the removed number, or -1 if none was removed
     */
    void updateMaxWPNumber(int projectId, String type, String wptype1, String wptype2, String wptype3, String wptype4, String wptype5,
            Integer removednumber);

    /**
     * Sets each work package's number label: the abbreviation of its type followed by its number.
     */
    void updateWpNumberLabel(int projectId, String wptype1, String wptype2, String wptype3, String wptype4, String wptype5,
            String wptype1ab, String wptype2ab, String wptype3ab, String wptype4ab, String wptype5ab);
}

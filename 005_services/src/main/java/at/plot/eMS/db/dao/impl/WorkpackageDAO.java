/*
 * Reads and changes Workpackage rows by handing HQL strings to the inherited list, first and
 * execute helpers, with named parameters given as name, value pairs. A work package has two
 * counters. Its number is kept per type, except that types 4 and 5 share one sequence;
 * numberingTypes picks that sequence for both getMaxWPNumber and updateMaxWPNumber. Its seqNr is
 * kept per project across all types. After a removal, updateMaxWPNumber closes the gap in the
 * numbers. updateWpNumberLabel then rebuilds each label from an abbreviation and the number, so it
 * must run after any renumbering.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IWorkpackageDAO;
import at.plot.eMS.db.entity.Workpackage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class WorkpackageDAO extends GenericDAO implements IWorkpackageDAO {

    @Override
    public void changeWPDate(Integer workpackageId, Date start, Date end) {
        // Bulk update by id: start and end are written straight to the database without loading
        // the entity.
        execute("update Workpackage w set w.start = :start, w.end = :end where w.id = :id", "start", start, "end", end, "id", workpackageId);
    }

    @Override
    public List<Workpackage> findByProjectID(Integer projectId) {
        // id is the last sort key so that the order stays fixed when two packages share orderid
        // and number.
        return list("from Workpackage w where w.project.id = :projectId order by w.orderid, w.number, w.id", "projectId", projectId);
    }

    @Override
    public int getMaxWPNumber(int projectId, String type, String wptype1, String wptype2, String wptype3, String wptype4, String wptype5) {
        // the callers give the result to the new work package as its number: the next one after the highest so far
        Integer max = first("select max(w.number) from Workpackage w where w.project.id = :projectId and w.type in (:types)", "projectId",
                projectId, "types", numberingTypes(type, wptype4, wptype5));
        // With no package of those types yet, max is null and the result is 1; a highest number of
        // 3 gives 4.
        return max == null ? 1 : max + 1;
    }

    @Override
    public Integer getNextWpSeqNr(Integer projectId) {
        Integer max = first("select max(w.seqNr) from Workpackage w where w.project.id = :projectId", "projectId", projectId);
        // Counts over every type in the project, unlike number: a highest seqNr of 7 gives 8, and
        // none gives 1.
        return max == null ? 1 : max + 1;
    }

    @Override
    public Integer getVersionById(Integer workpackageId) {
        return first("select w.version from Workpackage w where w.id = :id", "id", workpackageId);
    }

    @Override
    public List<Workpackage> getWorkpackageList(Collection<Integer> workpackageIds) {
        // A null or empty collection would leave the in-list empty, so no query runs and a new,
        // modifiable empty list is returned.
        if (workpackageIds == null || workpackageIds.isEmpty()) {
            return new ArrayList<Workpackage>();
        }
        return list("from Workpackage w where w.id in (:ids) order by w.orderid, w.number, w.id", "ids", workpackageIds);
    }

    @Override
    public void updateMaxWPNumber(int projectId, String type, String wptype1, String wptype2, String wptype3, String wptype4, String wptype5,
            Integer removednumber) {
        // A missing or non-positive removed number leaves nothing to close, so no update runs.
        if (removednumber == null || removednumber <= 0) {
            return;
        }
        // Every higher number in the same sequence moves down by one. For example, with 1, 2, 3
        // and 4 and number 2 removed, 3 becomes 2 and 4 becomes 3.
        execute("update Workpackage w set w.number = w.number - 1 where w.project.id = :projectId and w.type in (:types)"
                + " and w.number > :removed", "projectId", projectId, "types", numberingTypes(type, wptype4, wptype5), "removed",
                removednumber);
    }

    @Override
    public void updateWpNumberLabel(int projectId, String wptype1, String wptype2, String wptype3, String wptype4, String wptype5,
            String wptype1ab, String wptype2ab, String wptype3ab, String wptype4ab, String wptype5ab) {
        // The two lists are paired by position: the type at index i takes the abbreviation at
        // index i.
        List<String> types = Arrays.asList(wptype1, wptype2, wptype3, wptype4, wptype5);
        List<String> abbreviations = Arrays.asList(wptype1ab, wptype2ab, wptype3ab, wptype4ab, wptype5ab);
        for (Workpackage workpackage : findByProjectID(projectId)) {
            // indexOf compares with equals and takes the first match; a type outside the five
            // gives -1 and leaves that label as it is.
            int index = types.indexOf(workpackage.getType());
            if (index >= 0) {
                // For example, abbreviation T and number 3 give T3. No save is called, so the
                // label reaches the database only if the loaded entities are managed when the
                // session flushes.
                workpackage.setWpNumberLabel(abbreviations.get(index) + workpackage.getNumber());
            }
        }
    }

    /**
     * Gives the type values whose packages share one number sequence. If type equals wptype4 or
     * wptype5, both of those are returned; otherwise type alone is. For example, a type equal to
     * wptype5 yields the list of wptype4 and wptype5.
     */
    private static List<String> numberingTypes(String type, String wptype4, String wptype5) {
        if (type != null && (type.equals(wptype4) || type.equals(wptype5))) {
            return Arrays.asList(wptype4, wptype5);
        }
        return Arrays.asList(type);
    }
}

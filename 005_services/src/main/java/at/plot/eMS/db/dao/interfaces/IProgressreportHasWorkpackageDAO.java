/*
 * Links project reports to work packages: it looks up the entries for one report and work package,
 * and checks whether any report refers to a work package.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.ProgressreportHasWorkpackage;

import java.util.List;

/**
 * DAO of {@link ProgressreportHasWorkpackage}.
 */
public interface IProgressreportHasWorkpackageDAO extends IGenericDAO {

    /**
     * Takes a single work package id, not an array like the sibling lookups, and returns the
     * entries as entities.
     */
    List<ProgressreportHasWorkpackage> getProgressreportHasWorkpackageDTOs(Integer progressreportId, Integer workpackageId);

    /**
     * @return true if a project report refers to the work package
     */
    boolean workpackageHasProjectprogressreport(Integer workpackageId);
}

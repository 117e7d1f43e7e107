/*
 * Loads one project report's rows for a work package and tells whether a work package appears in
 * any project progress report.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IProgressreportHasWorkpackageDAO;
import at.plot.eMS.db.entity.ProgressreportHasWorkpackage;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ProgressreportHasWorkpackageDAO extends GenericDAO implements IProgressreportHasWorkpackageDAO {

    @Override
    public List<ProgressreportHasWorkpackage> getProgressreportHasWorkpackageDTOs(Integer progressreportId, Integer workpackageId) {
        // Both the report and the work package must match, so the list holds only the rows that
        // link this pair, in id order.
        return list("from ProgressreportHasWorkpackage p where p.progressreport.id = :reportId and p.workpackage.id = :wpId order by p.id",
                "reportId", progressreportId, "wpId", workpackageId);
    }

    @Override
    public boolean workpackageHasProjectprogressreport(Integer workpackageId) {
        // A count above zero means some project progress report still refers to the work package.
        return count("select count(*) from ProgressreportHasWorkpackage p where p.workpackage.id = :id", "id", workpackageId) > 0;
    }
}

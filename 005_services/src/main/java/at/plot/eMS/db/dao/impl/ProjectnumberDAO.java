/*
 * Hands out increasing numbers per programme id, keeping the last issued value in a Projectnumber
 * row.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IProjectnumberDAO;
import at.plot.eMS.db.entity.Projectnumber;

import org.hibernate.LockMode;
import org.springframework.stereotype.Repository;

@Repository
public class ProjectnumberDAO extends GenericDAO implements IProjectnumberDAO {

    @Override
    public Integer getNextId(Integer programmeId) {
        // The pessimistic write lock holds the counter row until the transaction ends, so
        // concurrent callers cannot read the same number.
        Projectnumber projectnumber = getSession().get(Projectnumber.class, programmeId, LockMode.PESSIMISTIC_WRITE);
        // With no row yet, a counter starting at 0 is created, so the first number handed out is
        // 1.
        if (projectnumber == null) {
            projectnumber = new Projectnumber();
            projectnumber.setId(programmeId);
            projectnumber.setNumber(0);
        }
        projectnumber.setNumber(projectnumber.getNumber() + 1);
        save(projectnumber);
        return projectnumber.getNumber();
    }
}

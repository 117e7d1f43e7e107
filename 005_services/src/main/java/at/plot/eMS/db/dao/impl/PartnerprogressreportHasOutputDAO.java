/*
 * Tells whether an output is used by a partner progress report, by counting link rows for its id
 * and testing for more than zero.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IPartnerprogressreportHasOutputDAO;

import org.springframework.stereotype.Repository;

@Repository
public class PartnerprogressreportHasOutputDAO extends GenericDAO implements IPartnerprogressreportHasOutputDAO {

    @Override
    public boolean outputHasPartnerprogressreport(Integer outputId) {
        return count("select count(*) from PartnerprogressreportHasOutput p where p.output.id = :id", "id", outputId) > 0;
    }
}

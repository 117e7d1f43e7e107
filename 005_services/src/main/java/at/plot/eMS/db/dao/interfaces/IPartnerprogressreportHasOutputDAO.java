package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.PartnerprogressreportHasOutput;

/**
 * DAO of {@link PartnerprogressreportHasOutput}.
 */
public interface IPartnerprogressreportHasOutputDAO extends IGenericDAO {

    /**
     * @return true if a partner report refers to the output
     */
    boolean outputHasPartnerprogressreport(Integer outputId);
}

package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Fund;
import at.plot.eMS.db.entity.Programme;

import java.util.List;

/**
 * DAO of {@link Fund}.
 */
public interface IFundDAO extends IGenericDAO {

    /**
     * @return the funds of the programme in their order
     */
    List<Fund> getFunds(Programme programme);
}

package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Subtypeofpartner;

import java.util.List;

/**
 * DAO of {@link Subtypeofpartner}.
 */
public interface ISubtypeofpartnerDAO extends IGenericDAO {

    /**
     * @return the subtypes of the partner type
     */
    List<Subtypeofpartner> findbyTypeId(Integer typeId);
}

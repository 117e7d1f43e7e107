/*
 * Lists the partner subtypes under one type of partner in id order; other operations come from
 * GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.ISubtypeofpartnerDAO;
import at.plot.eMS.db.entity.Subtypeofpartner;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class SubtypeofpartnerDAO extends GenericDAO implements ISubtypeofpartnerDAO {

    @Override
    public List<Subtypeofpartner> findbyTypeId(Integer typeId) {
        return list("from Subtypeofpartner s where s.typeofpartner.id = :typeId order by s.id", "typeId", typeId);
    }
}

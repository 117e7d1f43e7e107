/*
 * Repository bean for Typeofpartner data; every operation is inherited from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.ITypeofpartnerDAO;

import org.springframework.stereotype.Repository;

@Repository
public class TypeofpartnerDAO extends GenericDAO implements ITypeofpartnerDAO {
}

/*
 * Repository bean for TypeOfFinancing data; every operation is inherited from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.ITypeOfFinancingDAO;

import org.springframework.stereotype.Repository;

@Repository
public class TypeOfFinancingDAO extends GenericDAO implements ITypeOfFinancingDAO {
}

/*
 * Repository bean for TypeOfPayment data; every operation is inherited from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.ITypeOfPaymentDAO;

import org.springframework.stereotype.Repository;

@Repository
public class TypeOfPaymentDAO extends GenericDAO implements ITypeOfPaymentDAO {
}

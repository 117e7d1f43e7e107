/*
 * Repository bean with no queries beyond those GenericDAO provides.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IPaymentFromEcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class PaymentFromEcDAO extends GenericDAO implements IPaymentFromEcDAO {
}

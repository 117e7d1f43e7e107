/*
 * Repository for EcPaymentApplicationHasCacertificate entities that uses only the generic
 * operations of GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IEcPaymentApplicationHasCacertificateDAO;

import org.springframework.stereotype.Repository;

@Repository
public class EcPaymentApplicationHasCacertificateDAO extends GenericDAO implements IEcPaymentApplicationHasCacertificateDAO {
}

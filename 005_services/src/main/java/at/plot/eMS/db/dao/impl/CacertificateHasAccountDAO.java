/*
 * Repository bean for certificate-to-account links, with only inherited GenericDAO operations.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.ICacertificateHasAccountDAO;

import org.springframework.stereotype.Repository;

@Repository
public class CacertificateHasAccountDAO extends GenericDAO implements ICacertificateHasAccountDAO {
}

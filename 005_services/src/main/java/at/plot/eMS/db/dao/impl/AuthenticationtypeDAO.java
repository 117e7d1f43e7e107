/*
 * Fetches the authentication type whose authenticationname equals the given name, taking the first
 * result of the query.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IAuthenticationtypeDAO;
import at.plot.eMS.db.entity.Authenticationtype;

import org.springframework.stereotype.Repository;

@Repository
public class AuthenticationtypeDAO extends GenericDAO implements IAuthenticationtypeDAO {

    @Override
    public Authenticationtype getAuthenticationType(String authenticationName) {
        return first("from Authenticationtype t where t.authenticationname = :name", "name", authenticationName);
    }
}

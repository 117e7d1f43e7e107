package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Authenticationtype;

/**
 * DAO of {@link Authenticationtype}.
 */
public interface IAuthenticationtypeDAO extends IGenericDAO {

    /**
     * @return the authentication type with the given name, or null
     */
    Authenticationtype getAuthenticationType(String authenticationName);
}

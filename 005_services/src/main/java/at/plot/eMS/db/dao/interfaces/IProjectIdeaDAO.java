package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.db.entity.Projectidea;

import java.util.List;

/**
 * DAO of the ProjectIdea entity.
 */
public interface IProjectIdeaDAO extends IGenericDAO {

    /**
     * @return the project ideas of the user
     */
    List<Projectidea> getUsersProjectIdeas(UserDTO user);
}

/*
 * Lists the project ideas linked to a user through the ideas' users collection, ordered by idea
 * id. Only the DTO's id is read, so a null user fails before any query runs.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.db.dao.interfaces.IProjectIdeaDAO;
import at.plot.eMS.db.entity.Projectidea;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ProjectIdeaDAO extends GenericDAO implements IProjectIdeaDAO {

    @Override
    public List<Projectidea> getUsersProjectIdeas(UserDTO user) {
        return list("select i from Projectidea i join i.users u where u.id = :userId order by i.id", "userId", user.getId());
    }
}

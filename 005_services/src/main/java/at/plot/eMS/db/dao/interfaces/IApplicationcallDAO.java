package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Applicationcall;

import java.util.List;

/**
 * DAO of {@link Applicationcall}.
 */
public interface IApplicationcallDAO extends IGenericDAO {

    /**
     * @return all calls with their attachments (and their texts) loaded
     */
    List<Applicationcall> findAllIncludingttachments();
}

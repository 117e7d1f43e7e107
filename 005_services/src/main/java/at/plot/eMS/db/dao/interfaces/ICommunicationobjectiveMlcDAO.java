package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.CommunicationobjectiveMlc;

import java.util.List;

/**
 * DAO of {@link CommunicationobjectiveMlc}.
 */
public interface ICommunicationobjectiveMlcDAO extends IGenericDAO {

    /**
     * @return the texts of the communication objective in all languages
     */
    List<CommunicationobjectiveMlc> find(Integer communicationobjectiveId);
}

/*
 * Control queries built on the generic DAO operations: controls per CA certificate and per
 * project, the candidates for generating a CA certificate, and the number the project's next
 * control gets.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Control;

import java.util.List;

/**
 * DAO of {@link Control}.
 */
public interface IControlDAO extends IGenericDAO {

    /**
     * @return the controls not yet included in a CA certificate
     */
    List<Control> getAllCaUncertifiedControls();

    /**
     * Takes the CA certificate's id, not the entity.
     */
    List<Control> getControlsForCaCertificate(Integer caCertificateId);

    /**
     * @return the closed controls not yet included in a CA certificate
     */
    List<Control> getControlsForCaCertificateGeneration();

    /**
     * Takes the project's id, as nextControlNumberForProject does.
     */
    List<Control> getControlsForProject(Integer projectId);

    /**
     * @return the next control number of the project (1 for the first)
     */
    Integer nextControlNumberForProject(Integer projectId);
}

/*
 * Queries controls by CA certificate state, by project or by certificate, and works out the next
 * control number for a project. Every list is sorted by id, or by number and then id for a
 * project, so the order is fixed.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IControlDAO;
import at.plot.eMS.db.entity.Control;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ControlDAO extends GenericDAO implements IControlDAO {

    /**
     * The fetch join repeats a control once per accountHasControls row, and distinct folds the
     * copies back into one. Using a left join keeps controls that have no such rows.
     */
    @Override
    public List<Control> getAllCaUncertifiedControls() {
        return list("select distinct c from Control c left join fetch c.accountHasControls where c.cacertificate is null order by c.id");
    }

    @Override
    public List<Control> getControlsForCaCertificate(Integer caCertificateId) {
        return list("from Control c where c.cacertificate.id = :caId order by c.id", "caId", caCertificateId);
    }

    /**
     * Selects only controls that are closed and not yet attached to any CA certificate.
     */
    @Override
    public List<Control> getControlsForCaCertificateGeneration() {
        return list("from Control c where c.cacertificate is null and c.closed = true order by c.id");
    }

    @Override
    public List<Control> getControlsForProject(Integer projectId) {
        return list("from Control c where c.project.id = :projectId order by c.number, c.id", "projectId", projectId);
    }

    /**
     * Adds one to the highest number among the project's controls. A project without controls
     * makes max null, so numbering starts at 1; numbers 1, 2 and 5 give 6.
     */
    @Override
    public Integer nextControlNumberForProject(Integer projectId) {
        Integer max = first("select max(c.number) from Control c where c.project.id = :projectId", "projectId", projectId);
        return max == null ? 1 : max + 1;
    }
}

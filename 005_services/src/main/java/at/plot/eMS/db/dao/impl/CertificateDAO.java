/*
 * Queries and updates certificates by project, partner, partner progress report and finance
 * report. Besides lookups, it sets flags through bulk updates and computes the next certificate
 * number for a partner. The flags record that the control and inherent risk checklists are
 * finalized and whether attachments are enabled.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.commons.enums.Projectroles;
import at.plot.eMS.db.dao.interfaces.ICertificateDAO;
import at.plot.eMS.db.entity.Certificate;
import at.plot.eMS.db.entity.Project;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class CertificateDAO extends GenericDAO implements ICertificateDAO {

    @Override
    public void finalizeControlRiskChecklist(Integer certificateId) {
        // Bulk update that only ever sets the flag to true; this class has no method that resets
        // it.
        execute("update Certificate c set c.controlRiskFin = true where c.id = :id", "id", certificateId);
    }

    @Override
    public void finalizeInherentRiskChecklist(Integer certificateId) {
        execute("update Certificate c set c.inherentRiskFin = true where c.id = :id", "id", certificateId);
    }

    @Override
    public List<Certificate> getCertificateDTObyForeignKeys(Integer partnerId, Integer projectId, Integer partnerProgressReportId) {
        // 1 = 1 gives the where clause a body before any condition is added, and params starts
        // empty because every filter goes through and.
        StringBuilder hql = new StringBuilder("from Certificate c where 1 = 1");
        List<Object> params = new ArrayList<Object>();
        and(hql, params, "c.partner.id = :partnerId", "partnerId", partnerId);
        and(hql, params, "c.project.id = :projectId", "projectId", projectId);
        and(hql, params, "c.partnerprogressreport.id = :reportId", "reportId", partnerProgressReportId);
        hql.append(" order by c.id desc");
        return list(hql.toString(), params.toArray());
    }

    @Override
    public Integer getMaxCertNumber(Integer partnerId) {
        // Returns one past the partner's highest certNumber: with certificates numbered 1 to 3 it
        // returns 4, and with none it returns 1.
        Integer max = first("select max(c.certNumber) from Certificate c where c.partner.id = :partnerId", "partnerId", partnerId);
        return max == null ? 1 : max + 1;
    }

    @Override
    public Project getProjectFromFlcCertificate(Integer certificateId) {
        return first("select c.project from Certificate c where c.id = :id", "id", certificateId);
    }

    @Override
    public List<Certificate> loadCertificateList(Integer projectId) {
        return list("from Certificate c where c.project.id = :projectId order by c.id", "projectId", projectId);
    }

    @Override
    public List<Certificate> loadCertificateList(Integer projectId, Integer partnerId) {
        return list("from Certificate c where c.project.id = :projectId and c.partner.id = :partnerId order by c.id",
                "projectId", projectId, "partnerId", partnerId);
    }

    @Override
    public List<Certificate> loadFinRepCertificateDTOList(Integer financeReportId) {
        return list("from Certificate c where c.financeReport.id = :reportId order by c.id", "reportId", financeReportId);
    }

    @Override
    public List<Certificate> loadLpFlcCertificates(int userId) {
        // The subquery collects the projects in which the user holds the lead partner role; every
        // certificate of those projects is listed, newest first.
        return list("from Certificate c where c.project.id in (select phu.project.id from ProjectHasUser phu"
                + " where phu.user.id = :userId and phu.roleInProject = :lp) order by c.id desc",
                "userId", userId, "lp", Projectroles.LEADPARTNER.getKey());
    }

    @Override
    public List<Certificate> loadOpenFRCertificateList(Integer projectId) {
        // A certificate counts as open while it has no finance report assigned.
        return list("from Certificate c where c.project.id = :projectId and c.financeReport is null order by c.id",
                "projectId", projectId);
    }

    @Override
    public void setAttachmentAllowed(Integer certificateId, int state) {
        // state 1 enables attachments; any other value, such as 0 or 2, disables them.
        execute("update Certificate c set c.attachmentsenabled = :enabled where c.id = :id", "enabled", state == 1, "id", certificateId);
    }
}

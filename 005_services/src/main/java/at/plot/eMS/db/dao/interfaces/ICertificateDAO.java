/*
 * Declares access to the certificates of partners and their reports. Certificates are numbered per
 * partner: with a highest number of 4 the next is 5, and the first is 1. Separate calls mark the
 * inherent and control risk checklists as finished and switch attachments on or off with a 1 or 0
 * state. Listings cover a project, a partner in a project, a finance report, the projects a user
 * leads and the certificates not yet in a finance report.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Certificate;
import at.plot.eMS.db.entity.Project;

import java.util.List;

/**
 * DAO of {@link Certificate}.
 */
public interface ICertificateDAO extends IGenericDAO {

    /**
     * Marks the control risk checklist of the certificate as finished.
     */
    void finalizeControlRiskChecklist(Integer certificateId);

    /**
     * Marks the inherent risk checklist of the certificate as finished.
     */
    void finalizeInherentRiskChecklist(Integer certificateId);

    /**
     * @return the certificates of the partner in the project for the partner report, the newest
     *         first; each id that is null is not used as a filter
     */
    List<Certificate> getCertificateDTObyForeignKeys(Integer partnerId, Integer projectId, Integer partnerProgressReportId);

    /**
     * @return the number the partner's next certificate takes: 1 for the first, else the highest number plus 1
     */
    Integer getMaxCertNumber(Integer partnerId);

    /**
     * Goes from one certificate id to its project.
     */
    Project getProjectFromFlcCertificate(Integer certificateId);

    /**
     * The two loadCertificateList overloads differ only in whether a partner id narrows the
     * project's certificates.
     */
    List<Certificate> loadCertificateList(Integer projectId);

    List<Certificate> loadCertificateList(Integer projectId, Integer partnerId);

    /**
     * @return the certificates included in the finance report
     */
    List<Certificate> loadFinRepCertificateDTOList(Integer financeReportId);

    /**
     * @return the certificates of the projects in which the user is the lead partner
     */
    List<Certificate> loadLpFlcCertificates(int userId);

    /**
     * @return the certificates of the project that are not yet part of a finance report
     */
    List<Certificate> loadOpenFRCertificateList(Integer projectId);

    /**
     * @param state 1 to allow attachments, 0 to forbid them
     */
    void setAttachmentAllowed(Integer certificateId, int state);
}

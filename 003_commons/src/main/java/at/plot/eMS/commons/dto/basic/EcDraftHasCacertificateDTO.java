/*
 * Links one EcDraftDTO to one CacertificateDTO, keyed by an id object that pairs the two ids with
 * a fund string; the draft keeps a list of these links, and each link refers back to its draft.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

public class EcDraftHasCacertificateDTO implements Serializable {

    private static final long serialVersionUID = -2366760884268926349L;

    private EcDraftHasCacertificateIdDTO id;
    private CacertificateDTO cacertificate;
    private EcDraftDTO ecDraft;

    public EcDraftHasCacertificateIdDTO getId() {
        return id;
    }

    public void setId(EcDraftHasCacertificateIdDTO id) {
        this.id = id;
    }

    public CacertificateDTO getCacertificate() {
        return cacertificate;
    }

    public void setCacertificate(CacertificateDTO cacertificate) {
        this.cacertificate = cacertificate;
    }

    public EcDraftDTO getEcDraft() {
        return ecDraft;
    }

    public void setEcDraft(EcDraftDTO ecDraft) {
        this.ecDraft = ecDraft;
    }
}

/*
 * Holds one draft of an EcPaymentApplicationDTO: its id, whether it was submitted, when it was
 * generated, and its links to certificates, each being an EcDraftHasCacertificateDTO that points
 * back to the draft.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EcDraftDTO implements Serializable {

    private static final long serialVersionUID = -6780247108842758004L;

    private Integer id;
    /**
     * Boxed, so it has three states: null until set, then true or false.
     */
    private Boolean submitted;
    private Date datGenerated;
    private EcPaymentApplicationDTO ecPaymentApplication;
    private List<EcDraftHasCacertificateDTO> ecDraftHasCacertificates;

    /**
     * Starts the link list empty so callers can add links at once; the other fields stay null
     * until set.
     */
    public EcDraftDTO() {
        ecDraftHasCacertificates = new ArrayList<>();
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Boolean getSubmitted() {
        return submitted;
    }

    public void setSubmitted(Boolean submitted) {
        this.submitted = submitted;
    }

    public Date getDatGenerated() {
        return datGenerated;
    }

    public void setDatGenerated(Date datGenerated) {
        this.datGenerated = datGenerated;
    }

    public List<EcDraftHasCacertificateDTO> getEcDraftHasCacertificates() {
        return ecDraftHasCacertificates;
    }

    public void setEcDraftHasCacertificates(List<EcDraftHasCacertificateDTO> ecDraftHasCacertificates) {
        this.ecDraftHasCacertificates = ecDraftHasCacertificates;
    }

    public EcPaymentApplicationDTO getEcPaymentApplication() {
        return ecPaymentApplication;
    }

    public void setEcPaymentApplication(EcPaymentApplicationDTO ecPaymentApplication) {
        this.ecPaymentApplication = ecPaymentApplication;
    }
}

/*
 * Carries one language's description for an application call attachment, together with that
 * attachment's id and the language code. It is a plain serializable holder that has no equals or
 * hashCode, so instances compare by identity.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

public class ApplicationCallAttachmentMlcDTO implements Serializable {

    private static final long serialVersionUID = -6855672984300203540L;
    private String            language;
    /**
     * An int, so it reads 0 until setApplicationCallAttachmentId is called.
     */
    private int               applicationCallAttachmentId;

    private String            description;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getApplicationCallAttachmentId() {
        return applicationCallAttachmentId;
    }

    public void setApplicationCallAttachmentId(int applicationCallAttachmentId) {
        this.applicationCallAttachmentId = applicationCallAttachmentId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


}

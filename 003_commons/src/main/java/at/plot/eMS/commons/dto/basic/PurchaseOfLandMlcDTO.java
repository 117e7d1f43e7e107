/*
 * Holds one language's comment on a purchase of land, tied back by purchase id. java-object-diff
 * ignores that id, so language and comment are compared.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * One language's comment on a purchase of land.
 */
public class PurchaseOfLandMlcDTO implements Serializable {

    private static final long serialVersionUID = -5788972840460874034L;

    private Integer purchaseOfLandId;
    /**
     * Nothing here ties this value to the key under which PurchaseOfLandDTO stores the entry, so
     * code that changes one must change the other.
     */
    private String language;
    private String comment;

    @ObjectDiffProperty(excluded = true)
    public Integer getPurchaseOfLandId() {
        return purchaseOfLandId;
    }

    public void setPurchaseOfLandId(final Integer purchaseOfLandId) {
        this.purchaseOfLandId = purchaseOfLandId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(final String language) {
        this.language = language;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(final String comment) {
        this.comment = comment;
    }
}

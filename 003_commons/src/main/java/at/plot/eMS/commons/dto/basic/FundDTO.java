/*
 * Serializable bean for a fund with a name, a description, an int order and two flags, isErdf and
 * isEquivalent, all set and read without checks.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * A fund of the programme (ERDF, IPA, ...).
 */
public class FundDTO implements Serializable {

    private static final long serialVersionUID = -5484673828069293156L;

    private Integer id;
    private String name;
    private String description;
    /**
     * Primitive int defaulting to 0; unlike the boxed id, it can never be null.
     */
    private int order;
    /**
     * The getters are named getIsErdf and getIsEquivalent, so JavaBeans introspection maps them to
     * properties named isErdf and isEquivalent rather than erdf and equivalent.
     */
    private boolean isErdf;
    private boolean isEquivalent;

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(final int order) {
        this.order = order;
    }

    public boolean getIsErdf() {
        return isErdf;
    }

    public void setIsErdf(final boolean isErdf) {
        this.isErdf = isErdf;
    }

    public boolean getIsEquivalent() {
        return isEquivalent;
    }

    public void setIsEquivalent(final boolean isEquivalent) {
        this.isEquivalent = isEquivalent;
    }
}

/*
 * A serializable bean for one cofinancing source, holding a String id, a text value, two Boolean
 * flags and an Integer order, each stored and returned unchanged.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

public class CofinancingsourceDTO implements Serializable {

	private static final long serialVersionUID = 7415552732627770150L;

	/**
	 * The id is a String, unlike the Integer ids in the other DTOs, so comparisons must use
	 * equals.
	 */
	private String id;

    private String cofinancingsource;

    private Boolean isEquivalent;
    
    /**
     * Nullable, and no sorting happens in this class.
     */
    private Integer order;
    
    private Boolean isErdf;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCofinancingsource() {
        return cofinancingsource;
    }

    public void setCofinancingsource(String cofinancingsource) {
        this.cofinancingsource = cofinancingsource;
    }

    /**
     * The accessor pairs getIsEquivalent and setIsEquivalent make bean tools see the property as
     * "isEquivalent".
     */
    public Boolean getIsEquivalent() {
        return isEquivalent;
    }

	public void setIsEquivalent(Boolean isEquivalent) {
		this.isEquivalent = isEquivalent;
	}

	public Integer getOrder() {
		return order;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	public Boolean getIsErdf() {
		return isErdf;
	}

	public void setIsErdf(Boolean isErdf) {
		this.isErdf = isErdf;
	}

    
}

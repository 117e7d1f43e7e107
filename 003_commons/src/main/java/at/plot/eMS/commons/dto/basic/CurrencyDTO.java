/*
 * Serializable bean with a String id and a currency label, set and read without checks.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

/**
 * A currency; its id is the currency code.
 */
public class CurrencyDTO implements Serializable {

    private static final long serialVersionUID = 4986906455076000106L;

    /**
     * A String rather than a number, unlike the Integer ids of most other beans in this package.
     */
    private String id;
    private String currencylabel;

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getCurrencylabel() {
        return currencylabel;
    }

    public void setCurrencylabel(final String currencylabel) {
        this.currencylabel = currencylabel;
    }
}

/*
 * Holds two flags, both false by default, that choose whether invoice templates and the minimum
 * and maximum invoice dates come along with an invoice number range; toString prints them one per
 * line.
 */
package com.gallabex.messeinfo.invoice.interfaces;

import java.io.Serializable;

public class InvoiceNoRangeCVOSettings implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;
    

        
    public boolean withInvoiceTemplates = false;
    public boolean withMinMaxInvoiceDates = false;
    

    //===============================================================================================================
    // OVERRIDDEN METHODS
    
    @Override
    public String toString() {
        String result = 
            "withInvoiceTemplates = " + withInvoiceTemplates +
            "\nwithMinMaxInvoiceDates = " + withMinMaxInvoiceDates;
            
        return result;
    }

    
}

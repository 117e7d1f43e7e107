/*
 * Lists the invoice and reminder template kinds. Each kind carries a lowercase file name, a file
 * type of the form "invoiceNoRange." plus its lowercased name, and a localized label from the same
 * bundle and key scheme as InvoiceStatus. isValue checks a constant name, and fromFileType maps a
 * file type back to its constant.
 */
package com.gallabex.messeinfo.invoice.interfaces;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.I18NStringHelper;

import java.lang.invoke.MethodHandles;
import java.util.Locale;

public enum InvoiceTemplateType implements I18NString {
    INVOICE("invoice"),
    CREDIT("credit"),
    REMINDER1("reminder1"),
    REMINDER2("reminder2"),
    REMINDER3("reminder3"),
    REMINDER4("reminder4"),
    REMINDER5("reminder5");
    
    
    private String fileName;
    
    /**
     * Shared prefix for every file type that getFileType builds.
     */
    private static final String FILE_TYPE_PREFIX  = "invoiceNoRange.";
    
    
    private InvoiceTemplateType(String fileName) {
        this.fileName = fileName;
    }

    
    /**
     * Returns <code>true</code> if the given value equals the enum name of any of this enum's values,
     * <code>false</code> otherwise 
     */
    public static boolean isValue(String s) {
        // The match is case-sensitive and checks name(), not fileName: "INVOICE" yields true,
        // while "invoice" yields false.
        boolean result = false;
        
        for (InvoiceTemplateType type : InvoiceTemplateType.values()) {
            if (type.name().equals(s)) {
                result = true;
                break;
            }
        }
        
        return result;
    }
    
    
    public String getFileName() {
        return fileName;
    }

    
    public String getFileType() {
        // Builds the type from the constant name: REMINDER1 gives "invoiceNoRange.reminder1".
        return FILE_TYPE_PREFIX + name().toLowerCase();
    }
    
    
    /**
     * Inverse of getFileType. It returns null when nothing matches, and also for a null argument,
     * since equals(null) is false.
     */
    public static InvoiceTemplateType fromFileType(String fileType) {
        InvoiceTemplateType result = null;
        
        for (InvoiceTemplateType type : InvoiceTemplateType.values()) {
            if (type.getFileType().equals(fileType)) {
                result = type;
                break;
            }
        }
            
        return result;
    }
    
    
    
// I18N
    public static final String BUNDLE_NAME = "com.gallabex.messeinfo.invoice.invoice-label";
    private static final String KEY_PREFIX = MethodHandles.lookup().lookupClass().getSimpleName() + '.';



    private String getKey() {
        return KEY_PREFIX + name();
    }



    @Override   
    public String getString() {
        return I18NStringHelper.getString(BUNDLE_NAME, getKey(), getClass().getClassLoader());
    }



    @Override
    public String getString(Locale locale) {
        return I18NStringHelper.getString(BUNDLE_NAME, getKey(), locale, getClass().getClassLoader());
    }



    @Override
    public String getString(String language) {
        return I18NStringHelper.getString(BUNDLE_NAME, getKey(), language, getClass().getClassLoader());
    }



    @Override
    public String toString() {
        // Returns the localized label, not the constant name, so the output depends on the bundle
        // and locale.
        return getString();
    }

    

}

package com.gallabex.i18n;

import com.gallabex.util.UtilLabel;

import java.io.Serializable;
import java.util.Locale;

/**
 * I18NBoolean
 *
 */
public class I18NBoolean implements Serializable, I18NString {
    private static final long serialVersionUID = 1L;

    //
    // below are used as constants for repeatedly used instances
    //

    public static final I18NBoolean TRUE = new I18NBoolean(Boolean.TRUE);
    public static final I18NBoolean FALSE = new I18NBoolean(Boolean.FALSE);
    public static final I18NBoolean UNDEFINED = new I18NBoolean((Boolean) null);

    /**
     * Null maps to UNDEFINED, so callers always get one of the three shared constants.
     */
    public static I18NBoolean getInstance(Boolean value) {
        return value == null ? UNDEFINED : value ? TRUE : FALSE;
    }

    //
    // instance
    //

    private Boolean value;

    /**
     * Deserialized copies are new objects rather than these constants, so compare them with
     * toBoolean, not ==.
     */
    private I18NBoolean(Boolean booleanValue) {
        // private Constructor, use constants TRUE and FALSE that
        // return I18NBoolean instances for the boolean value without creating new instances
        this.value = booleanValue;
    }

    /**
     * The label is resolved on each call: null gives empty text, while true and false give
     * UtilLabel.Yes and UtilLabel.No.
     */
    private I18NString getI18NString() {
        // private helper method
        I18NString result;
        if (value == null) {
            result = EmptyI18NString.INSTANCE;
        } else if (value) {
            result = UtilLabel.Yes;
        } else {
            result = UtilLabel.No;
        }
        return result;
    }

    @Override
    public String getString(Locale locale) {
        return getI18NString().getString(locale);
    }

    @Override
    public String getString(String language) {
        return getI18NString().getString(language);
    }

    @Override
    public String getString() {
        return getI18NString().getString();
    }

    /**
     * Returns null for UNDEFINED.
     */
    public Boolean toBoolean() {
        return value;
    }
}

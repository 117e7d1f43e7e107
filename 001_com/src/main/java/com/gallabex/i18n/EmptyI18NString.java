/*
 * An I18NString that returns an empty string for any locale, language or default lookup; with a
 * private constructor, callers use the shared INSTANCE.
 */
package com.gallabex.i18n;

import java.io.Serializable;
import java.util.Locale;

public class EmptyI18NString implements Serializable, I18NString {

        private static final long serialVersionUID = 1L;

        public final static EmptyI18NString INSTANCE = new EmptyI18NString();


        private EmptyI18NString() {
        }

        public String getString(Locale locale) {
                return "";
        }

        public String getString(String language) {
                return "";
        }

        public String getString() {
                return "";
        }
}

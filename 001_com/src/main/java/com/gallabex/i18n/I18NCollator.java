/*
 * Collator that orders mixed values by first turning each one into a string. LanguageString and
 * I18NPattern are resolved in the locale, Strings are used as they are, and other Comparables are
 * kept raw; anything else falls back to toString(). The String overloads and collation keys go
 * straight to the wrapped locale-specific Collator.
 */
package com.gallabex.i18n;

import java.text.CollationKey;
import java.text.Collator;
import java.util.Locale;

public class I18NCollator extends Collator {

    private Locale locale;
    private Collator collator;

    public I18NCollator() {
        this(null);
    }

    public I18NCollator(Locale locale) {

        // A null locale becomes Locale.getDefault() at construction time; later changes to the
        // default do not affect this instance.
        if (locale == null) {
            // nothing was provided, use the default locale
            locale = Locale.getDefault();
        }
        this.locale = locale;
        collator = Collator.getInstance(locale);
    }

    @Override
    public int compare(Object o1, Object o2) {
        // we have different types of objects for the comparator
        // (Label,Enum,String), therfore we need a common type (String)
        String s1 = null, s2 = null;
        Comparable c1 = null, c2 = null;

        // Null compares like an empty string.
        if (o1 == null) {
            s1 = "";
        } else if (o1 instanceof LanguageString) {
            s1 = ((LanguageString) o1).getString(locale);
        } else if (o1 instanceof I18NPattern) {
            s1 = ((I18NPattern) o1).getString(locale.getLanguage());
        } else if (o1 instanceof String) {
            s1 = (String) o1;
        } else if (o1 instanceof Comparable) {
            // Natural ordering is used only when both sides are such non-string Comparables.
            c1 = (Comparable) o1;
        } else {
            s1 = o1.toString();
        }

        if (o2 == null) {
            s2 = "";
        } else if (o2 instanceof LanguageString) {
            s2 = ((LanguageString) o2).getString(locale);
        } else if (o2 instanceof I18NPattern) {
            s2 = ((I18NPattern) o2).getString(locale.getLanguage());
        } else if (o2 instanceof String) {
            s2 = (String) o2;
        } else if (o2 instanceof Comparable) {
            c2 = (Comparable) o2;
        } else {
            s2 = o2.toString();
        }

        // A mixed string/Comparable pair compares the Comparable's toString() with the string by
        // plain String.compareTo, not by the collator, so characters order by char code. Example:
        // "b" against Integer 10 compares "b" with "10".
        if (s1 != null) {
            if (s2 != null) {
                // s1 string, s2 string
                return collator.compare(s1, s2);
            } else {
                // s1 string, s2 comparable
                return s1.compareTo(c2.toString());
            }
        } else {
            if (s2 != null) {
                // s1 comparable, s2 string
                return c1.toString().compareTo(s2);
            } else {
                // s1 comparable, s2 comparable
                return c1.compareTo(c2);
            }
        }

    }

    @Override
    public int compare(String source, String target) {
        return collator.compare(source, target);
    }

    @Override
    public CollationKey getCollationKey(String source) {
        return collator.getCollationKey(source);
    }

    @Override
    public int hashCode() {
        return collator.hashCode();
    }
}

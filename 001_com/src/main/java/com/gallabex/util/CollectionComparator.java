/*
 * Orders collections element by element: both iterators advance together, each pair of elements
 * goes to an ObjectComparator built for the chosen locale, and the first nonzero result decides.
 * Once one collection runs out it supplies null, so a shorter collection's order against a longer
 * one depends on how ObjectComparator ranks null.
 */
package com.gallabex.util;

import com.gallabex.i18n.LocaleHelper;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Locale;

public class CollectionComparator implements Comparator<Collection<?>> {

    private ObjectComparator objectComparator;

    private static CollectionComparator DEFAULT_INSTANCE;

    /**
     * Created on the first call with the default locale at that moment; later calls reuse it even
     * if the default locale has changed.
     */
    public static CollectionComparator getInstance() {
        if (DEFAULT_INSTANCE == null) {
            DEFAULT_INSTANCE = new CollectionComparator(Locale.getDefault());
        }

        return DEFAULT_INSTANCE;
    }


    public static CollectionComparator getInstance(final String language) {
        final Locale locale = language != null ? LocaleHelper.fromLanguage(language) : Locale.getDefault();
        return new CollectionComparator(locale);
    }


    public static CollectionComparator getInstance(final Locale locale) {
        return new CollectionComparator(locale);
    }


    private CollectionComparator(final Locale locale) {
        this.objectComparator =  ObjectComparator.getInstance(locale);
    }


    @Override
    public int compare(final Collection<?> col1, final Collection<?> col2) {
        int result = 0;

        if (col1 != null && col2 != null) {
            Iterator<?> it1 = col1.iterator();
            Iterator<?> it2 = col2.iterator();

            // Stops at the first nonzero result or when both are exhausted; for [a, b] against
            // [a], the second round compares b with null.
            while (result == 0 && (it1.hasNext() || it2.hasNext())) {
                Object elem1 = it1.hasNext() ? it1.next() : null;
                Object elem2 = it2.hasNext() ? it2.next() : null;

                result = objectComparator.compare(elem1, elem2);
            }
        } else {
            // When either collection is null, the default-locale ObjectComparator decides, not
            // this instance's locale.
            result = ObjectComparator.getInstance().compare(col1, col2);
        }

        return result;
    }
}

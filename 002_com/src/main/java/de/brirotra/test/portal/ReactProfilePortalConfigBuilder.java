/*
 * Builds a ReactProfilePortalConfig from an int index. Page visibilities cycle through
 * PageVisibility using the index plus a fixed offset. Four page flags come in order from the row
 * at index % BOOLEAN_COUNT of a shared boolean table, and two redirect URL texts are each
 * assembled from three index-tagged URLs.
 */
package de.brirotra.test.portal;

import com.gallabex.util.BitHelper;

import de.brirotra.portal.type.react.profile.PageVisibility;
import de.brirotra.portal.type.react.profile.ReactProfilePortalConfig;

public class ReactProfilePortalConfigBuilder {

    /**
     * Number of boolean values to be varied in resulting instances
     */
    private static final int BOOLEAN_COUNT = 4;

    private static final boolean[][] booleanCombinations = BitHelper.getSomeBooleanArrays(BOOLEAN_COUNT);

    public static final int COMBINATION_COUNT = booleanCombinations.length;


    public static ReactProfilePortalConfig build(int index) {
        boolean[] booleanArray = booleanCombinations[ index % BOOLEAN_COUNT ];


        ReactProfilePortalConfig instance = new ReactProfilePortalConfig();
        // Pages
        {
            // Offsets 0, 1 and 2 give these three pages neighbouring constants, so they differ
            // whenever the enum has at least three values. The manage and DocuMedias pages below
            // reuse offset 0 and always match the registration page.
            instance.setRegistrationPageVisibility( PageVisibility.values()[ (index + 0) % PageVisibility.values().length]);
            instance.setSocialPageVisibility(PageVisibility.values()[ (index + 1) % PageVisibility.values().length]);
            instance.setScholarshipPageVisibility(PageVisibility.values()[ (index + 2) % PageVisibility.values().length]);

            // The counter lives in the outer block so the nested JoinTogether reads can continue
            // from it. Four reads in total match BOOLEAN_COUNT.
            int i = 0;
            instance.setHotelPageVisible(booleanArray[i++]);


            // Manage Abstract Page
            instance.setManageAbstractPageVisibility( PageVisibility.values()[ (index + 0) % PageVisibility.values().length]);

            // DocuMedias Abstract Page
            instance.setDocumediasAbstractPageVisibility( PageVisibility.values()[ (index + 0) % PageVisibility.values().length]);

            // JoinTogether Pages
            {
                instance.setJoinTogetherPage1Visible(booleanArray[i++]);
                instance.setJoinTogetherPage2Visible(booleanArray[i++]);
                instance.setJoinTogetherPage3Visible(booleanArray[i++]);
            }
        }


        {
            StringBuilder sb = new StringBuilder();
            // For index 7 the text is three lines ending in test7, joined by newlines with none
            // after the last URL.
            sb.append("http://testA.company.example/test").append(index).append("\n");
            sb.append("http://testB.company.example/test").append(index).append("\n");
            sb.append("http://testC.company.example/test").append(index);
            String validRedirectUrlsForAppText = sb.toString();

            instance.setValidRedirectUrlsForAppText(validRedirectUrlsForAppText);
        }

        {
            StringBuilder sb = new StringBuilder();
            // Same three-line layout, using program hosts instead of test hosts.
            sb.append("http://programA.company.example/test").append(index).append("\n");
            sb.append("http://programB.company.example/test").append(index).append("\n");
            sb.append("http://programC.company.example/test").append(index);
            String validRedirectUrlsForProgramText = sb.toString();

            instance.setValidRedirectUrlsForProgramText(validRedirectUrlsForProgramText);
        }


        return instance;
    }

}

/*
 * Builds a Page for the given portal and layout ids, with a key from TestHelper.getUniqueString,
 * English texts tagged with i, and three flags taken from one row of a precomputed boolean table.
 */
package de.brirotra.test.portal;

import com.gallabex.i18n.LanguageString;
import com.gallabex.util.BitHelper;

import de.brirotra.portal.Page;
import de.brirotra.test.TestHelper;

public class PageBuilder {

	private static final int BOOLEAN_COUNT = 3;
	private static final boolean[][] booleanCombinations = BitHelper.getAllBooleanArrays(BOOLEAN_COUNT);


	public static Page build(int i, Long portalId, Long pageLayoutId) {
		// The row index is i modulo 3, so i = 4 takes row 1. Its three columns become the
		// static-access, fixed-structure and companion-context flags below.
		boolean[] booleans = booleanCombinations[ i % BOOLEAN_COUNT ];

		Page page = new Page();

		page.setPortalId(portalId);
		page.setPageLayoutId(pageLayoutId);

		// The key comes from TestHelper.getUniqueString and not from i, so it does not follow the
		// index like the other fields do.
		page.setKey("Key - " + TestHelper.getUniqueString());
		page.setName( new LanguageString("en", "Name " + i) );
		page.setUrlPath("test/path" + i );
		page.setStaticAccess( booleans[0] );
		page.setFixedStructure( booleans[1] );
		page.setCompanionContext( booleans[2] );

		page.setWindowTitle( new LanguageString("en", "Window Title " + i) );
		page.setStepTitle( new LanguageString("en", "Step Title " + i) );

		page.setArticleHeader( new LanguageString("en", "ArticleHeader " + i) );
		page.setArticleDescription( new LanguageString("en", "ArticleDescription " + i) );
		page.setAside( new LanguageString("en", "Aside " + i) );

		return page;
	}

}

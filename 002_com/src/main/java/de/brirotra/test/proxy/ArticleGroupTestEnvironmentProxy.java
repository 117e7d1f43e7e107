/*
 * Adapts the generic test proxy to article groups with Long ids read by getId. The initial count
 * comes from the settings, and groups are never created big. New groups come from the test
 * manager, while reading and deleting go through the article group manager, deleting one id per
 * call. Without a loadAllEntities override, an empty proxy asked for ids falls back to creating
 * groups.
 */
package de.brirotra.test.proxy;

import de.brirotra.LookupService;
import de.brirotra.common.ArticleGroup;

import java.util.Collection;
import java.util.List;

/**
 * Proxy keeping track of ArticleGroups for the tests.
 *
 */
public class ArticleGroupTestEnvironmentProxy extends AbstractTestEnvironmentProxy<Long, ArticleGroup> {

	private static final long serialVersionUID = 1L;


	public ArticleGroupTestEnvironmentProxy(TestEnvironmentProxy testEnvironmentProxy) throws Exception {
		super(testEnvironmentProxy);
	}


	@Override
	protected Long getPK(ArticleGroup entity) {
		return entity.getId();
	}


	@Override
	protected int getInitialCount() {
		return settings.getArticleGroupCount();
	}


	@Override
	protected boolean isBig() {
		return false;
	}


	@Override
	protected List<ArticleGroup> createEntities(int count, int startIndex, boolean big) throws Exception {
		// create a list of new ArticleGroups
		List<ArticleGroup> entityList = LookupService.getTestMgr().createArticleGroups(count, idList.size());
		return entityList;
	}


	@Override
	protected void deleteEntities(List<Long> idList) throws Exception {
		for (Long id : idList) {
			LookupService.getArticleGroupMgr().delete(id);
		}
	}


	@Override
	protected ArticleGroup loadEntity(Long id) throws Exception {
		return LookupService.getArticleGroupMgr().read(id);
	}


	@Override
	protected Collection<ArticleGroup> loadEntities(Collection<Long> idCol) throws Exception {
		return LookupService.getArticleGroupMgr().read(idCol);
	}

}

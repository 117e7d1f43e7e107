package de.brirotra.stub.appserver;

import com.gallabex.messeinfo.invoice.data.CostCenterVO;
import com.gallabex.messeinfo.invoice.data.CustomerAccountVO;
import com.gallabex.messeinfo.report.data.UserReportVO;
import com.gallabex.report.od.DocumentFormat;
import com.gallabex.report.ooservice.JODConverterService;
import com.gallabex.report.ooservice.OOJob;

import de.brirotra.common.ArticleGroup;
import de.brirotra.common.Country;
import de.brirotra.common.File;
import de.brirotra.common.Language;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Part of the app server stand-in: the members of the kernel, common, invoice and report beans
 * (IKernelManager, PropertyManager, CountryManager, LanguageManager, ArticleGroupManager,
 * FileManager, IInvoiceManager, IReportManager) that the project's code calls, working on the
 * data in memory.
 */
class CommonBeans {

	/** IKernelManager */
	static class KernelBean {

		/**
		 * @return the user of the current call, as the Authorization header names it
		 */
		public String getUser() {
			return AppServer.CALLER.get();
		}
	}


	/** PropertyManager */
	static class PropertyBean {

		private final StandInData data;

		PropertyBean(StandInData data) {
			this.data = data;
		}

		public String readValue(String key) {
			return data.properties.get(key);
		}
	}


	/** CountryManager */
	static class CountryBean {

		private final StandInData data;

		CountryBean(StandInData data) {
			this.data = data;
		}

		public Country read(String id) {
			return data.countries.get(id);
		}

		public List<Country> readAll() {
			return new ArrayList<>(data.countries.values());
		}
	}


	/** LanguageManager */
	static class LanguageBean {

		private final StandInData data;

		LanguageBean(StandInData data) {
			this.data = data;
		}

		public List<Language> readAll() {
			return new ArrayList<>(data.languages.values());
		}
	}


	/** ArticleGroupManager */
	static class ArticleGroupBean {

		private final StandInData data;

		ArticleGroupBean(StandInData data) {
			this.data = data;
		}

		public ArticleGroup read(Long articleGroupId) {
			return data.articleGroups.get(articleGroupId);
		}

		public List<ArticleGroup> read(Collection<Long> articleGroupIds) {
			return EventBeans.read(data.articleGroups, articleGroupIds);
		}

		public void delete(Long id) {
			data.articleGroups.remove(id);
		}
	}


	/** FileManager */
	static class FileBean {

		private final StandInData data;

		FileBean(StandInData data) {
			this.data = data;
		}

		public File read(Long id) {
			return data.files.get(id);
		}
	}


	/** IInvoiceManager: cost centres and customer accounts */
	static class InvoiceBean {

		private final StandInData data;

		InvoiceBean(StandInData data) {
			this.data = data;
		}

		public CostCenterVO getCostCenter1VO(Integer id) {
			return data.costCenter1s.get(id);
		}

		public List<CostCenterVO> getCostCenter1VOs() {
			return new ArrayList<>(data.costCenter1s.values());
		}

		public List<CostCenterVO> getCostCenter1VOs(Collection<Integer> ids) {
			return EventBeans.read(data.costCenter1s, ids);
		}

		public void deleteCostCenter1(Integer id) {
			data.costCenter1s.remove(id);
		}

		public CostCenterVO getCostCenter2VO(Integer id) {
			return data.costCenter2s.get(id);
		}

		public List<CostCenterVO> getCostCenter2VOs() {
			return new ArrayList<>(data.costCenter2s.values());
		}

		public List<CostCenterVO> getCostCenter2VOs(Collection<Integer> ids) {
			return EventBeans.read(data.costCenter2s, ids);
		}

		public void deleteCostCenter2(Integer id) {
			data.costCenter2s.remove(id);
		}

		public CustomerAccountVO getCustomerAccountVO(String id) {
			return data.customerAccounts.get(id);
		}

		public List<CustomerAccountVO> getCustomerAccountVOs() {
			return new ArrayList<>(data.customerAccounts.values());
		}

		public List<CustomerAccountVO> getCustomerAccountVOs(Collection<String> ids) {
			return EventBeans.read(data.customerAccounts, ids);
		}

		public void deleteCustomerAccount(String id) {
			data.customerAccounts.remove(id);
		}
	}


	/** IReportManager */
	static class ReportBean {

		private final StandInData data;

		ReportBean(StandInData data) {
			this.data = data;
		}

		/**
		 * Converts through the conversion service of the property jodconverter.url, with the
		 * project's own client of it.
		 */
		public byte[] convertDocument(DocumentFormat sourceFormat, DocumentFormat targetFormat, byte[] sourceDoc) throws Exception {
			OOJob job = new OOJob();
			job.setInputFormat(sourceFormat);
			job.setOutputFormat(targetFormat);
			job.setData(sourceDoc);
			job.setClient("app server stand-in");
			return new JODConverterService(data.properties.get("jodconverter.url")).prepareDocument(job);
		}

		public UserReportVO getUserReportVO(Long pk) {
			return data.userReports.get(pk);
		}
	}
}

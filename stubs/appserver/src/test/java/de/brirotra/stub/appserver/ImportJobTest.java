package de.brirotra.stub.appserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallabex.messeinfo.contact.Communication;
import com.gallabex.messeinfo.contact.Person;
import com.gallabex.messeinfo.impex.ODSAbstractPersonImportHelper;
import com.gallabex.messeinfo.impex.ODSParticipantImportHelper;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.participant.data.ParticipantInfo;
import com.gallabex.messeinfo.participant.data.ParticipantVO;
import com.gallabex.messeinfo.participant.sql.ParticipantSearch;
import com.gallabex.messeinfo.report.MIAbstractReportGenerator;
import com.gallabex.report.od.DocumentFormat;
import com.gallabex.report.od.ODRecord;
import com.gallabex.report.od.SpreadsheetDocument;
import com.gallabex.report.od.Table;
import com.gallabex.report.ooservice.JODConverterService;
import com.gallabex.report.ooservice.OOJob;
import com.gallabex.xml.XMLContainer;

import de.brirotra.LookupService;
import de.brirotra.client.JBossClient;
import de.brirotra.util.file.DocumentContainer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Import participants and persons from ODS, XLS and CSV files with
 * ODSParticipantImportHelper (person columns of ODSPersonImportHelper, CSV through
 * ImportHelper.csv2ods, XLS converted by the server), and convert a generated report through
 * JODConverterService; both conversions go to the converter stand-in and LibreOffice.
 */
class ImportJobTest extends AppServerTestBase {

	private static final String[] HEADER = {
		Person.FIRST_NAME.getProperty(), Person.LAST_NAME.getProperty(), Communication.EMAIL1.getProperty(),
		ODSAbstractPersonImportHelper.FIELD_LANGUAGE, Person.NATIONALITY.getProperty() };

	@TempDir
	Path dir;

	private JBossClient client;

	@BeforeEach
	void login() throws Exception {
		client = new JBossClient(server.getHost(), "admin", "admin");
		client.login();
	}

	@AfterEach
	void logout() throws Exception {
		client.logout();
	}


	private static byte[] spreadsheet(String[]... rows) throws Exception {
		SpreadsheetDocument document = SpreadsheetDocument.getEmptyInstance();
		Table table = document.getSpreadsheetContent().getTable(0);
		for (int r = 0; r < rows.length; r++) {
			for (int c = 0; c < rows[r].length; c++) {
				table.getTableRow(r).getTableCell(c).setValue(rows[r][c]);
			}
		}
		return document.getDocumentData();
	}


	private ODSParticipantImportHelper importHelper(String fileName, byte[] content) throws Exception {
		Path file = dir.resolve(fileName);
		Files.write(file, content);
		return new ODSParticipantImportHelper(file.toString(), "en", 1L, ParticipantVO.STATE_PROSPECT, 2L, null);
	}


	private static ParticipantVO byLastName(String lastName) throws Exception {
		List<ParticipantInfo> found = LookupService.getParticipantMgr().searchParticipant(1L, List.of(
			ParticipantSearch.LAST_NAME.getSQLParameter(lastName, SQLOperator.EQUAL)));
		return found.size() == 1 ? LookupService.getParticipantMgr().getParticipantVO(found.get(0).getId()) : null;
	}


	@Test
	void odsAndCsvFilesCreateAndUpdateParticipants() throws Exception {
		ODSParticipantImportHelper ods = importHelper("participants.ods", spreadsheet(HEADER,
			new String[] { "Eva", "Gruber", "eva@example.org", "Deutsch", "Österreich" }));
		assertTrue(ods.importData(0));
		assertEquals(1, ods.getCreateCount());
		ParticipantVO eva = byLastName("Gruber");
		assertEquals("de", eva.getLanguageCode());
		assertEquals("AT", eva.getNationalityPK());
		assertEquals(2L, eva.getParticipantTypeId());

		// semicolons; the first row updates the participant with the e-mail address
		String csv = "matchEmail;lastName;language\n"
			+ "anna@example.org;Berger-Lang;English\n"
			+ "new@example.org;Neu;de\n";
		ODSParticipantImportHelper csvImport = importHelper("participants.csv", csv.getBytes(StandardCharsets.UTF_8));
		assertTrue(csvImport.importData(0));
		assertEquals(1, csvImport.getUpdateCount());
		assertEquals(1, csvImport.getCreateCount());
		assertEquals("Berger-Lang", LookupService.getParticipantMgr().getParticipantVO(100L).getLastName());
		assertEquals("en", LookupService.getParticipantMgr().getParticipantVO(100L).getLanguageCode());
	}


	@Test
	void rowsWithUnknownValuesGoToTheErrorFile() throws Exception {
		ODSParticipantImportHelper ods = importHelper("wrong.ods", spreadsheet(HEADER,
			new String[] { "Max", "Unbekannt", "max@example.org", "de", "Atlantis" },
			new String[] { "Ida", "Bekannt", "ida@example.org", "de", "Schweiz" }));
		assertFalse(ods.importData(5));
		assertEquals(1, ods.getErrorCount());
		assertEquals(1, ods.getCreateCount());
		Table errors = new SpreadsheetDocument(Files.readAllBytes(ods.getErrorFile().toPath()), null, null).getSpreadsheetContent().getTable(0);
		assertEquals("Unbekannt", errors.getTableRow(1).getTableCell(1).getValueAsString());
	}


	@Test
	void xlsFileIsConvertedByTheServerBeforeTheImport() throws Exception {
		OOJob toXls = new OOJob();
		toXls.setInputFormat(DocumentFormat.ODS);
		toXls.setOutputFormat(DocumentFormat.XLS_97);
		toXls.setData(spreadsheet(HEADER, new String[] { "Xaver", "Excel", "xaver@example.org", "en", "DE" }));
		byte[] xls = new JODConverterService(converter.getUrl()).prepareDocument(toXls);

		ODSParticipantImportHelper xlsImport = importHelper("participants.xls", xls);
		assertTrue(xlsImport.importData(0));
		assertEquals("xaver@example.org", byLastName("Excel").getCommunicationVO().getEmail1());
	}


	/**
	 * A report of the participants of event 1, named after user report 1.
	 */
	static class ParticipantListReport extends MIAbstractReportGenerator {

		@Override
		public DocumentContainer getDefaultTemplate() {
			return null;
		}

		@Override
		public Object getReportData(XMLContainer reportRequest) {
			try {
				ODRecord data = new ODRecord();
				addReportName(data, 1L);
				List<ODRecord> rows = new ArrayList<>();
				for (ParticipantInfo participant : LookupService.getParticipantMgr().searchParticipant(1L, List.of())) {
					ODRecord row = new ODRecord();
					row.put("name", participant.getName());
					rows.add(row);
				}
				data.put("rows", rows);
				return data;
			}
			catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}


	@Test
	void generatedReportIsConvertedToPdf() throws Exception {
		Element root = new Element("reportRequest");
		root.setAttribute("format", "pdf");
		root.setAttribute("language", "en");
		byte[] template = spreadsheet(new String[] { "${reportName}" }, new String[] { "${rows[].name}" });

		DocumentContainer report = new ParticipantListReport().generate(new XMLContainer(new Document(root)), new DocumentContainer(template, null, "list.ods"));

		assertEquals("pdf", report.getFilePostfix());
		assertEquals("%PDF", new String(report.getContent(), 0, 4, StandardCharsets.US_ASCII));
	}
}

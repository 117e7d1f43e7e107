/*
 * Offers helpers for data import: names for address fields of the form adrN.field, parsing of the
 * N, lookup of country and language keys by any known name, clean-up of spreadsheet text, and
 * conversion of a CSV stream into a one-table spreadsheet document. The two lookup methods are
 * instance methods because each ImportHelper caches its name maps after first use. The other
 * methods are static and hold no state.
 */
package com.gallabex.messeinfo.impex;

import com.Ostermiller.util.BadDelimiterException;
import com.Ostermiller.util.CSVParser;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.report.od.SpreadsheetContent;
import com.gallabex.report.od.SpreadsheetDocument;
import com.gallabex.report.od.Table;
import com.gallabex.report.od.TableCell;
import com.gallabex.report.od.TableRow;
import com.gallabex.util.MapHelper;
import com.gallabex.util.StringHelper;

import de.brirotra.LookupService;
import de.brirotra.common.Country;
import de.brirotra.common.Language;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

public class ImportHelper {

	/**
	 * Address field names start with this prefix plus a number, and getAddressNumber relies on the
	 * prefix being three characters long.
	 */
	public static final String ADDRESS_PREFIX = "adr";

	public static final String ADDRESS_TYPE = "type";           // adr0.type

	public static final String ORGANISATION = "organisation";  // adr0.organisation
	public static final String ORGANISATION_LINE = ORGANISATION + ".line";  // adr0.organisation.line.1
	                                                                           // adr0.organisation.line.2
	public static final String DEPARTMENT = "department";      // adr0.department
	public static final String DEPARTMENT_LINE = DEPARTMENT + ".line";      // adr0.department.line.1
	                                                                           // adr0.department.line.2

	public static final String ADDRESSEE = "addressee";        // adr0.addressee
	public static final String ADDRESSEE_LINE = ADDRESSEE + ".line";        // adr0.addressee.line.1
	                                                                           // adr0.addressee.line.2
	public static final String ADDRESS_FUNCTION = "function";  // adr0.function
	public static final String ADDRESS_FUNCTION_LINE = ADDRESS_FUNCTION + ".line"; // adr0.function.line.1
	                                                                                  // adr0.function.line.2
	public static final String STREET = "street";   // adr0.street
	public static final String STREET_LINE = STREET + ".line";   // adr0.street.line.1
	                                                                // adr0.street.line.2
	public static final String STREET_NUMBER = "street.number";  // adr0.street.number

	public static final String ZIP = "zip";         // adr0.zip
	public static final String CITY = "city";       // adr0.city

	public static final String STATE = "state";     // adr0.state
	public static final String COUNTRY = "country"; // adr0.country


	public static final String ADDRESS_LABEL = "label";
	public static final String ADDRESS_LABEL_LINE = ADDRESS_LABEL + ".line";




	/**
	 * Translate a Field Name, which may contain the prefix adrX, into an Integer,
	 * for example adr1.street will become 1<br>
	 * If there is no "adrX" prefix, return null.<br>
	 */
	public static Integer getAddressNumber(String fieldName) {
		Integer number = null;
		try {
			if (fieldName.startsWith(ADDRESS_PREFIX)) {
				// skip the 3 chars of the prefix, for example adr1 becomes 1
				int dot = fieldName.indexOf('.');
				// The fixed 3 is the length of ADDRESS_PREFIX. Any failure gives null: "adr12.zip"
				// yields 12, "adrX.zip" makes valueOf throw, and "adr1" with no dot makes
				// substring throw. Both are caught below, as is a null fieldName.
				String str = fieldName.substring(3, dot);
				number = Integer.valueOf(str);
			}
		}
		catch (Exception e) {
			// ignore
		}
		return number;
	}




	/**
	 * Maps a lower-cased country id or name to the country id. It is built on first use and kept
	 * for the life of this instance, so later changes to the country data are not seen.
	 */
	private Map<String, String> countryName2IdMap = null;

	private Map<String, String> getCountryNameToIdMap() {
		if (countryName2IdMap == null) {
			List<Country> countryList = LookupService.getCountryMgr().readAll();

			// Capacity is eight per country because each country adds its id, every localized name
			// and its alternative names.
			countryName2IdMap = MapHelper.createHashMap(countryList.size() * 8);
			for (Country countryVO : countryList) {
				String id = countryVO.getId();
				// Keys are lower-cased so lookups ignore case; if two countries share a name, the
				// one read last wins because put overwrites.
				countryName2IdMap.put(id.toLowerCase(), id);
				for (String lang : countryVO.getName().getNames()) {
					countryName2IdMap.put(lang.toLowerCase(), id);
				}
				// Read alternative Country Names
				String altNameList = countryVO.getAltNameList();
				if (StringHelper.isNotEmpty(altNameList)) {
					// entries are separated by semicolon
					String[] parts = altNameList.split(";");
					for (String altName : parts) {
						if (altName != null) {
							altName = altName.trim();
							if (altName.length() > 0) {
								countryName2IdMap.put(altName.toLowerCase(), id);
							}
						}
					}
				}
			}
		}
		return countryName2IdMap;
	}

	/**
	 * Findet in Abhängigkeit vom Namen eines Landes dessen PrimaryKey.
	 * Wenn keine Entsprechung gefunden wird, wird eine InvalidValuesException geworfen.
	 */
	public String getCountryPK(String countryName) throws RemoteException, InvalidValuesException {
		String countryId = null;
		if (countryName != null) {
			// The name is normalized the same way as the map keys, so " GERMANY " finds "germany".
			// A null name returns null without touching the map.
			countryName = countryName.trim().toLowerCase();
            countryId = getCountryNameToIdMap().get(countryName);
            if (countryId == null) {
            	throw new InvalidValuesException("Unbekanntes Land: '" + countryName + "'");
            }
		}
		return countryId;
	}




	/**
	 * Works like the country cache but for languages, with no alternative names.
	 */
	private Map<String, String> languageName2PKMap = null;

	private Map<String, String> getLanguageNameToIdMap() {
		if (languageName2PKMap == null) {
			List<Language> languageList = LookupService.getLanguageMgr().readAll();

			languageName2PKMap = MapHelper.createHashMap(languageList.size() * 8);
			for (Language languageVO : languageList) {
				String id = languageVO.getId();
				languageName2PKMap.put(id.toLowerCase(), id);
				for (String lang : languageVO.getName().getNames()) {
					languageName2PKMap.put(lang.toLowerCase(), id);
				}
			}
		}
		return languageName2PKMap;
	}

	/**
	 * Find the PrimaryKey of a Language depending on the String representation of that Language.
	 */
	public String getLanguagePK(String languageName) throws RemoteException, InvalidValuesException {
		String languageId = null;
		if (languageName != null) {
			// The name is trimmed and lower-cased like the keys; null in gives null out, while an
			// unknown name throws.
			languageName = languageName.trim().toLowerCase();
            languageId = getLanguageNameToIdMap().get(languageName);
            if (languageId == null) {
                throw new InvalidValuesException("Unbekannte Sprache: '" + languageName + "'");
            }

		}
		return languageId;
	}






	/**
	 * Excel adds "'" (single quotes) and "\"" (double quotes) to cells
	 * that are interpreted as strings.
	 * This leads to problems when importing empty cells. These will appear
	 * as quotes in the database.
	 */
	public static String excelTrim(String str) {
		String trimmedStr = null;
		if (str != null) {
			trimmedStr = str.trim();
		}
		else {
			return null;
		}

		// At most one quote is removed from each end, and the two need not match: "'abc\"" becomes
		// abc, and "''x''" becomes 'x'. Whitespace inside the quotes is kept, so "' a '" gives " a
		// ".
		if (trimmedStr.length() > 0) {
			if (trimmedStr.charAt(0) == '\'' || trimmedStr.charAt(0) == '\"') {
				trimmedStr = trimmedStr.substring(1);
			}
		}

		if (trimmedStr.length() > 0) {
			if (trimmedStr.charAt(trimmedStr.length() - 1) == '\'' || trimmedStr.charAt(trimmedStr.length() - 1) == '\"') {
				trimmedStr = trimmedStr.substring(0, trimmedStr.length() - 1);
			}
		}

		// A lone quote or a pair of quotes ends up empty here and is returned as null, so such
		// cells store no value.
		if (trimmedStr.length() == 0) {
			trimmedStr = null;
		}

		return trimmedStr;
	}


	public static SpreadsheetDocument csv2ods(InputStream inputStream)  {
		try {
			SpreadsheetDocument spreadsheetDocument = SpreadsheetDocument.getEmptyInstance();
			SpreadsheetContent spreadsheetContent = spreadsheetDocument.getSpreadsheetContent();
			Table table = spreadsheetContent.getTable(0);

	        final InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
	        final BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

	        // read the first line
	        bufferedReader.mark(10);  // mark the position
	        // The first line is read only to choose the delimiter; reset returns to the mark so
	        // the parser below still reads it as the first data row.
	        String firstLine = bufferedReader.readLine();
	        bufferedReader.reset();  // jump back to mark

	        // determine the delimiter
	        int noComma = 0;
	        int noSemicolon = 0;
	        int noTabulator = 0;
	        for (int i = 0; i < firstLine.length(); i++) {
	            char c = firstLine.charAt(i);
	            if (c == ',') {
	                noComma++;
	            }
	            else if (c == ';') {
	                noSemicolon++;
	            }
	            else if (c == '\t') {
	                noTabulator++;
	            }
	        }
	        // use the character that appears most often
	        char delimiter = ',';
	        if (noSemicolon > noComma) {
	            delimiter = ';';
	        }
	        if (noTabulator > noComma && noTabulator > noSemicolon) {
	            delimiter = '\t';
	        }

	        CSVParser csv = new CSVParser(bufferedReader, delimiter);

	        int noRow = 0;

	        String[] strings = csv.getLine();

	        while (strings != null) {
	        	// get the TableRow
	        	TableRow tableRow = table.getTableRow(noRow++);

	        	// set all TableCells in the TableRow
	        	for (int noColumn = 0; noColumn < strings.length; noColumn++) {
	        		String value = strings[noColumn];
		        	TableCell tableCell = tableRow.getTableCell(noColumn);
		        	tableCell.setValue(value);
	        	}

	        	System.out.println();

	        	// read the next line
	        	strings = csv.getLine();
	        }

	        return spreadsheetDocument;
		}
		catch (BadDelimiterException | IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
    }

}

package at.plot.eMS.services.impl;

import at.plot.eMS.commons.constants.UiConfigEnum;
import at.plot.eMS.commons.enums.InputTypes;
import at.plot.eMS.commons.exception.InvalidLanguageKeyException;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.db.entity.UiElement;
import at.plot.eMS.db.entity.UiElementMlc;
import at.plot.eMS.db.entity.UiElementMlcId;
import at.plot.eMS.db.entity.UiGroup;
import at.plot.eMS.db.entity.UiSection;
import at.plot.eMS.db.entity.UiSectionMlc;
import at.plot.eMS.db.entity.UiSectionMlcId;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.html2pdf.IPdfService;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.interfaces.IUiConfigService;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("i18n")
public class I18n extends EMSGlobalService implements II18n{

	private static final long serialVersionUID = 3115727093778693790L;
	/**
	 * Runs once after Spring has injected the fields, so uiConfigService and pdfService are
	 * available; the cache is rebuilt before the PDF checks for "EN" run.
	 */
	@PostConstruct
	public void init(){
		rebuildLocalization();
		
		pdfService.checkPdfLabels("EN");
		pdfService.checkPdfCommons("EN");
	}
	
	/**
	 * Outer key is the reference id, with 0 as the program-level bucket; inner key is the string
	 * built by buildKeyForLookup. The whole map is replaced by rebuildLocalization.
	 */
	private ConcurrentHashMap<Integer, ConcurrentHashMap<String, String>> localization;
	
	@Autowired
	IUiConfigService uiConfigService;

	@Autowired
	IApplicationSettings applicationSettings;
	
	@Autowired
	IPdfService pdfService;
	
	public I18n(){
		// This map has no bucket under 0; rebuildLocalization replaces it before adding one.
		this.localization= new ConcurrentHashMap<>();
	}
	
	/***
	 * Use this Method for creation of localization to avoid knotting in program logic
	 */
	@Override
	public void putKeyValueOnMap(String key, String content, Integer callId, ConcurrentHashMap<Integer,ConcurrentHashMap<String, String>> map){
		// A bucket is created only for a non-zero callId, so the map must already hold a bucket
		// under 0, as both maps in rebuildLocalization do. callId must not be null, because
		// comparing it with 0 unboxes it. A later put with the same key overwrites the earlier
		// text.
		if(callId != 0 && !map.containsKey(callId)){
			map.put(callId, new ConcurrentHashMap<String, String>());
		}
		map.get(callId).put(key, content);
	}
	
	@Override
	public void rebuildLocalization() {
		// Gives the getValue calls below a level-0 bucket to write into. Their cache entries are
		// dropped when tempLocalization replaces this map at the end; what stays is the database
		// rows they create, which the loading below then reads.
		localization = new ConcurrentHashMap<>();
		localization.put(0, new ConcurrentHashMap<String, String>());
		
		// The 17 section keys expected for the additional TIF group; the size check below compares
		// the stored sections against this array's length.
		String[] additionalTIFs = {"A1","A2","B","B_b","C1_3","C1_4","C2_1","C2_2","C2_4","C3_3","C4","C5_1","C5_2","C5_3","C5_4","C5_5","C7"};

		String key;
		String tempKey;
		
		List<UiSection> allTifSections = uiConfigService.getAllTifSectionsIncludingQuestions();
		
		boolean  reinitialiseTIFs = false;
		
		// Regeneration is triggered when the sections are missing, when their count differs from
		// 17 (for example 16), or when any of them has fewer than 3 child sections.
		if(allTifSections == null || allTifSections.size() != additionalTIFs.length){
			reinitialiseTIFs = true;
		}else{
			for(UiSection uiSection : allTifSections){
				if(uiSection.getUiSections() == null || uiSection.getUiSections().size() < 3){
					reinitialiseTIFs = true;
					break;
				}
			}
		}
		if(reinitialiseTIFs){
			for(String sectionKey : additionalTIFs){
				key = UiConfigEnum.ADDITIONALTIF.getKey() + "." + sectionKey;
				// Requests 3 question labels per section key, 51 keys in all. getValue creates any
				// missing ".label" key through createNewAttributeValue, which persists the
				// records.
				for(int questionNumber = 1; questionNumber <= 3; questionNumber++){
					tempKey = key + "." + UiConfigEnum.ADDITIONALTIFQUESTIONPREFIX.getKey() + questionNumber + ".label";
					LogUtil.informationLog(LogUtil.DEBUG, 5, "NO USER", getClass().getName(), "rebuildLocalization()", UiConfigEnum.ADDITIONALTIF.getKey() + "s - key: " + key + "; tempKey: " + tempKey, null);
					this.getValue(tempKey, dataCache.getGuiDefaultLanguage(), 0);
				}
			}
		}
		
		// Must run before the loop below, because setSectionLabel only writes to a section that
		// already exists. A missing slogan section is created here through getValue and
		// createNewAttributeValue.
		this.getValue("misc.logo.slogan.label", dataCache.getGuiDefaultLanguage(), 0);

		for(String language : dataCache.getGuiLanguageDTOs().keySet()){
			this.setSectionLabel("misc.logo.slogan", language, "The \"e-MS\" is co-financed by the European Regional Development Fund (ERDF)");
		}
		// Built apart and swapped in at the end, so lookups keep using the previous cache until
		// all rows are loaded.
		ConcurrentHashMap<Integer, ConcurrentHashMap<String, String>> tempLocalization = new ConcurrentHashMap<>();
		tempLocalization.put(0, new ConcurrentHashMap<String, String>());
		//Sections and elements can have multiple references and languages, each is stored under its own call id
		List<UiSection> sections = uiConfigService.getAllUiSectionsIncludingMlcs();
		Set<UiSectionMlc> sectionMlcs = null;
		Set<UiElementMlc> elementMlcs = null;
		String baseKey = null;
		String language = null;
		Integer callId = null;
		String content = null;
		for(UiSection uiSection : sections){
			baseKey = uiSection.getUiKey();
			sectionMlcs = uiSection.getUiSectionMlcs();
			for(UiSectionMlc uiSectionMlc : sectionMlcs){
				// Upper-cased to match the language prefix of lookup keys. Section rows with an
				// empty language are skipped; element rows below have no such check.
				language = uiSectionMlc.getId().getLanguage().toUpperCase();
				if(!language.isEmpty()){
					key = this.buildKeyForLookup(baseKey, language);
					content = uiSectionMlc.getLabel();
					// Rows of a reference land in that reference's bucket; rows of reference 0
					// form the program-level fallback.
					callId=uiSectionMlc.getUiMlcreference().getId();
					
					// Null or empty labels are not cached, so a lookup treats them as missing.
					if(content != null && !content.equals("")){
						putKeyValueOnMap(key+".label", content, callId, tempLocalization);
					}
				}
			}
		}
		List<UiElement> elements = uiConfigService.getAllUiElementsIncludingMlcs();
		for(UiElement uiElement : elements){
			baseKey = uiElement.getUiKey();
			elementMlcs = uiElement.getUiElementMlcs();
			for(UiElementMlc uiElementMlc : elementMlcs){
				language = uiElementMlc.getId().getLanguage().toUpperCase();
				// An element with base key "G.S.Name" gets "EN_G.S.Name.element" plus ".label",
				// ".tooltip" or ".help". This is the same string buildKeyForLookup produces for
				// "G.S.Name.<inputType>.label".
				key = this.buildKeyForLookup(baseKey, language);
				//Every value has its subkey for the element itself and the elements help,tooltip and label, to make queries more readable and easier
				key = key+".element";
				callId = uiElementMlc.getUiMlcreference().getId();
				
				// Each of the three texts is cached only when it is non-empty.
				if(uiElementMlc.getLabel()!= null && !uiElementMlc.getLabel().equals("")){
					content = uiElementMlc.getLabel();
					putKeyValueOnMap(key+".label", content, callId, tempLocalization);
				}
				if(uiElementMlc.getTooltip() != null && !uiElementMlc.getTooltip().equals("")){
					content = uiElementMlc.getTooltip();
					putKeyValueOnMap(key+".tooltip", content, callId, tempLocalization);
				}
				if(uiElementMlc.getHelp() != null && !uiElementMlc.getHelp().equals("")){
					content = uiElementMlc.getHelp();
					putKeyValueOnMap(key+".help", content, callId, tempLocalization);
				}
			}
		}
		sectionMlcs = null;
		elementMlcs = null;
		baseKey = null;
		key = null;
		language = null;
		callId = null;
		content = null;
		// From here on, all reads see only what was loaded from the database.
		localization = tempLocalization;
		for (Map.Entry<String, String> entry : localization.get(0).entrySet()) {
			LogUtil.informationLog(LogUtil.DEBUG, 5, "NO USER", getClass().getName(), "rebuildLocalization()", "Key and value " + entry.getKey() + ": " + entry.getValue() + " on programm level found", null);
		}
	}
	
	@Override
	public String getValue(String key, String language, Integer callId) {
		// Lookup order is the requested reference, then level 0, then creation. A null callId
		// fails at containsKey, since ConcurrentHashMap rejects null keys.
		language = checkLanguage(language);
		
		String result = null;
		
		String keyForLookup = this.buildKeyForLookup(key, language);
		
		if(localization.containsKey(callId)){
			result=localization.get(callId).get(keyForLookup);
		}
		
		if(result == null){
			result=localization.get(0).get(keyForLookup);
		}
		
		//No attribute is created for missing tooltip or help texts
		if(result == null && key != null && !key.endsWith(".tooltip") && !key.endsWith(".help")){
			try {
				result = this.createNewAttributeValue(key, language); 
			} catch (InvalidLanguageKeyException e) {
				LogUtil.errorLog(LogUtil.WARN, "NO USER", getClass().getName(), e, null);
				// For an invalid key, the key string itself becomes the displayed text.
				result = key;
			}
		}
		
		return result;
	}
	
	@Override
	public String setElementLabel(String key, String language, String value) {
		
		// A null key returns the value, or "Default Value" when that is null too. A null value
		// returns "Default Value" and stores nothing.
		if(key == null){
			LogUtil.informationLog(LogUtil.WARN, 5, "NO USER", getClass().getName(), "setElementLabel(String key, String language, String value)", "Elemenent key with value \"null\" cannot be processed. Returning \"Default Value\"", null);
			if(value != null){
				return value;
			}
			return "Default Value";
		}
		
		if(value == null){
			LogUtil.informationLog(LogUtil.WARN, 5, "NO USER", getClass().getName(), "setElementLabel(String key, String language, String value)", "No value was given for element with key " + key + ". Returning \"Default Value\"", null);
			return "Default Value";
		}
		
		language = checkLanguage(language);
		
		boolean pdfDef = false;
		// The "PdfDef." prefix marks a key whose element may be created on the fly. The key is
		// looked up without the prefix.
		if(key.startsWith("PdfDef.")){
			key = key.replace("PdfDef.", "");
			pdfDef = true;
		}
		
		UiElement element = uiConfigService.findUiElementByUiKey(key);
		if(element == null){
			// Other keys with no element store nothing and just echo the value.
			if(!pdfDef){
				LogUtil.informationLog(LogUtil.WARN, 5, "NO USER", getClass().getName(), "setElementLabel(String key, String language, String value)", "Element with " + key + " could not be found", null);
				return value;
			}else{
				try {
					// Creates the element as an input of type TB with a generated label, then
					// fetches the new record so the overwrite below can proceed.
					createNewAttributeValue(key+".TB.label", language);
					element = uiConfigService.findUiElementByUiKey(key);
				} catch (InvalidLanguageKeyException e) {
					LogUtil.errorLog(LogUtil.WARN, "NO USER", getClass().getName(), e, null);
					return value;
				}
			}
				
		}
		
		if(element.getAutogenerated() || element.getUiKey().equals("Commons.Pdf.testswitch")){
			UiElementMlc tempMlc = null;

			for(UiElementMlc mlc : element.getUiElementMlcs()){
				// Picks the reference-0 row in this language; the language must match exactly,
				// case included. With several matches, the last one wins.
				if(mlc.getUiMlcreference().getId() == 0 && mlc.getId().getLanguage().equals(language)){
					tempMlc = mlc;
				}
			}
			if(tempMlc == null){
				tempMlc = new UiElementMlc();
				UiElementMlcId tempMlcId = new UiElementMlcId();
				tempMlcId.setElementId(element.getId());
				tempMlcId.setLanguage(language);
				tempMlc.setId(tempMlcId);
				tempMlc.setUiElement(element);
			}
			tempMlc.setLabel(value);
			uiConfigService.saveUiElementMlc(tempMlc);
			// Built as "<key>.<type>.label" so buildKeyForLookup turns it into the
			// ".element.label" form that rebuildLocalization stores. The new label is therefore
			// visible at once at level 0.
			String keyForLookup = this.buildKeyForLookup((key+"." + element.getType() + ".label"), language);
			putKeyValueOnMap(keyForLookup, value, 0, localization);
		}else{
			LogUtil.informationLog(LogUtil.DEBUG, 5, "NO USER", getClass().getName(), "setElementLabel(String key, String language, String value)", "Label for element with key " + key + " not set, because it is not autogenerated any more", null);
		}
		return value;
	}

	@Override
	public String setSectionLabel(String key, String language, String value) {
		
		if(key == null){
			LogUtil.informationLog(LogUtil.WARN, 5, "NO USER", getClass().getName(), "setSectionLabel(String key, String language, String value)", "Section key with value \"null\" cannot be processed. Returning \"Default Value\"", null);
			if(value != null){
				return value;
			}
			return "Default Value";
		}
		
		if(value == null){
			LogUtil.informationLog(LogUtil.WARN, 5, "NO USER", getClass().getName(), "setSectionLabel(String key, String language, String value)", "No value was given for section with key " + key + ". Returning \"Default Value\"", null);
			return "Default Value";
		}
		
		language = checkLanguage(language);
		
		UiSection section = uiConfigService.findUiSectionByUiKey(key);
		
		// A missing section only logs a warning; the value is still returned.
		if(section == null){
			LogUtil.informationLog(LogUtil.WARN, 5, "NO USER", getClass().getName(), "setSectionLabel(String key, String language, String value)", "Section with " + key + " could not be found", null);
		}else{
			if(section.getAutogenerated()){
				UiSectionMlc tempMlc = null;
				for(UiSectionMlc mlc : section.getUiSectionMlcs()){
					if(mlc.getUiMlcreference().getId() == 0 && mlc.getId().getLanguage().equals(language)){
						tempMlc = mlc;
					}
				}
				if(tempMlc == null){
					tempMlc = new UiSectionMlc();
					UiSectionMlcId tempMlcId = new UiSectionMlcId();
					tempMlcId.setUiSectionId(section.getId());
					tempMlcId.setLanguage(language);
					tempMlc.setId(tempMlcId);
					tempMlc.setUiSection(section);
				}
				tempMlc.setLabel(value);
				uiConfigService.saveUiSectionMlc(tempMlc);
				
			}else{
				LogUtil.informationLog(LogUtil.WARN, 5, "NO USER", getClass().getName(), "setSectionLabel(String key, String language, String value)", "Label for section with key " + key + " not set, because it is not autogenerated any more", null);
			}
				
		}
		return value;
	}

	@Override
	public String getLabel(String key, String language) {	
		// Reads level 0 only. It never uses a reference bucket and never creates anything.
		language = checkLanguage(language);
		
		String result="";
		
		// A null key, or one already ending in ".label", returns "".
		if(key != null && !key.endsWith(".label")){
			// Tries the section form "<key>.label" first, then the element form
			// "<key>.element.label".
			result = localization.get(0).get(buildKeyForLookup(key + ".label", language));
			if(result==null){
				result = localization.get(0).get(buildKeyForLookup(key + ".element.label", language));
			}
			if(result==null){
				if(key.contains(".") && !key.endsWith(".")){
					result=beautifyValue(key.substring(key.lastIndexOf(".")), language);
				}
				// A key found in neither form returns the key itself and logs a warning.
				result=key;
				LogUtil.informationLog(LogUtil.WARN, 5, "NO USER", getClass().getName(), "getLabel(String key, String language)", key+" could not be found", null);
			}
			
		}
		
		return result;
	}
	
	/**
	 * Accepted forms are an element key "Group.Section....Name.<inputType>.<label|tooltip|help>"
	 * with at least 5 parts and a section key "Group.Section....Name.label" with at least 3. A key
	 * with fewer than 3 parts returns "" and stores nothing.
	 */
	@Override
	public  String createNewAttributeValue(String key, String language) throws InvalidLanguageKeyException {
		LogUtil.informationLog(LogUtil.DEBUG, 5, "NO USER", getClass().getName(), "createNewAttributeValue(String key, String language)", "I18n createNewAttributeValue with key " + key + " and language " + language, null);
		language = checkLanguage(language);
		
		String result="";
		//extract useful data from key
		String[] keyParts = key.split("\\.");
		
		// Trace for "Proj.Main.TotalCost.<inputType>.label": 5 parts, and the second-to-last part
		// is an input type. The text becomes beautifyValue("TotalCost"), which is "Total Cost", or
		// "Total Cost (DE)" for DE. The element key is "Proj.Main.TotalCost".
		if(keyParts.length >= 3){
			String valueType;
			if(InputTypes.isInputType(keyParts[keyParts.length-2])){
				//a value for an element is requested, because the part before the value type is an inputType
				if(keyParts.length < 5){
					throw new InvalidLanguageKeyException("Key " + key + " invalid");
				}
				UiElementMlc uiElementMlc = new UiElementMlc();
				
				result=beautifyValue(keyParts[keyParts.length-3], language);
				valueType = keyParts[keyParts.length-1];
				
				// A label row gets empty tooltip and help texts. A tooltip or help row leaves the
				// other two fields unset.
				if(valueType.equals("label")){
					uiElementMlc.setLabel(result);
					uiElementMlc.setTooltip("");
					uiElementMlc.setHelp("");
				}else if(valueType.equals("tooltip")){
					uiElementMlc.setTooltip(result);
				}else if(valueType.equals("help")){
					uiElementMlc.setHelp(result);
				}else{
					throw new InvalidLanguageKeyException("Key " + key + " invalid: unallowed Type (" + valueType +")");
				}
				
				//Search for ExistingElements
				
				String elementKey = key.substring(0, key.indexOf("."+(keyParts[keyParts.length-2])));
				UiElement uiElement = uiConfigService.findUiElementByUiKey(elementKey);
				
				boolean mlcExistsAlready = false;
				
				if(uiElement == null){
					uiElement = new UiElement();
					uiElement.setUiElementname(keyParts[keyParts.length-3]);
					uiElement.setType(keyParts[keyParts.length-2]);
					
					String[] uiSections = Arrays.copyOfRange(keyParts, 1, keyParts.length-3);
					UiSection section = this.getUiSection(keyParts[0], uiSections);
					section = uiConfigService.initializeChildElements(section);

					int order = 1;
					
					Set<UiElement> elementList = section.getUiElements();
					if(elementList != null){
						order = elementList.size()+1;
					}
					
					uiElement.setUiSection(section);
					uiElement.setUiKey(section.getUiKey() + "." + uiElement.getUiElementname());
					uiElement.setUiOrder(order);
					uiElement.setAutogenerated(true);
					
					uiElement = uiConfigService.saveUiElement(uiElement);
				}else{
					// If the element already has a reference-0 row in this language, that stored
					// text replaces the derived one and nothing is saved. The stored text may be
					// null or empty.
					uiElement= uiConfigService.initializeElementMlcs(uiElement);
					if(uiElement.getUiElementMlcs() != null && uiElement.getUiElementMlcs().size() > 0){
						for(UiElementMlc mlc : uiElement.getUiElementMlcs()){
							if(mlc.getId().getLanguage().equals(language) && mlc.getId().getUiMlcreferenceId() == 0){
								if(valueType.equals("label")){
									result = mlc.getLabel();
								}else if(valueType.equals("tooltip")){
									result = mlc.getTooltip();
								}else if(valueType.equals("help")){
									result = mlc.getHelp();
								}
								mlcExistsAlready= true;
								break;
							}
						}
					}
				}
				if(!mlcExistsAlready){
					// Saves the row built above for this language and element id.
					UiElementMlcId elementMlcId = new UiElementMlcId();
					elementMlcId.setLanguage(language);
					uiElementMlc.setUiElement(uiElement);
					elementMlcId.setElementId(uiElement.getId());
					uiElementMlc.setId(elementMlcId);
					uiConfigService.saveUiElementMlc(uiElementMlc);
				}
			}else{
				// Section keys take only ".label". For "misc.logo.slogan.label" the group is
				// "misc", the sections are [logo, slogan] and the text is "Slogan", or "Slogan
				// (DE)" for DE.
				valueType = keyParts[keyParts.length-1];
				if(valueType.equals("label")){
					String[] uiSections = Arrays.copyOfRange(keyParts, 1, keyParts.length-1);
					UiSection uiSection = this.getUiSection(keyParts[0], uiSections);
					result=beautifyValue(keyParts[keyParts.length-2], language);
					
					//Check if UiSectionMlc already exists in database
					if(uiSection != null){
						boolean mlcExistsAlready = false;
						uiSection = uiConfigService.initializeSectionMlcs(uiSection);
						if(uiSection.getUiSectionMlcs() != null && uiSection.getUiSectionMlcs().size() > 0){
							for(UiSectionMlc mlc : uiSection.getUiSectionMlcs()){
								if(mlc.getId().getLanguage().equals(language) && mlc.getId().getUiMlcreferenceId() == 0){
									result=mlc.getLabel();
									mlcExistsAlready= true;
									break;
								}
							}
						}
						if(!mlcExistsAlready){
							UiSectionMlc uiSectionMlc = new UiSectionMlc();
							UiSectionMlcId uiSectionMlcId = new UiSectionMlcId();
							uiSectionMlcId.setUiSectionId(uiSection.getId());
							uiSectionMlcId.setLanguage(language);
							uiSectionMlc.setId(uiSectionMlcId);
							uiSectionMlc.setUiSection(uiSection);
							uiSectionMlc.setLabel(result);
							uiConfigService.saveUiSectionMlc(uiSectionMlc);
						}
					}
				}else{
					throw new InvalidLanguageKeyException("Key " + key + " invalid: unallowed Type (" + valueType +")");
				}
			}
			// The result is cached at level 0 whether it came from the database or was derived, so
			// the next getValue finds it without touching the database.
			localization.get(0).put(buildKeyForLookup(key, language), result);
			LogUtil.informationLog(LogUtil.DEBUG, 5, "NO USER", getClass().getName(), "createNewAttributeValue(String key, String language)", "Key " + key + " with language " + language + " created", null);
		}
		return result;
	}
	
	private UiSection createNewUiSections(Object parent, String[] sectionNames, int sectionAmount){
		// Builds a chain of sections. The first is placed under the parent group or section with
		// order sectionAmount+1; each further name is nested under the previous one with order 1.
		// Keys accumulate: for group "misc" and names [logo, slogan], the keys are "misc.logo" and
		// "misc.logo.slogan". The deepest section is returned, or null for null or empty names.
		if(sectionNames != null && sectionNames.length > 0){
			StringBuilder key = new StringBuilder("");
			
			UiSection uiSection = new UiSection();
			
			String debug = "";
			if(LogUtil.isDebugEnabled()){
				for(String name : sectionNames){
					debug = debug +", " + name;
				}
				LogUtil.informationLog(LogUtil.DEBUG, 5, "NO USER", getClass().getName(), "createNewUiSections(Object parent, String[] sectionNames, int sectionAmount)", "I18n createNewUiSections with sectionNames " + debug, null);
			}
			
			if(parent instanceof UiGroup){
				uiSection.setUiGroup((UiGroup)parent);
				key.append(((UiGroup)parent).getUiGroupname());
			}else if(parent instanceof UiSection){
				uiSection.setUiSection((UiSection)parent);
				key.append(((UiSection)parent).getUiKey());
			}

			key.append(".");
			key.append(sectionNames[0]);
			uiSection.setUiKey(key.toString());
			LogUtil.informationLog(LogUtil.DEBUG, 5, "NO USER", getClass().getName(), "createNewUiSections(Object parent, String[] sectionNames, int sectionAmount)", "Creating new section with Key " + uiSection.getUiKey(), null);
			uiSection.setUiSectionname(sectionNames[0]);
			uiSection.setUiOrder(sectionAmount+1);
			uiSection.setAutogenerated(true);
			
			// Saved before the children are built, because each child needs the saved record as
			// its parent.
			uiSection = uiConfigService.saveUiSection(uiSection);
			
			if(sectionNames.length > 1){
				UiSection parentSection = uiSection;
				
				for(int i=1; i<sectionNames.length;i++ ){
					uiSection = new UiSection();
					key.append(".");
					key.append(sectionNames[i]);
					uiSection.setUiKey(key.toString());
					LogUtil.informationLog(LogUtil.DEBUG, 5, "NO USER", getClass().getName(), "createNewUiSections(Object parent, String[] sectionNames, int sectionAmount)", "Creating new section with Key " + uiSection.getUiKey(), null);
					
					uiSection.setUiSection(parentSection);
					uiSection.setUiSectionname(sectionNames[i]);
					uiSection.setUiOrder(1);
					uiSection.setAutogenerated(true);
					
					uiSection = uiConfigService.saveUiSection(uiSection);
					parentSection = uiSection;
				}
				return uiSection;
			}else{
				return uiSection;
			}
		}else{
			return null;
		}
	}
	
	private UiSection getUiSection(String groupname, String[] sections){
		if(LogUtil.isDebugEnabled()){
			String debug = "";
			for(String name : sections){
				debug = debug +", " + name;
			}
			LogUtil.informationLog(LogUtil.DEBUG, 5, "NO USER", getClass().getName(), "getUiSection(String groupname, String[] sections)", "I18n getUiSection with groupname " + groupname + " and sections " + debug, null);
		}
		// A missing group is created and saved first, so new sections can hang under it.
		UiGroup uiGroup = uiConfigService.findUiGroupbyName(groupname);
		UiSection uiSection = null;
		
		if(uiGroup == null){
			uiGroup = new UiGroup();
			uiGroup.setUiGroupname(groupname);
			uiGroup = uiConfigService.saveUiGroup(uiGroup);
		}
		Set<UiSection> tempUiSections = uiGroup.getUiSections();
		
		int sectionAmount = tempUiSections.size();
		
		// Walks the names from the group downward, matching each by name among the current level's
		// children. sectionAmount tracks that level's child count, which becomes the order of a
		// section created there.
		if(sectionAmount > 0){
			boolean sectionFound = false;
			int sectionIndex;
			for(sectionIndex=0; sectionIndex < sections.length; sectionIndex++){
				sectionFound = false;
				for(UiSection candidate : tempUiSections){
					if(candidate.getUiSectionname().equals(sections[sectionIndex])){
						uiSection = candidate;
						if(sectionIndex < sections.length){
							uiSection = uiConfigService.initializeChildSections(uiSection);
							tempUiSections=uiSection.getUiSections();
							if(tempUiSections != null){
								sectionAmount = tempUiSections.size();
							}else{
								sectionAmount= 0;
							}
						}
						sectionFound=true;
						break;
					}
				}
				if(!sectionFound){
					break;
				}
			}
			// Everything from the first unmatched name onward is created. For example, with
			// misc→logo present and [logo, slogan] requested, [slogan] is created under logo,
			// ordered after logo's existing children. When the first name already misses, the
			// chain starts under the group.
			if(!sectionFound){
				//no uiSection could be found in actual list. Create a new UiSection
				String[] newSectionNames = Arrays.copyOfRange(sections, sectionIndex, sections.length);
				Object parent = null;
				if(sectionIndex == 0){
					parent=uiGroup;
				}else{
					parent=uiSection;
				}
				uiSection = createNewUiSections(parent, newSectionNames, sectionAmount);
			}
			return uiSection;
		}else{
			//This group has no sections at all
			uiSection = createNewUiSections(uiGroup, sections, sectionAmount);
		}
		return uiSection;
	}

	@Override
	public String buildKeyForLookup(String key, String language) {
		//Checks if an elements value is searched. If yes it will be a type (See Enum InputTypes). Remove element from key to get attributes for element
		
		String[] keyParts=key.split("\\.");
		
		// Keys of at least 3 parts whose second-to-last part is an input type are rewritten.
		// "G.S.Name.<inputType>.label" becomes "G.S.Name.element.label", and with "EN" the result
		// is "EN_G.S.Name.element.label". Every ".<inputType>." in the key is replaced.
		if(keyParts.length > 2 && InputTypes.isInputType(keyParts[keyParts.length-2]))
		{
			key=key.replace("." + keyParts[keyParts.length-2] +".", ".element.");
		}
		
		language = checkLanguage(language);
		
		String result = "";
		// If checkLanguage yields null, the key is used without a language prefix.
		if(language != null){
			result = language + "_" + key;
		}else{
			result = key;
		}
		return result;
	}
	
	/**
	 * Returns String, where first letter is Upper and every following Upper letter is prefixed with a space
	 * @param value Value to be changed
	 * @param language language appended in brackets, unless it is EN
	 * @return beautified value
	 */
	@Override
	public String beautifyValue(String value, String language){
		language = checkLanguage(language);
		
		StringBuilder builder = new StringBuilder();
		
		// "totalCost" becomes "Total Cost"; an empty value stays empty apart from the language
		// suffix.
		if(value.length() > 0){
			builder.append(value.substring(0, 1).toUpperCase());
		}else{
			builder.append(value);
		}
		
		for(int i = 1; i < value.length(); i++){
			if(Character.isUpperCase(value.charAt(i))){
				builder.append(" ");
			}
			builder.append(value.charAt(i));
		}
		// language must be non-null after checkLanguage, because it is dereferenced here.
		if(!language.equals("EN")){
			builder.append(" (");
			builder.append(language);
			builder.append(")");
		}
		return builder.toString();
	}
	
}

/*
 * Backs a view-scoped PrimeFaces editor for the UI configuration. init builds a tree of groups,
 * sections and elements from IUiConfigService, and selecting a node loads that node's labels (one
 * MLC per GUI language), application-call links and validations into this bean's maps for editing.
 * Each kind of data is split into a general set (reference id 0) and a set for the chosen
 * application call, whose id is held in callId and mirrored in flow scope; selectCall switches it
 * and reloads the selected node. The save methods write the active set and then rebuild the
 * entity's in-memory collections from the maps, so populateSelectedNode must have run for the same
 * node first.
 */
package at.plot.eMS.gui.flows.configureGui;

import at.plot.eMS.commons.constants.UiConfigEnum;
import at.plot.eMS.commons.enums.InputTypes;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.db.entity.Applicationcall;
import at.plot.eMS.db.entity.UiElement;
import at.plot.eMS.db.entity.UiElementHasApplicationcall;
import at.plot.eMS.db.entity.UiElementHasApplicationcallId;
import at.plot.eMS.db.entity.UiElementMlc;
import at.plot.eMS.db.entity.UiElementMlcId;
import at.plot.eMS.db.entity.UiGroup;
import at.plot.eMS.db.entity.UiMlcreference;
import at.plot.eMS.db.entity.UiSection;
import at.plot.eMS.db.entity.UiSectionHasApplicationcall;
import at.plot.eMS.db.entity.UiSectionHasApplicationcallId;
import at.plot.eMS.db.entity.UiSectionMlc;
import at.plot.eMS.db.entity.UiSectionMlcId;
import at.plot.eMS.db.entity.Validation;
import at.plot.eMS.db.entity.ValidationMlc;
import at.plot.eMS.db.entity.ValidationMlcId;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.interfaces.IUiConfigService;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.component.UIOutput;
import javax.faces.event.AjaxBehaviorEvent;

import org.apache.commons.io.IOUtils;
import org.primefaces.event.FileUploadEvent;
import org.primefaces.event.NodeSelectEvent;
import org.primefaces.model.DefaultStreamedContent;
import org.primefaces.model.DefaultTreeNode;
import org.primefaces.model.StreamedContent;
import org.primefaces.model.TreeNode;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("configureGuiView")
@Scope("view")
public class ConfigureGuiView {
  
  @Autowired
  II18n i18n;

  @Autowired
  IUiConfig uiConfig;

  @Autowired
  private IDataCache dataCache;

  @Autowired
  private IApplicationSettings applicationSettings;

  @Autowired
  private IUserSession userSession;

  @Autowired
  private IUiConfigService uiConfigService;

  /**
   * All application calls by id, plus a placeholder call with id 0 and no two-phase flag that
   * stands for "no call selected" in the call chooser.
   */
  private Map<Integer, Applicationcall> applicationcalls;

  /**
   * Current call context, read from flow scope in init and changed by selectCall; a null callId
   * means only the general (reference 0) data is edited.
   */
  private Boolean twoPhaseCall = null;
  private Integer callId = null;

  /**
   * Link between the selected element and the current call, loaded or created in
   * populateSelectedNode and saved together with the element MLCs.
   */
  private UiElementHasApplicationcall uiElementHasApplicationcall;

  /**
   * Link between the selected section and the current call, plus its ATIF flag as a string: "true"
   * or "false" keep the link with that flag, "" makes saveSectionMlcs delete an existing link.
   */
  private UiSectionHasApplicationcall uiSectionHasApplicationcall;
  private String uiSectionHasApplicationcallAtifEnabled;

  /**
   * Tree node of every section by section id, used to find a section's parent node while the tree
   * is built and to attach element nodes afterwards.
   */
  private HashMap<Integer, TreeNode> sectionNodes = new HashMap<Integer, TreeNode>();
  /**
   * Node type of the selection ("default" for groups, "section", "element"), from which editPanel
   * is derived.
   */
  private String selectedType = "";
  private TreeNode selectedNode;
  private TreeNode root;
  /**
   * Id of the edit panel the page shows, "edit" plus the capitalised node type, for example
   * "editSection".
   */
  private String editPanel = "editDefault";
  /**
   * MLCs of the selected section keyed by language code: entries with no reference or reference 0
   * go to sectionMlcs, entries for callId to callspecificSectionMlcs.
   */
  private Map<String, UiSectionMlc> sectionMlcs;
  private Map<String, UiSectionMlc> callspecificSectionMlcs;
  /**
   * MLCs of the selected section that belong to other calls; they are not edited but are put back
   * into the section's collection on save so they are not dropped.
   */
  private List<UiSectionMlc> otherCallsSectionMlcs;

  private Map<String, UiElementMlc> elementMlcs;
  private Map<String, UiElementMlc> callspecificElementMlcs;
  private List<UiElementMlc> otherCallsElementMlcs;
  /**
   * Validations of the selected element keyed by application call id, with key 0 for the
   * validation that has no call.
   */
  private Map<Integer, Validation> validations;
  private Map<String, ValidationMlc> validationMlcs;
  private Map<String, ValidationMlc> callspecificValidationMlcs;
  private Map<String, ValidationMlc> otherCallsValidationMlcs;
  
  // element with ui key "Commons.Pdf.testswitch", if it is part of the tree
  UiElement testSwitchForPdfCreation = null;

  /**
   * Guards init so the tree is only built once per view even if the page calls init on every
   * request.
   */
  private boolean initialized = false;

  /**
   * Passed to importLocalization with each uploaded CSV; its meaning is decided there.
   */
  private boolean importOverride;

  /**
   * Builds the tree once: a root holding one node per group, then each group's first-level
   * sections, their descendant sections, and element nodes under every section. Descendants are
   * matched by key prefix against a key-sorted list of all sections, and a "preselect"
   * conversation variable, if set, is consumed and used to expand and select a node.
   */
  public void init(){
    if(!initialized){
      
      // check if there is a preselect field
      String preselect = (String) EMSUtil.getConversationScopeVar("preselect");
      // The preselect value is cleared right after reading so it only applies to the first build
      // and not to later views.
      EMSUtil.setConversationScopeVar("preselect", null);
      
      applicationcalls = new HashMap<Integer, Applicationcall>();
      Applicationcall dummyCall = new Applicationcall();
      dummyCall.setId(0);
      dummyCall.setTwophase(null);
      applicationcalls.put(0, dummyCall);
      List<Applicationcall> tempApplicationcalls = uiConfigService.getAllApplicationcalls();
      for(Applicationcall applicationcall : tempApplicationcalls) applicationcalls.put(applicationcall.getId(), applicationcall);

      // The call context survives navigation through flow scope; selectCall writes the same two
      // variables.
      twoPhaseCall = (Boolean) EMSUtil.getFlowScopeVar("twoPhaseCall");
      callId = (Integer) EMSUtil.getFlowScopeVar("callId");

      sectionMlcs = new TreeMap<String, UiSectionMlc>(dataCache.getTreemapcomparator());
      callspecificSectionMlcs = new TreeMap<String, UiSectionMlc>(dataCache.getTreemapcomparator());
      otherCallsSectionMlcs = new ArrayList<UiSectionMlc>();

      elementMlcs = new TreeMap<String, UiElementMlc>(dataCache.getTreemapcomparator());
      callspecificElementMlcs = new TreeMap<String, UiElementMlc>(dataCache.getTreemapcomparator());
      otherCallsElementMlcs = new ArrayList<UiElementMlc>();

      validations = new HashMap<Integer, Validation>();
      validationMlcs = new TreeMap<String, ValidationMlc>(dataCache.getTreemapcomparator());
      callspecificValidationMlcs = new TreeMap<String, ValidationMlc>(dataCache.getTreemapcomparator());
      otherCallsValidationMlcs = new TreeMap<String, ValidationMlc>(dataCache.getTreemapcomparator());

      List<UiGroup> groups = uiConfigService.getAllUiGroupsOrderedByName();
      List<UiSection> sections = uiConfigService.getAllUiSectionsOrderedByParentAndUiOrderIncludingMlcs();
      
      // SORT
      Collections.sort(sections, new Comparator<UiSection>() {
        @Override
        public int compare(UiSection o1, UiSection o2) {
          return o1.getUiKey().compareTo(o2.getUiKey());
        }
      });
      
      HashMap<Integer, List<UiElement>> elementsForSectionNode = new HashMap<Integer, List<UiElement>>();
      
      root = new DefaultTreeNode("Root", null);
      int sectionIndex = 0;
      for(UiGroup group : groups){
        // Group nodes use the default node type "default", which deleteSelectedNode relies on to
        // recognise groups.
        TreeNode groupNode = new DefaultTreeNode(group, root);
        root.getChildren().add(groupNode);
        
        List<UiSection> firstSections = new ArrayList<UiSection>();
        firstSections.addAll(group.getUiSections());
        // First-level sections of each group are shown in key order.
        Collections.sort(firstSections, new Comparator<UiSection>() {
          @Override
          public int compare(UiSection o1, UiSection o2) {
            return o1.getUiKey().compareTo(o2.getUiKey());
          }
        });
        
        
        for(UiSection firstSection : firstSections){
          LogUtil.informationLog(LogUtil.DEBUG,5, userSession.getUser(), this.getClass().getName(),"init()", "ConfigureGuiView init: processing of first level section "+ firstSection.getUiKey() + " with id "+firstSection.getId(), null);
          
          TreeNode firstSectionNode = new DefaultTreeNode("section", firstSection, groupNode);
          groupNode.getChildren().add(firstSectionNode);
          // Registered so that second-level sections can find this node as their parent.
          sectionNodes.put(firstSection.getId(), firstSectionNode);
          
          // The scan starts at sectionIndex, the position of the last descendant matched so far,
          // so entries before it in the sorted list are not examined again for later first-level
          // sections.
          for(int i = sectionIndex; i < sections.size(); i ++){
            UiSection section = sections.get(i);
            // A section belongs under this first-level section when its key starts with the
            // first-level key plus a dot, for example "Person.Address.Street" under "Person" but
            // not "PersonData.Name".
            if(section.getUiKey().startsWith(firstSection.getUiKey()+".")){
              sectionIndex = i;
              
              // The node is created with its parent node from sectionNodes; the checks below only
              // log a warning when the parent section or its node cannot be found.
              TreeNode sectionNode = new DefaultTreeNode("section", section, sectionNodes.get(section.getUiSection().getId()));
              
              UiSection tempSection = section.getUiSection();
              if(tempSection != null){
                TreeNode tempSectionNode = sectionNodes.get(tempSection.getId());
                if(tempSectionNode != null) {
                  List<TreeNode> tempChildren = tempSectionNode.getChildren(); 
                  if(tempChildren != null) {
                    tempChildren.add(sectionNode);
                  } else {
                    LogUtil.informationLog(LogUtil.WARN,5, userSession.getUser(), this.getClass().getName(),"init()", "ConfigureGuiView init: Could not add section "+ section.getUiKey() + " with id "+section.getId()+" to its parent node", null);
                  }
                } else {
                  LogUtil.informationLog(LogUtil.WARN,5, userSession.getUser(), this.getClass().getName(),"init()", "ConfigureGuiView init: node for parentsection of section "+ section.getUiKey() + " with id "+section.getId()+" not found", null);
                }
              } else {
                LogUtil.informationLog(LogUtil.WARN,5, userSession.getUser(), this.getClass().getName(),"init()", "ConfigureGuiView init: parentsection of section "+ section.getUiKey() + " with id "+section.getId()+" is \"null\"", null);
              }
              
              // Stored even when the parent was not found, so its own children can still attach to
              // it.
              sectionNodes.put(section.getId(), sectionNode);
              
              if(section.getUiElements() != null && section.getUiElements().size() > 0){
                List<UiElement> tempElements = new ArrayList<UiElement>();
                tempElements.addAll(section.getUiElements());
                Collections.sort(tempElements, new Comparator<UiElement>() {
                  @Override
                  public int compare(UiElement o1, UiElement o2) {
                    return o1.getUiKey().compareTo(o2.getUiKey());
                  }});
                
                // Element nodes for deeper sections are collected here and added after the loop,
                // once every section node exists.
                elementsForSectionNode.put(section.getId(), tempElements);
              }
            }
          }
          
          // Elements of first-level sections are ordered by their UI order, whereas elements of
          // deeper sections are ordered by key.
          if(firstSection.getUiElements().size() > 0){
            List<UiElement> tempElements = new ArrayList<UiElement>();
            tempElements.addAll(firstSection.getUiElements());
            Collections.sort(tempElements, new Comparator<UiElement>() {
              @Override
              public int compare(UiElement o1, UiElement o2) {
                return o1.getUiOrder().compareTo(o2.getUiOrder());
              }});
            
              for(UiElement uiElement : tempElements){
                TreeNode elementNode = new DefaultTreeNode("element", uiElement, firstSectionNode);
                firstSectionNode.getChildren().add(elementNode);
              }
          }
        }
      }
          
      // Adds the collected elements to their section nodes, and remembers the PDF test-switch
      // element when it occurs in one of these sections.
      for(Map.Entry<Integer, List<UiElement>> entry : elementsForSectionNode.entrySet()){
        int sectionNodeKey = entry.getKey();
        List<UiElement> elements = entry.getValue();
        
        TreeNode sectionNode = sectionNodes.get(sectionNodeKey);
        for(UiElement uiElement : elements){
          TreeNode elementNode = new DefaultTreeNode("element", uiElement, sectionNode);
          if(uiElement.getUiKey().equals("Commons.Pdf.testswitch")) {
            testSwitchForPdfCreation = uiElement;
          }
          sectionNode.getChildren().add(elementNode);
        }  
      }
      
      // handle preselect
      if(preselect != null){
        preselect(preselect);
      }
      
      initialized = true;
    }
  }

  /**
   * Turns a dotted preselect path into tree names: if the last segment equals the name of an
   * InputTypes constant it is dropped, so "G.S.E.X" with X an input type yields the path [G, S,
   * E], and traverse then walks group, section and element names.
   */
  private void preselect(String preselect) {
    // check if last key is inputtype
    
    String[] split = preselect.split("\\.");
    
    // detect if last field is inputtype
    int newLength = split.length;
    for(InputTypes type : InputTypes.values()){
      if(type.toString().equals(split[split.length-1])){
        // last field of preselect is inputtype --> ignore during traversing
        newLength--;
        break;
      }
    }
    
    // If the whole value was a single input type name, nothing is left to look up and no node is
    // selected.
    if(newLength > 0){
      String[] path = new String[newLength];
      
      for(int i = 0; i < newLength; i++){
        path[i] = split[i];
      }
      if(root != null){
        traverse(root, path, 0);
      }
    }
  }

  /**
   * Walks one path segment per level, matching group, section or element names among the children
   * of parent; each match is expanded, and the match for the last segment becomes the selected
   * node and is loaded for editing. A segment with no match stops the walk, leaving the nodes
   * above it expanded.
   */
  public void traverse(TreeNode parent, String[] path, int index){
    if(index >= path.length) return;
    TreeNode found = null;
    
    for(TreeNode node : parent.getChildren()){
      Object data = node.getData();
      if(data instanceof UiGroup){
        UiGroup group = (UiGroup) node.getData();
        if(group.getUiGroupname().equals(path[index])){
          found = node;
          break;
        }
      } else if(data instanceof UiSection){
        UiSection section = ((UiSection) node.getData());
        if(section.getUiSectionname().equals(path[index])){
          found = node;
          break;
        }
      } else if(data instanceof UiElement){
        UiElement element = ((UiElement) node.getData());
        if(element.getUiElementname().equals(path[index])){
          found = node;
          break;
        }
      }
    }
    
    if(found != null){
      // expand
      found.setExpanded(true);
      
      // if end of array select node
      if(index == path.length-1){
        // select
        found.setSelected(true);
        selectedNode = found;
        
        populateSelectedNode();
      }
      
      // recursion
      traverse(found, path, index+1);
    }
    
  }

  /**
   * Loads the selected node into the editor state. For a section or element it sorts the existing
   * MLCs per GUI language into general, current-call and other-call buckets and adds placeholder
   * MLCs where a language has none; for an element it also loads or creates its call link and
   * validations. Placeholders for MLCs and validation MLCs stay in memory until a save method
   * writes them, but a missing element call link and missing validations are saved immediately.
   */
  @SuppressWarnings("deprecation")
  private void populateSelectedNode(){
    selectedType = selectedNode.getType();
    // For a group node the type "default" gives "editDefault", the same panel shown when nothing
    // is selected.
    editPanel = "edit"+Character.toUpperCase(selectedType.charAt(0))+selectedType.substring(1);
    if(selectedType.equals("section")){
      sectionMlcs.clear();
      callspecificSectionMlcs.clear();
      otherCallsSectionMlcs.clear();
      // Reset so that without a current call the ATIF flag reads "", and is only set to "true" or
      // "false" below when a call is chosen.
      uiSectionHasApplicationcallAtifEnabled = "";
      UiSection section = (UiSection) selectedNode.getData();
      for(String lang : dataCache.getGuiLanguageDTOs().keySet()){
        //Check if there is an entry in the map for the current language for the current section
        boolean mlcExists = false;
        boolean callspecificMlcExists = false;
        for(UiSectionMlc mlc : section.getUiSectionMlcs()){
          if(mlc.getId().getLanguage().equals(lang)){
            // mlcExists becomes true for any MLC in this language, including call-specific ones,
            // so the general placeholder below is only added when the section has no MLC at all in
            // that language.
            mlcExists = true;
            if(mlc.getUiMlcreference() == null || mlc.getUiMlcreference().getId() == 0){
              sectionMlcs.put(lang, mlc);
            } else if(callId != null && mlc.getUiMlcreference().getId() == callId){
              callspecificMlcExists = true;
              callspecificSectionMlcs.put(lang, mlc);
            } else {
              otherCallsSectionMlcs.add(mlc);
            }
          }
        }
        if(!mlcExists){
          // A general placeholder uses reference 0 and the section name passed through
          // i18n.beautifyValue as a default label.
          UiSectionMlcId mlcId = new UiSectionMlcId(section.getId(), lang, 0);
          UiSectionMlc mlc = new UiSectionMlc();
          mlc.setId(mlcId);
          UiMlcreference uiRef = new UiMlcreference();
          uiRef.setId(0);
          mlc.setUiMlcreference(uiRef);

          String value = section.getUiSectionname();
          value = i18n.beautifyValue(value, lang);

          mlc.setLabel(value);

          sectionMlcs.put(lang, mlc);
        }
        if(callId != null && !callspecificMlcExists){
          // A call-specific placeholder carries only its id and reference, so its label starts
          // empty.
          UiSectionMlcId mlcId = new UiSectionMlcId(section.getId(), lang, callId);
          UiSectionMlc mlc = new UiSectionMlc();
          mlc.setId(mlcId);
          UiMlcreference uiRef = new UiMlcreference();
          uiRef.setId(callId);
          mlc.setUiMlcreference(uiRef);
          callspecificSectionMlcs.put(lang, mlc);
        }
        // The section's link to the current call is looked up inside the language loop, so the
        // same lookup is repeated for each language.
        if(callId != null && applicationcalls.get(callId) != null){
          boolean uiSectionHasApplicationcallExists = false;
          // find uiSectionHasApplicationcall
          if(section.getUiSectionHasApplicationcalls() != null && section.getUiSectionHasApplicationcalls().size() > 0){
            for(UiSectionHasApplicationcall uha : section.getUiSectionHasApplicationcalls()){
              if(uha.getId().getApplicationcallId() == callId){
                uiSectionHasApplicationcall = uha;
                uiSectionHasApplicationcallExists = true;
                if(uiSectionHasApplicationcall.isAtifEnabled()) this.uiSectionHasApplicationcallAtifEnabled = "true";
                else this.uiSectionHasApplicationcallAtifEnabled = "false";
                break;
              }
            }
          }   
          // A missing link is only built in memory here; saveSectionMlcs decides from the ATIF
          // flag whether to save it.
          if(!uiSectionHasApplicationcallExists){
            UiSectionHasApplicationcallId uhaId = new UiSectionHasApplicationcallId();
            uhaId.setApplicationcallId(applicationcalls.get(callId).getId());
            uhaId.setUiSectionId(section.getId());
            
            uiSectionHasApplicationcall = new UiSectionHasApplicationcall();
            uiSectionHasApplicationcall.setId(uhaId);
            uiSectionHasApplicationcall.setApplicationcall(applicationcalls.get(callId));
            uiSectionHasApplicationcall.setUiSection(section);
          }
          if(this.uiSectionHasApplicationcallAtifEnabled.equals("")) this.uiSectionHasApplicationcallAtifEnabled = "false";
        }
      }
      
      // default application phase
      if(uiSectionHasApplicationcall != null && uiSectionHasApplicationcall.getApplPhase() == null){
        uiSectionHasApplicationcall.setApplPhase(1);
      }
    }
    if(selectedType.equals("element")){
      elementMlcs.clear();
      callspecificElementMlcs.clear();
      otherCallsElementMlcs.clear();

      // Elements follow the same bucketing and placeholder rules as sections, with tooltip and
      // help placeholders built from the element name plus " Tooltip" and " Help".
      UiElement element = (UiElement) selectedNode.getData();
      for(String lang : dataCache.getGuiLanguageDTOs().keySet()){
        //Check if there is an entry in the map for the current language for the current bereich
        boolean mlcExists = false;
        boolean callspecificMlcExists = false;
        for(UiElementMlc mlc : element.getUiElementMlcs()){
          if(mlc.getId().getLanguage().equals(lang)){
            mlcExists = true;
            if(mlc.getUiMlcreference() == null || mlc.getUiMlcreference().getId() == 0){
              elementMlcs.put(lang, mlc);
            } else if(callId != null && mlc.getUiMlcreference().getId() == callId){
              callspecificMlcExists = true;
              callspecificElementMlcs.put(lang, mlc);
            } else {
              otherCallsElementMlcs.add(mlc);
            }
          }
        }
        if(!mlcExists){
          UiElementMlcId mlcId = new UiElementMlcId(element.getId(), lang, 0);
          UiElementMlc mlc = new UiElementMlc();
          mlc.setId(mlcId);
          UiMlcreference uiRef = new UiMlcreference();
          uiRef.setId(0);
          mlc.setUiMlcreference(uiRef);

          String value = element.getUiElementname();
          value = i18n.beautifyValue(value, lang);
          mlc.setLabel(value);

          value = element.getUiElementname() + " Tooltip";
          value = i18n.beautifyValue(value, lang);
          mlc.setTooltip(value);

          value = element.getUiElementname() + " Help";
          value = i18n.beautifyValue(value, lang);
          mlc.setHelp(value);

          elementMlcs.put(lang, mlc);
        }
        if(callId != null && !callspecificMlcExists){
          UiElementMlcId mlcId = new UiElementMlcId(element.getId(), lang, callId);
          UiElementMlc mlc = new UiElementMlc();
          mlc.setId(mlcId);
          UiMlcreference uiRef = new UiMlcreference();
          uiRef.setId(callId);
          mlc.setUiMlcreference(uiRef);
          callspecificElementMlcs.put(lang, mlc);
        }
      }
      // Unlike sections, a missing element link to the current call is saved and added to the
      // element at once, with application phase 1.
      if(callId != null){
        boolean uiElementHasApplicationcallExists = false;
        
        if(element.getUiElementHasApplicationcalls() != null && element.getUiElementHasApplicationcalls().size() > 0){
          for(UiElementHasApplicationcall uha : element.getUiElementHasApplicationcalls()){
            if(uha.getId().getApplicationcallId() == callId){
              uiElementHasApplicationcall = uha;
              uiElementHasApplicationcallExists = true;
              break;
            }
          }
        }
        if(!uiElementHasApplicationcallExists){
          UiElementHasApplicationcallId uhaId = new UiElementHasApplicationcallId();
          uhaId.setApplicationcallId(applicationcalls.get(callId).getId());
          uhaId.setUiElementId(element.getId());
          
          uiElementHasApplicationcall = new UiElementHasApplicationcall();
          uiElementHasApplicationcall.setId(uhaId);
          uiElementHasApplicationcall.setApplicationcall(applicationcalls.get(callId));
          uiElementHasApplicationcall.setUiElement(element);
          uiElementHasApplicationcall.setApplPhase(1);
          
          uiConfigService.saveUiElementHasApplicationcall(uiElementHasApplicationcall);
          element.getUiElementHasApplicationcalls().add(uiElementHasApplicationcall);
        }
      }

      this.validations.clear();
      this.validationMlcs.clear();
      this.callspecificValidationMlcs.clear();
      this.otherCallsValidationMlcs.clear();

      // Validations without a call are stored under key 0; with several such validations the last
      // one iterated wins.
      if(element.getValidations().size() > 0){
        for(Validation val : element.getValidations()){
          if(val.getApplicationcall() == null) this.validations.put(0, val);
          else this.validations.put(val.getApplicationcall().getId(), val);
        }
      }
      // Every element ends up with a general validation, created with the configured default
      // mandatory flag and maximum length and saved immediately.
      if(!this.validations.containsKey(0)){
        
        Validation validation = new Validation();
        validation.setUiElement(element);
        validation.setMandatory((Boolean) UiConfigEnum.REQUIREDDEFAULT.getKey());
        validation.setMaxlength((Integer) UiConfigEnum.MAXLENGTHDEFAULT.getKey());
        uiConfigService.saveValidation(validation);
        this.validations.put(0, validation);
        element.getValidations().add(validation);
      }
      // A call-specific validation is created without mandatory flag or maximum length, so these
      // stay null until edited.
      if(callId != null && !this.validations.containsKey(callId)){
        Validation callspecificValidation = new Validation();
        callspecificValidation.setUiElement(element);
        callspecificValidation.setApplicationcall(applicationcalls.get(callId));
        uiConfigService.saveValidation(callspecificValidation);
        this.validations.put(callId, callspecificValidation);
        element.getValidations().add(callspecificValidation);
      }

      // Only the first validation MLC per language is loaded for each of the two validations.
      for(String lang : dataCache.getGuiLanguageDTOs().keySet()){
        boolean mlcExists = false;
        boolean callspecificMlcExists = false;
        if(this.validations.containsKey(0)){
          for(ValidationMlc mlc : this.validations.get(0).getValidationMlcs()){
            if(mlc.getId().getLanguage().equals(lang)){
              mlcExists = true;
              this.validationMlcs.put(lang, mlc);
              break;
            }
          }
        }
        if(callId != null && this.validations.containsKey(callId)){
          for(ValidationMlc mlc : this.validations.get(callId).getValidationMlcs()){
            if(mlc.getId().getLanguage().equals(lang)){
              callspecificMlcExists = true;
              this.callspecificValidationMlcs.put(lang, mlc);
              break;
            }
          }
        }
        if(!mlcExists){

          // The general placeholder error message is the element name plus " required", beautified
          // for the language; the call-specific placeholder below has no message.
          ValidationMlcId mlcId = new ValidationMlcId(this.validations.get(0).getId(), lang);
          ValidationMlc mlc = new ValidationMlc();
          mlc.setId(mlcId);

          String errormessage = element.getUiElementname();
          errormessage += " required";
          errormessage = i18n.beautifyValue(errormessage, lang);

          mlc.setErrormessage(errormessage);

          this.validationMlcs.put(lang, mlc);
        }
        if(callId != null && !callspecificMlcExists){
          ValidationMlcId mlcId = new ValidationMlcId(this.validations.get(callId).getId(), lang);
          ValidationMlc mlc = new ValidationMlc();
          mlc.setId(mlcId);
          this.callspecificValidationMlcs.put(lang, mlc);
        }
      }
    }
    
  }
  
  /**
   * Deletes the selected group, section or element through the service and removes its node from
   * the tree, then resets the label of every MLC of the PDF test-switch element to "Testswitch"
   * and saves it, whatever node was deleted.
   */
  @SuppressWarnings("deprecation")
  public void deleteSelectedNode(){
    if(selectedNode != null){
      String nodeType = selectedNode.getType();
      if(nodeType.equals("default")){
        UiGroup group = (UiGroup) selectedNode.getData();
        uiConfigService.deleteUiGroup(group);
      } else if(nodeType.equals("section")){
        UiSection section = (UiSection) selectedNode.getData();
        uiConfigService.deleteUiSection(section);
      } else if(nodeType.equals("element")){
        UiElement element = (UiElement) selectedNode.getData();
        uiConfigService.deleteUiElement(element);
      }
      // reset the labels of the pdf test switch element
      UiElement tempTestSwitchForPdfCreation = uiConfigService.findUiElementByUiKey("Commons.Pdf.testswitch");
      if(tempTestSwitchForPdfCreation != null) {
        // The instance found while building the tree is preferred, so the labels are reset on the
        // object held in the tree; the freshly looked-up element is used only when the tree had
        // none.
        if(testSwitchForPdfCreation != null){
          for(UiElementMlc mlc : testSwitchForPdfCreation.getUiElementMlcs()){
            mlc.setLabel("Testswitch");
            uiConfigService.saveUiElementMlc(mlc);
          }
        }else {
          for(UiElementMlc mlc : tempTestSwitchForPdfCreation.getUiElementMlcs()){
            mlc.setLabel("Testswitch");
            uiConfigService.saveUiElementMlc(mlc);
          }
        }
      }
      // The node is removed from its parent's children, so the tree shows the deletion without a
      // rebuild.
      selectedNode.getParent().getChildren().remove(selectedNode);
      selectedNode = null;
      editPanel = "editDefault";
    }
  }

  
  /**
   * Deletes every group under the root through the service and empties the tree; every root child
   * is a group node, so the cast holds for a tree built by init.
   */
  public void deleteAllNodes(){
    editPanel = "editDefault";
    for(TreeNode node : root.getChildren()){
      UiGroup group = (UiGroup) node.getData();
      uiConfigService.deleteUiGroup(group);
    }
    root.getChildren().clear();
  }

  /**
   * Saves the MLCs of the selected section: the general ones when no call is chosen, otherwise
   * only the call-specific ones. With a call, the ATIF flag decides the section's link: "" deletes
   * an existing link, "true" or "false" set the flag on the existing link or save the new one and
   * add it to the section.
   */
  public void saveSectionMlcs(){
    // Runs before any MLCs are saved, because call-specific MLCs carry a reference with id callId.
    uiConfigService.createUiMlcReferenceIfNeeded(callId);
    UiSection section = (UiSection) selectedNode.getData();
    if(callId == null){
      uiConfigService.saveSectionMlcs(Collections.list(Collections.enumeration(sectionMlcs.values())), callId);
    } else {
      uiConfigService.saveSectionMlcs(Collections.list(Collections.enumeration(callspecificSectionMlcs.values())), callId);
    }
    
    if(callId != null){
      UiSectionHasApplicationcall foundUha = null;
      for(UiSectionHasApplicationcall uha : section.getUiSectionHasApplicationcalls()){
        if(uha.getId().getApplicationcallId() == callId){
          foundUha = uha;
          break;
        }
      }
      
      if(uiSectionHasApplicationcall != null){
          // DELETE 
          if(this.uiSectionHasApplicationcallAtifEnabled.equals("")){
            if(foundUha != null){
              section.getUiSectionHasApplicationcalls().remove(foundUha);
              uiConfigService.deleteUiSectionHasApplicationcall(uiSectionHasApplicationcall);
            }
          } else if(this.uiSectionHasApplicationcallAtifEnabled.equals("true")){
            if(foundUha != null){
              foundUha.setAtifEnabled(true);
              uiConfigService.saveUiSectionHasApplicationcall(foundUha);
            }else {
              uiSectionHasApplicationcall.setAtifEnabled(true);
              uiConfigService.saveUiSectionHasApplicationcall(uiSectionHasApplicationcall);
              section.getUiSectionHasApplicationcalls().add(uiSectionHasApplicationcall);
            }
          } else if(this.uiSectionHasApplicationcallAtifEnabled.equals("false")){
            if(foundUha != null){
              foundUha.setAtifEnabled(false);
              uiConfigService.saveUiSectionHasApplicationcall(foundUha);
            }else {
              uiSectionHasApplicationcall.setAtifEnabled(false);
              uiConfigService.saveUiSectionHasApplicationcall(uiSectionHasApplicationcall);
              section.getUiSectionHasApplicationcalls().add(uiSectionHasApplicationcall);
            }
          }
      }
    }
      
    section.setAutogenerated(false);
    uiConfigService.saveUiSection(section);
    
    // The in-memory MLC collection is rebuilt from all three buckets so it matches what was
    // edited, including MLCs of other calls that were not touched.
    section.getUiSectionMlcs().clear();
    section.getUiSectionMlcs().addAll(sectionMlcs.values());
    section.getUiSectionMlcs().addAll(callspecificSectionMlcs.values());
    section.getUiSectionMlcs().addAll(otherCallsSectionMlcs);
    
    EMSUtil.showInfoMessage("Saved");
  }

  /**
   * Saves the selected element's MLCs and its validation with its MLCs, using the general set when
   * no call is chosen and the call-specific set plus the element's call link otherwise. Afterwards
   * the element's MLCs, validations and matching call link are replaced from the editor maps and
   * the element itself is saved.
   */
  public void saveElementMlcsAndValidationIncludingMlcs(){
    uiConfigService.createUiMlcReferenceIfNeeded(callId);
    UiElement element = (UiElement) selectedNode.getData();
    if(callId == null){
      uiConfigService.saveElementMlcsAndValidationIncludingMlcs(
          Collections.list(Collections.enumeration(elementMlcs.values())), 
          this.validations.get(0), 
          Collections.list(Collections.enumeration(this.validationMlcs.values())));
      
      // Replaces the validation's MLCs in memory with what was just saved, so a later save does
      // not work on stale entries.
      this.validations.get(0).getValidationMlcs().clear();
      this.validations.get(0).getValidationMlcs().addAll(Collections.list(Collections.enumeration(this.validationMlcs.values())));
      
    } else {
      uiConfigService.saveUiElementHasApplicationcall(uiElementHasApplicationcall);
      
      uiConfigService.saveElementMlcsAndValidationIncludingMlcs(
          Collections.list(Collections.enumeration(callspecificElementMlcs.values())), 
          this.validations.get(callId), 
          Collections.list(Collections.enumeration(this.callspecificValidationMlcs.values())));
      
      this.validations.get(callId).getValidationMlcs().clear();
      this.validations.get(callId).getValidationMlcs().addAll(Collections.list(Collections.enumeration(this.callspecificValidationMlcs.values())));
    }
    element.setAutogenerated(false);
    element.getUiElementMlcs().clear();
    element.getUiElementMlcs().addAll(elementMlcs.values());
    element.getUiElementMlcs().addAll(callspecificElementMlcs.values());
    element.getUiElementMlcs().addAll(otherCallsElementMlcs);
    if(callId != null){
      // Copies the edited application phase onto the link held in the element's own collection,
      // which saveUiElement then writes.
      for(UiElementHasApplicationcall uha : element.getUiElementHasApplicationcalls()){
        if(uha.getId().getApplicationcallId() == callId){
          uha.setApplPhase(this.uiElementHasApplicationcall.getApplPhase());
          break;
        }
      }
    }
    element.getValidations().clear(); 
    element.getValidations().addAll(this.validations.values());
    uiConfigService.saveUiElement(element);
    
    EMSUtil.showInfoMessage("Saved");
  }
  
  /**
   * Triggers a rebuild of localization, validation, application phase and available-question data
   * held by IUiConfig, so edits become visible without restarting, and reports it to the user.
   */
  public void rebuildLocalization(){
    uiConfig.rebuildLocalization();
    uiConfig.rebuildValidation();
    uiConfig.rebuildApplicationPhase();
    uiConfig.rebuildAvailableQuestions();
    
    EMSUtil.showInfoMessage("Interface Configuration Refreshed");
  }

  /**
   * Switches the current call from the selector's submitted value. A value that is not a number is
   * treated as 0, and 0 means "no call", so callId becomes null and both flow variables are
   * cleared; for example "7" sets callId 7 and copies the two-phase flag of call 7 if it is known.
   */
  public void selectCall(AjaxBehaviorEvent event){
    String callIdString = (String) ((UIOutput) event.getSource()).getValue();
    EMSUtil.setFlowScopeVar("callName", null);
    try{
      callId = Integer.valueOf(callIdString);
    } catch(Exception e){
      callId = 0;
    }
    if(callId == null){
      EMSUtil.setFlowScopeVar("callId", null);
      twoPhaseCall = null;
      EMSUtil.setFlowScopeVar("twoPhaseCall", twoPhaseCall);
    } else if (callId == 0){
      callId = null;
      EMSUtil.setFlowScopeVar("callId", null);
      twoPhaseCall = null;
      EMSUtil.setFlowScopeVar("twoPhaseCall", twoPhaseCall);
    } else { // callId != null && callId != 0 
      EMSUtil.setFlowScopeVar("callId", callId);
      Applicationcall ac = applicationcalls.get(callId);
      if(ac != null){
        twoPhaseCall = ac.getTwophase();
        EMSUtil.setFlowScopeVar("twoPhaseCall", twoPhaseCall);
      }else {
        EMSUtil.setFlowScopeVar("twoPhaseCall", null);
      }

    }

    // Reloads the selected node so the editor maps reflect the newly chosen call.
    if(selectedNode != null){
      populateSelectedNode();
    }

  }

  public TreeNode getRoot(){
    return root;
  }

  public String getSelectedType(){
    return selectedType;
  }

  public TreeNode getSelectedNode() {
    return selectedNode;
  }

  /**
   * Each selection reloads the editor state from the node's entity, discarding unsaved edits of
   * the previous node.
   */
  public void onNodeSelect(NodeSelectEvent event) {
    selectedNode = event.getTreeNode();

    populateSelectedNode();
  }

  public String getEditPanel(){
    return editPanel;
  }

  /**
   * Each MLC getter returns a new list of the map values, in the order of the map's comparator.
   */
  public List<UiSectionMlc> getSectionMlcs(){
    return Collections.list(Collections.enumeration(sectionMlcs.values()));
  }
  public List<UiSectionMlc> getCallspecificSectionMlcs(){
    return Collections.list(Collections.enumeration(callspecificSectionMlcs.values()));
  }

  public List<UiElementMlc> getElementMlcs(){
    return Collections.list(Collections.enumeration(elementMlcs.values()));
  }
  public List<UiElementMlc> getCallspecificElementMlcs(){
    return Collections.list(Collections.enumeration(callspecificElementMlcs.values()));
  }
  /**
   * The general validation is always the one stored under key 0.
   */
  public Validation getValidation(){
    return this.validations.get(0);
  }
  public Validation getCallspecificValidation(){
    return this.validations.get(callId);
  }
  public Integer getCallspecificValidationMaxlength(){
    return this.validations.get(callId).getMaxlength();
  }
  /**
   * A maximum length of 0 is stored as null, so entering 0 clears the call-specific limit.
   */
  public void setCallspecificValidationMaxlength(Integer maxlength){
    if(maxlength != null && maxlength == 0) maxlength = null;
    this.validations.get(callId).setMaxlength(maxlength);
  }
  /**
   * Mandatory is shown as a three-state string: "" when unset, otherwise "true" or "false".
   */
  public String getCallspecificValidationMandatory(){
    Boolean bool = this.validations.get(callId).getMandatory();
    String mandatory = "";
    if(bool != null) mandatory = bool.toString();
    return mandatory;
  }
  /**
   * Any value other than "true" or "false", such as "", stores null, so the call-specific
   * validation no longer overrides the flag.
   */
  public void setCallspecificValidationMandatory(String mandatory){
    Boolean bool = null;
    if(mandatory.equals("true")) bool = true;
    else if(mandatory.equals("false")) bool = false;
    this.validations.get(callId).setMandatory(bool);
  }
  public List<ValidationMlc> getValidationMlcs(){
    return Collections.list(Collections.enumeration(this.validationMlcs.values()));
  }
  public List<ValidationMlc> getCallspecificValidationMlcs(){
 
    return Collections.list(Collections.enumeration(this.callspecificValidationMlcs.values()));
  }


  public Collection<Applicationcall> getApplicationcalls() {
    return applicationcalls.values();
  }

  public UiElementHasApplicationcall getUiElementHasApplicationcall() {
    return uiElementHasApplicationcall;
  }

  public UiSectionHasApplicationcall getUiSectionHasApplicationcall() {
    return uiSectionHasApplicationcall;
  }

  public void setUiSectionHasApplicationcall(UiSectionHasApplicationcall uiSectionHasApplicationcall) {
    this.uiSectionHasApplicationcall = uiSectionHasApplicationcall;
  }

  public String getUiSectionHasApplicationcallAtifEnabled() {
    return uiSectionHasApplicationcallAtifEnabled;
  }

  public void setUiSectionHasApplicationcallAtifEnabled(String uiSectionHasApplicationcallAtifEnabled) {
    this.uiSectionHasApplicationcallAtifEnabled = uiSectionHasApplicationcallAtifEnabled;
  }

  public boolean isImportOverride() {
    return importOverride;
  }

  public void setImportOverride(boolean importOverride) {
    this.importOverride = importOverride;
  }


  /**
   * Exports the localization of the current tree as a UTF-8 CSV download whose name holds a
   * timestamp; the pattern uses unpadded hours, minutes and seconds, so 9:05:07 gives "9.5.7".
   */
  public StreamedContent exportLocalization(){

    String export = uiConfig.exportLocalization(root);

    InputStream stream = new ByteArrayInputStream(export.getBytes(StandardCharsets.UTF_8));
    Calendar cal = Calendar.getInstance();
    SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd_H.m.s" );

    return new DefaultStreamedContent(stream, "text/csv", "localization_export_" + sdf.format( cal.getTime() ) + ".csv");
  }

  /**
   * Reads the whole uploaded file as UTF-8 and passes it to importLocalization with the current
   * override flag. Any exception is logged and not rethrown, so the page gets no error message.
   */
  public void handleFileUpload(FileUploadEvent event) {
    StringWriter writer = new StringWriter();
    try {

      if (event != null && event.getFile() != null && event.getFile().getInputstream() != null) {
        IOUtils.copy(event.getFile().getInputstream(), writer, "UTF-8");

        String csvImport = writer.toString();

        uiConfig.importLocalization(csvImport, importOverride);
      }

    } catch(Exception e) {
      e.printStackTrace();
      LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), this.getClass().getName(), e, null);
    }
  }

}

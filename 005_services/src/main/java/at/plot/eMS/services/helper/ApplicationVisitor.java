/*
 * Turns a java-object-diff comparison of two application objects into a PrimeFaces tree for
 * display. A caller first calls setApplicationVisitor with the base and working objects, a root
 * TreeNode whose data is a DiffTreeEntry, and the id lookup maps. The diff traversal then calls
 * node for each DiffNode, and getRoot afterwards returns the filled tree. For every changed node,
 * node() finds the parent tree node by walking the diff path through treeMap and builds a
 * translated label. It replaces id values with names from the lookup maps, then adds a
 * DiffTreeAttribute to the parent for simple values or creates a child TreeNode for objects and
 * collections, counting changes on the root entry.
 */
package at.plot.eMS.services.helper;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.basic.AttachmentDTO;
import at.plot.eMS.commons.dto.basic.BudgetDTO;
import at.plot.eMS.commons.dto.basic.BudgetLineDTO;
import at.plot.eMS.commons.dto.basic.Budget_of_PartnerDTO;
import at.plot.eMS.commons.dto.basic.CofinancingsourceDTO;
import at.plot.eMS.commons.dto.basic.HorizontalprinciplesMlcDTO;
import at.plot.eMS.commons.dto.basic.LegalstatusDTO;
import at.plot.eMS.commons.dto.basic.MeasurementUnitDTO;
import at.plot.eMS.commons.dto.basic.NutsDTO;
import at.plot.eMS.commons.dto.basic.OutputDTO;
import at.plot.eMS.commons.dto.basic.OutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.basic.PrivateContributionDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectcontactDTO;
import at.plot.eMS.commons.dto.basic.ProjectfocusDTO;
import at.plot.eMS.commons.dto.basic.ProjectprincipalsDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.RecovervatDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorDTO;
import at.plot.eMS.commons.dto.basic.SpecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.StaffTypeDTO;
import at.plot.eMS.commons.dto.basic.StaffTypeMlcDTO;
import at.plot.eMS.commons.dto.basic.StartupdataDTO;
import at.plot.eMS.commons.dto.basic.StateaidDTO;
import at.plot.eMS.commons.dto.basic.SubBudgetLineDTO;
import at.plot.eMS.commons.dto.basic.SubprogrammDTO;
import at.plot.eMS.commons.dto.basic.TargetgroupDTO;
import at.plot.eMS.commons.dto.basic.TypeofpartnerDTO;
import at.plot.eMS.commons.dto.basic.UnitTypeDTO;
import at.plot.eMS.commons.dto.basic.UnitTypeMlcDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageMlcDTO;
import at.plot.eMS.commons.dto.helper.DiffTreeAttribute;
import at.plot.eMS.commons.dto.helper.DiffTreeEntry;
import at.plot.eMS.services.interfaces.II18n;

import com.sksamuel.diffpatch.DiffMatchPatch;

import de.danielbechler.diff.node.DiffNode;
import de.danielbechler.diff.node.Visit;
import de.danielbechler.util.Strings;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.WordUtils;
import org.primefaces.model.DefaultTreeNode;
import org.primefaces.model.TreeNode;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope gives each injection a new instance. That matters because treeMap, root, the
 * counters on the root entry and the lookup maps hold the state of one comparison, and node()
 * mutates them.
 */
@Component("applicationVisitor")
@Scope(value = "prototype")
public class ApplicationVisitor implements DiffNode.Visitor {

    /**
     * Supplies every displayed label. Keys follow the pattern
     * application.form.diffTree.<name>.label and are resolved for a language code.
     */
    @Autowired
    private II18n i18n;

    /**
     * Read only by formatDate, to find the configured date pattern.
     */
    @Autowired
    private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;

    /**
     * Maps each diff path string to the tree node created for it, so that later nodes can find
     * their parent by path. Insertion order is kept, and "/" always maps to root.
     */
    private Map<String, TreeNode> treeMap;
    /**
     * Top tree node supplied by the caller. Its DiffTreeEntry data also carries the changed, added
     * and removed counters that node() increments.
     */
    private TreeNode root;

    /**
     * working is the edited object and base the reference object. DiffNode.canonicalGet reads a
     * node's value out of each of them.
     */
    private Object working;
    private Object base;
    /**
     * Language code used for labels and for Mlc title lookups. Lower-cased, it also chooses the
     * date format key.
     */
    private String language;

    /**
     * Computes the character-level diff shown for changed String values.
     */
    private DiffMatchPatch dmp;

    /**
     * Reset to true at the start of every node() call. Any branch that already produced a
     * translated label clears it, and only while it is still true is the remaining raw name run
     * through i18n as a key fragment.
     */
    private boolean nameChange;
    /**
     * Pattern handed to SimpleDateFormat. formatDate overwrites it from configuration on each
     * call, so the value given to setApplicationVisitor is used only when both configuration
     * lookups throw.
     */
    private String dateFormat;

    /**
     * When false, added or removed entries whose parent entry is itself added or removed are not
     * listed separately. A new object then appears as one node instead of one entry per field.
     */
    private boolean includeSubAdd;

    /**
     * Lookup maps keyed by id that turn the id properties of the compared objects into readable
     * names. A key that is not found shows as an empty string or leaves the label without a
     * suffix.
     */
    private Map<Integer, PriorityAxisDTO> paxisMap;
    private Map<Integer, SpecificObjectiveDTO> specobjMap;
    private Map<Integer, SubprogrammDTO> subprogMap;

    /**
     * These four maps are keyed by String codes and the ones below by Integer ids. node() casts
     * the diff values to match, so the compared properties must hold those types.
     */
    private Map<String, NutsDTO> nutsCountries;
    private Map<String, RecovervatDTO> recovervatMap;
    private Map<String, CofinancingsourceDTO> cofinMap;
    private Map<Integer, LegalstatusDTO> legalstatMap;
    private Map<Integer, TypeofpartnerDTO> typeofpartnerMap;
    private Map<Integer, BudgetLineDTO> blMap;
    private Map<Integer, MeasurementUnitDTO> measureMap;

    private Map<Integer, UnitTypeDTO> unitTypeMap;
    private Map<Integer, StaffTypeDTO> staffTypeMap;

    /**
     * Used for partnerId labels under budgets, state aid and other parents, and for the partner
     * and work package attributes of budget nodes.
     */
    private Map<Integer, PartnerDTO> partnerMap;
    private Map<Integer, WorkpackageDTO> wpMap;

    /**
     * Must be called before the visitor is handed to the diff traversal. It replaces all
     * per-comparison state and starts a new treeMap holding only the root, so one instance can be
     * reused for another comparison. The maps are stored by reference as given.
     */
    public void setApplicationVisitor(Object working, Object base, TreeNode root, String language, Map<Integer, PriorityAxisDTO> paxisMap,
                                      Map<Integer, SpecificObjectiveDTO> specobjMap, String dateFormat, Map<Integer, SubprogrammDTO> subprogMap,
                                      Map<String, NutsDTO> nutsCountries, Map<String, RecovervatDTO> recovervatMap, Map<String, CofinancingsourceDTO> cofinMap,
                                      Map<Integer, LegalstatusDTO> legalstatMap, Map<Integer, TypeofpartnerDTO> typeofpartnerMap,
                                      Map<Integer, PartnerDTO> partnerMap, Map<Integer, WorkpackageDTO> wpMap,
                                      Map<Integer, MeasurementUnitDTO> measureMap, Map<Integer, UnitTypeDTO> unitTypeMap, Map<Integer, StaffTypeDTO> staffTypeMap,
                                      Map<Integer, BudgetLineDTO> blMap, boolean includeSubAdd) {
        this.base = base;
        this.working = working;
        this.root = root;
        // A fresh map drops the path entries of any earlier run. Without the "/" entry, top-level
        // nodes would find no parent and be left out.
        this.treeMap = new LinkedHashMap<>();
        treeMap.put("/", root);
        this.language = language;

        this.paxisMap = paxisMap;
        this.specobjMap = specobjMap;
        this.subprogMap = subprogMap;
        this.nutsCountries = nutsCountries;
        this.recovervatMap = recovervatMap;
        this.cofinMap = cofinMap;
        this.legalstatMap = legalstatMap;
        this.typeofpartnerMap = typeofpartnerMap;
        this.partnerMap = partnerMap;
        this.wpMap = wpMap;
        this.measureMap = measureMap;
        this.unitTypeMap = unitTypeMap;
        this.staffTypeMap = staffTypeMap;
        this.dateFormat = dateFormat;
        this.includeSubAdd = includeSubAdd;
        this.blMap = blMap;

        // In diff-match-patch a Diff_Timeout of zero removes the time limit, so diff_main always
        // finishes a full diff even for long texts.
        dmp = new DiffMatchPatch();
        dmp.Diff_Timeout = 0.0f;
        dmp.Diff_EditCost = 4;
    }

    /**
     * Called by the traversal once per DiffNode, and nodes without changes are ignored. A node is
     * attached to whatever tree node treeMap holds for its nearest recorded ancestor path, so
     * parents must be visited before their children. The steps are: derive a label, find the
     * parent, filter out nodes that are not shown, translate ids to names, clean up the label,
     * then record the change as an attribute of the parent or as a new child node.
     */
    public void node(DiffNode node, Visit visit) {
        nameChange = true;

        // diff occured
        if (node.hasChanges()) {
            // canonicalGet reads this node's value from the whole base or working object. Either
            // side can be null, for example for an added or removed element, which is why most
            // branches fall back from the working value to the base value.
            Object canbase = node.canonicalGet(base);
            Object canworking = node.canonicalGet(working);

            String name = node.getPropertyName();
            String path = node.getPath().toString();

            // A node without a path cannot be stored in treeMap or placed under a parent.
            if (path == null) {
                return;
            }

            // The root path is already represented by the root tree node supplied by the caller.
            if (path.equals("/")) {
                return;
            }

            // unknown propertyname
            if (name == null) {
                // Collection and map elements carry no property name. Sub budget lines are
                // labelled with the translated word and their orderid; an element with orderid 3
                // becomes the label followed by " 3". Other unnamed nodes fall back to the full
                // path, which the bracket and suffix stripping further down shortens.
                if (node.getValueType() == SubBudgetLineDTO.class) {
                    if (canworking != null) {
                        name = "Subbudgetline";
                        name = i18n.getValue("application.form.diffTree." + name + ".label", language, 0);
                        name = name + " " + ((SubBudgetLineDTO) canworking).getOrderid();
                        nameChange = false;
                    } else if (canbase != null) {
                        name = "Subbudgetline";
                        name = i18n.getValue("application.form.diffTree." + name + ".label", language, 0);
                        name = name + " " + ((SubBudgetLineDTO) canbase).getOrderid();
                        nameChange = false;
                    } else {
                        name = path;
                    }
                } else {
                    name = path;
                }
            }

            // node is budget of that partner
            if (node.getValueType() == Budget_of_PartnerDTO.class) {
                // Budget-of-partner nodes are labelled with the partner's English name. It is
                // taken from the working value first, and from the base value when the element was
                // removed.
                name = i18n.getValue("application.form.diffTree.budgetOfPartner.label", language, 0);
                if (canworking != null) {
                    name += " " + ((Budget_of_PartnerDTO) canworking).getNameEngl();
                } else if (canbase != null) {
                    name += " " + ((Budget_of_PartnerDTO) canbase).getNameEngl();
                }
                nameChange = false;
            }

            // node is period
            if (node.getValueType() == PeriodDTO.class) {
                // A period with number 2, for example, becomes the translated Period label
                // followed by " 2". The working value wins when both sides exist.
                name = "Period";
                name = i18n.getValue("application.form.diffTree." + name + ".label", language, 0);
                if (canworking != null) {
                    name = name + " " + ((PeriodDTO) canworking).getPeriodNumber();
                } else if (canbase != null) {
                    name = name + " " + ((PeriodDTO) canbase).getPeriodNumber();
                }
                nameChange = false;
            }

            // projectprincipals
            if (node.getValueType() == ProjectprincipalsDTO.class) {
                // Starts with the generic label and replaces it entirely with the principle's own
                // title when a title exists for the current language.
                name = i18n.getValue("application.form.diffTree.horizontalPrinciple.label", language, 0);

                if (canworking != null) {
                    if (((ProjectprincipalsDTO) canworking).getHorizontalprinciple().getHorizontalprinciplesMlcDTOsMap().containsKey(language)) {
                        name = ((ProjectprincipalsDTO) canworking).getHorizontalprinciple().getHorizontalprinciplesMlcDTOsMap().get(language).getTitle();
                    }
                } else if (canbase != null) {
                    if (((ProjectprincipalsDTO) canbase).getHorizontalprinciple().getHorizontalprinciplesMlcDTOsMap().containsKey(language)) {
                        name = ((ProjectprincipalsDTO) canbase).getHorizontalprinciple().getHorizontalprinciplesMlcDTOsMap().get(language).getTitle();
                    }
                }

                nameChange = false;
            }

            // Finds the tree node to attach to. The cut point is whichever of the last "/", "[" or
            // "{" comes latest. For "/a/b[1]" that is the "[", giving parent path "/a/b". For
            // "/a[1]/b" it is the second "/", giving "/a[1]". For "/a{en}" the parent path is
            // "/a". A cut at position 0, as in "/a", leaves "/", which is the root.
            TreeNode parent = null;
            if (StringUtils.countMatches(path, "/") > 0) {
                // search for parent
                int index = path.lastIndexOf("/");
                int rectindex = path.lastIndexOf("[");
                int curvindex = path.lastIndexOf("{");

                if (rectindex > index) {
                    index = rectindex;
                }

                if (curvindex > index) {
                    index = curvindex;
                }

                String subpath = "/";
                if (index > 0) {
                    subpath = path.substring(0, index);
                }
                if (!treeMap.containsKey(subpath)) {
                    // walk up the path until a known node is found; no match leaves parent null
                    do {
                        // Each round drops the last "/" segment, so "/a/b/c" tries "/a/b" and then
                        // "/a". Once the prefix is empty it contains no "/" and the loop ends with
                        // parent still null, because root is stored under "/" and not under the
                        // empty string. Children of a node that was skipped thus hang on the
                        // nearest ancestor that was recorded.
                        if (subpath.contains("/")) {
                            index = subpath.lastIndexOf("/");
                            if (index >= 0) {
                                subpath = subpath.substring(0, index);
                                if (treeMap.containsKey(subpath)) {
                                    parent = treeMap.get(subpath);
                                    break;
                                }
                            } else {
                                parent = root;
                                break;
                            }
                        } else {
                            break;
                        }
                    } while (true);
                } else {
                    parent = treeMap.get(subpath);
                }
            } else {
                // A path with no "/" at all is attached directly to the root.
                parent = root;
            }

            // skip associated partner paths except the partner node itself
            if (path.contains("associated_to_partner")) {
                // The empty branch lets processing continue only for a PartnerDTO node whose path
                // has no privatecontributions segment and names associated_to_partner exactly
                // once. Every other node inside or below an associated partner is dropped here, so
                // its fields are not listed.
                if (!(node.getValueType() != PartnerDTO.class
                            || path.contains("privatecontributions") || StringUtils.countMatches(path, "associated_to_partner") > 1)) {

                } else {
                    return;
                }

            }

            // Nodes for which no recorded ancestor was found are not shown.
            if (parent == null) {
                return;
            }

            /* beautify all node names */
            // parent: ProjectDTO
            if (((DiffTreeEntry) parent.getData()).getClassType() == ProjectDTO.class) {
                if (name.equals("priorityAxisId")) {
                    // A priority axis changed from id 1 to id 2 ends up as the two titles from
                    // paxisMap. An id not present in the map shows as an empty string.
                    canbase = paxisMap.get((Integer) canbase);
                    canworking = paxisMap.get((Integer) canworking);

                    name = "Priority Axis";
                    name = i18n.getValue("application.form.diffTree." + name + ".label", language, 0);
                    canbase = canbase != null ? ((PriorityAxisDTO) canbase).getTitle() : "";
                    canworking = canworking != null ? ((PriorityAxisDTO) canworking).getTitle() : "";
                    nameChange = false;
                }

                if (name.equals("specificObjectiveId")) {
                    // Same resolution as the priority axis, using the specific objective's name.
                    canbase = specobjMap.get((Integer) canbase);
                    canworking = specobjMap.get((Integer) canworking);

                    name = "Specific Objective";
                    name = i18n.getValue("application.form.diffTree." + name + ".label", language, 0);
                    canbase = canbase != null ? ((SpecificObjectiveDTO) canbase).getName() : "";
                    canworking = canworking != null ? ((SpecificObjectiveDTO) canworking).getName() : "";
                    nameChange = false;
                }

                if (name.equals("subprogrammeId")) {
                    // Same resolution, using the subprogramme text of the looked-up entry.
                    canbase = subprogMap.get((Integer) canbase);
                    canworking = subprogMap.get((Integer) canworking);

                    name = "Subprogramme";
                    name = i18n.getValue("application.form.diffTree." + name + ".label", language, 0);
                    canbase = canbase != null ? ((SubprogrammDTO) canbase).getSubprogramme() : "";
                    canworking = canworking != null ? ((SubprogrammDTO) canworking).getSubprogramme() : "";
                    nameChange = false;
                }
                // parent: PartnerDTO
            } else if (((DiffTreeEntry) parent.getData()).getClassType() == PartnerDTO.class) {
                // contributing partner info shown via private contribution
                // change
                if (((DiffTreeEntry) parent.getData()).getName().startsWith("Contributing")) {
                    // Matches the translated Contributing Partner label that the private
                    // contribution branch below builds. The check therefore depends on that
                    // translation starting with this word, and the partner's own fields are then
                    // not listed under it.
                    return;
                }

                // partner region
                if (name.equals("nuts_id")) {
                    // Codes not present in nutsCountries are shown as an empty string rather than
                    // as the raw code. The working and base sides are resolved independently.
                    if (nutsCountries.get((String) canbase) != null) {
                        canbase = nutsCountries.get((String) canbase).getNutsLabel();
                    } else {
                        canbase = "";
                    }
                    if (nutsCountries.get((String) canworking) != null) {
                        canworking = nutsCountries.get((String) canworking).getNutsLabel();
                    } else {
                        canworking = "";
                    }

                    name = "NUTS-Region";
                    name = i18n.getValue("application.form.diffTree." + name + ".label", language, 0);
                    nameChange = false;
                }

                // partner legal status
                if (name.equals("legalstatus_id")) {
                    // Partner properties here use snake_case names such as legalstatus_id. Each
                    // side is resolved through legalstatMap, and an unknown id shows as empty.
                    if (legalstatMap.get((Integer) canbase) != null) {
                        canbase = legalstatMap.get((Integer) canbase).getLegalstatus();
                    } else {
                        canbase = "";
                    }
                    if (legalstatMap.get((Integer) canworking) != null) {
                        canworking = legalstatMap.get((Integer) canworking).getLegalstatus();
                    } else {
                        canworking = "";
                    }

                    name = "Legalstatus";
                    name = i18n.getValue("application.form.diffTree." + name + ".label", language, 0);
                    nameChange = false;
                }

                // partner: recovervat
                if (name.equals("recovervat_id")) {
                    // recovervat and cofinancingsource ids are String keys, unlike the Integer ids
                    // of legal status and partner type.
                    if (recovervatMap.get((String) canbase) != null) {
                        canbase = recovervatMap.get((String) canbase).getRecovervat();
                    } else {
                        canbase = "";
                    }
                    if (recovervatMap.get((String) canworking) != null) {
                        canworking = recovervatMap.get((String) canworking).getRecovervat();
                    } else {
                        canworking = "";
                    }

                    name = "Recovervat";
                    name = i18n.getValue("application.form.diffTree." + name + ".label", language, 0);
                    nameChange = false;
                }

                // partner: cofinancingsource
                if (name.equals("cofinancingsource_id")) {
                    if (cofinMap.get((String) canbase) != null) {
                        canbase = cofinMap.get((String) canbase).getCofinancingsource();
                    } else {
                        canbase = "";
                    }
                    if (cofinMap.get((String) canworking) != null) {
                        canworking = cofinMap.get((String) canworking).getCofinancingsource();
                    } else {
                        canworking = "";
                    }

                    name = "Cofinancing Source";
                    name = i18n.getValue("application.form.diffTree." + name + ".label", language, 0);
                    nameChange = false;
                }

                // partner: typeofpartner
                if (name.equals("partnertype_id")) {
                    // The partner type label from typeofpartnerMap replaces the id on both sides.
                    if (typeofpartnerMap.get((Integer) canbase) != null) {
                        canbase = typeofpartnerMap.get((Integer) canbase).getLabel();
                    } else {
                        canbase = "";
                    }
                    if (typeofpartnerMap.get((Integer) canworking) != null) {
                        canworking = typeofpartnerMap.get((Integer) canworking).getLabel();
                    } else {
                        canworking = "";
                    }

                    name = "Type of partner";
                    name = i18n.getValue("application.form.diffTree." + name + ".label", language, 0);
                    nameChange = false;
                }

                if (name.equals("associated_to_partner")) {
                    // Only a changed link is shown, as a single attribute on the partner entry
                    // with "none" or "Partner: <English name>" on each side. The method returns
                    // afterwards, so no child node or treeMap entry is made.
                    DiffNode.State state = node.getState();

                    if (state != DiffNode.State.CHANGED) {
                        return;
                    }

                    name = i18n.getValue("application.form.diffTree.associatedPartner.label", language, 0);
                    String originalText = i18n.getValue("application.form.diffTree.none.label", language, 0);
                    String workingText = i18n.getValue("application.form.diffTree.none.label", language, 0);

                    // A partner value without a seqNr counts as no partner and keeps the none
                    // text.
                    if (canworking != null && ((PartnerDTO) canworking).getSeqNr() != null) {
                        workingText = i18n.getValue("application.form.diffTree.partner.label", language, 0) + ": " + ((PartnerDTO) canworking).getNameEngl();
                    }

                    if (canbase != null && ((PartnerDTO) canbase).getSeqNr() != null) {
                        originalText = i18n.getValue("application.form.diffTree.partner.label", language, 0) + ": " + ((PartnerDTO) canbase).getNameEngl();
                    }

                    DiffTreeAttribute attribute = new DiffTreeAttribute(WordUtils.capitalize(name), originalText, workingText, state.toString(), language, false);

                    if (parent != null) {
                        ((DiffTreeEntry) parent.getData()).getAttributes().add(attribute);
                    }

                    return;
                }

                // parent: PrivateContributionDTO
            } else if (((DiffTreeEntry) parent.getData()).getClassType() == PrivateContributionDTO.class) {
                // private contribution: legal status
                if (name.equals("legalstatusId")) {
                    // Same resolution as legalstatus_id on partners, for the camel-case property
                    // used by private contributions.
                    if (legalstatMap.get((Integer) canbase) != null) {
                        canbase = legalstatMap.get((Integer) canbase).getLegalstatus();
                    } else {
                        canbase = "";
                    }
                    if (legalstatMap.get((Integer) canworking) != null) {
                        canworking = legalstatMap.get((Integer) canworking).getLegalstatus();
                    } else {
                        canworking = "";
                    }

                    name = "Legalstatus";
                    name = i18n.getValue("application.form.diffTree." + name + ".label", language, 0);
                    nameChange = false;
                }

                // private contribution: contributing partner
                if (name.equals("partner")) {
                    // The label carries the partner number of the working value, else of the base
                    // value, else the translated none, for example "Contributing Partner: 4". The
                    // entry created from this name is what the startsWith check in the partner
                    // branch above matches.
                    name = "Contributing Partner";
                    name = i18n.getValue("application.form.diffTree." + name + ".label", language, 0);

                    if (canworking != null) {
                        if (((PartnerDTO) canworking).getPartnerNumber() != null) {
                            name = name + ": " + ((PartnerDTO) canworking).getPartnerNumber();
                        } else {
                            name = name + ": " + i18n.getValue("application.form.diffTree.none.label", language, 0);
                        }
                    } else if (canbase != null) {
                        if (((PartnerDTO) canbase).getPartnerNumber() != null) {
                            name = name + ": " + ((PartnerDTO) canbase).getPartnerNumber();
                        } else {
                            name = name + ": " + i18n.getValue("application.form.diffTree.none.label", language, 0);
                        }
                    } else {
                        name = name + ": " + i18n.getValue("application.form.diffTree.none.label", language, 0);
                    }
                    nameChange = false;
                }

                // parent: PeriodDTO
            } else if (((DiffTreeEntry) parent.getData()).getClassType() == PeriodDTO.class) {
                // Fields of a period that belongs to a budget are not listed. The period range
                // appears instead as an attribute of the budget node.
                if (((DiffTreeEntry) parent.getParent().getData()).getClassType() == BudgetDTO.class) {
                    return;
                }
            }
            // parent: BudgetDTO
            else if (((DiffTreeEntry) parent.getData()).getClassType() == BudgetDTO.class) {
                // budget partner id
                if (name.equals("partnerId")) {
                    // In the budget branches the base id is tried first and the working id only
                    // when base is null, so for a changed id the label names the earlier partner.
                    // The label becomes, for example, "Partner 2: " followed by the English name.
                    name = "Partner";
                    name = i18n.getValue("application.form.diffTree." + name + ".label", language, 0);

                    if (canbase != null) {
                        PartnerDTO partner = partnerMap.get((Integer) canbase);
                        if (partner != null) {
                            name = name + " " + partner.getPartnerNumber() + ": " + partner.getNameEngl();
                        }
                    } else {
                        if (canworking != null) {
                            PartnerDTO partner = partnerMap.get((Integer) canworking);
                            if (partner != null) {
                                name = name + " " + partner.getPartnerNumber() + ": " + partner.getNameEngl();
                            }
                        }
                    }
                    nameChange = false;
                    // budget wp id
                } else if (name.equals("workpackageId")) {
                    // The work package label is appended only when wpMap knows the id. Otherwise
                    // the plain translated word stays.
                    name = "Workpackage";
                    name = i18n.getValue("application.form.diffTree." + name + ".label", language, 0);
                    if (canbase != null) {
                        WorkpackageDTO wp = wpMap.get((Integer) canbase);
                        if (wp != null) {
                            name = name + " " + wp.getWpNumberLabel();
                        }
                    } else {
                        if (canworking != null) {
                            WorkpackageDTO wp = wpMap.get((Integer) canworking);
                            if (wp != null) {
                                name = name + " " + wp.getWpNumberLabel();
                            }
                        }
                    }
                    nameChange = false;
                    // budget line id
                } else if (name.equals("budgetLineId")) {
                    // Only the Integer id itself is relabelled. A budgetLineId node of another
                    // type keeps its raw name and is translated as a key further down.
                    if (node.getValueType() == Integer.class) {
                        name = "Budgetline";
                        name = i18n.getValue("application.form.diffTree." + name + ".label", language, 0);
                        if (canbase != null) {
                            BudgetLineDTO bl = blMap.get((Integer) canbase);
                            if (bl != null) {
                                name = name + " " + bl.getKey();
                            }
                        } else {
                            if (canworking != null) {
                                BudgetLineDTO bl = blMap.get((Integer) canworking);
                                if (bl != null) {
                                    name = name + " " + bl.getKey();
                                }
                            }
                        }
                        nameChange = false;
                    }
                    // budget staff type id
                } else if (name.equals("staffTypeDTOId")) {
                    // Budget staff and unit types are labelled with the DTO's description, not
                    // with a language-specific label.
                    if (node.getValueType() == Integer.class) {
                        name = "StaffType";
                        name = i18n.getValue("application.form.diffTree." + name + ".label", language, 0);
                        if (canbase != null) {
                            StaffTypeDTO st = staffTypeMap.get((Integer) canbase);
                            if (st != null) {
                                name = name + " " + st.getDescription();
                            }
                        } else {
                            if (canworking != null) {
                                StaffTypeDTO st = staffTypeMap.get((Integer) canworking);
                                if (st != null) {
                                    name = name + " " + st.getDescription();
                                }
                            }
                        }
                        nameChange = false;
                    }
                    // budget unittType id
                } else if (name.equals("unitTypeDTOId")) {
                    if (node.getValueType() == Integer.class) {
                        name = "Unittype";
                        name = i18n.getValue("application.form.diffTree." + name + ".label", language, 0);
                        if (canbase != null) {
                            UnitTypeDTO ut = unitTypeMap.get((Integer) canbase);
                            if (ut != null) {
                                name = name + " " + ut.getDescription();
                            }
                        } else {
                            if (canworking != null) {
                                UnitTypeDTO ut = unitTypeMap.get((Integer) canworking);
                                if (ut != null) {
                                    name = name + " " + ut.getDescription();
                                }
                            }
                        }
                        nameChange = false;
                    }
                }
            }
            // parent: ProjectcontactDTO
            else if (((DiffTreeEntry) parent.getData()).getClassType() == ProjectcontactDTO.class) {
                // nuts region
                if (name.equals("nutsId")) {
                    // Contacts store the region under nutsId and are resolved like the partner
                    // NUTS region.
                    if (nutsCountries.get((String) canbase) != null) {
                        canbase = nutsCountries.get((String) canbase).getNutsLabel();
                    } else {
                        canbase = "";
                    }
                    if (nutsCountries.get((String) canworking) != null) {
                        canworking = nutsCountries.get((String) canworking).getNutsLabel();
                    } else {
                        canworking = "";
                    }

                    name = "NUTS-Region";
                    name = i18n.getValue("application.form.diffTree." + name + ".label", language, 0);
                    nameChange = false;
                }
            }
            // parent: ResultIndicatorDTO
            else if (((DiffTreeEntry) parent.getData()).getClassType() == ResultIndicatorDTO.class) {
                // measurementUnit
                if (name.equals("measurementUnitId")) {
                    // The measurement unit name replaces the id on both sides, with an empty
                    // string for an unknown id.
                    if (measureMap.get((Integer) canbase) != null) {
                        canbase = measureMap.get((Integer) canbase).getName();
                    } else {
                        canbase = "";
                    }
                    if (measureMap.get((Integer) canworking) != null) {
                        canworking = measureMap.get((Integer) canworking).getName();
                    } else {
                        canworking = "";
                    }

                    name = "Measurement Unit";
                    name = i18n.getValue("application.form.diffTree." + name + ".label", language, 0);

                    nameChange = false;
                } else if (name.equals("specificObjectiveId")) {
                    // A result indicator's specific objective is resolved by name, as on the
                    // project level.
                    if (specobjMap.get((Integer) canbase) != null) {
                        canbase = specobjMap.get((Integer) canbase).getName();
                    } else {
                        canbase = "";
                    }
                    if (specobjMap.get((Integer) canworking) != null) {
                        canworking = specobjMap.get((Integer) canworking).getName();
                    } else {
                        canworking = "";
                    }

                    name = "Specific Objective";
                    name = i18n.getValue("application.form.diffTree." + name + ".label", language, 0);
                    nameChange = false;
                }
            }
            // parent: StartupdataDTO
            else if (((DiffTreeEntry) parent.getData()).getClassType() == StartupdataDTO.class) {
                // nuts region
                if (name.equals("nutsId")) {
                    // Startup data uses the same NUTS resolution as contacts.
                    if (nutsCountries.get((String) canbase) != null) {
                        canbase = nutsCountries.get((String) canbase).getNutsLabel();
                    } else {
                        canbase = "";
                    }
                    if (nutsCountries.get((String) canworking) != null) {
                        canworking = nutsCountries.get((String) canworking).getNutsLabel();
                    } else {
                        canworking = "";
                    }

                    name = "NUTS-Region";
                    name = i18n.getValue("application.form.diffTree." + name + ".label", language, 0);
                    nameChange = false;
                }
            }
            // parent: StateaidDTO
            else if (((DiffTreeEntry) parent.getData()).getClassType() == StateaidDTO.class) {
                // partnerId
                if (name.equals("partnerId")) {
                    // Same partner labelling as in the budget branch: base id first, then working
                    // id.
                    name = "Partner";
                    name = i18n.getValue("application.form.diffTree." + name + ".label", language, 0);

                    if (canbase != null) {
                        PartnerDTO partner = partnerMap.get((Integer) canbase);
                        if (partner != null) {
                            name = name + " " + partner.getPartnerNumber() + ": " + partner.getNameEngl();
                        }
                    } else {
                        if (canworking != null) {
                            PartnerDTO partner = partnerMap.get((Integer) canworking);
                            if (partner != null) {
                                name = name + " " + partner.getPartnerNumber() + ": " + partner.getNameEngl();
                            }
                        }
                    }
                    nameChange = false;
                }
            }
            // parent: SubBudgetLineDTO
            else if (((DiffTreeEntry) parent.getData()).getClassType() == SubBudgetLineDTO.class) {
                // unit type
                if (name.equals("unitTypeDTOId")) {
                    // Unlike the budget branch, sub budget lines take the unit type label from the
                    // language-specific Mlc entry. Nothing is appended when no entry exists for
                    // the current language.
                    name = "Unit Type";
                    name = i18n.getValue("application.form.diffTree." + name + ".label", language, 0);

                    if (canbase != null) {
                        UnitTypeDTO ut = unitTypeMap.get((Integer) canbase);
                        if (ut != null) {
                            if (ut.getUnitTypeMlcDTOList().containsKey(language)) {
                                name = name + " " + ut.getUnitTypeMlcDTOList().get(language).getLabel();
                            }
                        }
                    } else {
                        if (canworking != null) {
                            UnitTypeDTO ut = unitTypeMap.get((Integer) canworking);
                            if (ut != null) {
                                if (ut.getUnitTypeMlcDTOList().containsKey(language)) {
                                    name = name + " " + ut.getUnitTypeMlcDTOList().get(language).getLabel();
                                }
                            }
                        }
                    }
                    nameChange = false;
                } else if (name.equals("staffTypeDTOId")) {
                    // staff type
                    name = "Staff Type";
                    // Staff types follow the same language-specific label rule as unit types.
                    name = i18n.getValue("application.form.diffTree." + name + ".label", language, 0);

                    if (canbase != null) {
                        StaffTypeDTO st = staffTypeMap.get((Integer) canbase);
                        if (st != null) {
                            if (st.getStaffTypeMlcDTOList().containsKey(language)) {
                                name = name + " " + st.getStaffTypeMlcDTOList().get(language).getLabel();
                            }
                        }
                    } else {
                        if (canworking != null) {
                            StaffTypeDTO st = staffTypeMap.get((Integer) canworking);
                            if (st != null) {
                                if (st.getStaffTypeMlcDTOList().containsKey(language)) {
                                    name = name + " " + st.getStaffTypeMlcDTOList().get(language).getLabel();
                                }
                            }
                        }
                    }
                    nameChange = false;
                }
            }
            // parent: ProjectfocusDTO
            else if (((DiffTreeEntry) parent.getData()).getClassType() == ProjectfocusDTO.class) {
                // A changed result indicator is shown as one attribute with the old and new
                // indicator names instead of a subtree. Added or removed indicators fail the state
                // check and are dropped entirely.
                if (node.getValueType() == ResultIndicatorDTO.class) {
                    DiffNode.State state = node.getState();

                    if (state != DiffNode.State.CHANGED) {
                        return;
                    }

                    name = i18n.getValue("application.form.diffTree.resultIndicator.label", language, 0);
                    // Missing names stay as empty strings on either side.
                    String originalText = "";
                    String workingText = "";

                    if (canworking != null && ((ResultIndicatorDTO) canworking).getName() != null) {
                        workingText = ((ResultIndicatorDTO) canworking).getName();
                    }

                    if (canbase != null && ((ResultIndicatorDTO) canbase).getName() != null) {
                        originalText = ((ResultIndicatorDTO) canbase).getName();
                    }

                    DiffTreeAttribute attribute = new DiffTreeAttribute(WordUtils.capitalize(name), originalText, workingText, state.toString(), language, false);

                    if (parent != null) {
                        ((DiffTreeEntry) parent.getData()).getAttributes().add(attribute);
                    }

                    return;
                }
            }
            // any other parent: partner references
            else if (name.equals("partnerId") || name.equals("partnerIds")) {
                // partnerId
                if (node.getValueType() == Integer.class) {
                    name = "Partner";
                    name = i18n.getValue("application.form.diffTree." + name + ".label", language, 0);

                    if (canbase != null) {
                        PartnerDTO partner = partnerMap.get((Integer) canbase);
                        if (partner != null) {
                            name = name + " " + partner.getPartnerNumber() + ": " + partner.getNameEngl();
                        }
                    } else {
                        if (canworking != null) {
                            PartnerDTO partner = partnerMap.get((Integer) canworking);
                            if (partner != null) {
                                name = name + " " + partner.getPartnerNumber() + ": " + partner.getNameEngl();
                            }
                        }
                    }
                    nameChange = false;
                } else {
                    name = "includedPartner";
                    name = i18n.getValue("application.form.diffTree." + name + ".label", language, 0);
                    nameChange = false;
                }
            }

            // mlc content
            String lang = "";
            int index1 = -1;
            int index2 = -1;

            if (path.endsWith("}")) {
                index1 = path.lastIndexOf("{");
                index2 = path.lastIndexOf("}");
                if (index1 >= 0 && index2 > index1) {
                    lang = path.substring(index1 + 1, index2);
                } else {
                    if (((DiffTreeEntry) parent.getData()).getLanguage().length() > 0) {
                        lang = ((DiffTreeEntry) parent.getData()).getLanguage();
                    }
                }

                // Such names are replaced by the Mlc-Content label, which is looked up in the
                // entry's own language instead of the display language.
                if (name.contains("Mlc")) {
                    name = "Mlc-Content ";
                    name = i18n.getValue("application.form.diffTree." + name + ".label", lang, 0);
                    nameChange = false;
                }
            } else {
                if (((DiffTreeEntry) parent.getData()).getLanguage().length() > 0) {
                    lang = ((DiffTreeEntry) parent.getData()).getLanguage();
                }
            }

            // Cuts off everything from the first "[", so a path name like "/budgets[1]" becomes
            // "/budgets".
            index1 = name.indexOf("[");
            index2 = name.indexOf("]");

            if (index1 >= 0 && index2 > index1) {
                name = name.substring(0, index1);
            }

            // Strips technical suffixes in this order, so "workpackageDTOList" loses List and then
            // DTO and becomes "workpackage".
            if (name.endsWith("List")) {
                name = name.substring(0, name.length() - 4);
            }

            if (name.endsWith("DTO")) {
                name = name.substring(0, name.length() - 3);
            }

            if (name.endsWith("Map")) {
                name = name.substring(0, name.length() - 3);
            }

            // Any name still ending in Mlc or Mlcs becomes the fixed text Mlc-Content:. That text
            // is itself used as a key fragment if nameChange is still set.
            if (name.endsWith("Mlcs")) {
                name = "Mlc-Content:";
            }

            if (name.endsWith("Mlc")) {
                name = "Mlc-Content:";
            }

            // "partnerDTOs" becomes "partner" and gets a plural "s" back only when the value is an
            // ArrayList or LinkedList.
            if (name.endsWith("DTOs")) {
                name = name.substring(0, name.length() - 4);
                if (node.getValueType() == ArrayList.class || node.getValueType() == LinkedList.class) {
                    name += "s";
                }
            }

            if (name.equals("projectprincipals")) {
                name = i18n.getValue("application.form.diffTree.horizontalPrinciples.label", language, 0);
            }

            // title of node: translated
            if (nameChange) {
                if (name != null) {
                    name = i18n.getValue("application.form.diffTree." + name + ".label", language, 0);
                }

                nameChange = false;
            }

            /* add to node or attribute fields */
            String originalText = "";
            String workingText = "";
            boolean showChange = false;
            boolean isString = false;
            DiffNode.State state = node.getState();

            // node atttibutes
            if (node.getValueType().equals(Integer.class) || node.getValueType().equals(String.class) || node.getValueType().equals(Float.class) || node.getValueType().equals(Boolean.class)
                    || node.getValueType().equals(BigDecimal.class) || node.getValueType().equals(Timestamp.class) || node.getValueType().equals(Date.class)
                    || node.getValueType().equals(Timestamp.class) || node.getValueType().equals(boolean.class)) {
                // Only changed leaves increase nrChanged. Added and removed leaves count towards
                // nrAdded and nrRemoved, and a changed object node is not counted at all.
                if (state == DiffNode.State.CHANGED) {
                    originalText = Strings.toSingleLineString(canbase);

                    workingText = Strings.toSingleLineString(canworking);

                    // Strings are diffed and cleaned semantically. The working side then holds the
                    // HTML from diff_prettyHtml marking insertions and deletions, while the
                    // original side keeps the plain old text. The attribute goes into the separate
                    // text attribute list.
                    if (node.getValueType() == String.class) {
                        isString = true;
                        LinkedList<DiffMatchPatch.Diff> d = dmp.diff_main(originalText, workingText);
                        dmp.diff_cleanupSemantic(d);

                        workingText = dmp.diff_prettyHtml(d);
                    } else {
                        // Other types are formatted per side by createText, for example amounts to
                        // two decimals and dates with the configured pattern.
                        workingText = createText(node, canworking, workingText);
                        originalText = createText(node, canbase, originalText);
                    }

                    ((DiffTreeEntry) root.getData()).setNrChanged(((DiffTreeEntry) root.getData()).getNrChanged() + 1);
                } else if (state == DiffNode.State.ADDED) {
                    // When includeSubAdd is false, a field of an object that is itself new is
                    // dropped, because the parent's added node already stands for it. The type
                    // compared here is the state text stored in the parent DiffTreeEntry.
                    if (((DiffTreeEntry) parent.getData()).getType().equals(DiffNode.State.ADDED.toString()) && includeSubAdd == false) {
                        return;
                    }

                    workingText = Strings.toSingleLineString(canworking);
                    workingText = createText(node, canworking, workingText);

                    ((DiffTreeEntry) root.getData()).setNrAdded(((DiffTreeEntry) root.getData()).getNrAdded() + 1);
                } else if (state == DiffNode.State.REMOVED) {
                    if (((DiffTreeEntry) parent.getData()).getType().equals(DiffNode.State.REMOVED.toString()) && includeSubAdd == false) {
                        return;
                    }

                    originalText = Strings.toSingleLineString(canbase);
                    originalText = createText(node, canbase, originalText);

                    ((DiffTreeEntry) root.getData()).setNrRemoved(((DiffTreeEntry) root.getData()).getNrRemoved() + 1);
                }

                // The attribute keeps the capitalised label, both texts, the state text and the
                // resolved language.
                DiffTreeAttribute attribute = new DiffTreeAttribute(WordUtils.capitalize(name), originalText, workingText, state.toString(), lang, isString);

                if (parent != null) {
                    if (isString) {
                        ((DiffTreeEntry) parent.getData()).getTextAttributes().add(attribute);
                    } else {
                        ((DiffTreeEntry) parent.getData()).getAttributes().add(attribute);
                    }
                }

                return;
            }
            // node objects
            else {
                // Objects and collections follow the same includeSubAdd rule as leaves and are
                // counted here. A changed object continues without being counted.
                if (state == DiffNode.State.ADDED) {
                    if (((DiffTreeEntry) parent.getData()).getType().equals(DiffNode.State.ADDED.toString()) && includeSubAdd == false) {
                        return;
                    }

                    ((DiffTreeEntry) root.getData()).setNrAdded(((DiffTreeEntry) root.getData()).getNrAdded() + 1);
                } else if (state == DiffNode.State.REMOVED) {
                    if (((DiffTreeEntry) parent.getData()).getType().equals(DiffNode.State.REMOVED.toString()) && includeSubAdd == false) {
                        return;
                    }

                    ((DiffTreeEntry) root.getData()).setNrRemoved(((DiffTreeEntry) root.getData()).getNrRemoved() + 1);
                }
            }

            // budgets added or removed with an automatic subbudget line are not shown
            if (node.getValueType().equals(BudgetDTO.class) && parent != null && parent.getParent() != null && ((DiffTreeEntry) parent.getParent().getData()).getClassType() == SubBudgetLineDTO.class) {
                DiffTreeEntry parentEntry = (DiffTreeEntry) parent.getParent().getData();
                // The automatic flag is read from the grandparent entry's stored original value
                // for a removed budget, and from its stored working value for an added one. The
                // counters above were already increased before this return.
                if (DiffNode.State.ADDED.equals(node.getState()) || DiffNode.State.REMOVED.equals(node.getState())) {

                    if (DiffNode.State.REMOVED.equals(node.getState())) {
                        if (parentEntry.getOriginal() != null) {
                            if (Boolean.TRUE.equals(((SubBudgetLineDTO) parentEntry.getOriginal()).getAutomatic())) {
                                return;
                            }
                        }
                    }

                    if (DiffNode.State.ADDED.equals(node.getState())) {
                        if (parentEntry.getWorking() != null) {
                            if (Boolean.TRUE.equals(((SubBudgetLineDTO) parentEntry.getWorking()).getAutomatic())) {
                                return;
                            }
                        }
                    }
                }
            }


            // The entry stores the label, the state text, the full path, both raw values and
            // texts, the language and the value class. For an object node, originalText and
            // workingText are still empty at this point.
            TreeNode newNode = new DefaultTreeNode(state.toString(),
                    new DiffTreeEntry(WordUtils.capitalize(name), state.toString(), path, canbase, originalText, canworking, workingText, lang, node.getValueType(), showChange, isString, null, null, null, null),
                    parent);

            // Node attributes describe the working value, except for a removed node, whose only
            // value is the base one.
            Object nodeObj = null;
            if (state == DiffNode.State.REMOVED) {
                nodeObj = canbase;
            } else {
                nodeObj = canworking;
            }

            // Collection nodes get the translated list suffix appended to their capitalised label.
            if (node.getValueType().equals(LinkedList.class) || node.getValueType().equals(ArrayList.class) || node.getValueType().equals(List.class)) {
                ((DiffTreeEntry) newNode.getData()).setName(((DiffTreeEntry) newNode.getData()).getName() + i18n.getValue("application.form.diffTree.List.label", language, 0));
            }

            // Partner nodes list number, names, abbreviation and region code so the partner can be
            // identified. A missing number shows as empty text.
            if (node.getValueType().equals(PartnerDTO.class)) {
                String partnerNumber = "";
                if (((PartnerDTO) nodeObj).getPartnerNumber() != null) {
                    partnerNumber = ((PartnerDTO) nodeObj).getPartnerNumber().toString();
                }

                ((DiffTreeEntry) newNode.getData()).getNodeAttributes().add(new DiffTreeAttribute(i18n.getValue("application.form.diffTree.partnerNumber.label", language, 0), "", partnerNumber, "", lang, true));
                ((DiffTreeEntry) newNode.getData()).getNodeAttributes().add(new DiffTreeAttribute(i18n.getValue("application.form.diffTree.partnerName.label", language, 0), "", ((PartnerDTO) nodeObj).getName(), "", lang, true));
                ((DiffTreeEntry) newNode.getData()).getNodeAttributes().add(new DiffTreeAttribute(i18n.getValue("application.form.diffTree.partnerNameEngl.label", language, 0), "", ((PartnerDTO) nodeObj).getNameEngl(), "", lang, true));
                ((DiffTreeEntry) newNode.getData()).getNodeAttributes().add(new DiffTreeAttribute(i18n.getValue("application.form.diffTree.partnerAbbrev.label", language, 0), "", ((PartnerDTO) nodeObj).getAbbreviation(), "", lang, true));
                ((DiffTreeEntry) newNode.getData()).getNodeAttributes().add(new DiffTreeAttribute(i18n.getValue("application.form.diffTree.partnerRegion.label", language, 0), "", ((PartnerDTO) nodeObj).getNuts_id(), "", lang, true));
            }

            // Target groups and project target groups show only the group name as a node
            // attribute.
            if (node.getValueType().equals(TargetgroupDTO.class)) {
                ((DiffTreeEntry) newNode.getData()).getNodeAttributes().add(new DiffTreeAttribute(i18n.getValue("application.form.diffTree.targetgroup.label", language, 0), "", ((TargetgroupDTO) nodeObj).getTargetgroup(), "", lang, true));
            }

            if (node.getValueType().equals(AttachmentDTO.class)) {
                ((DiffTreeEntry) newNode.getData()).getNodeAttributes().add(new DiffTreeAttribute(i18n.getValue("application.form.diffTree.attachment.label", language, 0), "", ((AttachmentDTO) nodeObj).getFilename(), "", lang, true));

                // A changed attachment records both the old and the new file path and name. A
                // removed one records only the old pair and an added one only the new pair.
                if (state == DiffNode.State.REMOVED || state == DiffNode.State.CHANGED) {
                    ((DiffTreeEntry) newNode.getData()).setFilepath(((AttachmentDTO) canbase).getPath());
                    ((DiffTreeEntry) newNode.getData()).setFilename(((AttachmentDTO) canbase).getFilename());
                }
                if (state == DiffNode.State.ADDED || state == DiffNode.State.CHANGED) {
                    ((DiffTreeEntry) newNode.getData()).setFilepathNew(((AttachmentDTO) canworking).getPath());
                    ((DiffTreeEntry) newNode.getData()).setFilenameNew(((AttachmentDTO) canworking).getFilename());
                }
            }

            if (node.getValueType().equals(ProjecttargetgroupDTO.class)) {
                ((DiffTreeEntry) newNode.getData()).getNodeAttributes().add(new DiffTreeAttribute(i18n.getValue("application.form.diffTree.targetgroup.label", language, 0), "", ((ProjecttargetgroupDTO) nodeObj).getTargetgroupName(), "", lang, true));
            }

            // Shows the budget line description and the sub budget line's own description for the
            // element.
            if (node.getValueType().equals(SubBudgetLineDTO.class)) {
                ((DiffTreeEntry) newNode.getData()).getNodeAttributes().add(new DiffTreeAttribute(i18n.getValue("application.form.diffTree.budgetline.label", language, 0), "", ((SubBudgetLineDTO) nodeObj).getBudgetLineDTO().getDescription(), "", lang, true));
                ((DiffTreeEntry) newNode.getData()).getNodeAttributes().add(new DiffTreeAttribute(i18n.getValue("application.form.diffTree.subbudgetlineDescription.label", language, 0), "", ((SubBudgetLineDTO) nodeObj).getDescription(), "", lang, true));
            }

            if (node.getValueType().equals(WorkpackageDTO.class)) {
                WorkpackageDTO wp = (WorkpackageDTO) nodeObj;

                // The number label is preferred, and the plain number is used only when no label
                // is set. The title is added only when one exists in the display language.
                if (wp.getWpNumberLabel() != null) {
                    ((DiffTreeEntry) newNode.getData()).getNodeAttributes().add(new DiffTreeAttribute(i18n.getValue("application.form.diffTree.wpLabel.label", language, 0), "", wp.getWpNumberLabel(), "", lang, true));
                } else if (wp.getNumber() != null) {
                    ((DiffTreeEntry) newNode.getData()).getNodeAttributes().add(new DiffTreeAttribute(i18n.getValue("application.form.diffTree.wpNumber.label", language, 0), "", wp.getNumber().toString(), "", lang, true));
                }

                if (wp.getWorkpackageMlcsMap().containsKey(language)) {
                    ((DiffTreeEntry) newNode.getData()).getNodeAttributes().add(new DiffTreeAttribute(i18n.getValue("application.form.diffTree.wpTitle.label", language, 0), "", wp.getWorkpackageMlcsMap().get(language).getTitle(), "", lang, true));
                }

            }

            if (node.getValueType().equals(BudgetDTO.class)) {
                // Budget nodes show the period as a start-to-end range formatted with formatDate.
                if (((BudgetDTO) nodeObj).getPeriod() != null) {
                    ((DiffTreeEntry) newNode.getData()).getNodeAttributes().add(new DiffTreeAttribute(i18n.getValue("application.form.diffTree.budgetPeriod.label", language, 0), "", formatDate(((BudgetDTO) nodeObj).getPeriod().getStart()) + " - " + formatDate(((BudgetDTO) nodeObj).getPeriod().getEnd()), "", lang, true));
                }

                // The partner's English name and the work package label are found through the id
                // maps. An id not present in a map adds no attribute.
                PartnerDTO budgetPartner = partnerMap.get(((BudgetDTO) nodeObj).getPartnerId());
                WorkpackageDTO budgetwp = wpMap.get(((BudgetDTO) nodeObj).getWorkpackageId());
                if (budgetPartner != null) {
                    ((DiffTreeEntry) newNode.getData()).getNodeAttributes().add(new DiffTreeAttribute(i18n.getValue("application.form.diffTree.budgetPartner.label", language, 0), "", budgetPartner.getNameEngl(), "", lang, true));
                }
                if (budgetwp != null) {
                    ((DiffTreeEntry) newNode.getData()).getNodeAttributes().add(new DiffTreeAttribute(i18n.getValue("application.form.diffTree.budgetWp.label", language, 0), "", budgetwp.getWpNumberLabel(), "", lang, true));
                }

                if (node.getValueType().equals(OutputDTO.class)) {
                    OutputDTO output = (OutputDTO) nodeObj;
                    ((DiffTreeEntry) newNode.getData()).getNodeAttributes().add(new DiffTreeAttribute(i18n.getValue("application.form.diffTree.output.label", language, 0), "", output.getWpLabel() + "." + output.getNumber(), "", lang, true));
                }

                if (node.getValueType().equals(OutputIndicatorDTO.class)) {
                    OutputIndicatorDTO outputInd = (OutputIndicatorDTO) nodeObj;
                    ((DiffTreeEntry) newNode.getData()).getNodeAttributes().add(new DiffTreeAttribute(i18n.getValue("application.form.diffTree.outputIndicator.label", language, 0), "", outputInd.getName(), "", lang, true));
                }

                if (node.getValueType().equals(PrivateContributionDTO.class)) {
                    PrivateContributionDTO pc = (PrivateContributionDTO) nodeObj;
                    ((DiffTreeEntry) newNode.getData()).getNodeAttributes().add(new DiffTreeAttribute(i18n.getValue("application.form.diffTree.pcSource.label", language, 0), "", pc.getSource(), "", lang, true));

                    if (pc.getPartner() != null) {
                        ((DiffTreeEntry) newNode.getData()).getNodeAttributes().add(new DiffTreeAttribute(i18n.getValue("application.form.diffTree.pcPartner.label", language, 0), "", pc.getPartner().getNameEngl(), "", lang, true));
                    }
                }
            }

            // Recording the path lets later children of this node find it as their parent. A later
            // node with the same path would replace this entry in the map.
            treeMap.put(path, newNode);

            if (parent != null) {
                parent.getChildren().add(newNode);
            }
        }
    }

    /**
     * Returns txt unchanged for other types or a null value, so the caller's single-line string
     * stays. Amounts are rounded half up to two places, so 12.345 becomes 12.35 and 7 becomes
     * 7.00. Timestamp and Date values go through formatDate.
     */
    private String createText(DiffNode node, Object obj, String txt) {
        if (node.getValueType() == BigDecimal.class) {
            if (obj != null) {
                txt = Strings.toSingleLineString(((BigDecimal) obj).setScale(2, RoundingMode.HALF_UP));
            }
        } else if (node.getValueType() == Timestamp.class) {
            if (obj != null) {
                txt = Strings.toSingleLineString(formatDate((Timestamp) obj));
            }
        } else if (node.getValueType() == Date.class) {
            if (obj != null) {
                txt = Strings.toSingleLineString(formatDate((Date) obj));
            }
        }
        return txt;
    }

    /**
     * Looks up "dateformat." plus the lower-cased language, so "DE" gives "dateformat.de". It
     * falls back to the plain "dateformat" key when that yields null. Exceptions from either
     * lookup are ignored, and the field then keeps its previous value, which also carries over to
     * later calls.
     */
    public String formatDate(Date date) {
        String lang = language;

        if (lang != null) {
            lang = lang.toLowerCase();
        }

        // check for language dependent dateformat
        try {
            dateFormat = commonsConfigurationFactoryBean.getConfiguration().getString("dateformat." + lang);
        } catch (Exception e) {
        }
        // default date format
        try {
            if (dateFormat == null) {
                dateFormat = commonsConfigurationFactoryBean.getConfiguration().getString("dateformat");
            }
        } catch (Exception e) {
        }

        // SimpleDateFormat instances are not thread-safe, and building one per call keeps calls
        // independent of each other.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        return simpleDateFormat.format(date);
    }

    /**
     * Returns the tree filled by the traversal, with the counters on its entry. It is complete
     * only after the diff has been visited with this visitor.
     */
    public TreeNode getRoot() {
        return root;
    }

    public Object getWorking() {
        return working;
    }

    public Object getBase() {
        return base;
    }

    public Map<Integer, PriorityAxisDTO> getPaxisMap() {
        return paxisMap;
    }

    /**
     * Setters replace a lookup map for later node() calls without resetting treeMap or the
     * counters.
     */
    public void setPaxisMap(Map<Integer, PriorityAxisDTO> paxisMap) {
        this.paxisMap = paxisMap;
    }

    public Map<Integer, SpecificObjectiveDTO> getSpecobjMap() {
        return specobjMap;
    }

    public void setSpecobjMap(Map<Integer, SpecificObjectiveDTO> specobjMap) {
        this.specobjMap = specobjMap;
    }

    public Map<Integer, SubprogrammDTO> getSubprogMap() {
        return subprogMap;
    }

    public void setSubprogMap(Map<Integer, SubprogrammDTO> subprogMap) {
        this.subprogMap = subprogMap;
    }

    public Map<String, NutsDTO> getNutsCountries() {
        return nutsCountries;
    }

    public void setNutsCountries(Map<String, NutsDTO> nutsCountries) {
        this.nutsCountries = nutsCountries;
    }

    public Map<String, RecovervatDTO> getRecovervatMap() {
        return recovervatMap;
    }

    public void setRecovervatMap(Map<String, RecovervatDTO> recovervatMap) {
        this.recovervatMap = recovervatMap;
    }

    public Map<String, CofinancingsourceDTO> getCofinMap() {
        return cofinMap;
    }

    public void setCofinMap(Map<String, CofinancingsourceDTO> cofinMap) {
        this.cofinMap = cofinMap;
    }

    public Map<Integer, LegalstatusDTO> getLegalstatMap() {
        return legalstatMap;
    }

    public void setLegalstatMap(Map<Integer, LegalstatusDTO> legalstatMap) {
        this.legalstatMap = legalstatMap;
    }

    public Map<Integer, TypeofpartnerDTO> getTypeofpartnerMap() {
        return typeofpartnerMap;
    }

    public void setTypeofpartnerMap(Map<Integer, TypeofpartnerDTO> typeofpartnerMap) {
        this.typeofpartnerMap = typeofpartnerMap;
    }

    public Map<Integer, PartnerDTO> getPartnerMap() {
        return partnerMap;
    }

    public void setPartnerMap(Map<Integer, PartnerDTO> partnerMap) {
        this.partnerMap = partnerMap;
    }

    public Map<Integer, WorkpackageDTO> getWpMap() {
        return wpMap;
    }

    public void setWpMap(Map<Integer, WorkpackageDTO> wpMap) {
        this.wpMap = wpMap;
    }

    public Map<Integer, MeasurementUnitDTO> getMeasureMap() {
        return measureMap;
    }

    public void setMeasureMap(Map<Integer, MeasurementUnitDTO> measureMap) {
        this.measureMap = measureMap;
    }

    public Map<Integer, UnitTypeDTO> getUnitTypeMap() {
        return unitTypeMap;
    }

    public void setUnitTypeMap(Map<Integer, UnitTypeDTO> unitTypeMap) {
        this.unitTypeMap = unitTypeMap;
    }

    public Map<Integer, StaffTypeDTO> getStaffTypeMap() {
        return staffTypeMap;
    }

    public void setStaffTypeMap(Map<Integer, StaffTypeDTO> staffTypeMap) {
        this.staffTypeMap = staffTypeMap;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Changing the language affects the labels of nodes visited afterwards and the date format key
     * used by formatDate.
     */
    public void setLanguage(String language) {
        this.language = language;
    }
}

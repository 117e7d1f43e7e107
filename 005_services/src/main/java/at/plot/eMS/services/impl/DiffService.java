/*
 * Builds a PrimeFaces tree of the differences between an older and a newer version of a project,
 * covering the project data and a per-partner budget view. Before diffing, the newer project's
 * partners, periods and workpackages take the ids of their older counterparts, matched by sequence
 * or period number, and references to them are translated too, so java-object-diff pairs these
 * items. Each diff result is walked by the injected ApplicationVisitor, which fills nodes under a
 * shared main node, and language-specific nodes are then folded into their grandparents. Finally
 * the id changes on the newer project's objects, which are edited in place, are undone.
 */
package at.plot.eMS.services.impl;

import at.plot.eMS.commons.dto.basic.BudgetDTO;
import at.plot.eMS.commons.dto.basic.Budget_of_PartnerDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectiveDTO;
import at.plot.eMS.commons.dto.basic.MeasurementUnitDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectspecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.SpecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.StaffTypeDTO;
import at.plot.eMS.commons.dto.basic.StartupdataDTO;
import at.plot.eMS.commons.dto.basic.StateaidDTO;
import at.plot.eMS.commons.dto.basic.SubBudgetLineDTO;
import at.plot.eMS.commons.dto.basic.SubprogrammDTO;
import at.plot.eMS.commons.dto.basic.UnitTypeDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.basic.WpCommunicationHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpImplementationHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpInvestmentHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpManagementHasPartnerDTO;
import at.plot.eMS.commons.dto.helper.DiffTreeAttribute;
import at.plot.eMS.commons.dto.helper.DiffTreeEntry;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.services.helper.ApplicationVisitor;
import at.plot.eMS.services.interfaces.IDiffService;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IProjectService;

import de.danielbechler.diff.ObjectDiffer;
import de.danielbechler.diff.ObjectDifferBuilder;
import de.danielbechler.diff.node.DiffNode;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.primefaces.model.DefaultTreeNode;
import org.primefaces.model.TreeNode;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service registered as "diffService". It reads dataCache and applicationSettings, which it
 * inherits since they are not declared here. The injected visitor holds the settings of whichever
 * comparison ran last, because compare2Projects reconfigures it before each of its two walks.
 */
@Service("diffService")
public class DiffService extends EMSGlobalService implements IDiffService{

    /**
     * The Constant serialVersionUID.
     */
    private static final long serialVersionUID = -1582335613988644167L;

    /**
     * Supplies the priority axis, specific objective, subprogramme and measurement unit lookup
     * maps and the label prefix of the main node.
     */
    @Autowired
    private IProjectService projectService;

    /**
     * Loads the sub budget lines of a project by its id, once for each compared project.
     */
    @Autowired
    private IPartnerService partnerService;

    /**
     * Translates the headings of the project, budget and no-difference nodes into the requested
     * language.
     */
    @Autowired
    public II18n i18n;

    /**
     * Turns DiffNode visits into tree nodes; setApplicationVisitor is called before every visit so
     * that it writes under the right parent node with the right objects and lookup maps.
     */
    @Autowired
    private ApplicationVisitor applicationVisitor;


    /**
     * Deletes, at every depth below the given node, each child whose entry has a non-empty
     * language, together with its whole subtree; other children are searched further. Every node's
     * data must be a DiffTreeEntry with a non-null language. It runs after addMlcAttributes, which
     * first copies the text attributes out of the nodes removed here.
     */
    private void removeMlcNodes(TreeNode node) {

        for (int i = 0; i < node.getChildCount(); i++) {
                DiffTreeEntry entry = (DiffTreeEntry)node.getChildren().get(i).getData();

                if (!entry.getLanguage().isEmpty()) {
                    node.getChildren().remove(i);
                    // Removing shifts the next sibling down to index i, so i is stepped back to
                    // check that sibling too; without it the node after each removed one would be
                    // skipped. getChildCount is read anew each round, so the shrinking list ends
                    // the loop.
                    i--;
                } else {
                    removeMlcNodes(node.getChildren().get(i));
                }
        }

    }

    /**
     * Searches depth first for nodes whose entry has a non-empty language and stops descending at
     * each one found. For such a node it gathers the text attributes of its direct children, then
     * its own, appends them to the grandparent's entry and copies the language onto the parent.
     * Because the parent now has a language, removeMlcNodes later drops the parent with everything
     * below it, so these attributes remain only on the grandparent. The found node needs a parent
     * and a grandparent.
     */
    private void addMlcAttributes(TreeNode node) {


        if (!((DiffTreeEntry)node.getData()).getLanguage().isEmpty()) {

            String language = ((DiffTreeEntry)node.getData()).getLanguage();

            List<DiffTreeAttribute> attributes = new LinkedList<DiffTreeAttribute>();

            for (TreeNode child: node.getChildren()) {

                DiffTreeEntry entry = (DiffTreeEntry)child.getData();

                attributes.addAll(entry.getTextAttributes());

            }

            // The node's own attributes come after its children's. Example: a language node L
            // under parent P under grandparent G, with children C1 and C2, appends C1's
            // attributes, then C2's, then L's own to G's list.
            attributes.addAll(((DiffTreeEntry)node.getData()).getTextAttributes());

            ((DiffTreeEntry)node.getParent().getParent().getData()).getTextAttributes().addAll(attributes);

            ((DiffTreeEntry)node.getParent().getData()).setLanguage(language);


        } else {

            for (TreeNode child: node.getChildren()) {
                addMlcAttributes(child);
            }

        }

    }


    /**
     * Returns a root node whose entry holds the total changed, added and removed counts, with one
     * main node labelled by prefix and project id. Under it are a project node and a budget node,
     * each removed when it records no change; if both are gone, the main node is replaced by one
     * stating that no differences were found. Both project objects are modified during the call,
     * and the newer one's ids are put back before returning. errtxt1 is the warning shown when a
     * comparison throws.
     */
    @Override
    public TreeNode compare2Projects(ProjectDTO oldProject, ProjectDTO newProject, String userName, Integer userId, String language, String errtxt1) {


        // Lookup maps handed to the visitor so it can show the records behind ids; the unit type
        // and staff type maps come from the shared data cache.
        Map<Integer, PriorityAxisDTO> paxisMap = projectService.getAllPaxisMap();
        Map<Integer, SpecificObjectiveDTO> specobjMap = projectService.getAllSpecObjMap();
        Map<Integer, SubprogrammDTO> subprogMap = projectService.getAllSubProgMap();
        Map<Integer, MeasurementUnitDTO> measureMap = projectService.getAllMeasureMap();

        Map<Integer, UnitTypeDTO> unitTypeMap = dataCache.getUnittypeMap();
        Map<Integer, StaffTypeDTO> staffTypeMap = dataCache.getStafftypeMap();

        // These three maps take items of both projects, keyed by the id each had when inserted:
        // base items under base ids, working items under their own original ids, added before
        // those are overwritten. A working id equal to a base id replaces that base entry.
        Map<Integer, PartnerDTO> partnerMap = new LinkedHashMap<Integer, PartnerDTO>();
        Map<Integer, WorkpackageDTO> wpMap = new LinkedHashMap<Integer, WorkpackageDTO>();
        Map<Integer, PeriodDTO> periodMap = new LinkedHashMap<Integer, PeriodDTO>();

        ProjectDTO base, working;

        base = oldProject;
        working = newProject;

        // The working list is the one whose budget entries are remapped below and restored at the
        // end.
        List<SubBudgetLineDTO> baseSubs = partnerService.loadSubBudgetLineDTOList(oldProject.getId());
        List<SubBudgetLineDTO> workingSubs = partnerService.loadSubBudgetLineDTOList(newProject.getId());

        // One Budget_of_PartnerDTO per base partner, keyed by partner id and carrying its id,
        // names, numbers and private contributions; a later partner with the same id replaces the
        // earlier one.
        Map<Integer, Budget_of_PartnerDTO> baseBudgetMap = new LinkedHashMap<Integer, Budget_of_PartnerDTO>();

        for (PartnerDTO partnerDTO: base.getPartners()) {

            Budget_of_PartnerDTO bpartner = new Budget_of_PartnerDTO();
            bpartner.setId(partnerDTO.getId());
            bpartner.setName(partnerDTO.getName());
            bpartner.setNameEngl(partnerDTO.getNameEngl());
            bpartner.setPartnerNumber(partnerDTO.getPartnerNumber());
            bpartner.setSeqNr(partnerDTO.getSeqNr());
            bpartner.setContribution(partnerDTO.getPrivatecontributions());

            baseBudgetMap.put(partnerDTO.getId(), bpartner);

        }

        // Each sub budget line is attached to its partner's entry by partner id; lines with no
        // partner, no partner id or a partner outside this project are left out of the budget
        // view. The new entry's sub budget line list must already exist.
        for (SubBudgetLineDTO item: baseSubs) {

            if ((item.getPartnerDTO() != null) && (item.getPartnerDTO().getId() != null) && (baseBudgetMap.containsKey(item.getPartnerDTO().getId()))) {

                baseBudgetMap.get(item.getPartnerDTO().getId()).getSubbudgetline().add(item);

            }

        }


        Map<Integer, Budget_of_PartnerDTO> workingBudgetMap = new LinkedHashMap<Integer, Budget_of_PartnerDTO>();

        // Built like the base map, but before the remapping further down, so these entries keep
        // the working partners' own ids. The sub budget lines are the same objects as in
        // workingSubs, so the changes made to their BudgetDTO entries below are seen by the budget
        // diff.
        for (PartnerDTO partnerDTO: working.getPartners()) {

            Budget_of_PartnerDTO wpartner = new Budget_of_PartnerDTO();
            wpartner.setId(partnerDTO.getId());
            wpartner.setName(partnerDTO.getName());
            wpartner.setNameEngl(partnerDTO.getNameEngl());
            wpartner.setPartnerNumber(partnerDTO.getPartnerNumber());
            wpartner.setSeqNr(partnerDTO.getSeqNr());
            wpartner.setContribution(partnerDTO.getPrivatecontributions());

            workingBudgetMap.put(partnerDTO.getId(), wpartner);

        }

        for (SubBudgetLineDTO item: workingSubs) {

            if ((item.getPartnerDTO() != null) && (item.getPartnerDTO().getId() != null) && (workingBudgetMap.containsKey(item.getPartnerDTO().getId()))) {

                workingBudgetMap.get(item.getPartnerDTO().getId()).getSubbudgetline().add(item);

            }

        }

        // Values follow partner insertion order, since the maps are LinkedHashMaps.
        List<Budget_of_PartnerDTO> baseBudget = new LinkedList<Budget_of_PartnerDTO>(baseBudgetMap.values());

        List<Budget_of_PartnerDTO> workingBudget = new LinkedList<Budget_of_PartnerDTO>(workingBudgetMap.values());

        // Three families of maps. The number maps go from a natural key of a base item to its base
        // id; the plain maps go from base id to working original id and serve the restore at the
        // end; the maps ending in 2 go from working original id to base id and serve the forward
        // remapping. Example: base partner seqNr 3 with id 10 and working partner seqNr 3 with id
        // 25 give numberPartnerIdMapper {3: 10}, partnerIdMapper {10: 25} and partnerIdMapper2
        // {25: 10}; the working partner carries id 10 during the diff and 25 again afterwards.
        Map<Integer, Integer> numberPartnerIdMapper = new LinkedHashMap<Integer, Integer>();
        Map<Integer, Integer> numberPeriodIdMapper = new LinkedHashMap<Integer, Integer>();
        Map<Integer, Integer> numberWpIdMapper = new LinkedHashMap<Integer, Integer>();
        Map<Integer, Integer> numberSubBlIdMapper = new LinkedHashMap<Integer, Integer>();
        Map<Integer, Integer> numberPsoIdMapper = new LinkedHashMap<Integer, Integer>();

        Map<Integer, Integer> partnerIdMapper = new LinkedHashMap<Integer, Integer>();
        Map<Integer, Integer> periodIdMapper = new LinkedHashMap<Integer, Integer>();
        Map<Integer, Integer> wpIdMapper = new LinkedHashMap<Integer, Integer>();
        Map<Integer, Integer> subBlIdMapper = new LinkedHashMap<Integer, Integer>();
        Map<Integer, Integer> psoIdMapper = new LinkedHashMap<Integer, Integer>();

        Map<Integer, Integer> partnerIdMapper2 = new LinkedHashMap<Integer, Integer>();
        Map<Integer, Integer> periodIdMapper2 = new LinkedHashMap<Integer, Integer>();
        Map<Integer, Integer> wpIdMapper2 = new LinkedHashMap<Integer, Integer>();
        Map<Integer, Integer> subBlIdMapper2 = new LinkedHashMap<Integer, Integer>();
        Map<Integer, Integer> psoIdMapper2 = new LinkedHashMap<Integer, Integer>();

        // Get the mapping from one ID system (oldProject) to the other (newProject)
        // done using partner seq nr, period number, wp seq nr, pso number, sub budget line order id (for mapping the budget based on these)

        for (PartnerDTO item: base.getPartners()) {
            partnerMap.put(item.getId(), item);
            // Base partners sharing a seqNr leave only the last id here.
            numberPartnerIdMapper.put(item.getSeqNr(), item.getId());
        }

        for (PeriodDTO item: base.getPeriods()) {
            periodMap.put(item.getId(), item);
            numberPeriodIdMapper.put(item.getPeriodNumber(), item.getId());
        }

        for (WorkpackageDTO item: base.getWorkpackages()) {
            wpMap.put(item.getId(), item);
            numberWpIdMapper.put(item.getSeqNr(), item.getId());
        }

        // Objectives are only indexed by number; their own ids are never changed, only the keys of
        // communication objective maps.
        for (ProjectspecificObjectiveDTO item: base.getProjectspecificObjectives()) {
            numberPsoIdMapper.put(item.getNumber(), item.getId());
        }

        // Keyed by order id; base lines sharing an order id leave only the last one.
        for (SubBudgetLineDTO item: baseSubs) {
            numberSubBlIdMapper.put(item.getOrderid(), item.getId());
        }

        // BEGIN fill data maps and IDs
        for (StartupdataDTO item: working.getStartupdataDTOs()) {

            // Points the working startup data at the old project for the diff, so this back
            // reference does not differ between the two; it is set back to newProject after the
            // comparison.
            item.setProject(oldProject);

        }

        for (PartnerDTO item: working.getPartners()) {
            // Registered under its original id before the id is replaced. A working partner whose
            // seqNr has no base counterpart keeps its own id.
            partnerMap.put(item.getId(), item);

            if (numberPartnerIdMapper.containsKey(item.getSeqNr())) {
                partnerIdMapper.put(numberPartnerIdMapper.get(item.getSeqNr()), item.getId());
                partnerIdMapper2.put(item.getId(), numberPartnerIdMapper.get(item.getSeqNr()));
                item.setId(numberPartnerIdMapper.get(item.getSeqNr()));
            }

            // The associated partner reference is replaced by a new PartnerDTO that copies only
            // seqNr and both names, so only these values of the referenced partner reach the
            // comparison. The same is done for the base partners below; neither replacement is
            // undone at the end.
            if (item.getAssociated_to_partner() != null) {
                PartnerDTO apartner = new PartnerDTO();
                apartner.setSeqNr(item.getAssociated_to_partner().getSeqNr());
                apartner.setNameEngl(item.getAssociated_to_partner().getNameEngl());
                apartner.setName(item.getAssociated_to_partner().getName());
                item.setAssociated_to_partner(apartner);
            }

        }

        for (PartnerDTO item: base.getPartners()) {

            if (item.getAssociated_to_partner() != null) {
                PartnerDTO apartner = new PartnerDTO();
                apartner.setSeqNr(item.getAssociated_to_partner().getSeqNr());
                apartner.setNameEngl(item.getAssociated_to_partner().getNameEngl());
                apartner.setName(item.getAssociated_to_partner().getName());
                item.setAssociated_to_partner(apartner);
            }

        }

        for (PartnerDTO item: working.getPartners()) {
            // Sets a copy's id to the base id of its seqNr; an unknown seqNr yields null from get.
            // Only copies that already have an id are touched.
            if ((item.getAssociated_to_partner() != null) && (item.getAssociated_to_partner().getId() != null) &&
                (item.getAssociated_to_partner().getSeqNr() != null)) {
                item.getAssociated_to_partner().setId(numberPartnerIdMapper.get(item.getAssociated_to_partner().getSeqNr()));
            }
        }

        for (PeriodDTO item: working.getPeriods()) {
            periodMap.put(item.getId(), item);

            // Periods are matched by period number, and a matched working period takes the base
            // id.
            if (numberPeriodIdMapper.containsKey(item.getPeriodNumber())) {
                periodIdMapper.put(numberPeriodIdMapper.get(item.getPeriodNumber()), item.getId());
                periodIdMapper2.put(item.getId(), numberPeriodIdMapper.get(item.getPeriodNumber()));
                item.setId(numberPeriodIdMapper.get(item.getPeriodNumber()));
            }
        }

        for (ProjectspecificObjectiveDTO item: working.getProjectspecificObjectives()) {

            if (numberPsoIdMapper.containsKey(item.getNumber())) {
                psoIdMapper.put(numberPsoIdMapper.get(item.getNumber()), item.getId());
                psoIdMapper2.put(item.getId(), numberPsoIdMapper.get(item.getNumber()));
            }

        }

        // Workpackages are matched by seqNr. The detail object of the workpackage's type is then
        // stamped with the current id, now the base one when matched, and its partner ids are
        // translated to base ids; ids without a mapping stay. getType must not return null.
        for (WorkpackageDTO item: working.getWorkpackages()) {
            wpMap.put(item.getId(), item);

            if (numberWpIdMapper.containsKey(item.getSeqNr())) {
                wpIdMapper.put(numberWpIdMapper.get(item.getSeqNr()), item.getId());
                wpIdMapper2.put(item.getId(), numberWpIdMapper.get(item.getSeqNr()));
                item.setId(numberWpIdMapper.get(item.getSeqNr()));
            }

            if (item.getType().equals(applicationSettings.getWptyp1())) {

                if (item.getWpPreparation() != null) {
                    item.getWpPreparation().setWorkpackageId(item.getId());
                    // Replaces entries of the partner id list in place by index.
                    for (int i=0; i<item.getWpPreparation().getPartnerIds().size(); i++) {

                        Integer partnerId = item.getWpPreparation().getPartnerIds().get(i);

                        if (partnerIdMapper2.containsKey(partnerId)) {

                            item.getWpPreparation().getPartnerIds().set(i, partnerIdMapper2.get(partnerId));

                        }

                    }

                }

            }

            if (item.getType().equals(applicationSettings.getWptyp2())) {

                if (item.getWpManagement() != null) {
                    item.getWpManagement().setWorkpackageId(item.getId());
                    for (WpManagementHasPartnerDTO paritem: item.getWpManagement().getWpManagementHasPartners()) {

                        paritem.setWpManagementWorkpackageId(item.getId());

                        if (partnerIdMapper2.containsKey(paritem.getPartnerId())) {

                            paritem.setPartnerId(partnerIdMapper2.get(paritem.getPartnerId()));

                        }

                    }

                }

            }

            if (item.getType().equals(applicationSettings.getWptyp3())) {

                if (item.getWpCommunication() != null) {
                    item.getWpCommunication().setWorkpackageId(item.getId());
                    for (WpCommunicationHasPartnerDTO paritem: item.getWpCommunication().getWpCommunicationHasPartners()) {

                        paritem.setWpCommunicationWorkpackageId(item.getId());

                        if (partnerIdMapper2.containsKey(paritem.getPartnerId())) {

                            paritem.setPartnerId(partnerIdMapper2.get(paritem.getPartnerId()));

                        }

                    }


                    // Rebuilds the communication objective map with keys translated from working
                    // to base objective ids; keys without a mapping are kept. If a translated key
                    // equals a kept key, the entry put later wins. The new map is a HashMap
                    // whatever type the old one was.
                    Map<Integer, List<CommunicationobjectiveDTO>> communicationobjectives = new HashMap<Integer, List<CommunicationobjectiveDTO>>();

                    for (Integer keyitem: item.getWpCommunication().getCommunicationobjectives().keySet()) {

                        if (psoIdMapper2.containsKey(keyitem)) {

                            communicationobjectives.put(
                                psoIdMapper2.get(keyitem),
                                item.getWpCommunication().getCommunicationobjectives().get(keyitem));

                        } else {

                            communicationobjectives.put(
                                keyitem,
                                item.getWpCommunication().getCommunicationobjectives().get(keyitem));

                        }

                    }

                    item.getWpCommunication().setCommunicationobjectives(communicationobjectives);

                }

            }

            if (item.getType().equals(applicationSettings.getWptyp4())) {

                if (item.getWpInvestment() != null) {
                    item.getWpInvestment().setWorkpackageId(item.getId());
                    for (WpInvestmentHasPartnerDTO paritem: item.getWpInvestment().getWpInvestmentHasPartners()) {

                        paritem.setWpInvestmentWorkpackageId(item.getId());

                        if (partnerIdMapper2.containsKey(paritem.getPartnerId())) {

                            paritem.setPartnerId(partnerIdMapper2.get(paritem.getPartnerId()));

                        }

                    }

                }

            }

            if (item.getType().equals(applicationSettings.getWptyp5())) {

                if (item.getWpImplementation() != null) {
                    item.getWpImplementation().setWorkpackageId(item.getId());
                    for (WpImplementationHasPartnerDTO paritem: item.getWpImplementation().getWpImplementationHasPartners()) {

                        paritem.setWpImplementationWorkpackageId(item.getId());

                        if (partnerIdMapper2.containsKey(paritem.getPartnerId())) {

                            paritem.setPartnerId(partnerIdMapper2.get(paritem.getPartnerId()));

                        }

                    }

                }

            }

        }

        // Translates partner and workpackage ids of every budget entry to base ids; entries
        // without a mapping keep their ids. The sub budget lines themselves keep their ids.
        for (SubBudgetLineDTO item: workingSubs) {

            subBlIdMapper.put(numberSubBlIdMapper.get(item.getOrderid()), item.getId());
            subBlIdMapper2.put(item.getId(), numberSubBlIdMapper.get(item.getOrderid()));

            for (BudgetDTO budgetItem: item.getBudgetDTOList()) {

                Integer id = partnerIdMapper2.get(budgetItem.getPartnerId());
                if (id != null) {

                    budgetItem.setPartnerId(id);
                }

                id = wpIdMapper2.get(budgetItem.getWorkpackageId());
                if (id != null) {
                    budgetItem.setWorkpackageId(id);
                }

                if ((budgetItem.getPeriod() != null) && (budgetItem.getPeriod().getId() != null) &&
                    (periodIdMapper2.containsKey(budgetItem.getPeriod().getId()))) {
                    // The period reference is swapped for the entry periodMap holds under the
                    // mapped base id. A period without a base counterpart is kept.
                    budgetItem.setPeriod(periodMap.get(periodIdMapper2.get(budgetItem.getPeriod().getId())));
                }

            }

        }

        // The size check keeps get(0) off an empty list.
        if (working.getStartupdataDTOs().size() > 0) {

            for (StateaidDTO item: working.getStartupdataDTOs().get(0).getStateaids()) {

                // Only the first startup data entry is remapped. Each state aid needs a non-null
                // partner, and a partner id without a mapping keeps its current value.
                if (partnerIdMapper2.containsKey(item.getPartner().getId())) {
                    item.getPartner().setId(partnerIdMapper2.get(item.getPartner().getId()));
                }

            }

        }


        // END fill data maps and IDs

        ObjectDiffer objectDiffer = ObjectDifferBuilder.buildDefault();

        // Stays in place if compare throws, so the visit below still has a node to run on.
        DiffNode diffRoot = new DiffNode();

        try {

            // java-object-diff takes the working object first and the base second, so changes are
            // reported from the older project towards the newer one.
            diffRoot = objectDiffer.compare(working, base);
        } catch (Exception e) {

            // Logs the error and adds a warning with errtxt1 as summary and detail; this needs a
            // current FacesContext, so the method must run inside a JSF request.
            LogUtil.errorLog(LogUtil.ERROR, userName, this.getClass().getName(), e, null);
            FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_WARN, errtxt1, errtxt1));

        }

        // Build Empty Treenodes with up to now irrelevant settings
        TreeNode rootNode = new DefaultTreeNode("DEFAULT", new DiffTreeEntry("Root", "DEFAULT", "", null, "", null, "", "", null, false, false, null, null, null, null), null);

        // Label of the main node: the service prefix, empty when null, followed by the working
        // project id when it is set. Example: prefix null and project id 42 give "42".
        String prefix = projectService.getPrefix();

        if (prefix == null)

            prefix = "";

        if (working.getProjectid() != null) {

            prefix = prefix + working.getProjectid();

        }



        // The tree is root, then this main node, then the project and budget nodes.
        TreeNode mainNode = new DefaultTreeNode("DEFAULT", new DiffTreeEntry(prefix, "DEFAULT", "", null, "", null, "", "", ProjectDTO.class, false, false, null, null, null, null), rootNode);
        rootNode.getChildren().add(mainNode);

        rootNode.setExpanded(true);
        mainNode.setExpanded(true);

        // The project node carries both project objects and receives the visitor's output for the
        // project diff.
        TreeNode projectNode = new DefaultTreeNode("DEFAULT", new  DiffTreeEntry(i18n.getValue("application.form.diffTree.project.label", language, 0), "DEFAULT", "", base, "", working, "", "", ProjectDTO.class, false, false, null, null, null, null), mainNode);
        mainNode.getChildren().add(projectNode);

        // use applicationVisitor to visit all items of the tree
        applicationVisitor.setApplicationVisitor(working, base, projectNode, language,paxisMap, specobjMap, applicationSettings.getDateformat(), subprogMap,
            dataCache.getNutsMap(), dataCache.getRecovervatMap(), dataCache.getCofinMap(), dataCache.getLegalstatMap(), dataCache.getTypeofPartnerMap(),
            partnerMap, wpMap, measureMap, unitTypeMap, staffTypeMap, dataCache.getBudgetLineMap(), false);

        // The visitor was configured just above with the working and base projects, this node as
        // parent, the lookup maps and a last flag of false; the budget pass sets that flag to
        // true.
        projectNode.setExpanded(true);

        // call the visit() method of root node and pass it the visitor instance
        diffRoot.visit(applicationVisitor);

        // Order matters: addMlcAttributes copies the text attributes of language nodes up to their
        // grandparents and marks their parents, and only then does removeMlcNodes delete those
        // parents and nodes. Swapped, the language nodes would be gone before their attributes
        // could be copied.
        addMlcAttributes(projectNode);
        removeMlcNodes(projectNode);

        int pchanges_count =
            ((DiffTreeEntry)projectNode.getData()).getNrChanged() +
            ((DiffTreeEntry)projectNode.getData()).getNrAdded() +
            ((DiffTreeEntry)projectNode.getData()).getNrRemoved();

        // With no change recorded the project node leaves the tree, but its entry is still read
        // below for the root totals.
        if (pchanges_count <= 0) {
            mainNode.getChildren().remove(projectNode);
        }

        DiffNode diffRoot2 = new DiffNode();

        try {

            // Second comparison, on the per-partner budget lists built above, again with the
            // working side first.
            diffRoot2 = objectDiffer.compare(workingBudget, baseBudget);
        } catch (Exception e) {

            LogUtil.errorLog(LogUtil.ERROR, userName, this.getClass().getName(), e, null);
            FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_WARN, errtxt1, errtxt1));

        }

        // The budget node carries both lists and is typed as List, matching what was compared.
        TreeNode budgetNode =  new DefaultTreeNode("DEFAULT", new DiffTreeEntry(i18n.getValue("application.form.diffTree.budget.label", language, 0), "DEFAULT", "", baseBudget, "", workingBudget, "", "", List.class, false, false, null, null, null, null), mainNode);
        mainNode.getChildren().add(budgetNode);

        // Same lookup maps as the project pass, now with the budget lists, this node as parent and
        // a last flag of true.
        applicationVisitor.setApplicationVisitor(workingBudget, baseBudget, budgetNode, language, paxisMap, specobjMap, applicationSettings.getDateformat(), subprogMap,
            dataCache.getNutsMap(), dataCache.getRecovervatMap(), dataCache.getCofinMap(), dataCache.getLegalstatMap(), dataCache.getTypeofPartnerMap(),
            partnerMap, wpMap, measureMap, unitTypeMap, staffTypeMap, dataCache.getBudgetLineMap(), true);

        budgetNode.setExpanded(true);

        // call the visit() method of root node and pass it the visitor instance
        diffRoot2.visit(applicationVisitor);

        int bchanges_count =
            ((DiffTreeEntry)budgetNode.getData()).getNrChanged() +
            ((DiffTreeEntry)budgetNode.getData()).getNrAdded() +
            ((DiffTreeEntry)budgetNode.getData()).getNrRemoved();

        // As with the project node, an unchanged budget node leaves the tree but still feeds the
        // root totals.
        if (bchanges_count <= 0) {
            mainNode.getChildren().remove(budgetNode);
        }

        // Example: prefix "AT42" with no changes gives a single node labelled "AT42 - " plus the
        // translated no-difference text. The root totals set below still add the counts of both
        // detached nodes.
        if ((bchanges_count <= 0) && (pchanges_count <= 0)) {

            rootNode.getChildren().remove(mainNode);
            mainNode = new DefaultTreeNode("DEFAULT", new DiffTreeEntry(prefix + " - " + i18n.getValue("application.form.diffTree.gui.noDifferencesDetected.label", language, 0), "DEFAULT", "", null, "", null, "", "", ProjectDTO.class, false, false, null, null, null, null), rootNode);
            rootNode.getChildren().add(mainNode);

        }

        ((DiffTreeEntry) rootNode.getData()).setNrChanged(((DiffTreeEntry)projectNode.getData()).getNrChanged() + ((DiffTreeEntry)budgetNode.getData()).getNrChanged());
        ((DiffTreeEntry) rootNode.getData()).setNrAdded(((DiffTreeEntry)projectNode.getData()).getNrAdded() + ((DiffTreeEntry)budgetNode.getData()).getNrAdded());
        ((DiffTreeEntry) rootNode.getData()).setNrRemoved(((DiffTreeEntry)projectNode.getData()).getNrRemoved() + ((DiffTreeEntry)budgetNode.getData()).getNrRemoved());

        // Restore the original IDs and project reference of the working objects
        for (StartupdataDTO item: working.getStartupdataDTOs()) {item.setProject(newProject);}
        // Restore pass: every map used here runs from base id back to the working original id.
        // Example: the partner that carried 10 during the diff gets 25 back; unmatched partners
        // never changed.
        for (PartnerDTO item: working.getPartners()) {
            if (partnerIdMapper.containsKey(item.getId())) {
                item.setId(partnerIdMapper.get(item.getId()));
            }
        }
        // A copy whose base id has no entry in partnerIdMapper gets null, since get returns null
        // for a missing key.
        for (PartnerDTO item: working.getPartners()) {
            if ((item.getAssociated_to_partner() != null) && (item.getAssociated_to_partner().getId() != null)) {
                item.getAssociated_to_partner().setId(partnerIdMapper.get(item.getAssociated_to_partner().getId()));
            }
        }
        // Periods get their own ids back; periodMap keys were never changed, so the period lookup
        // below still finds the working objects.
        for (PeriodDTO item: working.getPeriods()) {
            if (periodIdMapper.containsKey(item.getId())) {
                item.setId(periodIdMapper.get(item.getId()));
            }
        }

        // The workpackage id is restored first so the detail objects are stamped with the original
        // id again; partner ids go back from base to working ids.
        for (WorkpackageDTO item: working.getWorkpackages()) {
            if (wpIdMapper.containsKey(item.getId())) {
                item.setId(wpIdMapper.get(item.getId()));
            }

            if (item.getType().equals(applicationSettings.getWptyp1())) {

                if (item.getWpPreparation() != null) {
                    item.getWpPreparation().setWorkpackageId(item.getId());
                    for (int i=0; i<item.getWpPreparation().getPartnerIds().size(); i++) {

                        Integer partnerId = item.getWpPreparation().getPartnerIds().get(i);

                        if (partnerIdMapper.containsKey(partnerId)) {

                            item.getWpPreparation().getPartnerIds().set(i, partnerIdMapper.get(partnerId));

                        }

                    }

                }

            }

            if (item.getType().equals(applicationSettings.getWptyp2())) {

                if (item.getWpManagement() != null) {
                    item.getWpManagement().setWorkpackageId(item.getId());
                    for (WpManagementHasPartnerDTO paritem: item.getWpManagement().getWpManagementHasPartners()) {

                        paritem.setWpManagementWorkpackageId(item.getId());

                        if (partnerIdMapper.containsKey(paritem.getPartnerId())) {

                            paritem.setPartnerId(partnerIdMapper.get(paritem.getPartnerId()));

                        }

                    }

                }

            }

            if (item.getType().equals(applicationSettings.getWptyp3())) {

                if (item.getWpCommunication() != null) {
                    item.getWpCommunication().setWorkpackageId(item.getId());
                    for (WpCommunicationHasPartnerDTO paritem: item.getWpCommunication().getWpCommunicationHasPartners()) {

                        paritem.setWpCommunicationWorkpackageId(item.getId());

                        if (partnerIdMapper.containsKey(paritem.getPartnerId())) {

                            paritem.setPartnerId(partnerIdMapper.get(paritem.getPartnerId()));

                        }

                    }


                    // Keys go back from base to working objective ids, with the same keep and
                    // overwrite rules as on the way in.
                    Map<Integer, List<CommunicationobjectiveDTO>> communicationobjectives = new HashMap<Integer, List<CommunicationobjectiveDTO>>();

                    for (Integer keyitem: item.getWpCommunication().getCommunicationobjectives().keySet()) {

                        if (psoIdMapper.containsKey(keyitem)) {

                            communicationobjectives.put(
                                psoIdMapper.get(keyitem),
                                item.getWpCommunication().getCommunicationobjectives().get(keyitem));

                        } else {

                            communicationobjectives.put(
                                keyitem,
                                item.getWpCommunication().getCommunicationobjectives().get(keyitem));

                        }

                    }

                    item.getWpCommunication().setCommunicationobjectives(communicationobjectives);

                }

            }

            if (item.getType().equals(applicationSettings.getWptyp4())) {

                if (item.getWpInvestment() != null) {
                    item.getWpInvestment().setWorkpackageId(item.getId());
                    for (WpInvestmentHasPartnerDTO paritem: item.getWpInvestment().getWpInvestmentHasPartners()) {

                        paritem.setWpInvestmentWorkpackageId(item.getId());

                        if (partnerIdMapper.containsKey(paritem.getPartnerId())) {

                            paritem.setPartnerId(partnerIdMapper.get(paritem.getPartnerId()));

                        }

                    }

                }

            }

            if (item.getType().equals(applicationSettings.getWptyp5())) {

                if (item.getWpImplementation() != null) {
                    item.getWpImplementation().setWorkpackageId(item.getId());
                    for (WpImplementationHasPartnerDTO paritem: item.getWpImplementation().getWpImplementationHasPartners()) {

                        paritem.setWpImplementationWorkpackageId(item.getId());

                        if (partnerIdMapper.containsKey(paritem.getPartnerId())) {

                            paritem.setPartnerId(partnerIdMapper.get(paritem.getPartnerId()));

                        }

                    }

                }

            }



        }

        // Budget entry partner and workpackage ids go back to working ids; entries without a
        // mapping keep their ids.
        for (SubBudgetLineDTO item: workingSubs) {

            for (BudgetDTO budgetItem: item.getBudgetDTOList()) {

                Integer id = partnerIdMapper.get(budgetItem.getPartnerId());

                if (id != null) {
                    budgetItem.setPartnerId(id);
                }

                id = wpIdMapper.get(budgetItem.getWorkpackageId());
                if (id != null) {
                    budgetItem.setWorkpackageId(id);
                }

                if ((budgetItem.getPeriod() != null) && (budgetItem.getPeriod().getId() != null) &&
                    (periodIdMapper.containsKey(budgetItem.getPeriod().getId()))) {
                    // Resolves the working original id back to the working period stored under it
                    // in periodMap. A period that was not swapped is kept.
                    budgetItem.setPeriod(periodMap.get(periodIdMapper.get(budgetItem.getPeriod().getId())));
                }

            }

        }

        if (working.getStartupdataDTOs().size() > 0) {

            for (StateaidDTO item: working.getStartupdataDTOs().get(0).getStateaids()) {

                // As in the forward pass, only the first startup data entry is handled, and a
                // partner id without a mapping keeps its current value.
                if (partnerIdMapper.containsKey(item.getPartner().getId())) {
                    item.getPartner().setId(partnerIdMapper.get(item.getPartner().getId()));
                }

            }

        }


        // The root's totals were set just above from both the project and the budget node.
        return rootNode;


    }

}

package at.plot.eMS.services.interfaces;

import at.plot.eMS.commons.dto.basic.ProjectDTO;

import org.primefaces.model.TreeNode;

/**
 * The result is a PrimeFaces TreeNode, so it can be shown directly in a tree component. The two
 * labels only mark which side a value comes from in comparisons limited to one partner.
 */
public interface IDiffService extends IEMSGlobalService {

    /**
     * This method will compare the well known parts of two projects and returns a tree-view
     * of them <br>
     * <i>If a new comparable part is added to the projects, it needs to be added here, if it should
     * be compared</i>
     *
     * @param sourceProject   the first of 2 projects to compare
     * @param targetProject   the second project to compare
     * @param currentLanguage the current language
     * @param partnerId       the partner
     * @param firstLabel for methods which look only on one partner the textinfo from which partner is used
     * @param secondLabel for methods which look only on one partner the textinfo from which partner is used
     * @return the project difference tree
     */
    TreeNode compare2Projects(ProjectDTO sourceProject, ProjectDTO targetProject, String currentLanguage, Integer partnerId, String firstLabel, String secondLabel);


}

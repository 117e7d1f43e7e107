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
     * @param oldProject      the first of 2 projects to compare
     * @param newProject      the second project to compare
     * @param userName        the user name, for the error log
     * @param userId          the user id
     * @param language        the current language
     * @param errtxt1         the warning text shown if a comparison fails
     * @return the project difference tree
     */
    TreeNode compare2Projects(ProjectDTO oldProject, ProjectDTO newProject, String userName, Integer userId, String language, String errtxt1);


}

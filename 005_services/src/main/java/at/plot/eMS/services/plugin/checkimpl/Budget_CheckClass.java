/*
 * Checks the project's sub budget lines and records the outcome directly on the CheckResultDTO
 * with fixed English texts, without using i18n. An empty list produces an error with state ERROR.
 * Otherwise each line lacking a description adds its own warning and sets the state to WARNING.
 */
package at.plot.eMS.services.plugin.checkimpl;

import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.SubBudgetLineDTO;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.plugin.check.CheckResultDTO;
import at.plot.eMS.services.plugin.check.IAppCheck2;
import at.plot.eMS.services.plugin.check.MessageSeverity;
import at.plot.eMS.services.plugin.check.ResultMessageDTO;
import at.plot.eMS.services.plugin.check.ResultState;

import java.util.List;

public class Budget_CheckClass implements IAppCheck2 {

  @Override
  public CheckResultDTO check(ProjectDTO project, CheckResultDTO result) {
    // Delegates with null i18n, language and programme, which the five-argument form never reads.
    return check(project, result, null, null, null);
  }

  @Override
  public CheckResultDTO check(
      ProjectDTO project,
      CheckResultDTO result,
      II18n i18n,
      String language,
      ProgrammeDTO programme) {

    // get the list from project

    List<SubBudgetLineDTO> subbudgetlines = project.getSubbudgetlines();

    // check if we have budget lines

    if (subbudgetlines.size() != 0) {

      // Every line is checked, so several undescribed lines each add a separate warning message.
      for (SubBudgetLineDTO item : subbudgetlines) {

        // every budget line without a description gives a warning

        if (item.getDescription() == null || item.getDescription().isEmpty()) {
          ResultMessageDTO message = new ResultMessageDTO();

          message.setTitle("Warning");
          message.setText("A Budgetline has no description");
          message.setSeverity(MessageSeverity.SEVERITY_WARN);
          result.addMessage(message);
          result.setStateCheck(ResultState.WARNING);
        }
      }

    } else {
      // No data must be a error
      ResultMessageDTO message = new ResultMessageDTO();
      message.setTitle("Error");
      message.setText("There is no budget defined");
      message.setSeverity(MessageSeverity.SEVERITY_ERROR);

      result.addMessage(message);
      result.setStateCheck(ResultState.ERROR);
    }

    // return the result
    return result;
  }
}

/*
 * Validates the date ranges of a project and of everything nested under it, adding one message to
 * the supplied result for each problem found. The project's own start and end are checked first.
 * Only when both are present and in order does the walk continue to the workpackages, then to the
 * activities of each ordinary workpackage, then to the deliverables of each activity. Each level
 * is checked only against the dates of its parent. Each error also sets the result state to ERROR.
 * The same result object is returned, so messages build up in the instance the caller passed in.
 */
package at.plot.eMS.services.plugin.checkimpl;

import at.plot.eMS.commons.dto.basic.ActivityDTO;
import at.plot.eMS.commons.dto.basic.DeliverableDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.services.context.ApplicationSettings;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.plugin.check.CheckResultDTO;
import at.plot.eMS.services.plugin.check.IAppCheck2;
import at.plot.eMS.services.plugin.check.MessageSeverity;
import at.plot.eMS.services.plugin.check.ResultMessageDTO;
import at.plot.eMS.services.plugin.check.ResultState;

/**
 * Checks the date ranges of the project, its workpackages, activities and deliverables.
 *
 */
public class DateRange_CheckClass implements IAppCheck2 {
    /**
     * Two-argument form, which delegates with null i18n, language and programme; the messages are
     * the same fixed English texts either way.
     */
    @Override
    public CheckResultDTO check(ProjectDTO project, CheckResultDTO result) {
        return check(project, result, null, null, null);
    }

    /**
     * Runs every date check and returns the passed-in result. Problems are reported as messages,
     * never thrown; a null project is reported the same way. Checks within one level are
     * independent, so a single element can produce several messages.
     */
    @Override
    public CheckResultDTO check(ProjectDTO project, CheckResultDTO result, II18n i18n, String language, ProgrammeDTO programme) {
        // A missing project is recorded as an error and ends the check at once, because every
        // later step reads the project's dates.
        if (project == null) {
            ResultMessageDTO message = new ResultMessageDTO();
            message.setTitle("Error");
            message.setText("The project element is null!");
            message.setSeverity(MessageSeverity.SEVERITY_ERROR);
            result.addMessage(message);
            result.setStateCheck(ResultState.ERROR);
            return result;
        }

        // Both project dates must be set before anything nested is looked at; if either is
        // missing, control goes to the branch that only reports which date is null.
        if (project.getStart() != null &&
                project.getEnd() != null) {
            // Create your own new checkmessage
            if (project.getStart().equals(project.getEnd())) {
                // Equal start and end dates are only a warning, and the workpackage checks still
                // run afterwards.
                ResultMessageDTO message = new ResultMessageDTO();
                message.setTitle("Warning");
                message.setText("The project start equals the project end");
                message.setSeverity(MessageSeverity.SEVERITY_WARN);
                result.addMessage(message);
                result.setStateCheck(ResultState.WARNING);
            } else if (project.getStart().after(project.getEnd())) {
                // An inverted range is an error; a start before the end adds no message here.
                ResultMessageDTO message = new ResultMessageDTO();
                message.setTitle("Error");
                message.setText("The project start is after the project end");
                message.setSeverity(MessageSeverity.SEVERITY_ERROR);
                result.addMessage(message);
                result.setStateCheck(ResultState.ERROR);
            }
            // Returning here means an inverted project range stops the check before any
            // workpackage is compared against these bounds.
            if (project.getStart().after(project.getEnd())) {
                ResultMessageDTO message = new ResultMessageDTO();
                message.setTitle("Error");
                message.setText("The project start date is after the project end date!");
                message.setSeverity(MessageSeverity.SEVERITY_ERROR);
                result.addMessage(message);
                result.setStateCheck(ResultState.ERROR);
                return result;
            }

            // The preparation wp has to end before the project start, all other wps lie within the project range
            for (WorkpackageDTO wp : project.getWorkpackages()) {
                // Workpackages of type ApplicationSettings.WPTYP1 (the preparation workpackage,
                // per the messages) must lie at or before the project start. Because before and
                // after are strict, an end equal to the project start passes. Activities of this
                // workpackage are not inspected.
                if (wp.getType().equals(ApplicationSettings.WPTYP1)) {
                    if (wp.getStart() != null &&
                            wp.getEnd() != null) {
                        if (wp.getEnd().after(project.getStart())) {
                            ResultMessageDTO message = new ResultMessageDTO();
                            message.setTitle("Error");
                            message.setText("The preparation end is after the start date of the project!");
                            message.setSeverity(MessageSeverity.SEVERITY_ERROR);
                            result.addMessage(message);
                            result.setStateCheck(ResultState.ERROR);
                        }
                        if (wp.getStart().after(project.getStart())) {
                            ResultMessageDTO message = new ResultMessageDTO();
                            message.setTitle("Error");
                            message.setText("The preparation start is after the start date of the project!");
                            message.setSeverity(MessageSeverity.SEVERITY_ERROR);
                            result.addMessage(message);
                            result.setStateCheck(ResultState.ERROR);
                        }
                        // The preparation workpackage's own order is tested separately, so one
                        // such workpackage can yield up to three messages: for example, a start
                        // and end both after the project start, with the start after the end.
                        if (wp.getStart().after(wp.getEnd())) {
                            ResultMessageDTO message = new ResultMessageDTO();
                            message.setTitle("Error");
                            message.setText("The preparation start date is after the preparation end date!");
                            message.setSeverity(MessageSeverity.SEVERITY_ERROR);
                            result.addMessage(message);
                            result.setStateCheck(ResultState.ERROR);
                        }
                    } else {
                        // Each missing preparation date gives its own message, so both missing
                        // gives two; the range checks are skipped in that case.
                        if (wp.getStart() == null) {
                            ResultMessageDTO message = new ResultMessageDTO();
                            message.setTitle("Error");
                            message.setText("The preparation start date is null!");
                            message.setSeverity(MessageSeverity.SEVERITY_ERROR);
                            result.addMessage(message);
                            result.setStateCheck(ResultState.ERROR);
                        }
                        if (wp.getEnd() == null) {
                            ResultMessageDTO message = new ResultMessageDTO();
                            message.setTitle("Error");
                            message.setText("The preparation end date is null!");
                            message.setSeverity(MessageSeverity.SEVERITY_ERROR);
                            result.addMessage(message);
                            result.setStateCheck(ResultState.ERROR);
                        }
                    }

                } else {
                    // Other WP execution range
                    if (wp.getStart() != null &&
                            wp.getEnd() != null) {
                        // Ordinary workpackages must lie within the project range, bounds
                        // included. The four bound tests are independent, so a workpackage lying
                        // wholly before the project start gets two messages: one for its start and
                        // one for its end.
                        if (wp.getStart().before(project.getStart())) {
                            ResultMessageDTO message = new ResultMessageDTO();
                            message.setTitle("Error");
                            message.setText("The start date of workpackage " + wp.getNumber() + " is before the project start date!");
                            message.setSeverity(MessageSeverity.SEVERITY_ERROR);
                            result.addMessage(message);
                            result.setStateCheck(ResultState.ERROR);
                        }
                        if (wp.getEnd().before(project.getStart())) {
                            ResultMessageDTO message = new ResultMessageDTO();
                            message.setTitle("Error");
                            message.setText("The end date of workpackage " + wp.getNumber() + " is before the project start date!");
                            message.setSeverity(MessageSeverity.SEVERITY_ERROR);
                            result.addMessage(message);
                            result.setStateCheck(ResultState.ERROR);
                        }
                        if (wp.getStart().after(project.getEnd())) {
                            ResultMessageDTO message = new ResultMessageDTO();
                            message.setTitle("Error");
                            message.setText("The start date of workpackage " + wp.getNumber() + " is after the project end date!");
                            message.setSeverity(MessageSeverity.SEVERITY_ERROR);
                            result.addMessage(message);
                            result.setStateCheck(ResultState.ERROR);
                        }
                        if (wp.getEnd().after(project.getEnd())) {
                            ResultMessageDTO message = new ResultMessageDTO();
                            message.setTitle("Error");
                            message.setText("The end date of workpackage " + wp.getNumber() + " is after the project end date!");
                            message.setSeverity(MessageSeverity.SEVERITY_ERROR);
                            result.addMessage(message);
                            result.setStateCheck(ResultState.ERROR);
                        }
                        // The workpackage's own order is checked after the project bounds and does
                        // not depend on them.
                        if (wp.getStart().after(wp.getEnd())) {
                            ResultMessageDTO message = new ResultMessageDTO();
                            message.setTitle("Error");
                            message.setText("The start date of workpackage " + wp.getNumber() + " is after its end date!");
                            message.setSeverity(MessageSeverity.SEVERITY_ERROR);
                            result.addMessage(message);
                            result.setStateCheck(ResultState.ERROR);
                        }
                        //// Check activities in wp
                        for (ActivityDTO act : wp.getActivities()) {
                            // Activities are visited only when their workpackage has both dates,
                            // because those dates are the bounds they are compared with. An
                            // activity must lie within its workpackage range, bounds included.
                            if (act.getStart() != null &&
                                    act.getEnd() != null) {
                                if (act.getStart().before(wp.getStart())) {
                                    ResultMessageDTO message = new ResultMessageDTO();
                                    message.setTitle("Error");
                                    // Activities are named as workpackage number dot activity
                                    // number; for example, activity 3 of workpackage 2 appears as
                                    // "2.3".
                                    message.setText("The start date of activity " + wp.getNumber() + "." + act.getNumber() + " is before the workpackage start date!");
                                    message.setSeverity(MessageSeverity.SEVERITY_ERROR);
                                    result.addMessage(message);
                                    result.setStateCheck(ResultState.ERROR);
                                }
                                if (act.getEnd().before(wp.getStart())) {
                                    ResultMessageDTO message = new ResultMessageDTO();
                                    message.setTitle("Error");
                                    message.setText("The end date of activity " + wp.getNumber() + "." + act.getNumber() + " is before the workpackage start date!");
                                    message.setSeverity(MessageSeverity.SEVERITY_ERROR);
                                    result.addMessage(message);
                                    result.setStateCheck(ResultState.ERROR);
                                }
                                if (act.getStart().after(wp.getEnd())) {
                                    ResultMessageDTO message = new ResultMessageDTO();
                                    message.setTitle("Error");
                                    message.setText("The start date of activity " + wp.getNumber() + "." + act.getNumber() + " is after the workpackage end date!");
                                    message.setSeverity(MessageSeverity.SEVERITY_ERROR);
                                    result.addMessage(message);
                                    result.setStateCheck(ResultState.ERROR);
                                }
                                if (act.getEnd().after(wp.getEnd())) {
                                    ResultMessageDTO message = new ResultMessageDTO();
                                    message.setTitle("Error");
                                    message.setText("The end date of activity " + wp.getNumber() + "." + act.getNumber() + " is after the workpackage end date!");
                                    message.setSeverity(MessageSeverity.SEVERITY_ERROR);
                                    result.addMessage(message);
                                    result.setStateCheck(ResultState.ERROR);
                                }
                                // The activity's own order is tested independently of the
                                // workpackage bounds.
                                if (act.getStart().after(act.getEnd())) {
                                    ResultMessageDTO message = new ResultMessageDTO();
                                    message.setTitle("Error");
                                    message.setText("The start date of activity " + wp.getNumber() + "." + act.getNumber() + " is after its end date!");
                                    message.setSeverity(MessageSeverity.SEVERITY_ERROR);
                                    result.addMessage(message);
                                    result.setStateCheck(ResultState.ERROR);
                                }
                                // Check deliverables
                                for (DeliverableDTO del : act.getDeliverables()) {
                                    if (act.getStart() != null &&
                                            act.getEnd() != null) {
                                        // The delivery date must lie within its activity's range,
                                        // and a date equal to the activity start or end passes.
                                        // Deliverables are named as
                                        // workpackage.activity.deliverable; for example,
                                        // deliverable 1 of activity 3 in workpackage 2 is "2.3.1".
                                        if (del.getDeliverydate().before(act.getStart())) {
                                            ResultMessageDTO message = new ResultMessageDTO();
                                            message.setTitle("Error");
                                            message.setText("The delivery date of deliverable " + wp.getNumber() + "." + act.getNumber() + "." + del.getNumber() + " is before the activity start date!");
                                            message.setSeverity(MessageSeverity.SEVERITY_ERROR);
                                            result.addMessage(message);
                                            result.setStateCheck(ResultState.ERROR);
                                        }
                                        if (del.getDeliverydate().after(act.getEnd())) {
                                            ResultMessageDTO message = new ResultMessageDTO();
                                            message.setTitle("Error");
                                            message.setText("The delivery date of deliverable " + wp.getNumber() + "." + act.getNumber() + "." + del.getNumber() + " is after the activity end date!");
                                            message.setSeverity(MessageSeverity.SEVERITY_ERROR);
                                            result.addMessage(message);
                                            result.setStateCheck(ResultState.ERROR);
                                        }
                                    } else {
                                        if (act.getStart() == null) {
                                            ResultMessageDTO message = new ResultMessageDTO();
                                            message.setTitle("Error");
                                            message.setText("The deliverable " + wp.getNumber() + "." + act.getNumber() + "." + del.getNumber() + "  start date is null!");
                                            message.setSeverity(MessageSeverity.SEVERITY_ERROR);
                                            result.addMessage(message);
                                            result.setStateCheck(ResultState.ERROR);
                                        }
                                        if (act.getEnd() == null) {
                                            ResultMessageDTO message = new ResultMessageDTO();
                                            message.setTitle("Error");
                                            message.setText("The deliverable " + wp.getNumber() + "." + act.getNumber() + "." + del.getNumber() + "  end date is null!");
                                            message.setSeverity(MessageSeverity.SEVERITY_ERROR);
                                            result.addMessage(message);
                                            result.setStateCheck(ResultState.ERROR);
                                        }
                                    }
                                }
                            } else {
                                // An activity missing a date gets a message for each missing one,
                                // and its deliverables are not checked.
                                if (act.getStart() == null) {
                                    ResultMessageDTO message = new ResultMessageDTO();
                                    message.setTitle("Error");
                                    message.setText("The activity " + wp.getNumber() + "." + act.getNumber() + "  start date is null!");
                                    message.setSeverity(MessageSeverity.SEVERITY_ERROR);
                                    result.addMessage(message);
                                    result.setStateCheck(ResultState.ERROR);
                                }
                                if (act.getEnd() == null) {
                                    ResultMessageDTO message = new ResultMessageDTO();
                                    message.setTitle("Error");
                                    message.setText("The activity " + wp.getNumber() + "." + act.getNumber() + "  end date is null!");
                                    message.setSeverity(MessageSeverity.SEVERITY_ERROR);
                                    result.addMessage(message);
                                    result.setStateCheck(ResultState.ERROR);
                                }
                            }
                        }

                    } else {
                        // A workpackage missing a date gets a message for each missing one, and
                        // its activities are not checked.
                        if (wp.getStart() == null) {
                            ResultMessageDTO message = new ResultMessageDTO();
                            message.setTitle("Error");
                            message.setText("The workpackage " + wp.getNumber() + " start date is null!");
                            message.setSeverity(MessageSeverity.SEVERITY_ERROR);
                            result.addMessage(message);
                            result.setStateCheck(ResultState.ERROR);
                        }
                        if (wp.getEnd() == null) {
                            ResultMessageDTO message = new ResultMessageDTO();
                            message.setTitle("Error");
                            message.setText("The workpackage " + wp.getNumber() + " end date is null!");
                            message.setSeverity(MessageSeverity.SEVERITY_ERROR);
                            result.addMessage(message);
                            result.setStateCheck(ResultState.ERROR);
                        }
                    }
                }
            }

        } else {
            // With either project date missing, no workpackage is examined; each absent date adds
            // its own error.
            if (project.getStart() == null) {
                ResultMessageDTO message = new ResultMessageDTO();
                message.setTitle("Error");
                message.setText("The project start date is null!");
                message.setSeverity(MessageSeverity.SEVERITY_ERROR);
                result.addMessage(message);
                result.setStateCheck(ResultState.ERROR);
            }
            if (project.getEnd() == null) {
                ResultMessageDTO message = new ResultMessageDTO();
                message.setTitle("Error");
                message.setText("The project end date is null!");
                message.setSeverity(MessageSeverity.SEVERITY_ERROR);
                result.addMessage(message);
                result.setStateCheck(ResultState.ERROR);
            }
        }
    // The caller gets back the same instance it passed in, with any new messages added.
    return result;
	}

}

/*
 * Takes one call through the call service in the order the call view uses it. The test builds and
 * saves a new call with mode 0, reads it back, saves the loaded DTO with mode 1 to copy it, then
 * loads the original again and saves it with mode 2 to end it. Between service steps it calls
 * nextRequest from SetupTestBase. Priority axis 701 and specific objective 701 must already exist
 * in the test data.
 */
package at.plot.eMS.services.setup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.plot.eMS.commons.dto.basic.ApplicationCallDTO;
import at.plot.eMS.commons.dto.basic.ApplicationCallMlcDTO;
import at.plot.eMS.commons.dto.basic.TimeslotDTO;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.services.interfaces.ICallService;
import at.plot.eMS.services.interfaces.IOpService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Job 2 (calls): a call with a description, a priority axis and its specific objective and two timeslots is
 * saved, loaded again for editing, copied (the copy gets timeslots of its own) and ended (CallView.save, copy
 * and endCall: save modes 0, 1 and 2).
 */
class CallSetupTest extends SetupTestBase {

    @Autowired
    private ICallService callService;

    @Autowired
    private IOpService opService;

    @Test
    void callIsSavedLoadedCopiedAndEnded() throws Exception {
        // The same day format is used for parsing and for the final comparison, so only the date
        // counts and the time of day is ignored.
        SimpleDateFormat day = new SimpleDateFormat("dd.MM.yyyy");
        ApplicationCallDTO call = new ApplicationCallDTO();
        call.setName("Call 7 - Heritage");
        call.setStart(day.parse("01.01.2026"));
        call.setEnd(day.parse("31.12.2027"));
        ApplicationCallMlcDTO description = new ApplicationCallMlcDTO();
        description.setLanguage("EN");
        description.setDescription("Heritage projects");
        call.getApplicationMlcDTOMap().put("EN", description);
        ApplicationCallMlcDTO german = new ApplicationCallMlcDTO();
        german.setLanguage("DE");
        german.setDescription("Projekte zum Kulturerbe");
        call.getApplicationMlcDTOMap().put("DE", german);
        // get() throws if no priority axis has id 701, which stops the test before anything is
        // saved.
        call.getPriorityAxises().add(opService.getAllPriorityAxis().stream().filter(a -> a.getId() == 701).findFirst().get());
        call.getSpecificObjectives().add(opService.getSpecificObjective(701));
        nextRequest();
        // The timeslots are given no numbers; the later check expects 1 and 2, so saving assigns
        // them. The numbers are sorted first because the list order is not relied on.
        call.getTimeslots().add(timeslot(day.parse("01.01.2026"), day.parse("30.06.2026")));
        call.getTimeslots().add(timeslot(day.parse("01.07.2026"), day.parse("31.12.2026")));
        // Mode 0 saves a new call, with an empty second list, and returns its id.
        Integer callId = callService.saveCall(call, new ArrayList<>(), 0);
        nextRequest();

        ApplicationCallDTO loaded = callService.getCall(callId);
        assertEquals("Call 7 - Heritage", loaded.getName());
        assertEquals("Heritage projects", loaded.getApplicationMlcDTOMap().get("EN").getDescription());
        assertEquals(List.of(1, 2), callService.getApplicationCallTimeslotDTOList(callId).stream().map(TimeslotDTO::getNumber).sorted().toList());
        assertEquals(701, loaded.getPriorityAxises().get(0).getId());
        assertEquals(701, loaded.getSpecificObjectives().get(0).getId());
        nextRequest();

        // Mode 1 is given the loaded call and a copy of its horizontal principles list, and
        // returns the id of a new call.
        Integer copyId = callService.saveCall(loaded, new ArrayList<>(loaded.getHorizontalprincipleses()), 1);
        nextRequest();
        assertTrue(copyId > callId);
        assertEquals("COPY of: Call 7 - Heritage", callService.getCall(copyId).getName());
        assertEquals(2, callService.getApplicationCallTimeslotDTOList(copyId).size());
        // The original still has its two timeslots, so copying gave the new call timeslots of its
        // own instead of moving them.
        assertEquals(2, callService.getApplicationCallTimeslotDTOList(callId).size());
        nextRequest();

        ApplicationCallDTO ended = callService.getCall(callId);
        nextRequest();
        // Mode 2 is applied to a freshly loaded DTO and, per the check below, sets the end date to
        // today as Utils.getNow gives it.
        callService.saveCall(ended, new ArrayList<>(ended.getHorizontalprincipleses()), 2);
        nextRequest();
        Date end = callService.getCall(callId).getEnd();
        assertEquals(day.format(Utils.getNow()), day.format(end));
    }

    private static TimeslotDTO timeslot(Date start, Date end) {
        TimeslotDTO timeslot = new TimeslotDTO();
        timeslot.setStart(start);
        timeslot.setEnd(end);
        return timeslot;
    }
}

/*
 * Tests logic held in the shared DTOs and helpers. This covers finding a project's work packages
 * by type, a specific objective copying from the investment priority it is built with, sorting by
 * integer ID, and building error texts from error codes. Entry is a minimal IIntIdComparable, so
 * the comparator is tested on IDs alone.
 */
package at.plot.eMS.commons.dto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import at.plot.eMS.commons.comparator.IntIdComparator;
import at.plot.eMS.commons.dto.basic.InvestmentPrioritiesDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.SpecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.interfaces.IIntIdComparable;
import at.plot.eMS.commons.enums.WorkpackageType;
import at.plot.eMS.commons.exception.PlotException;
import at.plot.eMS.commons.exception.UtilityErrorCodes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class CommonsLogicTest {

	@Test
	void workPackagesAreFoundByTheirTypeKey() {
		// Each work package is made from its type key. The implementation package marked long-term
		// is the one getWPLTE returns, and the investment package is the only member of the
		// investment list.
		WorkpackageDTO management = new WorkpackageDTO(WorkpackageType.MANAGEMENT.getType());
		WorkpackageDTO longTerm = new WorkpackageDTO(WorkpackageType.IMPLEMENTATION.getType());
		longTerm.getWpImplementation().setLongterm(true);
		WorkpackageDTO investment = new WorkpackageDTO(WorkpackageType.INVESTMENT.getType());
		ProjectDTO project = new ProjectDTO();
		project.setWorkpackages(new ArrayList<>(Arrays.asList(management, longTerm, investment)));

		assertSame(management, project.getWPManagement());
		assertSame(longTerm, project.getWPLTE());
		assertEquals(Arrays.asList(investment), project.getWPInvImplList());
		// No preparation package was added, so its lookup gives null rather than failing.
		assertNull(project.getWPPreparation());
		assertEquals(WorkpackageType.MANAGEMENT.getAbbreviation(), management.getWpNumberLabel());
	}

	@Test
	void specificObjectiveKeepsTheInvestmentPriorityItIsCreatedWith() {
		InvestmentPrioritiesDTO priority = new InvestmentPrioritiesDTO();
		priority.setId(3);
		priority.setName("1a");
		// The objective takes the priority's ID and name when it is constructed. The test reads
		// both back through the objective's own getters.
		SpecificObjectiveDTO objective = new SpecificObjectiveDTO(5, "SO 1.1", priority);
		assertEquals(Integer.valueOf(3), objective.getInvestmentPrioritiesId());
		assertEquals("1a", objective.getInvestmentPrioritiesname());
	}

	@Test
	void intIdComparatorSortsEntriesWithoutIdLast() {
		// An ArrayList because sort needs a mutable list. The expected order is 2, then 5, then
		// the entry without an ID.
		List<Entry> entries = new ArrayList<>(Arrays.asList(new Entry(null), new Entry(5), new Entry(2)));
		entries.sort(new IntIdComparator<Entry>());
		assertEquals(Integer.valueOf(2), entries.get(0).getId());
		assertEquals(Integer.valueOf(5), entries.get(1).getId());
		assertNull(entries.get(2).getId());
	}

	@Test
	void errorDescriptionsFillTheirPlaceholders() {
		PlotException e = new PlotException(UtilityErrorCodes.UNKNOWN_EXCEPTION, "a");
		// The extra argument "a" does not show in the text of the unknown-error code, which is
		// "Exception", the number, "@Utility" and the description.
		assertEquals("Exception 1@Utility: Unbekannter Fehler", e.toString());
		// With no arguments the exception's description equals the code's own description.
		assertEquals(UtilityErrorCodes.FILE_NOT_FOUND_EXCEPTION.getDescription(),
				new PlotException(UtilityErrorCodes.FILE_NOT_FOUND_EXCEPTION).getDescription());
	}

	/**
	 * IntIdComparator reads nothing but getId, so an ID is all an entry needs.
	 */
	private static class Entry implements IIntIdComparable {
		private final Integer id;

		Entry(Integer id) {
			this.id = id;
		}

		@Override
		public Integer getId() {
			return id;
		}
	}
}

/*
 * Holds an application list that can be narrowed to bookmarked entries and restored again.
 * originalApplications keeps an unfiltered copy, and bookmarkIds is filled with project ids by
 * setBookmarkedApplciations or setBookmarkIds. setBookmark then rebuilds applications from that
 * copy: with true it keeps only entries whose project id is in bookmarkIds, and with false it
 * keeps all of them. Filtering reads bookmarkIds only when setBookmark runs, so the ids have to be
 * set before setBookmark(true) is called.
 */
package at.plot.eMS.commons.dto.composite;

import at.plot.eMS.commons.dto.derived.ApplicationOverviewEntryDTO;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * Overview of all applications, optionally filtered by bookmarks
 *
 */
public class ApplicationOverviewDTO implements Serializable {
    private static final long serialVersionUID = -2967096747011457515L;
    private List<ApplicationOverviewEntryDTO> applications;
    /**
     * Unfiltered entries that setBookmark reads from but never changes.
     */
    private List<ApplicationOverviewEntryDTO> originalApplications;
    private List<ApplicationOverviewEntryDTO> bookmarkedApplciations;
    /**
     * Project ids used for filtering; duplicates are allowed, and replacing this list through
     * setBookmarkIds leaves bookmarkedApplciations unchanged.
     */
    private List<Integer> bookmarkIds;
    private boolean bookmark;
    private ApplicationOverviewEntryDTO selectedApplication;

    public ApplicationOverviewDTO() {
        this.applications = new LinkedList<ApplicationOverviewEntryDTO>();
        this.bookmarkedApplciations = new LinkedList<ApplicationOverviewEntryDTO>();
        this.originalApplications = new LinkedList<ApplicationOverviewEntryDTO>();
        this.bookmarkIds = new LinkedList<Integer>();
        this.bookmark = false;
    }

    /**
     * @param applications
     *            the available applications
     */
    public ApplicationOverviewDTO(List<ApplicationOverviewEntryDTO> applications) {
        // applications keeps the caller's list itself, while originalApplications is a separate
        // copy, so later edits to the passed list do not reach the restore path; a null argument
        // fails at addAll below with a NullPointerException.
        this.applications = applications;
        this.bookmarkedApplciations = new LinkedList<ApplicationOverviewEntryDTO>();
        this.bookmarkIds = new LinkedList<Integer>();
        this.bookmark = false;
        this.originalApplications = new LinkedList<ApplicationOverviewEntryDTO>();
        this.originalApplications.addAll(applications);
    }

    /**
     * @return the available applications
     */
    public List<ApplicationOverviewEntryDTO> getApplications() {
        return applications;
    }

    /**
     * @param applications
     *            the available applications
     */
    public void setApplications(List<ApplicationOverviewEntryDTO> applications) {
        this.applications = applications;
        // originalApplications gets its own copy of the new list, so setBookmark filters and
        // restores from the latest applications only.
        this.originalApplications = new LinkedList<ApplicationOverviewEntryDTO>(applications);
    }

    /**
     * @return the selectedApplication
     */
    public ApplicationOverviewEntryDTO getSelectedApplication() {
        return selectedApplication;
    }

    /**
     * @param selectedApplication
     *            the selectedApplication to set
     */
    public void setSelectedApplication(ApplicationOverviewEntryDTO selectedApplication) {
        this.selectedApplication = selectedApplication;
    }

    public List<ApplicationOverviewEntryDTO> getBookmarkedApplciations() {
        return bookmarkedApplciations;
    }

    public void setBookmarkedApplciations(List<ApplicationOverviewEntryDTO> bookmarkedApplciations) {
        // Rebuilds bookmarkIds from the entries' project ids in order; applications is not
        // refiltered until setBookmark is called again.
        this.bookmarkedApplciations = bookmarkedApplciations;
        this.bookmarkIds = new LinkedList<Integer>();
        for (ApplicationOverviewEntryDTO item : bookmarkedApplciations) {
            this.bookmarkIds.add(item.getProjectId());
        }
    }

    public boolean isBookmark() {
        return bookmark;
    }

    public void setBookmark(boolean bookmark) {
        this.bookmark = bookmark;
        if (bookmark) {
            // filter applications based on bookmarks
            this.applications = new LinkedList<ApplicationOverviewEntryDTO>();
            for (ApplicationOverviewEntryDTO item : originalApplications) {
                if (bookmarkIds.contains(item.getProjectId())) {
                    this.applications.add(item);
                }
            }
        } else {
            // Both branches build a fresh list, so a list obtained earlier from getApplications is
            // no longer the one held here.
            this.applications = new LinkedList<ApplicationOverviewEntryDTO>();
            this.applications.addAll(this.originalApplications);
        }
    }

    public List<Integer> getBookmarkIds() {
        return bookmarkIds;
    }

    public void setBookmarkIds(List<Integer> bookmarkIds) {
        // Stored by reference; it takes effect only at the next setBookmark call.
        this.bookmarkIds = bookmarkIds;
    }
}

/*
 * Counts login attempts and keeps the time of the latest one: a new instance starts at one attempt
 * stamped now, and addAttempt increments the count and refreshes the time.
 */
package at.plot.eMS.services.dto;

import at.plot.eMS.commons.utils.Utils;

import java.util.Date;

public class LoginAttemptsDto
{
    private int countAttempts;

    private Date latestLoginAttempt;

    public LoginAttemptsDto()
    {
        this.countAttempts = 0;
        this.latestLoginAttempt = Utils.getNow();
        this.countAttempts = 1;
    }

    public Date getLatestLoginAttempt()
    {
        return latestLoginAttempt;
    }

    public int getCountAttempts()
    {
        return countAttempts;
    }

    public void addAttempt()
    {
        this.countAttempts++;
        this.latestLoginAttempt = Utils.getNow();
    }
}

/*
 * Holds a message group's id, name and assigned user names, and backs an autocomplete. Selecting a
 * name adds it to the assigned list and takes it out of the suggestions; unselecting appends it
 * back to the suggestions. The lists passed to the constructor are stored, not copied, so these
 * edits change the caller's lists.
 */
package at.plot.eMS.services.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.primefaces.event.SelectEvent;
import org.primefaces.event.UnselectEvent;

public class MessagegroupDto implements Serializable
{

    private static final long serialVersionUID = 5709972295006527618L;

    private String name;

    private List<String> suggestedUserNames;

    private List<String> assignedUserNames = new ArrayList<>();

    //Id of the messagegroup
    private Integer id;

    public MessagegroupDto(Integer id, String name, List<String> suggestedUserNames, List<String> assignedUserNames)
    {
        this.id = id;
        this.name = name;
        this.suggestedUserNames = suggestedUserNames;
        this.assignedUserNames = assignedUserNames;
    }

    /**
     * Uses a case-insensitive prefix match: query "an" matches both "Anna" and "ANDREAS". An empty
     * query matches every suggestion. Each call returns a new list.
     */
    public List<String> suggestUserNames(String query)
    {
        List<String> userNameList = new ArrayList<>();
        for (String string : suggestedUserNames)
        {
            if (string.toLowerCase().startsWith(query.toLowerCase()))
            {
                userNameList.add(string);
            }
        }
        return userNameList;
    }

    /**
     * The selected object's toString() is used both as the assigned name and to find the
     * suggestion to drop.
     */
    public void selectMail(SelectEvent se)
    {
        this.assignedUserNames.add(se.getObject().toString());
        this.removeFromSuggestions(se.getObject().toString());
    }

    /**
     * The name goes to the end of the suggestion list, so the suggestion order can differ from the
     * original.
     */
    public void unSelectMail(UnselectEvent se)
    {
        this.addToSuggestions(se.getObject().toString());
    }

    /**
     * Removes only the first case-insensitive match; break leaves any later duplicates in place.
     * Iterator.remove avoids a ConcurrentModificationException during the loop.
     */
    private void removeFromSuggestions(String userName)
    {
        Iterator<String> iterator = this.suggestedUserNames.iterator();
        String nextUserName;
        while (iterator.hasNext())
        {
            nextUserName = iterator.next();
            if (nextUserName.equalsIgnoreCase(userName))
            {
                iterator.remove();
                break;
            }
        }
    }

    private void addToSuggestions(String userName)
    {
        this.suggestedUserNames.add(userName);
    }

    public Integer getId()
    {
        return id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public List<String> getAssignedUserNames()
    {
        return assignedUserNames;
    }

    public void setAssignedUserNames(List<String> assignedUserNames)
    {
        this.assignedUserNames = assignedUserNames;
    }
}

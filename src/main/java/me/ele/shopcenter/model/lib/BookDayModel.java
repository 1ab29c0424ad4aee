/*
 * Serializable record of one selectable day: its index, name, display label and selection state.
 */
package me.ele.shopcenter.model.lib;

import java.io.Serializable;

public class BookDayModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public int index;

    public String name;

    public String displayName;
    
    public boolean isSelected;
}

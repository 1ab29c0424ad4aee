/*
 * Base for paged results: subclasses supply the list and total, and addItems appends each new
 * page's items onto the list already held.
 */
package me.ele.shopcenter.model.lib;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePageModel<T> {
    public abstract int getTotal();
    public abstract List<T> getList();
    public abstract void setList(List<T> list);
    /**
     * 翻页，在上一页BasePageModel基础上增加新的翻页数据
     */
    public void addItems(List<T> list){
        // A null or empty page does nothing; a missing list is created on first use. getList must
        // return the same list that setList stored, or the added items are lost.
        if(list!=null&& list.size()>0){
            if(getList()==null){
                setList(new ArrayList<T>());
            }
            getList().addAll(list);
        }
    }
}

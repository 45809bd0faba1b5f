/*
 * Row model built on the com.chad.library adapter types: it holds seven public String fields, has
 * Person children, and reports level 1 and item type 1 to the adapter.
 */
package com.valmelia.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valmelia.mysql.Person;

public class Level1Item extends AbstractExpandableItem<Person> implements MultiItemEntity {
    public String replyUserName;
    public String userName ;
    public String headPortrait ;
    public String content;
    public String time ;
    public String replyId ;
    public String replyUserId ;

    /**
     * Parameters map out of order: title goes to replyUserName and subTitle goes to content.
     */
    public Level1Item(String title, String userName, String subTitle, String headPortrait, String time, String replyId, String replyUserId) {
        this.content = subTitle;
        this.replyUserName = title;
        this.userName = userName;
        this.headPortrait = headPortrait;
        this.time = time;
        this.replyId = replyId;
        this.replyUserId = replyUserId;
    }

    @Override
    public int getLevel() {
        return 1;
    }

    @Override
    public int getItemType() {
        return 1;
    }
    /**
     * Empties the child list when one exists; any exception from clear is discarded.
     */
    public  void removeAll(){
        if(mSubItems != null){
            try{
                mSubItems.clear();
            }catch(Exception e){

            }
        }
    }
}

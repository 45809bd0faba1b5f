/*
 * The no-argument constructor leaves id and content at 0 and title and url null.
 */
package com.valmelia.bean;

public class SqlInfo {

    public int id;
    public String title;
    public int content;
    public String url;

    public SqlInfo(){
    }
    public SqlInfo(String title, int content, String url){
        this.title = title;
        this.content = content;
        this.url = url;
    }
}

/*
 * Plain data holder with public mutable fields; the five-argument constructor sets all fields
 * except _id, which stays 0.
 */
package com.valmelia.mysql;

public class Person {
    public String title;
    public String content;
    public String url;
    public String myid;
    public String img;
    public int _id;

    public Person() {
        super();
    }

    public Person(String title, String content, String url, String myid, String img) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.myid = myid;
        this.img = img;
    }
}

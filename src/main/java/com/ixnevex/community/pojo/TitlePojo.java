/*
 * Bare holder pairing a name string with a type string.
 */
package com.ixnevex.community.pojo;

public class TitlePojo {
    public String name;
    public String type;
}

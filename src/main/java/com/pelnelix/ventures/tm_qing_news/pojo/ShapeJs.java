/*
 * Holds a functionName string and an isCallback flag that starts false.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

public class ShapeJs {
    public String functionName;
    public boolean isCallback;
}

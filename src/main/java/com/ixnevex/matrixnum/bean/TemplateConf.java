package com.ixnevex.matrixnum.bean;

/**
 * The "template_conf" setting: the picture style of lists.
 */
public class TemplateConf {
    public int style;
}

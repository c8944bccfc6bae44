package com.ixnevex.community.view.at_edit;

/**
 * Turns a name into the text of one rich item (e.g. "@name ") and gives its colour.
 */
public interface RichParser {

    String getRichText(String name);

    int getColor();
}

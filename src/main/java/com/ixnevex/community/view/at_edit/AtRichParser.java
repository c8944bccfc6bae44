/*
 * RichEdittext inserts this text as one coloured item, so the trailing space is deleted together
 * with the name.
 */
package com.ixnevex.community.view.at_edit;

import android.graphics.Color;

/**
 * The @mention item: "@name " in blue.
 */
public class AtRichParser implements RichParser {

    @Override
    public String getRichText(String name) {
        return "@" + name + " ";
    }

    @Override
    public int getColor() {
        return Color.parseColor("#4A90E2");
    }
}

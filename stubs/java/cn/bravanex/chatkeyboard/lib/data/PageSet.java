// In-house emoticon / chat keyboard library (cn.bravanex.*), missing from the tree and not served:
// written from its callers (community, news, live), with only the members they call.
package cn.bravanex.chatkeyboard.lib.data;

import cn.bravanex.emoticons.emoticons.Emoticon;

import java.util.ArrayList;

/** One emoticon set of the keyboard panel: its emoticons, columns and tab icon. */
public class PageSet {
    public final int column;
    public final ArrayList<Emoticon> emoticons;
    public final int icon;

    private PageSet(Builder builder) {
        column = builder.column;
        emoticons = builder.emoticons;
        icon = builder.icon;
    }

    public static class Builder {
        private int column = 7;
        private ArrayList<Emoticon> emoticons = new ArrayList<>();
        private int icon;

        public Builder setColumn(int column) {
            this.column = column;
            return this;
        }

        public Builder setEmoticons(ArrayList<Emoticon> emoticons) {
            this.emoticons = emoticons;
            return this;
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public PageSet build() {
            return new PageSet(this);
        }
    }
}

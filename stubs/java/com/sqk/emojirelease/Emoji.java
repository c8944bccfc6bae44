// Stand-in for the emoji keyboard library com.sqk.emojirelease (not served by Maven Central): one emoji, its text
// being the emoji character itself.
package com.sqk.emojirelease;

public class Emoji {
    private final String content;

    public Emoji(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}

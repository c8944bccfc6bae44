/*
 * Holds one process-wide list of RichParser kinds behind getManager. registerRichParser appends in
 * call order and keeps duplicates. getParsers returns the live list itself, so changes made
 * through it reach every caller.
 */
package com.ixnevex.community.view.at_edit;

import java.util.ArrayList;
import java.util.List;

/**
 * The rich item kinds registered at start (MatrixnumUtis.initModule).
 */
public class RichParserManager {

    private static final RichParserManager MANAGER = new RichParserManager();
    private final List<RichParser> parsers = new ArrayList<>();

    public static RichParserManager getManager() {
        return MANAGER;
    }

    public void registerRichParser(RichParser parser) {
        parsers.add(parser);
    }

    public List<RichParser> getParsers() {
        return parsers;
    }
}

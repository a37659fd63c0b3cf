/*
 * Holds one row's fixed text, set once in the constructor and never changed.
 */
package com.jalnoren.debug.command;

/** A plain text row. */
public class TextCommand extends BaseCommand {
    private String name;

    public TextCommand(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

/*
 * Holds one section title, set by the constructor; there is no setter to change it.
 */
package com.jalnoren.debug.command;

/** A section title row. */
public class TitleCommand extends BaseCommand {
    private String title;

    public TitleCommand(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}

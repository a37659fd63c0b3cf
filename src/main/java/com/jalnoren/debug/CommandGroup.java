/*
 * Keeps a title, a width and an ordered list of command rows; a subclass adds its rows with
 * addCommand inside initData.
 */
package com.jalnoren.debug;

import com.jalnoren.debug.command.BaseCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled box of debug commands. Subclasses fill it in initData(); refresh() rebuilds it so the
 * rows show current values. Width 0 = the layout's own width.
 */
public abstract class CommandGroup {
    private String title;
    private int width;
    /**
     * Nothing here calls initData on construction, so rows appear only after refresh() or a
     * subclass's own call.
     */
    private List<BaseCommand> commands = new ArrayList<>();

    public abstract void initData();

    public void refresh() {
        // A fresh list rather than a cleared one, so a list already handed out by getCommands
        // keeps its old rows while initData builds the new ones.
        commands = new ArrayList<>();
        initData();
    }

    public void addCommand(BaseCommand command) {
        commands.add(command);
    }

    public List<BaseCommand> getCommands() {
        return commands;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}

package com.jalnoren.debug.command;

/**
 * One row of a debug command group; the row kind is the subclass (title, text, pair, switch,
 * button, edit-and-button, blank).
 */
public abstract class BaseCommand {
}

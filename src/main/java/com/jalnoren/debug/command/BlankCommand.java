package com.jalnoren.debug.command;

/** An empty spacer row. */
public class BlankCommand extends BaseCommand {
}

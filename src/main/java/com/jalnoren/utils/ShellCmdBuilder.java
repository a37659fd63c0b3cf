package com.jalnoren.utils;

/**
 * Builds an "am start" command for the devices that open pages through the shell. The app starts
 * pages with intents (isCmdStartActivity is false), as the baseservice copy of this builder does.
 */
public class ShellCmdBuilder {
    private final StringBuilder cmd = new StringBuilder("am start");

    private ShellCmdBuilder() {
    }

    public static ShellCmdBuilder get() {
        return new ShellCmdBuilder();
    }

    public ShellCmdBuilder setAction(String action) {
        cmd.append(" -a ").append(action);
        return this;
    }

    public ShellCmdBuilder setDataUri(String uri) {
        cmd.append(" -d ").append(uri);
        return this;
    }

    public ShellCmdBuilder addCategory(String category) {
        cmd.append(" -c ").append(category);
        return this;
    }

    public ShellCmdBuilder setComponent(String pkg, String cls) {
        cmd.append(" -n ").append(pkg).append('/').append(cls);
        return this;
    }

    public ShellCmdBuilder addFlags(int flags) {
        cmd.append(" -f ").append(flags);
        return this;
    }

    public void execShellCmd() {
        try {
            Runtime.getRuntime().exec(cmd.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isCmdStartActivity() {
        return false;
    }
}

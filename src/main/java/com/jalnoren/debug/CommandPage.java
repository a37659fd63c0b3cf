/*
 * Holds a titled page of CommandGroup entries, and a Builder that assembles one. The Builder
 * starts with an empty list and collects groups through addCommandGroup. build hands that same
 * list to the new page, so groups added to the builder after build still appear on the page. Each
 * method that calls PatchProxy first returns early when it reports isSupported, passing on the
 * proxy's result where the method returns a value.
 */
package com.jalnoren.debug;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class CommandPage {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String title;
    private List<CommandGroup> groups;

    /**
     * Does nothing while groups is null, as on a page made with the no-argument constructor before
     * setGroups is called.
     */
    public void addGroup(CommandGroup group) {
        if (PatchProxy.proxy(new Object[]{group}, this, changeQuickRedirect, false, "addGroup(CommandGroup)", new Class[]{CommandGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        if (groups != null) {
            groups.add(group);
        }
    }

    public List<CommandGroup> getGroups() {
        return groups;
    }

    public String getTitle() {
        return title;
    }

    public void setGroups(List<CommandGroup> groups) {
        this.groups = groups;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String title;
        private List<CommandGroup> groups;

        public Builder(String title) {
            this.title = title;
            groups = new ArrayList<>();
        }

        public Builder addCommandGroup(CommandGroup group) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{group}, this, changeQuickRedirect, false, "addCommandGroup(CommandGroup)", new Class[]{CommandGroup.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            groups.add(group);
            return this;
        }

        public CommandPage build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "build()", new Class[0], CommandPage.class);
            if (proxy.isSupported) {
                return (CommandPage) proxy.result;
            }
            CommandPage page = new CommandPage();
            page.title = title;
            // The list is shared with the builder, not copied.
            page.groups = groups;
            return page;
        }

    }

}

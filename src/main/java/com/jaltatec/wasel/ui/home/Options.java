package com.jaltatec.wasel.ui.home;

/**
 * How HomeInterface.openScreen shows a screen: replace swaps the container's content with a plain
 * transaction; otherwise addToBackStack decides whether back returns to the previous screen.
 * updateTab refreshes the bottom bar's selected tab before the transaction.
 */
public class Options {

    public final boolean replace;
    public final boolean addToBackStack;
    public final boolean updateTab;

    private Options(boolean replace, boolean addToBackStack, boolean updateTab) {
        this.replace = replace;
        this.addToBackStack = addToBackStack;
        this.updateTab = updateTab;
    }

    public static Options of(boolean replace, boolean addToBackStack, boolean updateTab) {
        return new Options(replace, addToBackStack, updateTab);
    }

    /**
     * A screen that is not replaced goes on the back stack; the tab is always refreshed.
     */
    public static Options ofReplace(boolean replace) {
        return new Options(replace, true, true);
    }
}

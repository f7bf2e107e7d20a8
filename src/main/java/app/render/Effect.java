package app.render;

import source.Source;

/**
 * An effect shown as a list item: its title and icon.
 */
public class Effect implements Source {
    public String name;
    /**
     * Icon drawable id shown in the effect list.
     */
    public int e;
}

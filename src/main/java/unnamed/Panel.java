package unnamed;

/**
 * A side of the screen that a covered screen change comes in from; GameCanvas keeps one of each
 * (TopPanel, SidePanel, ListPanel, DetailPanel, MainPanel, ItemPanel) in its panels.
 */
public class Panel {
}

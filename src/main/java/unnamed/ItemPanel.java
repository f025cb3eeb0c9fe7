/*
 * Adds no members to Panel; its class alone marks this side.
 */
package unnamed;

public class ItemPanel extends Panel {
}

/*
 * Adds no members to Panel; only its class sets it apart.
 */
package unnamed;

public class ListPanel extends Panel {
}

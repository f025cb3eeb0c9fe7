/*
 * Declares no fields or methods, so it behaves exactly as Panel.
 */
package unnamed;

public class SidePanel extends Panel {
}

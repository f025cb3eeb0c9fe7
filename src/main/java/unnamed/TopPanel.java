/*
 * A Panel subtype that declares no fields or methods of its own.
 */
package unnamed;

public class TopPanel extends Panel {
}

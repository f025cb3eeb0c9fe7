/*
 * A Panel subclass that adds no fields or methods of its own.
 */
package unnamed;

public class DetailPanel extends Panel {
}

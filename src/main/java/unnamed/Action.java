package unnamed;

/**
 * A soft key: the label it shows and the command id that it sends to the listener.
 */
public class Action {
    public String label;
    public int id;

    public Action(String label, int id) {
        this.label = label;
        this.id = id;
    }

    public int getId() {
        return id;
    }
}

package app.listeners.labels;

/**
 * One row of the "menu" table: a label's id and name.
 */
public class LabelItem {
    public int id;
    public String name;
}

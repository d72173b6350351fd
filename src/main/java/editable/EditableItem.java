/*
 * Switches an item between its plain look and its editing look.
 */
package editable;

public interface EditableItem {
    void setInEdit(boolean isInEdit);
}

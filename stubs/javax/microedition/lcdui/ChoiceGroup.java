/*
 * Stand-in for the phone's MIDP platform: a list of entries on a form, of which any number
 * (MULTIPLE) or exactly one (EXCLUSIVE) are selected.
 */
package javax.microedition.lcdui;

import java.util.ArrayList;
import java.util.List;

public class ChoiceGroup extends Item {

    public static final int EXCLUSIVE = 1;
    public static final int MULTIPLE = 2;
    public static final int TEXT_WRAP_DEFAULT = 0;

    private final int choiceType;
    private final List<String> entries = new ArrayList<>();
    private final List<Boolean> selected = new ArrayList<>();

    public ChoiceGroup(String label, int choiceType) {
        super(label);
        this.choiceType = choiceType;
    }

    /** The first entry of an EXCLUSIVE group is selected when it is appended. */
    public int append(String stringPart, Image imagePart) {
        entries.add(stringPart);
        selected.add(choiceType == EXCLUSIVE && entries.size() == 1);
        return entries.size() - 1;
    }

    /** The launcher shows every entry in its one font. */
    public void setFitPolicy(int fitPolicy) {
    }

    /** The launcher shows every entry in its one font. */
    public void setFont(int elementNum, Font font) {
    }

    /**
     * In an EXCLUSIVE group only the first true flag counts, and with none the first entry is
     * selected.
     */
    public void setSelectedFlags(boolean[] flags) {
        boolean one = false;
        for (int i = 0; i < entries.size(); i++) {
            boolean on = flags[i] && !(choiceType == EXCLUSIVE && one);
            one |= on;
            selected.set(i, on);
        }
        if (choiceType == EXCLUSIVE && !one && !entries.isEmpty()) {
            selected.set(0, true);
        }
    }

    public boolean isSelected(int elementNum) {
        return selected.get(elementNum);
    }

    /** The selected entry of an EXCLUSIVE group; -1 for a MULTIPLE one. */
    public int getSelectedIndex() {
        return choiceType == EXCLUSIVE ? selected.indexOf(true) : -1;
    }

    /** The number of entries; the launcher sizes its flags by it. */
    int size() {
        return entries.size();
    }

    String value() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < entries.size(); i++) {
            b.append(i == 0 ? "" : "  ").append(selected.get(i) ? "[x] " : "[ ] ").append(entries.get(i));
        }
        return b.toString();
    }
}

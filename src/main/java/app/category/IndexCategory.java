package app.category;

import app.format.UiUtils;
import app.labels.ButtonLabelData;
import app.session.LocalizedText;

/**
 * An index the constituent screen can show, in a group of indexes. Two categories are equal when
 * their codes are, so a category can be found in a list by a key built from its code.
 */
public final class IndexCategory {
    public final String code;
    public short groupId;
    public final LocalizedText title = new LocalizedText();
    public boolean hasWarrants;

    public IndexCategory(String code) {
        this.code = code;
    }

    /** The title in language; without one the index's display code. In snapshot mode the code follows the title. */
    public final String getDisplayName(ButtonLabelData language, boolean snapshot) {
        final String name = title.getText(language);
        final String displayCode = UiUtils.toDisplayCode(code);
        if (name.length() == 0) {
            return displayCode;
        }
        return snapshot ? name + " (" + displayCode + ")" : name;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IndexCategory)) {
            return false;
        }
        final String other = ((IndexCategory) o).code;
        return code == null ? other == null : code.equals(other);
    }

    @Override
    public final int hashCode() {
        return code == null ? 0 : code.hashCode();
    }
}

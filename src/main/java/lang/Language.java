package lang;

import app.labels.ButtonLabelData;

/** A language of the UI; ButtonLabelData holds the languages themselves. */
public interface Language {
    Language SimplifiedChinese = ButtonLabelData.SimplifiedChinese;
}

package app.labels;

import lang.Language;

/**
 * A language of the UI texts. Callers switch on ordinal() (0 English, 1 traditional and 2
 * simplified Chinese, 3 to 9 the other languages); None stands for no language.
 */
public enum ButtonLabelData implements Language {
    English,
    TraditionalChinese,
    SimplifiedChinese,
    Thai,
    Vietnamese,
    Bahasa,
    Japanese,
    Korean,
    French,
    Spanish,
    None
}

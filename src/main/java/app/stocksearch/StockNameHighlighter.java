/*
 * Builds the two display lines for one stock search row, an English name and a Chinese name with
 * the keyword match coloured red, plus a formatted code and a market label. It then hands them all
 * to a HighlightTask on the activity's UI thread. Callers set activity, entry, language and
 * keyword before calling showHighlighted.
 */
package app.stocksearch;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import app.format.UiUtils;
import app.format.ValueFormatter;
import app.index.RowViews;
import app.labels.ButtonLabelData;
import app.text.ParseUtils;
import app.model.MatchRange;
import app.stock.StockItem;
import app.types.CurrencyKind;
import app.ui.autoportfolio.ResultAdapter;
import app.util.StringBytes;

public final class StockNameHighlighter {
  public ResultAdapter adapter;
  public final RowViews lock = new RowViews((Object) null);
  public Activity activity;
  public ButtonLabelData language;
  public StockItem entry;
  /**
   * Starts at -1, meaning no row is selected.
   */
  public int selectedIndex;
  public String keyword;

  public StockNameHighlighter() {
    this.activity = null;
    this.language = ButtonLabelData.English;
    this.entry = null;
    this.selectedIndex = -1;
    this.keyword = null;
  }

  public final void showHighlighted() {
    // Without an activity there is nowhere to post the UI update, so nothing is built.
    if (this.activity == null) return;

    StockItem item = this.entry;
    if (item == null) {
      // A missing entry is replaced by an item built from a null code rather than skipping the
      // row.
      item = new StockItem((String) null);
    }

    // the second line shows the Chinese name, traditional unless simplified is selected
    ButtonLabelData chinese = ButtonLabelData.SimplifiedChinese;
    // Worked example: with English selected, the second line uses the traditional name; with
    // simplified selected, it uses the simplified name.
    if (this.language != chinese) {
      chinese = ButtonLabelData.TraditionalChinese;
    } else {
      chinese = this.language;
    }

    ButtonLabelData english = ButtonLabelData.English;
    SpannableString spannableEn = new SpannableString(item.names.get(english));
    SpannableString spannableNonEn = new SpannableString(item.names.get(chinese));
    if (!android.support.v4.media.e_2.n(this.keyword)) {
      MatchRange match = item.findMatch(english, this.keyword);
      if (match.isValid()) {
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, and the red colour covers characters from start up
        // to but not including end.
        spannableEn.setSpan(new ForegroundColorSpan(Color.RED), match.start, match.end, 33);
      }

      // The keyword is run through the conversion table before matching, and the range is taken
      // from the traditional-Chinese name.
      String converted = ParseUtils.convert(android.support.v4.media.e_2.c, StringBytes.conversionTable, this.keyword);
      match = item.findMatch(ButtonLabelData.TraditionalChinese, converted);
      if (match.isValid()) {
        spannableNonEn.setSpan(new ForegroundColorSpan(Color.RED), match.start, match.end, 33);
      }
    }

    String code = item.code;
    CurrencyKind currency = UiUtils.getMarket(code);

    String updatedSymbol = UiUtils.formatSymbol(code, 2);
    String updatedCurrency = ValueFormatter.getMarketButtonLabel(currency, false);
    // The spans are built first and handed over whole, so the task running on the UI thread only
    // has to display them.
    UiUtils.runOnUiThread(new HighlightTask(this, updatedSymbol, updatedCurrency, spannableEn, spannableNonEn), this.activity);
  }
}

/*
 * Fragment screen of test controls for login and logout actions and a live quote display. j1
 * inflates the test_login layout, wires thirteen buttons to onClick and caches the input fields
 * and labels. h1 caches the Activity and the service singletons that onClick and propertyChange
 * use. t1 clears the inputs and fetches the quote that propertyChange compares event sources
 * against. propertyChange handles events from the account or that quote and posts label updates to
 * the UI thread through task objects.
 */
package ui.testlogin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.b0_2;

import app.runners.TextUpdateTask;
import app.runners.ValueUpdateTask;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

import app.index.UiUpdateTask;
import app.config.AppConfig;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;

import app.session.Account;
import app.session.LoginService;
import app.session.OrderManager;
import app.core.PrefHelper;

import app.quote.Quote;

public class TestLoginFragment extends b0_2
  implements View.OnClickListener,
             PropertyChangeListener {
//<editor-fold defaultstate="collapsed" desc="Members">

  public Activity         activity;
  /**
   * h1 fills these only when its Context is an Activity; otherwise they stay null.
   */
  public LoginService      loginService;
  public Account         infoStream;
  public AppConfig          appState;
  public PrefHelper    quoteService;
  public OrderManager tradeService;
  /**
   * After t1 both fields refer to the same Quote, and propertyChange matches event sources against
   * nominalSeries.
   */
  public Quote       seriesCopy;
  public Quote     nominalSeries;

  public EditText txt_LoginID;
  public EditText txt_LoginPassword;
  public EditText txt_LoginTradeID;
  public EditText txt_LoginTradePassword;

  public TextView lbl_Clock;
  public TextView lbl_Seckey;
  public TextView lbl_Norminal;
//</editor-fold>


  @Override
  public final View j1(LayoutInflater inflater,
                             ViewGroup container) {
    View rootView = inflater.inflate(LayoutIds.test_login,
                                     container, false);

    // findViewById results are used without a null check, so each id has to exist in the inflated
    // layout.
    int[] clickables = new int[] {
      ViewIds.btn_loginInfoApp,
      ViewIds.btn_loginInfoWeb,
      ViewIds.btn_loginInfoStream,
      ViewIds.btn_logoutInfoApp,
      ViewIds.btn_logoutInfoWeb,
      ViewIds.btn_logoutInfoStream,
      ViewIds.btn_loginTrade,
      ViewIds.btn_logoutTrade,
      ViewIds.btn_loginTradeStream,
      ViewIds.btn_logoutTradeStream,
      ViewIds.btn_loginUser1,
      ViewIds.btn_loginUser2,
      ViewIds.btn_loginUser3
    };

    for (int i = 0; i < clickables.length; ++i) {
      View button = rootView.findViewById(clickables[i]);
      button.setOnClickListener(this);
    }

    txt_LoginID            = (EditText) rootView.findViewById(ViewIds.txt_LoginID);
    txt_LoginPassword      = (EditText) rootView.findViewById(ViewIds.txt_LoginPassword);
    txt_LoginTradeID       = (EditText) rootView.findViewById(ViewIds.txt_LoginTradeID);
    txt_LoginTradePassword = (EditText) rootView.findViewById(ViewIds.txt_LoginTradePassword);
    lbl_Clock              = (TextView) rootView.findViewById(ViewIds.lbl_Clock);
    lbl_Seckey             = (TextView) rootView.findViewById(ViewIds.lbl_Seckey);

    TextView lbl_Open      = (TextView) rootView.findViewById(ViewIds.lbl_Open);
    TextView lbl_High      = (TextView) rootView.findViewById(ViewIds.lbl_High);
    TextView lbl_Low       = (TextView) rootView.findViewById(ViewIds.lbl_Low);
    TextView lbl_PrevClose = (TextView) rootView.findViewById(ViewIds.lbl_PrevClose);
    lbl_Norminal           = (TextView) rootView.findViewById(ViewIds.lbl_Norminal);

    return rootView;
  }


  @Override
  public final void h1(Context context) {
    super.h1(context);
    // Only an Activity context causes the activity and services to be cached.
    if (context instanceof Activity) {
      this.activity = (Activity) context;
      this.loginService = LoginService.getInstance();
      this.infoStream   = Account.getInstance();
      this.appState     = (AppConfig) AppConfig.instance;
      this.quoteService = PrefHelper.getInstance();
      this.tradeService = OrderManager.getInstance();
    }
  }


  /**
   * This and the four overrides below only set the inherited field E to true, without calling
   * super.
   */
  @Override
  public final void m1() { this.E = true;  }


  @Override
  public final void s1() { this.E = true;  }


  @Override
  public final void k1() { this.E = true;  }


  @Override
  public final void l1() { this.E = true;  }


  @Override
  public final void p1() { this.E = true;  }


  @Override
  public final void t1(View view, Bundle state) {
    // Depends on j1 having run first, because these EditText fields are assigned there.
    this.txt_LoginID.setText("");
    this.txt_LoginPassword.setText("");
    this.txt_LoginTradeID.setText("");
    this.txt_LoginTradePassword.setText("");
    // Fetches the quote for the fixed code "5.HK" with the flag true.
    this.seriesCopy = this.quoteService.getQuote("5.HK", true);
    this.nominalSeries = this.seriesCopy;
  }


  @Override
  public final void i1(Bundle savedInstanceState) {
    super.i1(savedInstanceState);
  }


  @Override
  public final void onClick(View v) {
    // These locals share the field names; the this. prefix picks the EditText fields.
    String txt_LoginID, txt_LoginPassword, txt_LoginTradeID, txt_LoginTradePassword;
    int id = v.getId();
    // The do/while(false) runs once, and each break skips the rest, so the field clearing at the
    // end runs only for ids that no branch matched, such as the three loginUser buttons.
    do {
      if (id == ViewIds.btn_loginInfoApp) {
        txt_LoginID       = this.txt_LoginID.getText().toString();
        txt_LoginPassword = this.txt_LoginPassword.getText().toString();
        break;
      }
      if (id == ViewIds.btn_logoutInfoApp) {
        this.appState.loginHandler.logoutInfo();
        break;
      }
      // These three ids stop here so that they don't reach the field clearing below.
      if (id == ViewIds.btn_loginInfoWeb   ||
          id == ViewIds.btn_logoutInfoWeb  ||
          id == ViewIds.btn_loginInfoStream) {
        break;
      }
      if (id == ViewIds.btn_logoutInfoStream) {
        this.appState.loginHandler.logoutInfo();
        break;
      }
      if (id == ViewIds.btn_loginTradeStream) {
        txt_LoginTradeID = this.txt_LoginTradeID.getText().toString();
        txt_LoginTradePassword =  this.txt_LoginTradePassword.getText().toString();
        this.appState.loginHandler.loginTradeStream();
        break;
      }
      if (id == ViewIds.btn_logoutTradeStream) {
        this.appState.loginHandler.logoutTradeStream(false);
        break;
      }
      if (id == ViewIds.btn_loginTrade) {
        txt_LoginTradeID       = this.txt_LoginTradeID.getText().toString();
        txt_LoginTradePassword = this.txt_LoginTradePassword.getText().toString();
        // Passes the typed trade ID and password to loginHandler.loginTrade, with null as the
        // third argument.
        this.appState.loginHandler.loginTrade(txt_LoginTradeID, txt_LoginTradePassword, null);
        break;
      }
      if (id == ViewIds.btn_logoutTrade) {
        this.appState.loginHandler.logoutTrade();
        break;
      }
      this.txt_LoginID.setText("");
      this.txt_LoginPassword.setText("");
      this.txt_LoginTradeID.setText("");
      this.txt_LoginTradePassword.setText("");
    } while (false);
  }


  @Override
  public final void propertyChange(PropertyChangeEvent evt) {
    String name = evt.getPropertyName();
    Object src  = evt.getSource();

    // Account events are checked first; quote events are matched only when nominalSeries is set.
    if (src.equals(this.infoStream)) {
      if (name.equals("infoSeckey")) {
        final String seckey = (String) evt.getNewValue();
        // runOnUiThread moves the label update onto the UI thread, since Android views may only be
        // changed there.
        this.activity.runOnUiThread(new TextUpdateTask(this, seckey, 4));
      }
      else if (name.equals("infoServerTime")) {
        final Date d = (Date) evt.getNewValue();
        this.activity.runOnUiThread(new UiUpdateTask(this, d, 5));
      }
      else if (name.equals("infoServerDate")) {
      }
    }
    else if (null != this.nominalSeries &&
               src.equals(this.nominalSeries)) {
      if (name.equals("nominal")) {
        // The new value of a "nominal" event is cast to Double before it is posted to the label
        // task.
        final Double x = (Double) evt.getNewValue();
        this.activity.runOnUiThread(new ValueUpdateTask(this, x, 10));
      }
    }
  }

}

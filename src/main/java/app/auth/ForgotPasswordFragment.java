/*
 * Runs a form that collects an SSID and a login ID and sends them as a single request. j1 inflates
 * the layout and fills the shared views holder, and t1 then wires the OK button and both edit
 * fields back to this fragment. Text callbacks keep loginId and ssid in step with the fields, and
 * the edit-done callbacks chain the login field to the SSID field and then to submitForm.
 * submitForm restyles both fields, builds the request and shows loading, and onEvent hides loading
 * once the reply arrives.
 */
package app.auth;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.c2_2;

import com.taltelin.mobilecore.customctrl.CustButton;
import com.taltelin.mobilecore.customctrl.CustEditText;

import android.support.v4.media.e_2;

import app.dock.BaseFragment;
import app.format.UiUtils;
import app.listeners.DrawableRes;
import app.listeners.GenericUiTask;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.newsstory.ClickListener;
import app.tradehistory.EquityRowViews;
import app.ui.tasks.DataSource;
import app.ui.tasks.FragmentRunnable;
import app.ui.tasks.KeyboardListener;

import app.labels.ButtonLabelData;

import app.event.BaseEvent;
import app.event.OrderEvent;

import model.LimitInfo;

import app.types.ClientTab;
import app.model.OrderField;
import app.model.ThemeConfig;

import app.request.RequestBuilder;
/**
 * As KeyboardListener, this fragment receives the edit, text and done callbacks of both edit
 * fields once t1 registers it.
 */
public class ForgotPasswordFragment extends BaseFragment implements KeyboardListener {
   public static final int STATE_NONE = 0;

   /**
    * Filled only in j1, so every view reference is null before inflation or when a lookup fails,
    * which is why later methods check each one.
    */
   public final EquityRowViews views = new EquityRowViews(1);
   /**
    * loginId and ssid follow the edit fields through onTextChanged and onTextCleared. They are null
    * until the user types and are set to empty after a successful request.
    */
   public String loginId = null;
   public String ssid = null;
   /**
    * Set by onEditBegin and cleared by onEditEnd only when the ending field matches, so the
    * keyboard is hidden only by the field that held focus.
    */
   public CustEditText focusedField = null;

   public ForgotPasswordFragment() {
      clientTab = ClientTab.ForgotPassword;
   }

   @Override
   public final void h1(Context context) {
      super.h1(context);
   }

   @Override
   public final void i1(Bundle savedInstanceState) {
      super.i1(savedInstanceState);
   }

   @Override
   public final View j1(LayoutInflater inflater, ViewGroup container) {
      // Inflated with attachToRoot false, so the view is returned unattached for the fragment to
      // add.
      View view = inflater.inflate(LayoutIds.forgotpassword_view_ctrl, container, false);
      this.views.titleLabel = (TextView) view.findViewById(ViewIds.lbl_Title);
      this.views.remarkLabel = (TextView) view.findViewById(ViewIds.lbl_Remark);
      this.views.ssidEdit = (CustEditText) view.findViewById(ViewIds.edit_SSID);
      this.views.loginIdEdit = (CustEditText) view.findViewById(ViewIds.edit_LoginID);
      this.views.loadingIcon = (ProgressBar) view.findViewById(ViewIds.iconLoading);
      this.views.okButton = (CustButton) view.findViewById(ViewIds.btn_OK);
      return view;
   }

   @Override
   public final void k1() {
      E = true;
   }

   @Override
   public final void l1() {
      super.l1();
   }

   @Override
   public final void m1() {
      E = true;
   }

   @Override
   public final void N1(boolean hidden) {
      super.N1(hidden);
   }

   @Override
   public final void invalidate() {
      // Only records the flag; no redraw is triggered here.
      invalidated = true;
   }

   @Override
   public final void applyLabels(ButtonLabelData lblData) {
      // lblData is ignored; labels are re-read through refreshLabels.
      refreshLabels();
   }

   @Override
   public final void onEvent(BaseEvent event) {
      // Any event that is not an OrderEvent is dropped.
      if (!(event instanceof OrderEvent)) {
         return;
      }

      OrderEvent e = (OrderEvent) event;
      // Only the value 36 from c2_2.b on the action type is handled; every other value returns
      // without touching the loading state.
      switch (c2_2.b(e.actionType)) {
         case 36:
            // On success both stored values are reset to empty strings before UI task 12 is posted
            // to the activity.
            if (e.success) {
               this.ssid = "";
               this.loginId = "";
               UiUtils.runOnUiThread(new GenericUiTask(12, this), activity);
            }

            // Loading is hidden whether the request succeeded or not.
            showLoading(false);
            break;

         default:
            return;
      }
   }

   @Override
   public final void applyTheme(ThemeConfig config) {
      super.applyTheme(config);
   }

   @Override
   public final void onDataChanged(DataSource ds, OrderField fld) {
      super.onDataChanged(ds, fld);
   }

   @Override
   public final void o1() {
      super.o1();
   }

   @Override
   public final void p1() {
      super.p1();
   }

   @Override
   public final void r1() {
      super.r1();
   }

   @Override
   public final void s1() {
      super.s1();
   }

   @Override
   public final void t1(View view, Bundle savedInstanceState) {
      super.t1(view, savedInstanceState);
      // t1 runs after j1, so the views are set unless their lookups failed; the click listener is
      // created with code 11.
      if (this.views.okButton != null) {
         ((CustButton) this.views.okButton).setOnClickListener(new ClickListener(this, 11));
      }

      if (this.views.ssidEdit != null) {
         ((CustEditText) this.views.ssidEdit).listener = this;
      }

      if (this.views.loginIdEdit != null) {
         ((CustEditText) this.views.loginIdEdit).listener = this;
      }
   }

   /**
    * Validates both input fields and sends the request when they are filled in;
    * acts as the OK button's callback.
    */
   public void submitForm(View view) {
      // A null okButton fails this instanceof test, so submitting from onEditDone does nothing
      // when the button was not found.
      if (!(view instanceof CustButton)) {
         return;
      }

      boolean isSSIDOk = !e_2.n(this.ssid);
      // flags the SSID field when it is missing
      UiUtils.runOnUiThread(new FieldStyleUpdate((CustEditText) this.views.ssidEdit, !isSSIDOk,
          DrawableRes.bg_edit_text_white_flatten,
          DrawableRes.bg_edit_text_white_flatten_red,
          DrawableRes.bg_edit_text_white_flatten_highlight,
          StringRes.LBL_SSID), activity);

      boolean isLoginIdOk = !e_2.n(this.loginId);
      // flags the login ID field when it is missing
      UiUtils.runOnUiThread(new FieldStyleUpdate((CustEditText) this.views.loginIdEdit, !isLoginIdOk,
              DrawableRes.bg_edit_text_white_flatten,
              DrawableRes.bg_edit_text_white_flatten_red,
              DrawableRes.bg_edit_text_white_flatten_highlight,
              StringRes.LBL_LOGIN_ID), activity);

      // Both fields are restyled before the combined result is checked, so errors on both fields
      // show at once.
      boolean bOk = true;

      // Example: if the SSID passes and the login ID fails, bOk becomes true, then true, then
      // false, and no request is sent and loading is never shown.
      bOk &= isSSIDOk;
      bOk &= isLoginIdOk;

      // send the request built from the login ID and SSID
      if (bOk) {
         // Loading is shown before the request is built; a path that does not send turns it off
         // again below.
         this.showLoading(true);

         // The third argument is passed as null; the result is used both as the request text and
         // as the payload.
         String hash = RequestBuilder.buildForgotPassword(loginId, ssid, null);
         if (!e_2.n(hash)) {
            // The built string travels twice, as the LimitInfo payload with request type 37 and as
            // the first argument to sendRequest.
            LimitInfo e = new LimitInfo();
            e.payload = hash;
            e.requestType = 37;
            sendRequest(hash, e);
         } else {
            // bOk is reused here to mark a failed build so that loading is turned off.
            bOk = false;
         }

         if (!bOk) {
            this.showLoading(false);
         }
      }
   }

   @Override
   public final void showLoading(boolean visible) {
      // Visibility is changed through a FragmentRunnable with code 10, posted through
      // UiUtils.runOnUiThread with the activity.
      UiUtils.runOnUiThread(
          new FragmentRunnable(this, visible, 10),
          activity
      );
   }

   @Override
   public final void onEditBegin(CustEditText target) {
      BaseFragment.prepareFocus(target);
      // Each edit begin returns both fields to their non-error style, which clears the marks left
      // by the last submit before the new target is highlighted.
      UiUtils.runOnUiThread(new FieldStyleUpdate((CustEditText) this.views.loginIdEdit, false,
              DrawableRes.bg_edit_text_white_flatten,
              DrawableRes.bg_edit_text_white_flatten_red,
              DrawableRes.bg_edit_text_white_flatten_highlight,
              StringRes.LBL_LOGIN_ID), activity);
      UiUtils.runOnUiThread(new FieldStyleUpdate((CustEditText) this.views.ssidEdit, false,
              DrawableRes.bg_edit_text_white_flatten,
              DrawableRes.bg_edit_text_white_flatten_red,
              DrawableRes.bg_edit_text_white_flatten_highlight,
              StringRes.LBL_SSID), activity);
      // A null target still resets the styles but leaves the focus unchanged.
      if (target != null) {
         this.focusedField = target;
         target.setHighlight(true);
         this.focusedField.activate();
      }
   }

   @Override
   public final void onEditDone(CustEditText target) {
      if (target == null) {
         return;
      }

      // Done on the login field keeps the keyboard up because focus moves on to the SSID field;
      // done on the SSID field hides it.
      if (target == this.views.loginIdEdit) {
         // do nothing
      } else if (target == this.views.ssidEdit) {
         setKeyboardVisible(target, false);
      }

      target.setHighlight(false);
      target.deactivate();
      // Chains the form: login done starts editing the SSID, and SSID done submits as if OK were
      // pressed.
      if (target == this.views.loginIdEdit) {
         onEditBegin((CustEditText) this.views.ssidEdit);
      } else if (target == this.views.ssidEdit) {
         submitForm((CustButton) this.views.okButton);
      }
   }

   @Override
   public final void
   onEditEnd(CustEditText target) {
      if (target != null) {
         // Only the field that holds focus hides the keyboard and releases focusedField; any other
         // target is just unhighlighted.
         if (this.focusedField == target) {
            setKeyboardVisible(target, false);
            this.focusedField = null;
         }
         target.setHighlight(false);
         target.deactivate();
      }
   }

   @Override
   public final void onTextCleared(CustEditText target) {
      if (target == this.views.loginIdEdit) {
         // Clearing stores an empty string rather than null.
         this.loginId = "";
      } else if (target == this.views.ssidEdit) {
         this.ssid = "";
      }
   }

   @Override
   public final void onTextChanged(CustEditText target, String data) {
      if (target == this.views.loginIdEdit) {
         // Text from any field other than the two known edits is ignored.
         this.loginId = data ;
      } else if (target == this.views.ssidEdit) {
         this.ssid = data;
      }
   }
}

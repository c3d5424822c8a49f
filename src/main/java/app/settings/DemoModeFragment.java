/*
 * Shows the demo-mode settings: a password field, an alpha-server switch, a disable-numpad switch
 * and an mtWeb URL field, all bound into settingViews by j1. onViewCreated then attaches the
 * password watcher, the click listeners and the editor-action listener to those views. r1 fills
 * the two text fields from the account and the app config, and applyTheme and applyLabels style
 * and caption them. p1 copies appConfig.demoMode into demoEnabled and calls updateDemoState, which
 * works out field visibility and an enabled flag and hands them to a DemoStateTask.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.EditorActionListener;
import app.config.AppConfig;
import app.dock.BaseFragment3;
import app.format.UiUtils;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.login2.OtpViews;
import app.login2.PasswordWatcher;
import app.types.ColumnKey;
import app.model.ThemeConfig;
import app.newsstory.ClickListener;
import app.trade.ui.ToggleClickListener;
import app.ui.tasks.DataSource;

public class DemoModeFragment extends BaseFragment3 {

    public final OtpViews settingViews = new OtpViews(this);
    /**
     * Copied from appConfig.demoMode in p1; the enabled flag in updateDemoState can only be true
     * while this is true.
     */
    public boolean demoEnabled = false;
    public boolean toggleState;
    /**
     * Created once with the fragment and attached in onViewCreated, so every recreated view reuses
     * the same listener instances.
     */
    public final PasswordWatcher passwordWatcher = new PasswordWatcher(this, 1);
    public final EditorActionListener editorActionListener = new EditorActionListener(1, this);

    public static final int defaultFlag = 0;

    /**
     * Starts the image's current state drawable when that drawable is an AnimationDrawable; any
     * other kind of drawable is left alone.
     */
    public static void startDrawableAnimation(DemoModeFragment paramSettingFragment, ImageView paramImageView) {
        // instanceof is false for null, so a null image view does nothing.
        if ((paramImageView instanceof ImageView)) {
            Drawable localDrawable = paramImageView.getDrawable();
            if (localDrawable != null) {
                // The cast expects a StateListDrawable; any other non-null drawable throws
                // ClassCastException here.
                localDrawable = ((StateListDrawable)localDrawable).getCurrent();
                if ((localDrawable instanceof AnimationDrawable))
                    ((AnimationDrawable)localDrawable).start();
            }
        }
    }

    @Override
    public final View j1(LayoutInflater inflater, ViewGroup container) {
        // Each key, value and separator is looked up by id and stored in settingViews;
        // onViewCreated, applyTheme and r1 all read them back from there.
        View view = inflater.inflate(LayoutIds.setting_demomode_view_ctrl, container, false);        
        settingViews.passwordKey = (TextView)view.findViewById(ViewIds.textView_Password_Key);
        settingViews.passwordValue = (EditText)view.findViewById(ViewIds.textView_Password_Value);
        settingViews.passwordSeparator = view.findViewById(ViewIds.view_PasswordSeperator);

        settingViews.alphaServerKey = (TextView)view.findViewById(ViewIds.textView_AlphaServer_Key);
        settingViews.alphaServerSwitch = (ImageView)view.findViewById(ViewIds.switch_AlphaServer_Value);
        settingViews.alphaServerSeparator = view.findViewById(ViewIds.view_AlphaServerSeperator);

        settingViews.disableNumPadKey = (TextView)view.findViewById(ViewIds.textView_DisableNumPad_Key);
        settingViews.disableNumPadSwitch = (ImageView)view.findViewById(ViewIds.switch_DisableNumPad_Value);
        settingViews.disableNumPadSeparator = view.findViewById(ViewIds.view_DisableNumPadSeperator);

        settingViews.mtWebKey = (TextView)view.findViewById(ViewIds.textView_MTWeb_Key);
        settingViews.mtWebValue = (EditText)view.findViewById(ViewIds.textView_MTWeb_Value);
        settingViews.mtWebSeparator = view.findViewById(ViewIds.view_MTWebSeperator);
        
        return view;
    }
    

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The four casts below have no null checks, so the layout must contain the password field,
        // both switches and the mtWeb field, and j1 must already have filled settingViews.
        super.onViewCreated(view, savedInstanceState);
        ((EditText) settingViews.passwordValue).addTextChangedListener(passwordWatcher);
        ((ImageView) settingViews.alphaServerSwitch).setOnClickListener(new ClickListener(this, 8));
        ((ImageView) settingViews.disableNumPadSwitch).setOnClickListener(new ToggleClickListener(13, this));
        ((EditText) settingViews.mtWebValue).setOnEditorActionListener(editorActionListener);
    }
    
    @Override
    public final void applyTheme(ThemeConfig themeConfig) {
        // The keys and both editable values share the one caption colour id.
        int textColorId = ColorIds.FGCOLOR_TEXT_CAP;
        int textColor = UiUtils.getColor(textColorId);
        setTextColor(settingViews.passwordKey, textColor);
        setTextColor(settingViews.alphaServerKey, textColor);
        setTextColor(settingViews.disableNumPadKey, textColor);
        setTextColor(settingViews.mtWebKey, textColor);
        int editTextColor = UiUtils.getColor(textColorId);
        setTextColor((EditText) settingViews.passwordValue, editTextColor);
        setTextColor((EditText) settingViews.mtWebValue, editTextColor);
        int seperatorColor = UiUtils.getColor(ColorIds.BDCOLOR_SETTING_SEPERATOR);
        applyBackgroundColor(settingViews.passwordSeparator, seperatorColor);
        applyBackgroundColor(settingViews.alphaServerSeparator, seperatorColor);
        applyBackgroundColor(settingViews.disableNumPadSeparator, seperatorColor);
        applyBackgroundColor(settingViews.mtWebSeparator, seperatorColor);
        View passwordValue = (EditText) settingViews.passwordValue;
        int editTextDrawable = ColorIds.DRAW_EDIT_TEXT;
        // Done only when the field exists and the drawable id is not Integer.MIN_VALUE;
        // UiUtils.getDrawableId turns the id into a resource.
        if(passwordValue != null && editTextDrawable != Integer.MIN_VALUE) {
            // changing the background resets the padding, so it is restored afterwards
            int paddingLeft = passwordValue.getPaddingLeft();
            int paddingRight = passwordValue.getPaddingRight();
            int paddingTop = passwordValue.getPaddingTop();
            int paddingBottom = passwordValue.getPaddingBottom();
            passwordValue.setBackgroundResource(UiUtils.getDrawableId(editTextDrawable));
            passwordValue.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
        int switchDrawable = ColorIds.DRAW_BTN_SWITCH_ON_OFF;
        // Both switches are styled with the same on/off switch drawable id.
        setImageColor((ImageView) settingViews.alphaServerSwitch, switchDrawable);
        setImageColor((ImageView) settingViews.disableNumPadSwitch, switchDrawable);
    }

    @Override
    public final void r1() {
        // A null demo password or mtWeb URL is shown as an empty field.
        this.E = true;
        ((EditText) settingViews.passwordValue).setText((account.demoPassword == null) ? "" : account.demoPassword);
        ((EditText) settingViews.mtWebValue).setText((appConfig.mtWebUrl == null) ? "" : appConfig.mtWebUrl);
    }


    @Override
    public final void p1() {
        super.p1();
        boolean demoMode = appConfig.demoMode;
        // demoEnabled has to be set before updateDemoState runs, because that method reads it.
        demoEnabled = demoMode;
        updateDemoState();
    }

    @Override
    public final void onDataUpdate(DataSource paramDataSource, ColumnKey key) {
        super.onDataUpdate(paramDataSource, key);
        if ((paramDataSource instanceof AppConfig)) {
            AppConfig localAppConfig = (AppConfig)paramDataSource;
            switch (key.ordinal()) {
                default:
                    break;
            }
        }
    }

    @Override
    public final void applyLabels(ButtonLabelData buttonLabelData) {
        setLabel(settingViews.passwordKey, StringRes.LBL_PASSWORD);
        setLabel(settingViews.alphaServerKey, StringRes.LBL_ALPHA_SERVER);
        setLabel(settingViews.disableNumPadKey, StringRes.LBL_DISABLE_NUMPAD);
        setLabel(settingViews.mtWebKey, StringRes.LBL_MTWEB);
    }

    public final boolean isSafeDemoMode() {
        // True only when e_2.n returns false for the password and the password is exactly
        // "SafeDemo"; because of the &&, equals is reached only after n has returned false.
        return (!(android.support.v4.media.e_2.n(account.demoPassword))) && (account.demoPassword.equals("SafeDemo"));
    }

    /** Shows toggleState on the alpha server switch. */
    public final void updateToggle() {
        View toggle = settingViews.alphaServerSwitch;
        if (toggle != null) {
            toggle.setActivated(toggleState);
        }
    }

    public final void updateDemoState() {
        int accessLevel = appConfig.accessLevel;
        // 0 and 4 are View.VISIBLE and View.INVISIBLE. Access level 3 shows both the password and
        // mtWeb fields, level 2 shows only the mtWeb field, and any other level hides both.
        int passwordVisi = (accessLevel == 3) ? 0 : 4;
        int mtWebVisi = ((accessLevel == 2) || (accessLevel == 3)) ? 0 : 4;
        
        // Enabled when the password is "Safe" or isSafeDemoMode holds, and in either case only
        // while demoEnabled is true; for example, password "SafeDemo" with demoEnabled false gives
        // false.
        boolean isEnable = ((!(android.support.v4.media.e_2.n(account.demoPassword))) && (account.demoPassword.equals("Safe")) || (isSafeDemoMode())) && (demoEnabled);
        
        // The three values are computed on the calling thread and passed in a DemoStateTask to
        // UiUtils.runOnUiThread together with activity.
        UiUtils.runOnUiThread(new DemoStateTask(this, mtWebVisi, isEnable, passwordVisi), activity);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof Activity) {
        }
    }

    @Override
    public final void i1(Bundle savedInstanceState) {
        super.i1(savedInstanceState);
    }

    @Override
    public final void k1() {
        // Like l1, m1 and s1, this only sets E; o1 just calls the base class.
        E = true;
    }

    @Override
    public final void l1() {
        E = true;
    }

    @Override
    public final void m1() {
        E = true;
    }

    @Override
    public final void o1() {
        super.o1();
    }

    @Override
    public final void s1() {
        E = true;
    }
}

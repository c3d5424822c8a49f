/*
 * Drives a test screen for the info stream. Text fields hold a request type, comma-separated
 * instrument names, and template IDs or fid lists; buttons read them, subscribe or unsubscribe
 * news headlines, clear stored responses and show which fids are in use. j1 inflates the layout,
 * routes every listed button and radio to onClick and seeds defaults, while h1 caches the Activity
 * and shared singletons that onClick later reads. The useTemplateIds flag, flipped by the method
 * radios, decides whether the template-ID field or the fid field is parsed.
 */
package app.testinfo;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.b0_2;

import app.actionmode.FidRegistry;

import app.config.AppConfig;
import app.session.Account;

import app.data.DataType;
import app.data.InfoResponse;

import app.listeners.ViewIds;
import app.listeners.LayoutIds;
import app.listeners.ViewModelHub;
import app.listeners.ViewTouchListener;

import app.stream.InfoStreamClient;
import app.stream.InfoStreamSender;

import app.ui.tasks.SenderInfo;

import app.text.ParseUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

public class InfoReqFragment extends b0_2 implements View.OnClickListener, PropertyChangeListener {
    public AppConfig appModel;
    public Account infoSource;
    public ViewModelHub dataHub;

    public Activity activity;

    public RadioGroup methodGroup;
    public RadioGroup workspaceGroup;
    public EditText reqTypeText;
    public EditText ricNamesText;
    public EditText templateIdsText;
    public EditText fidsText;
    public EditText msgText;
    public TextView fidInUseLabel;
    public EditText rCodeFilterText;
    public EditText symbolFilterText;
    public ListView historyList;

    /**
     * Starts true to match the template radio that j1 checks; RadioGroup.check does not call
     * onClick, so the initial flag depends on this default.
     */
    public boolean useTemplateIds = true;

    @Override
    public void h1(Context context) {
        super.h1(context);
        // Fields are filled only when the context is an Activity; otherwise activity, appModel,
        // infoSource and dataHub stay null.
        if (context instanceof Activity) {
            this.activity = (Activity) context;

            this.appModel = AppConfig.getInstance();
            this.infoSource = Account.getInstance();
            this.dataHub = (ViewModelHub) ViewModelHub.instance;
        }
    }


    @Override
    public void k1() {
        // Closes the database before its open helper, each only when present, then clears the
        // shared AppCoreHost instance.
        AppCoreHost appCore = AppCoreHost.from(this.activity);
        if (appCore.database != null) {
            appCore.database.close();
        }
        if (appCore.openHelper != null) {
            appCore.openHelper.close();
        }
        AppCoreHost.instance = null;

        E = true;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ViewIds.btn_Req) {
            String reqType = reqTypeText.getText().toString();
            String itemsToRequest = ricNamesText.getText().toString();
            // parseNameList returns null for empty text and drops empty pieces, so "A,,B" yields
            // two names and a blank field skips everything below.
            ArrayList<String> ricNames = parseNameList(itemsToRequest);
            if (ricNames != null && ricNames.size() > 0) {
                // The flag set by the method radios picks which field is parsed: template IDs in
                // template mode, fids otherwise.
                if (this.useTemplateIds) {
                    String tplIds = templateIdsText.getText().toString();
                    ArrayList<Integer> templateIds = parseIntList(tplIds);
                    // Only null is rejected here, whereas the fid branch also requires at least
                    // one element.
                    if (templateIds != null) {
                        for (Integer tplId : templateIds) {
                            for (String ric : ricNames) {
                            }
                        }
                    }
                } else {
                    String fidStr = fidsText.getText().toString();

                    ArrayList<Integer> fidList = parseIntList(fidStr);
                    if (fidList != null && fidList.size() > 0) {
                        // Every name maps to the same fidList object, so names A and B with
                        // "304,22" give {A→[304,22], B→[304,22]} sharing one list.
                        HashMap<String, ArrayList<Integer>> reqParams = new HashMap<>();
                        for (String ric : ricNames) {
                            reqParams.put(ric, fidList);
                        }
                    }
                }
            }

        } else if (viewId == ViewIds.btn_Unreq) {
            String itemsToRequest = ricNamesText.getText().toString();
            ArrayList<String> ricNames = parseNameList(itemsToRequest);
            if (ricNames != null && ricNames.size() > 0) {
                if (this.useTemplateIds) {
                    String tplIds = templateIdsText.getText().toString();
                    ArrayList<Integer> templateIds = parseIntList(tplIds);
                    if (templateIds != null) {
                        for (Integer tplId : templateIds) {
                        }
                    }
                } else {
                    String fidStr = fidsText.getText().toString();
                    ArrayList<Integer> fidList = parseIntList(fidStr);
                    if (fidList != null && fidList.size() > 0) {
                        HashMap<String, ArrayList<Integer>> reqParams = new HashMap<>();
                        for (String ric : ricNames) {
                            reqParams.put(ric, fidList);
                        }
                    }
                }
            }
        } else if (viewId == ViewIds.btn_SendReqMsg) {
            String reqMsg = msgText.getText().toString();

        } else if (viewId == ViewIds.btn_ReqNews) {
            // The stream client can be null; then neither the subscription nor the message is
            // sent.
            InfoStreamClient stream = this.dataHub.infoStream.client;
            if (stream != null) {
                // Formats to "C7=100," followed by a carriage return and line feed, because the
                // empty third argument contributes nothing.
                String reqMsg = String.format(Locale.US, "%s=%d,%s%s", "C7", 100, "", "\r\n");

                InfoStreamSender sender = stream.sender;
                if (sender != null) {
                    // A one-element list holding the News data type code, used as the fids for the
                    // headline subscription.
                    ArrayList<Integer> fidList = new ArrayList<>(Arrays.asList(DataType.News.code));
                    String subKey = "Headline-0";
                    // The subscription is recorded in the registry before the message is sent.
                    stream.registry.subscribe(subKey, fidList);
                    sender.send(reqMsg);
                }

            }

        } else if (viewId == ViewIds.btn_UnreqNews) {
            InfoStreamClient stream = this.dataHub.infoStream.client;
            if (stream != null) {
                InfoStreamSender sender = stream.sender;
                if (sender != null) {
                    String subKey = "Headline-0";
                    // The key must be the same Headline-0 used when subscribing.
                    stream.registry.unsubscribe(subKey);
                    sender.send("C8\r\n");
                }

            }

        } else if (viewId == ViewIds.radio_ReqFid) {
            // Fid mode: the request buttons now parse fidsText, and the type field is preset to
            // C1.
            this.useTemplateIds = false;
            this.reqTypeText.setText("C1");
        } else if (viewId == ViewIds.radio_ReqTemplate) {
            this.useTemplateIds = true;
            this.reqTypeText.setText("B10");
        } else if (viewId == ViewIds.radio_ReqQuote) {
            // RadioGroup.check only moves the selection and does not reach onClick, so the flag is
            // set explicitly next; this preset fills type B10, name 5.HK and template 66, the same
            // values j1 starts with.
            this.methodGroup.check(ViewIds.radio_ReqTemplate);
            this.useTemplateIds = true;

            this.reqTypeText.setText("B10");
            this.ricNamesText.setText("5.HK");
            this.templateIdsText.setText("66");
        } else if (viewId == ViewIds.radio_ReqMyQuote) {
            // Like the quote preset, but the names field is left as it is, and only type B10 and
            // template 64 are set.
            this.methodGroup.check(ViewIds.radio_ReqTemplate);
            this.useTemplateIds = true;

            this.reqTypeText.setText("B10");
            this.templateIdsText.setText("64");
        } else if (viewId == ViewIds.radio_ReqIndex) {
            // Index preset: type L10 with template 65, names unchanged.
            this.methodGroup.check(ViewIds.radio_ReqTemplate);
            this.useTemplateIds = true;

            this.reqTypeText.setText("L10");
            this.templateIdsText.setText("65");
        } else if (viewId == ViewIds.radio_ReqFuture) {

        } else if (viewId == ViewIds.radio_ReqTopRanking) {
            // Top-ranking preset: type L10, name .PGST.HK, template 64.
            this.methodGroup.check(ViewIds.radio_ReqTemplate);
            this.useTemplateIds = true;

            this.reqTypeText.setText("L10");
            this.ricNamesText.setText(".PGST.HK");
            this.templateIdsText.setText("64");
        } else if (viewId == ViewIds.radio_ReqChart) {

        } else if (viewId == ViewIds.btn_ClearMsgHistory) {
            AppCoreHost appCore = AppCoreHost.from(this.activity);
            try {
                // Deletes every row of the infoResponse table, since the where clause is null; a
                // SQLiteException is only printed.
                appCore.database.delete("infoResponse", null, null);
            } catch (SQLiteException e) {
                e.printStackTrace();
            }

        } else if (viewId == ViewIds.btn_RefreshHistory) {
            String rCodeFilter = rCodeFilterText.getText().toString();
            String symbolFilter = symbolFilterText.getText().toString();
        } else if (viewId == ViewIds.btn_RetrieveFidInUse) {

            InfoStreamClient stream = this.dataHub.infoStream.client;
            // With no stream client the registry is treated as absent, and the label below is set
            // to an empty string.
            FidRegistry fidRegistry = (stream != null) ? stream.registry : null;
            Hashtable<String, String> fidInUse = new Hashtable<String, String>();
            if (fidRegistry != null) {
                // subscription key -> (fid -> use count)
                Hashtable<String, Hashtable<Integer, Integer>> subscriptions =
                        (Hashtable<String, Hashtable<Integer, Integer>>) fidRegistry.subscriptions;
                // Hashtable methods lock on the table itself, so holding its monitor keeps other
                // threads from adding or removing subscriptions while entrySet is iterated.
                synchronized (subscriptions) {
                    for (Map.Entry<String, Hashtable<Integer, Integer>> entry : subscriptions.entrySet()) {
                        ArrayList<String> fidCounts = new ArrayList<>();
                        for (Map.Entry<Integer, Integer> fidEntry : entry.getValue().entrySet()) {
                            // Each fid is shown with its use count, so fid 304 used twice becomes
                            // 304(2); the pieces are passed to ParseUtils.join with a comma
                            // separator.
                            fidCounts.add(String.format(Locale.US, "%s(%s)",
                                    fidEntry.getKey().toString(),
                                    fidEntry.getValue().toString()));
                        }
                        String joined = ParseUtils.join(",", fidCounts);
                        fidInUse.put(entry.getKey(), joined);
                    }
                }
            }

            String labelText = "";
            // Hashtable key order is unspecified, so lines may appear in any order; Headline-0
            // with fids 304(2) and 22(1) adds a line such as Headline-0=304(2),22(1).
            for (String key : fidInUse.keySet()) {
                String value = fidInUse.get(key);
                labelText = labelText + key + "=" + value + "\n";
            }
            this.fidInUseLabel.setText(labelText);
        }
        return;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        String propName = evt.getPropertyName();
        Object source = evt.getSource();
        // Reacts only to infoRawResponse events whose source equals the Account cached in h1, and
        // the new value is cast to InfoResponse.
        if (source.equals(this.infoSource) && propName.equals("infoRawResponse")) {
            InfoResponse infoResponse = (InfoResponse) evt.getNewValue();
            String rCodeFilter = rCodeFilterText.getText().toString();
            String symbolFilter = symbolFilterText.getText().toString();
        }
    }

    @Override
    public View j1(LayoutInflater layoutInflater, ViewGroup container) {
        View ret = layoutInflater.inflate(LayoutIds.test_info_req, container, false);


        // Every id here must exist in the inflated layout, since a null from findViewById would
        // make setOnClickListener throw; the radio buttons are listed too, so radio choices arrive
        // through onClick.
        int[] buttonIDs = {ViewIds.btn_Req, ViewIds.btn_Unreq, ViewIds.btn_SendReqMsg,
                ViewIds.btn_ReqNews, ViewIds.btn_UnreqNews,
                ViewIds.btn_ClearMsgHistory, ViewIds.btn_RefreshHistory, ViewIds.btn_RetrieveFidInUse,
                ViewIds.radio_ReqFid, ViewIds.radio_ReqTemplate, ViewIds.radio_ReqQuote, ViewIds.radio_ReqMyQuote,
                ViewIds.radio_ReqTopRanking, ViewIds.radio_ReqFuture, ViewIds.radio_ReqIndex, ViewIds.radio_ReqChart
        };
        for (int id : buttonIDs) {
            View btn = ret.findViewById(id);
            btn.setOnClickListener(this);
        }

        this.methodGroup = (RadioGroup) ret.findViewById(ViewIds.radioGroup_ReqMethod);
        this.workspaceGroup = (RadioGroup) ret.findViewById(ViewIds.radioGroup_ReqWorkspace);

        this.reqTypeText = (EditText) ret.findViewById(ViewIds.txt_ReqType);
        this.ricNamesText = (EditText) ret.findViewById(ViewIds.txt_ReqRicNames);
        this.templateIdsText = (EditText) ret.findViewById(ViewIds.txt_ReqTemplateIDs);
        this.fidsText = (EditText) ret.findViewById(ViewIds.txt_ReqFids);
        this.msgText = (EditText) ret.findViewById(ViewIds.txt_ReqMsg);
        this.fidInUseLabel = (TextView) ret.findViewById(ViewIds.lbl_FidInUse);
        this.rCodeFilterText = (EditText) ret.findViewById(ViewIds.txt_RCodeFilter);
        this.symbolFilterText = (EditText) ret.findViewById(ViewIds.txt_SymbolFilter);


        this.historyList = (ListView) ret.findViewById(ViewIds.list_MsgHistory);
        // cols and views line up by index: RCode with the rcode view, Symbol with the symbol view,
        // Raw with the raw view, so a change to one array needs the same change in the other.
        String[] cols = {"RCode","Symbol","Raw"};
        int[] views = {ViewIds.history_item_rcode, ViewIds.history_item_symbol, ViewIds.history_item_raw};
        BankOptionsView adapter = new BankOptionsView(this.activity, LayoutIds.test_info_req_history_item, cols, views);
        this.historyList.setAdapter(adapter);


        ret.setOnTouchListener(new SenderInfo(2, this));
        this.historyList.setOnTouchListener(new ViewTouchListener(4, this));

        // The starting state equals choosing the quote preset in template mode, which agrees with
        // the true default of useTemplateIds; fidsText gets 304 for when fid mode is picked.
        this.methodGroup.check(ViewIds.radio_ReqTemplate);
        this.workspaceGroup.check(ViewIds.radio_ReqQuote);

        this.reqTypeText.setText("B10");
        this.ricNamesText.setText("5.HK");
        this.templateIdsText.setText("66");
        this.fidsText.setText("304");

        return ret;
    }








    /**
     * Splits on commas and keeps non-empty pieces without trimming, so "A,,B" gives [A, B], " A"
     * keeps its space and ",," gives an empty list; null or empty input returns null, not an empty
     * list.
     */
    public static ArrayList<String> parseNameList(String raw) {
        ArrayList<String> parsed = null;
        if (raw != null && raw.length() > 0) {
            parsed = new ArrayList();
            String[] parts = raw.split(",");
            for (String s : parts) {
                if (s != null && s.length() > 0) {
                    parsed.add(s);
                }
            }
        }
        return parsed;
    }

    @Override
    public void p1() {
        E = true;
        Log.d("AFE:TestInfoReqFragment", "onResume()");
    }

    /**
     * Splits the same way as parseNameList, but each piece goes through ParseUtils.parseInteger
     * and any result of 0 is dropped, so "304,0,22" gives [304, 22] and 0 never appears in the
     * list; null or empty input returns null.
     */
    public static ArrayList<Integer> parseIntList(String raw) {
        ArrayList<Integer> parsed = null;
        if (raw != null && raw.length() > 0) {
            parsed = new ArrayList();
            String[] parts = raw.split(",");
            for (String s : parts) {
                Integer val = ParseUtils.parseInteger(0, s, false);
                if (val != 0) {
                    parsed.add(val);
                }
            }
        }
        return parsed;
    }

}

/*
 * Shows a client's basic data, authorised person data and contact data in one of two scrollable
 * layouts, chosen by whether UiUtils.isFutureClientId accepts the client id. When the current
 * client changes, reload either reads ContactInfo and ClientInfo straight from orderManager or
 * sends a request. onEvent then binds the contact and client data and, on success, sends an
 * AuthPersonInfo request, so loading ends only when that second reply is handled. Each data object
 * is bound through setClientInfo, setAuthPerson or setContactInfo, which move this fragment's
 * listener from the old object to the new one and redraw every listed field. Later changes arrive
 * through onDataChanged and redraw one field at a time, with hasClientId choosing the
 * future-layout labels.
 */
package app.clientinfo;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.e_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.c2_2;

import com.taltelin.mobilecore.customctrl.VScrollView;

import app.dialog.DialogHelper;
import app.dock.BaseFragment;
import app.format.FormatType;
import app.format.SessionState;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.infobar.ClickDispatcher;
import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.ui.tasks.DataSource;
import app.ui.tasks.DividerStyle;

import app.request.BuilderMode;
import app.request.ParamKey;
import app.request.Request;
import app.request.RequestBuilder;
import app.request.RequestParams;
import app.request.RequestType;

import app.labels.ButtonLabelData;

import java.util.ArrayList;
import java.util.Locale;

import app.session.Account;

import app.event.BaseEvent;
import app.event.OrderEvent;

import app.callback.ResponseCallback;

import app.client.AuthPerson;
import app.client.ClientInfo;
import app.data.ContactInfo;

import app.types.ClientTab;
import app.types.MarketType;
import app.model.OrderField;
import app.model.ThemeConfig;

/**
 * Fields such as account, orderManager, appConfig, clientId, loaded and viewReady, and helpers
 * such as setLabelText, setLabel, showLoading and sendRequest, are not declared here and come from
 * the superclass chain.
 */
public class ClientInfoFragment extends BaseFragment
{
	public static final int DEFAULT_CODE = 0;
	
	/**
	 * Holds the view references found in onCreateView; before that call its members are unset,
	 * which is why updateScrollViews checks each scroll view for null.
	 */
	public final ClientInfoViews views = new ClientInfoViews();
	
	/**
	 * Holds the result of UiUtils.isFutureClientId for clientId at the last reload or account
	 * change; showContactField and showClientInfoField write to the F-suffixed labels while it is
	 * true.
	 */
	public boolean hasClientId = false;
	/**
	 * Keys filled by the constructor; setClientInfo registers this fragment for exactly these keys
	 * and redraws them in list order.
	 */
	public final ArrayList<OrderField> clientInfoFields;
	/**
	 * Keys registered and redrawn by setAuthPerson.
	 */
	public final ArrayList<OrderField> authPersonFields;
	/**
	 * Keys registered and redrawn by setContactInfo.
	 */
	public final ArrayList<OrderField> contactFields;
	
	/**
	 * Each of these three is the object this fragment currently listens to; change them only
	 * through the matching setter so the old listener is removed before a new one is added.
	 */
	public ClientInfo clientInfo = null;
	public AuthPerson authPerson = null;
	public ContactInfo contactInfo = null;
	
	/**
	 * Reads account.currentClientId rather than clientId, so it can run before clientId is
	 * updated; a future id shows futureScroll and hides stockScroll, any other id does the
	 * reverse.
	 */
	public final void updateScrollViews()
	{
		if( UiUtils.isFutureClientId(account.currentClientId) )
		{
			// Both scroll views are null until onCreateView has bound the layout.
			if( views.stockScroll != null )
			{
				views.stockScroll.setVisibility(View.GONE);
			}
			if( views.futureScroll != null )
			{
				views.futureScroll.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			if( views.stockScroll != null )
			{
				views.stockScroll.setVisibility(View.VISIBLE);
			}
			if( views.futureScroll != null )
			{
				views.futureScroll.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Writes one AuthPerson field into its value label; a None key or null data returns without
	 * writing. Authorised person labels have no future-layout copy, so hasClientId is not
	 * consulted here.
	 */
	public final void showAuthPersonField(OrderField key, AuthPerson data)
	{
		if( (key == OrderField.None) || (data == null) )
		{
			return;
		}
		String text = null;
		TextView target = null;
		
		switch( key )
		{
		case ClientName:
			target = views.valApiName;
			// The name text is picked by appConfig.language, which is why applyLabels calls this
			// case again when labels are reapplied.
			text = data.name.getText(appConfig.language);
			break;
		case AType:
			target = views.valApiAtype;
			// 1 = withdraw, 2 = order management, 3 = both, 4 = SBL
			int typeRes;
			// The value from c2_2.b(data.authType) is matched against the four codes in the
			// comment above; any other value yields the Integer.MIN_VALUE marker.
			switch( c2_2.b(data.authType) )
			{
			case 1:
				typeRes = StringRes.LBL_AUTHTYPE_WITHDRAW;
				break;
			case 2:
				typeRes = StringRes.LBL_AUTHTYPE_OM;
				break;
			case 3:
				typeRes = StringRes.LBL_AUTHTYPE_WD_AND_OM;
				break;
			case 4:
				typeRes = StringRes.LBL_AUTHTYPE_SBL;
				break;
			default:
				typeRes = Integer.MIN_VALUE;
				break;
			}
			// The marker becomes an empty string, so an unrecognised type clears the label rather
			// than keeping the previous text.
			text = (typeRes == Integer.MIN_VALUE) ? "" : UiUtils.getString(typeRes);
			break;
		case DocumentID:
			target = views.valApiPassportId;
			text = data.documentId;
			break;
		case IssueDate:
			target = views.valApiIssuedDate;
			text = ValueFormatter.formatDate(FormatType.Date, data.issueDate);
			break;
		case IssuePlace:
			target = views.valApiIssuedPlace;
			text = data.issuePlace;
			break;
		// Both keys produce the same combined line, so a change to either part rewrites
		// valApiAddress1 with both parts. Each part that passes the e_2.n check is followed by one
		// space, e.g. parts A and B give "A B ", and only B gives "B ".
		case Address1:
		case Address2:
			StringBuilder addrTxt = new StringBuilder();
			
			if( !e_2.n(data.address1) )
			{
				addrTxt.append(String.format(Locale.US, "%s ", data.address1));
			}
			if( !e_2.n(data.address2) )
			{
				addrTxt.append(String.format(Locale.US, "%s ", data.address2));
			}
			
			setLabelText(views.valApiAddress1, addrTxt.toString());
			// Returns directly because target and text were never set for this case; the shared
			// setLabelText at the end is only for single-value keys.
			return;
		// Address3 and Address4 are joined the same way into valApiAddress2.
		case Address3:
		case Address4:
			StringBuilder addrTxt1 = new StringBuilder();
			
			if( !e_2.n(data.address3) )
			{
				addrTxt1.append(String.format(Locale.US, "%s ", data.address3));
			}
			if( !e_2.n(data.address4) )
			{
				addrTxt1.append(String.format(Locale.US, "%s ", data.address4));
			}
			
			setLabelText(views.valApiAddress2, addrTxt1.toString());
			return;
		case MobileNum:
			target = views.valApiMobileNum;
			text = data.mobileNum;
			break;
		// Keys with no authorised person label, e.g. Gender arriving through onDataChanged, are
		// ignored.
		default:
			return;
		}
		setLabelText(target, text);
	}
	/**
	 * Writes one ContactInfo field; a None key or null data returns without writing, and the
	 * address pairs are merged into two lines as in showAuthPersonField.
	 */
	public final void showContactField(OrderField key, ContactInfo data)
	{
		if( (key == OrderField.None) || (data == null) )
		{
			return;
		}
		// Captured once so every branch below picks the plain or F-suffixed label from the same
		// flag value.
		boolean isFuture = hasClientId;
		String text = null;
		TextView target = null;
		
		switch( key )
		{
		// With hasClientId true the merged text goes to valCiAddress1F, otherwise to
		// valCiAddress1.
		case Address1:
		case Address2:
			if( isFuture )
			{
				target = views.valCiAddress1F;
			}
			else
				target = views.valCiAddress1;
			
			StringBuilder addrTxt = new StringBuilder();
			
			if( !e_2.n(data.address1) )
			{
				addrTxt.append(String.format(Locale.US, "%s ", data.address1));
			}
			if( !e_2.n(data.address2) )
			{
				addrTxt.append(String.format(Locale.US, "%s ", data.address2));
			}
			
			setLabelText(target, addrTxt.toString());
			return;
		case Address3:
		case Address4:
			if( isFuture )
			{
				target = views.valCiAddress2F;
			}
			else
				target = views.valCiAddress2;
			
			StringBuilder addrTxt1 = new StringBuilder();
			
			if( !e_2.n(data.address3) )
			{
				addrTxt1.append(String.format(Locale.US, "%s ", data.address3));
			}
			if( !e_2.n(data.address4) )
			{
				addrTxt1.append(String.format(Locale.US, "%s ", data.address4));
			}
			
			setLabelText(target, addrTxt1.toString());
			return;
		// Custody id has only a future-layout label, so it is written there whatever hasClientId
		// holds.
		case CustodyID:
			target = views.valCtiCustodyF;
			text = data.custodyId;
			break;
		case SmsNum:
			if( isFuture )
			{
				target = views.valCiSmsNumF;
			}
			else
				target = views.valCiSmsNum;
			
			text = data.smsNum;
			break;
		case FaxNum:
			if( isFuture )
			{
				target = views.valCiFaxNumF;
			}
			else
				target = views.valCiFaxNum;
			
			text = data.faxNum;
			break;
		case Email:
			if( isFuture )
			{
				target = views.valCiEmailF;
			}
			else
				target = views.valCiEmail;
			
			text = data.email;
			break;
		// Unlisted keys, such as ClientName passed by applyLabels, return without writing.
		default:
			return;
		}
		setLabelText(target, text);
	}
	/**
	 * Writes one ClientInfo field into the plain or F-suffixed label chosen by hasClientId; a None
	 * key or null data returns without writing.
	 */
	public final void showClientInfoField(OrderField key, ClientInfo data)
	{
		if( (key == OrderField.None) || (data == null) )
		{
			return;
		}
		// Read once so all branches agree on which layout receives the text.
		boolean isFuture = hasClientId;
		
		String text = null;
		TextView target = null;
		switch( key )
		{
		case ClientName:
			if( isFuture )
			{
				target = views.valCtiNameF;
			}
			else
				target = views.valCtiName;
			
			text = data.name.getText(appConfig.language);
			break;
		case Address1:
		case Address2:
			if( isFuture )
			{
				target = views.valCtiAddress1F;
			}
			else
				target = views.valCtiAddress1;
			
			StringBuilder addrTxt = new StringBuilder();
			
			if( !e_2.n(data.address1) )
			{
				addrTxt.append(String.format(Locale.US, "%s ", data.address1));
			}
			if( !e_2.n(data.address2) )
			{
				addrTxt.append(String.format(Locale.US, "%s ", data.address2));
			}
			
			setLabelText(target, addrTxt.toString());
			return;
		case Address3:
		case Address4:
			if( isFuture )
			{
				target = views.valCtiAddress2F;
			}
			else
				target = views.valCtiAddress2;
			
			StringBuilder addrTxt1 = new StringBuilder();
			
			if( !e_2.n(data.address3) )
			{
				addrTxt1.append(String.format(Locale.US, "%s ", data.address3));
			}
			if( !e_2.n(data.address4) )
			{
				addrTxt1.append(String.format(Locale.US, "%s ", data.address4));
			}
			
			setLabelText(target, addrTxt1.toString());
			return;
		// Gender exists only in the future layout, so it always writes valCtiGenderF.
		case Gender:
			target = views.valCtiGenderF;
			// 1 = male, 2 = female
			int genderRes;
			// Codes 1 and 2 map to the male and female labels; any other value from c2_2.b becomes
			// the Integer.MIN_VALUE marker and then an empty string.
			switch( c2_2.b(data.gender) )
			{
			case 1:
				genderRes = StringRes.LBL_MALE;
				break;
			case 2:
				genderRes = StringRes.LBL_FEMALE;
				break;
			default:
				genderRes = Integer.MIN_VALUE;
				break;
			}
			text = (genderRes == Integer.MIN_VALUE) ? "" : UiUtils.getString(genderRes);
			break;
		// Dates go through ValueFormatter.formatDate with FormatType.Date before display.
		case BirthDate:
			if( isFuture )
			{
				target = views.valCtiBirthdayF;
			}
			else
				target = views.valCtiBirthday;
			
			text = ValueFormatter.formatDate(FormatType.Date, data.birthDate);
			break;
		case MobileNum:
			if( isFuture )
			{
				target = views.valCtiMobileNumF;
			}
			else
				target = views.valCtiMobileNum;
			
			text = data.mobileNum;
			break;
		case HomeNum:
			if( isFuture )
			{
				target = views.valCtiHomeNumF;
			}
			else
				target = views.valCtiHomeNum;
			
			text = data.homeNum;
			break;
		case FaxNum:
			if( isFuture )
			{
				target = views.valCtiFaxNumF;
			}
			else
				target = views.valCtiFaxNum;
			
			text = data.faxNum;
			break;
		// Customer id is shown only in the future layout.
		case CustomerID:
			target = views.valCtiCustomerIdF;
			text = data.customerId;
			break;
		case DocumentID:
			if( isFuture )
			{
				target = views.valCtiPassportIdF;
			}
			else
				target = views.valCtiPassportId;
			
			text = data.documentId;
			break;
		// Issue date and issue place have only plain-layout labels, so they are written there
		// whatever hasClientId holds.
		case IssueDate:
			target = views.valCtiIssuedDate;
			text = ValueFormatter.formatDate(FormatType.Date, data.issueDate);
			break;
		case IssuePlace:
			target = views.valCtiIssuedPlace;
			text = data.issuePlace;
			break;
		default:
			return;
		}
		setLabelText(target, text);
	}
	
	/**
	 * Detaches the listener from the previous AuthPerson before attaching to the new one, so at
	 * most one AuthPerson notifies this fragment at a time; passing null only detaches. Either way
	 * every key in authPersonFields is redrawn.
	 */
	public final void setAuthPerson(AuthPerson authPerson)
	{
		if( this.authPerson != null )
		{
			this.authPerson.removeListener(this);
			this.authPerson = null;
		}
		if( authPerson != null )
		{
			this.authPerson = authPerson;
			this.authPerson.addListener(this, authPersonFields);
		}
		// When nothing is bound, a placeholder built with null ids feeds the redraw; it is neither
		// stored nor subscribed.
		AuthPerson data = (this.authPerson != null) ? this.authPerson : new AuthPerson(null, null);
		
		for( OrderField key : authPersonFields )
		{
			showAuthPersonField(key, data);
		}
	}
	/**
	 * Same swap-and-redraw as setAuthPerson, for ClientInfo and clientInfoFields.
	 */
	public final void setClientInfo(ClientInfo clientInfo)
	{
		if( this.clientInfo != null )
		{
			this.clientInfo.removeListener(this);
			this.clientInfo = null;
		}
		if( clientInfo != null )
		{
			this.clientInfo = clientInfo;
			this.clientInfo.addListener(this, clientInfoFields);
		}
		// The placeholder built with a null argument only feeds this redraw and is not kept.
		ClientInfo data = (this.clientInfo != null) ? this.clientInfo : new ClientInfo(null);
		
		for( OrderField key : clientInfoFields )
		{
			showClientInfoField(key, data);
		}
	}
	/**
	 * Same swap-and-redraw as setAuthPerson, for ContactInfo and contactFields.
	 */
	public final void setContactInfo(ContactInfo contactInfo)
	{
		if( this.contactInfo != null )
		{
			this.contactInfo.removeListener(this);
			this.contactInfo = null;
		}
		if( contactInfo != null )
		{
			this.contactInfo = contactInfo;
			this.contactInfo.addListener(this, contactFields);
		}
		ContactInfo data = (this.contactInfo != null) ? this.contactInfo : new ContactInfo(null);
		
		for( OrderField key : contactFields )
		{
			showContactField(key, data);
		}
	}
	
	/**
	 * Builds the three key lists that drive subscription and full redraws. Address1 and Address2
	 * both appear, as do Address3 and Address4, so a full redraw writes each merged address line
	 * twice with the same text.
	 */
	public ClientInfoFragment()
	{
		clientInfoFields = new ArrayList<OrderField>();
		authPersonFields = new ArrayList<OrderField>();
		contactFields = new ArrayList<OrderField>();
		
		// Marks this screen as ClientTab.ClientInfo for the superclass.
		clientTab = ClientTab.ClientInfo;
		
		contactFields.clear();
		contactFields.add(OrderField.Address1);
		contactFields.add(OrderField.Address2);
		contactFields.add(OrderField.Address3);
		contactFields.add(OrderField.Address4);
		contactFields.add(OrderField.SmsNum);
		contactFields.add(OrderField.FaxNum);
		contactFields.add(OrderField.Email);
		contactFields.add(OrderField.CustodyID);
		
		clientInfoFields.clear();
		clientInfoFields.add(OrderField.ClientName);
		clientInfoFields.add(OrderField.Gender);
		clientInfoFields.add(OrderField.BirthDate);
		clientInfoFields.add(OrderField.DocumentID);
		clientInfoFields.add(OrderField.IssueDate);
		clientInfoFields.add(OrderField.IssuePlace);
		clientInfoFields.add(OrderField.Address1);
		clientInfoFields.add(OrderField.Address2);
		clientInfoFields.add(OrderField.Address3);
		clientInfoFields.add(OrderField.Address4);
		clientInfoFields.add(OrderField.MobileNum);
		clientInfoFields.add(OrderField.HomeNum);
		clientInfoFields.add(OrderField.FaxNum);
		clientInfoFields.add(OrderField.CustomerID);
		
		authPersonFields.clear();
		authPersonFields.add(OrderField.ClientName);
		authPersonFields.add(OrderField.AType);
		authPersonFields.add(OrderField.DocumentID);
		authPersonFields.add(OrderField.IssueDate);
		authPersonFields.add(OrderField.IssuePlace);
		authPersonFields.add(OrderField.Address1);
		authPersonFields.add(OrderField.Address2);
		authPersonFields.add(OrderField.Address3);
		authPersonFields.add(OrderField.Address4);
		authPersonFields.add(OrderField.MobileNum);
	}
	
	@Override
	public final void onAttach(Context activity)
	{
		super.onAttach(activity);
	}
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	/**
	 * Inflates clientinfo_view_ctrl and binds every caption, value label and section container
	 * into views. The stock and future copies of each section come from the same inflated layout,
	 * and updateScrollViews later shows only one of the two scroll views.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container)
	{
		View view = inflater.inflate(LayoutIds.clientinfo_view_ctrl,
			container, false);
		
		// Each findViewById result is cast directly, so an id absent from the layout leaves that
		// member null.
		views.stockScroll = (VScrollView)view.findViewById(ViewIds.StockSV);
		
		views.futureScroll = (VScrollView)view.findViewById(ViewIds.FutureSV);
		
		views.queryButton = (Button)view.findViewById(ViewIds.btn_Query);
		
		views.clientInfoView = view.findViewById(ViewIds.view_clientinfo);
		views.authPersonView = view.findViewById(ViewIds.view_authperson);
		views.contactView = view.findViewById(ViewIds.view_contact);
		
		views.capClientInfo = (TextView)view.findViewById(ViewIds.lblCap_clientinfo);
		views.capAuthPerson = (TextView)view.findViewById(ViewIds.lblCap_authperson);
		views.capContact = (TextView)view.findViewById(ViewIds.lblCap_contact);
		
		views.clientInfoViewF = view.findViewById(ViewIds.view_clientinfo_F);
		views.contactViewF = view.findViewById(ViewIds.view_contact_F);
		views.capClientInfoF = (TextView)view.findViewById(ViewIds.lblCap_clientinfo_F);
		views.capContactF = (TextView)view.findViewById(ViewIds.lblCap_contact_F);
		
		views.capCtiName = (TextView)view.findViewById(ViewIds.lblCapCTI_Name);
		views.capCtiBirthday = (TextView)view.findViewById(ViewIds.lblCapCTI_Birthday);
		views.capCtiEmpty = (TextView)view.findViewById(ViewIds.lblCapCTI_Empty);
		views.capCtiPassportId = (TextView)view.findViewById(ViewIds.lblCapCTI_PassportID);
		views.capCtiIssuedDate = (TextView)view.findViewById(ViewIds.lblCapCTI_IssuedDate);
		views.capCtiIssuedPlace = (TextView)view.findViewById(ViewIds.lblCapCTI_IssuedPlace);
		views.capCtiAddress = (TextView)view.findViewById(ViewIds.lblCapCTI_Address);
		views.capCtiMobileNum = (TextView)view.findViewById(ViewIds.lblCapCTI_MobileNum);
		views.capCtiHomeNum = (TextView)view.findViewById(ViewIds.lblCapCTI_HomeNum);
		views.capCtiFaxNum = (TextView)view.findViewById(ViewIds.lblCapCTI_FaxNum);
		
		views.capCtiNameF = (TextView)view.findViewById(ViewIds.lblCapCTI_Name_F);
		views.capCtiCustomerIdF = (TextView)view.findViewById(ViewIds.lblCapCTI_CustomerID_F);
		views.capCtiCustodyF = (TextView)view.findViewById(ViewIds.lblCapCTI_Custody_F);
		views.capCtiGenderF = (TextView)view.findViewById(ViewIds.lblCapCTI_Gender_F);
		views.capCtiBirthdayF = (TextView)view.findViewById(ViewIds.lblCapCTI_Birthday_F);
		views.capCtiPassportIdF = (TextView)view.findViewById(ViewIds.lblCapCTI_PassportID_F);
		views.capCtiAddressF = (TextView)view.findViewById(ViewIds.lblCapCTI_Address_F);
		views.capCtiMobileNumF = (TextView)view.findViewById(ViewIds.lblCapCTI_MobileNum_F);
		views.capCtiHomeNumF = (TextView)view.findViewById(ViewIds.lblCapCTI_HomeNum_F);
		views.capCtiFaxNumF = (TextView)view.findViewById(ViewIds.lblCapCTI_FaxNum_F);
		
		views.capApiName = (TextView)view.findViewById(ViewIds.lblCapAPI_Name);
		views.capApiAType = (TextView)view.findViewById(ViewIds.lblCapAPI_AType);
		views.capApiEmpty = (TextView)view.findViewById(ViewIds.lblCapAPI_Empty);
		views.capApiPassportId = (TextView)view.findViewById(ViewIds.lblCapAPI_PassportID);
		views.capApiIssuedDate = (TextView)view.findViewById(ViewIds.lblCapAPI_IssuedDate);
		views.capApiIssuedPlace = (TextView)view.findViewById(ViewIds.lblCapAPI_IssuedPlace);
		views.capApiAddress = (TextView)view.findViewById(ViewIds.lblCapAPI_Address);
		views.capApiMobileNum = (TextView)view.findViewById(ViewIds.lblCapAPI_MobileNum);
		
		views.capCiAddress = (TextView)view.findViewById(ViewIds.lblCapCI_Address);
		views.capCiSmsNum = (TextView)view.findViewById(ViewIds.lblCapCI_SMSNum);
		views.capCiFaxNum = (TextView)view.findViewById(ViewIds.lblCapCI_FaxNum);
		views.capCiEmail = (TextView)view.findViewById(ViewIds.lblCapCI_Email);
		
		views.capCiAddressF = (TextView)view.findViewById(ViewIds.lblCapCI_Address_F);
		views.capCiSmsNumF = (TextView)view.findViewById(ViewIds.lblCapCI_SMSNum_F);
		views.capCiFaxNumF = (TextView)view.findViewById(ViewIds.lblCapCI_FaxNum_F);
		views.capCiEmailF = (TextView)view.findViewById(ViewIds.lblCapCI_Email_F);
		
		views.valCtiName = (TextView)view.findViewById(ViewIds.lblValCTI_Name);
		views.valCtiBirthday = (TextView)view.findViewById(ViewIds.lblValCTI_Birthday);
		TextView valCtiEmpty = (TextView)view.findViewById(ViewIds.lblValCTI_Empty);
		views.valCtiPassportId = (TextView)view.findViewById(ViewIds.lblValCTI_PassportID);
		views.valCtiIssuedDate = (TextView)view.findViewById(ViewIds.lblValCTI_IssuedDate);
		views.valCtiIssuedPlace = (TextView)view.findViewById(ViewIds.lblValCTI_IssuedPlace);
		views.valCtiAddress1 = (TextView)view.findViewById(ViewIds.lblValCTI_Address1);
		views.valCtiAddress2 = (TextView)view.findViewById(ViewIds.lblValCTI_Address2);
		views.valCtiMobileNum = (TextView)view.findViewById(ViewIds.lblValCTI_MobileNum);
		views.valCtiHomeNum = (TextView)view.findViewById(ViewIds.lblValCTI_HomeNum);
		views.valCtiFaxNum = (TextView)view.findViewById(ViewIds.lblValCTI_FaxNum);
		
		views.valCtiNameF = (TextView)view.findViewById(ViewIds.lblValCTI_Name_F);
		views.valCtiCustomerIdF = (TextView)view.findViewById(ViewIds.lblValCTI_CustomerID_F);
		views.valCtiCustodyF = (TextView)view.findViewById(ViewIds.lblValCTI_Custody_F);
		views.valCtiGenderF = (TextView)view.findViewById(ViewIds.lblValCTI_Gender_F);
		views.valCtiBirthdayF = (TextView)view.findViewById(ViewIds.lblValCTI_Birthday_F);
		views.valCtiPassportIdF = (TextView)view.findViewById(ViewIds.lblValCTI_PassportID_F);
		views.valCtiAddress1F = (TextView)view.findViewById(ViewIds.lblValCTI_Address1_F);
		views.valCtiAddress2F = (TextView)view.findViewById(ViewIds.lblValCTI_Address2_F);
		views.valCtiMobileNumF = (TextView)view.findViewById(ViewIds.lblValCTI_MobileNum_F);
		views.valCtiHomeNumF = (TextView)view.findViewById(ViewIds.lblValCTI_HomeNum_F);
		views.valCtiFaxNumF = (TextView)view.findViewById(ViewIds.lblValCTI_FaxNum_F);
		
		views.valApiName = (TextView)view.findViewById(ViewIds.lblValAPI_Name);
		views.valApiAtype = (TextView)view.findViewById(ViewIds.lblValAPI_Atype);
		TextView valApiEmpty = (TextView)view.findViewById(ViewIds.lblValAPI_Empty);
		views.valApiPassportId = (TextView)view.findViewById(ViewIds.lblValAPI_PassportID);
		views.valApiIssuedDate = (TextView)view.findViewById(ViewIds.lblValAPI_IssuedDate);
		views.valApiIssuedPlace = (TextView)view.findViewById(ViewIds.lblValAPI_IssuedPlace);
		views.valApiAddress1 = (TextView)view.findViewById(ViewIds.lblValAPI_Address1);
		views.valApiAddress2 = (TextView)view.findViewById(ViewIds.lblValAPI_Address2);
		views.valApiMobileNum = (TextView)view.findViewById(ViewIds.lblValAPI_MobileNum);
		
		views.valCiAddress1 = (TextView)view.findViewById(ViewIds.lblValCI_Address1);
		views.valCiAddress2 = (TextView)view.findViewById(ViewIds.lblValCI_Address2);
		views.valCiSmsNum = (TextView)view.findViewById(ViewIds.lblValCI_SMSNum);
		views.valCiFaxNum = (TextView)view.findViewById(ViewIds.lblValCI_FaxNum);
		views.valCiEmail = (TextView)view.findViewById(ViewIds.lblValCI_Email);
		
		views.valCiAddress1F = (TextView)view.findViewById(ViewIds.lblValCI_Address1_F);
		views.valCiAddress2F = (TextView)view.findViewById(ViewIds.lblValCI_Address2_F);
		views.valCiSmsNumF = (TextView)view.findViewById(ViewIds.lblValCI_SMSNum_F);
		views.valCiFaxNumF = (TextView)view.findViewById(ViewIds.lblValCI_FaxNum_F);
		views.valCiEmailF = (TextView)view.findViewById(ViewIds.lblValCI_Email_F);
		
		// The view is returned without text or colours; applyLabels, applyTheme and the setters
		// fill those in later.
		return view;
	}
	/**
	 * Wires the query button once the view exists, with a ClickDispatcher that holds this
	 * fragment.
	 */
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		
		if( views.queryButton != null )
		{
			views.queryButton.setOnClickListener(new ClickDispatcher(20, this));
		}
	}
	
	/**
	 * Starts the loading indicator, recomputes hasClientId from clientId and then takes one of
	 * three paths: a future id is filled at once from orderManager, another id that passes the
	 * e_2.n check sends the request SessionState holds for it, and anything else loads nothing.
	 */
	@Override
	public final void reload()
	{
		boolean sendRequest = false;
		
		showLoading(true);
		
		hasClientId = UiUtils.isFutureClientId(clientId);
		
		if( hasClientId )
		{
			// The client record is found through the contact record's clientRef, so the contact
			// must be read first; the contact is also bound first.
			ContactInfo contactInfo = orderManager.getContactInfo(clientId, true);
			ClientInfo clientInfo = orderManager.getClientInfo(contactInfo.clientRef);
			
			setContactInfo(contactInfo);
			setClientInfo(clientInfo);
		}
		else
		if( !e_2.n(clientId) )
		{
			Request quote = SessionState.getRequest(clientId);
			if( quote != null )
			{
				// The callback carries the client id, and onEvent handles replies only when their
				// clientId equals the current one.
				ResponseCallback callback = new ResponseCallback(clientId);
				sendRequest(quote, callback);
				sendRequest = true;
			}
		}
		
		// Loading stays visible only when a request went out; onEvent turns it off when the reply
		// is handled.
		if( !sendRequest )
		{
			showLoading(false);
		}
	}
	/**
	 * Runs from onResume. Takes the account's current client, subscribes to CurrClientID changes
	 * and calls reloadData(true) when viewReady is false.
	 */
	@Override
	public final void onActivate()
	{
		loaded = true;
		String oldClientId = clientId;
		clientId = account.currentClientId;
		// Scroll views are swapped only when the kind of id changes or there was no previous id;
		// e.g. stock id A to stock id B keeps the layout, an empty id to a future id switches it.
		if( UiUtils.isFutureClientId(oldClientId) != UiUtils.isFutureClientId(clientId) || (oldClientId == null) || (oldClientId.length() == 0) )
		{
			updateScrollViews();
		}
		
		// Paired with removeListener in deactivate.
		account.addListener(this, OrderField.CurrClientID);
		
		if( !viewReady )
		{
			reloadData(true);
		}
	}
	/**
	 * Drops the account subscription, forgets the client id and unbinds all three data objects
	 * before handing over to the superclass.
	 */
	@Override
	public final void deactivate(boolean hidden)
	{
		account.removeListener(this, OrderField.CurrClientID);
		clientId = null;
		
		// Each null setter removes its listener and redraws its labels from a placeholder.
		setContactInfo(null);
		setClientInfo(null);
		setAuthPerson(null);
		
		super.deactivate(hidden);
	}
	
	/**
	 * Handles order replies for this screen; finishEvent decides whether the loading indicator is
	 * turned off after the event.
	 */
	@Override
	public final void onEvent(BaseEvent event)
	{
		OrderEvent orderEvent = (event instanceof OrderEvent) ? (OrderEvent)event : null;
		
		// Events for any other client id are ignored, so a late reply for a client the user has
		// already left does not overwrite the shown data.
		if( (orderEvent != null) && !e_2.n(orderEvent.clientId) && orderEvent.clientId.equals(clientId) )
		{
			boolean finishEvent = true;
			
			switch( orderEvent.eventType )
			{
			// On success both records are taken from orderManager; on failure a dialog titled with
			// TT_CLIENT_INFO shows the event's title and message and both sections are rebound to
			// null.
			case ClientInfo:
				ClientInfo clientInfo = null;
				ContactInfo contactInfo = null;
				
				if( orderEvent.success )
				{
					contactInfo = orderManager.getContactInfo(clientId, true);
					clientInfo = orderManager.getClientInfo(contactInfo.clientRef);
				}
				else
				{
					String title = UiUtils.getString(StringRes.TT_CLIENT_INFO);
					DialogHelper.showMessageWithTitle(title, orderEvent.title, orderEvent.message, true);
				}
				setContactInfo(contactInfo);
				setClientInfo(clientInfo);
				
				// A successful client reply chains an AuthPersonInfo request carrying the client
				// id as CLIENT_ID; once it is sent finishEvent becomes false, so loading continues
				// until that reply arrives.
				if( orderEvent.success )
				{
					boolean done = true;
					
					if( !e_2.n(clientId) )
					{
						Request request = null;
						
						// This local shadows the field inside the block; both hold the same value
						// here.
						String clientId = this.clientId;
						MarketType market = SessionState.currentMarket;
						if( !e_2.n(clientId) )
						{
							RequestParams params = new RequestParams();
							params.put(ParamKey.CLIENT_ID, clientId);
							RequestBuilder builder = new RequestBuilder(BuilderMode.DEFAULT);
							builder.addParams(params, false);
							
							request = new Request(RequestType.AuthPersonInfo);
							request.setBuilder(builder);
						}
						if( request != null )
						{
							ResponseCallback callback = new ResponseCallback(this.clientId);
							sendRequest(request, callback);
							done = false;
						}
					}
					finishEvent = done;
				}
				break;
			// Builds an AuthPerson key from the current client and the contact's authPersonId and
			// looks it up in orderManager.authPersons with indexOf, so matching depends on
			// AuthPerson.equals. Without a contact record, or with either id failing the e_2.n
			// check, the section is rebound to null.
			case AuthPersonInfo:
				AuthPerson authPerson = null;
				ContactInfo contactInfo0 = this.contactInfo;
				
				if( contactInfo0 != null )
				{
					String ownerId = this.clientId;
					String authPersonId = contactInfo0.authPersonId;
					
					if( !e_2.n(ownerId) && !e_2.n(authPersonId) )
					{
						boolean added = true;
						authPerson = new AuthPerson(ownerId, authPersonId);
						// reuse the cached entry when there is one, else cache the new one
						synchronized( orderManager.authPersons )
						{
							// The lookup and the add happen under the list's lock, so a concurrent
							// lookup sees either the cached entry or none.
							int index = orderManager.authPersons.indexOf(authPerson);
							if( (index > -1) && (index < orderManager.authPersons.size()) )
							{
								authPerson = (AuthPerson)orderManager.authPersons.get(index);
								added = false;
							}
							else
							{
								orderManager.authPersons.add(authPerson);
							}
						}
						// Listeners of AuthPersons are told only when a new entry was added, and
						// only after the lock is released.
						if( added )
						{
							orderManager.notifyChanged(OrderField.AuthPersons);
						}
					}
				}
				setAuthPerson(authPerson);
				break;
			// Other event types leave the loading indicator as it is.
			default:
				finishEvent = false;
				break;
			}
			if( finishEvent )
			{
				showLoading(false);
			}
		}
	}
	/**
	 * Routes a change to the show method for the sender's type, redrawing only the changed key;
	 * the superclass sees the change first.
	 */
	@Override
	public final void onDataChanged(DataSource sender, OrderField key)
	{
		super.onDataChanged(sender, key);
		
		if( sender instanceof ContactInfo )
		{
			showContactField(key, (ContactInfo)sender);
		}
		else
		if( sender instanceof AuthPerson )
		{
			showAuthPersonField(key, (AuthPerson)sender);
		}
		else
		if( sender instanceof ClientInfo )
		{
			showClientInfoField(key, (ClientInfo)sender);
		}
		else
		if( sender instanceof Account )
		{
			Account account = (Account)sender;
			// hasClientId is recomputed from the old clientId and compared with the account's new
			// id; e.g. switching from a stock id to a future id makes them differ and swaps the
			// scroll views.
			hasClientId = UiUtils.isFutureClientId(clientId);
			if( hasClientId != UiUtils.isFutureClientId(this.account.currentClientId) )
			{
				updateScrollViews();
			}
			// Only CurrClientID adopts the new id and reloads; reload then sets hasClientId again
			// from the new id.
			switch( key )
			{
			case CurrClientID:
				clientId = account.currentClientId;
				reload();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Clears and resets the query button and every caption from string resources, then redraws the
	 * fields whose text depends on language or on a string resource.
	 */
	@Override
	public final void applyLabels(ButtonLabelData buttons)
	{
		clearLabels();
		
		setLabel(views.queryButton, StringRes.LBL_QUERY);
		
		setLabel(views.capClientInfo, StringRes.LBL_CLIENT_INFO);
		setLabel(views.capAuthPerson, StringRes.LBL_AUTH_PERSON_INFO);
		setLabel(views.capContact, StringRes.LBL_CONTACT_INFO);
		setLabel(views.capClientInfoF, StringRes.LBL_CLIENT_INFO);
		setLabel(views.capContactF, StringRes.LBL_CONTACT_INFO);
		
		setLabel(views.capCtiName, StringRes.LBL_NAME);
		setLabel(views.capCtiBirthday, StringRes.LBL_BIRTHDAY);
		setLabel(views.capCtiPassportId, StringRes.LBL_PASSPORT_ID);
		setLabel(views.capCtiIssuedDate, StringRes.LBL_ISSUE_DATE);
		setLabel(views.capCtiIssuedPlace, StringRes.LBL_ISSUE_PLACE);
		setLabel(views.capCtiAddress, StringRes.LBL_ADDRESS);
		setLabel(views.capCtiMobileNum, StringRes.LBL_MOBILE_NUM);
		setLabel(views.capCtiHomeNum, StringRes.LBL_HOME_NUM);
		setLabel(views.capCtiFaxNum, StringRes.LBL_FAX_NUM);
		
		setLabel(views.capCtiNameF, StringRes.LBL_NAME);
		setLabel(views.capCtiCustomerIdF, StringRes.LBL_CUSTOMER_ID);
		setLabel(views.capCtiCustodyF, StringRes.LBL_CUSTODY_ID);
		setLabel(views.capCtiGenderF, StringRes.LBL_GENDER);
		setLabel(views.capCtiBirthdayF, StringRes.LBL_BIRTHDAY);
		setLabel(views.capCtiPassportIdF, StringRes.LBL_PASSPORT_ID);
		setLabel(views.capCtiAddressF, StringRes.LBL_ADDRESS);
		setLabel(views.capCtiMobileNumF, StringRes.LBL_MOBILE_NUM);
		setLabel(views.capCtiHomeNumF, StringRes.LBL_HOME_NUM);
		setLabel(views.capCtiFaxNumF, StringRes.LBL_FAX_NUM);
		
		setLabel(views.capApiName, StringRes.LBL_NAME);
		setLabel(views.capApiAType, StringRes.LBL_AUTH_TYPE);
		setLabel(views.capApiPassportId, StringRes.LBL_PASSPORT_ID);
		setLabel(views.capApiIssuedDate, StringRes.LBL_ISSUE_DATE);
		setLabel(views.capApiIssuedPlace, StringRes.LBL_ISSUE_PLACE);
		setLabel(views.capApiAddress, StringRes.LBL_ADDRESS);
		setLabel(views.capApiMobileNum, StringRes.LBL_MOBILE_NUM);
		
		setLabel(views.capCiAddress, StringRes.LBL_ADDRESS);
		setLabel(views.capCiSmsNum, StringRes.LBL_SMS_NUM);
		setLabel(views.capCiFaxNum, StringRes.LBL_FAX_NUM);
		setLabel(views.capCiEmail, StringRes.LBL_EMAIL);
		
		setLabel(views.capCiAddressF, StringRes.LBL_ADDRESS);
		setLabel(views.capCiSmsNumF, StringRes.LBL_SMS_NUM);
		setLabel(views.capCiFaxNumF, StringRes.LBL_FAX_NUM);
		setLabel(views.capCiEmailF, StringRes.LBL_EMAIL);
		
		ContactInfo contactInfo = (this.contactInfo != null) ? this.contactInfo : new ContactInfo(null);
		showContactField(OrderField.ClientName, contactInfo);
		
		// The auth person name is chosen by appConfig.language, so it is rewritten with the
		// labels.
		AuthPerson authPerson = (this.authPerson != null) ? this.authPerson : new AuthPerson(null, null);
		showAuthPersonField(OrderField.ClientName, authPerson);
		
		// Gender text comes from a string resource, so it is rewritten with the labels.
		ClientInfo clientInfo = (this.clientInfo != null) ? this.clientInfo : new ClientInfo(null);
		showClientInfoField(OrderField.Gender, clientInfo);
	}
	
	/**
	 * Gives every caption one colour, every value label another and each section container in both
	 * layouts the panel colour, so the stock and future copies look alike whichever is shown.
	 */
	@Override
	public final void applyTheme(ThemeConfig theme)
	{
		super.applyTheme(theme);
		
		applyDrawable(views.queryButton, ColorIds.DRAW_BTN_UDRLY);
		setTextColorId(views.queryButton, ColorIds.FGCOLOR_TEXT_TAB_INDICATOR);
		
		// Caption colour, read once and reused for every caption below.
		int textColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP);
		setTextColor(views.capClientInfo, textColor);
		setTextColor(views.capAuthPerson, textColor);
		setTextColor(views.capContact, textColor);
		
		// 客戶基本資料
		setTextColor(views.capCtiName, textColor);
		setTextColor(views.capCtiBirthday, textColor);
		setTextColor(views.capCtiPassportId, textColor);
		setTextColor(views.capCtiIssuedDate, textColor);
		setTextColor(views.capCtiIssuedPlace, textColor);
		setTextColor(views.capCtiAddress, textColor);
		setTextColor(views.capCtiMobileNum, textColor);
		setTextColor(views.capCtiHomeNum, textColor);
		setTextColor(views.capCtiFaxNum, textColor);
		
		setTextColor(views.capClientInfoF, textColor);
		setTextColor(views.capContactF, textColor);
		setTextColor(views.capCtiNameF, textColor);
		setTextColor(views.capCtiCustomerIdF, textColor);
		setTextColor(views.capCtiCustodyF, textColor);
		setTextColor(views.capCtiGenderF, textColor);
		setTextColor(views.capCtiBirthdayF, textColor);
		setTextColor(views.capCtiPassportIdF, textColor);
		setTextColor(views.capCtiAddressF, textColor);
		setTextColor(views.capCtiMobileNumF, textColor);
		setTextColor(views.capCtiHomeNumF, textColor);
		setTextColor(views.capCtiFaxNumF, textColor);
		
		// 授權人基本資料
		setTextColor(views.capApiName, textColor);
		setTextColor(views.capApiAType, textColor);
		setTextColor(views.capApiPassportId, textColor);
		setTextColor(views.capApiIssuedDate, textColor);
		setTextColor(views.capApiIssuedPlace, textColor);
		setTextColor(views.capApiAddress, textColor);
		setTextColor(views.capApiMobileNum, textColor);
		// 聯絡資料
		setTextColor(views.capCiAddress, textColor);
		setTextColor(views.capCiSmsNum, textColor);
		setTextColor(views.capCiFaxNum, textColor);
		setTextColor(views.capCiEmail, textColor);
		
		setTextColor(views.capCiAddressF, textColor);
		setTextColor(views.capCiSmsNumF, textColor);
		setTextColor(views.capCiFaxNumF, textColor);
		setTextColor(views.capCiEmailF, textColor);
		
		// Value colour, read once and reused for every value label below.
		int textValColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL);
		// 客戶基本資料
		setTextColor(views.valCtiName, textValColor);
		setTextColor(views.valCtiBirthday, textValColor);
		setTextColor(views.valCtiPassportId, textValColor);
		setTextColor(views.valCtiIssuedDate, textValColor);
		setTextColor(views.valCtiIssuedPlace, textValColor);
		setTextColor(views.valCtiAddress1, textValColor);
		setTextColor(views.valCtiAddress2, textValColor);
		setTextColor(views.valCtiMobileNum, textValColor);
		setTextColor(views.valCtiHomeNum, textValColor);
		setTextColor(views.valCtiFaxNum, textValColor);
		
		setTextColor(views.valCtiNameF, textValColor);
		setTextColor(views.valCtiCustomerIdF, textValColor);
		setTextColor(views.valCtiCustodyF, textValColor);
		setTextColor(views.valCtiGenderF, textValColor);
		setTextColor(views.valCtiBirthdayF, textValColor);
		setTextColor(views.valCtiPassportIdF, textValColor);
		setTextColor(views.valCtiAddress1F, textValColor);
		setTextColor(views.valCtiAddress2F, textValColor);
		setTextColor(views.valCtiMobileNumF, textValColor);
		setTextColor(views.valCtiHomeNumF, textValColor);
		setTextColor(views.valCtiFaxNumF, textValColor);
		
		// 授權人基本資料
		setTextColor(views.valApiName, textValColor);
		setTextColor(views.valApiAtype, textValColor);
		setTextColor(views.valApiPassportId, textValColor);
		setTextColor(views.valApiIssuedDate, textValColor);
		setTextColor(views.valApiIssuedPlace, textValColor);
		setTextColor(views.valApiAddress1, textValColor);
		setTextColor(views.valApiAddress2, textValColor);
		setTextColor(views.valApiMobileNum, textValColor);
		
		setTextColor(views.valCiAddress1, textValColor);
		setTextColor(views.valCiAddress2, textValColor);
		setTextColor(views.valCiSmsNum, textValColor);
		setTextColor(views.valCiFaxNum, textValColor);
		setTextColor(views.valCiEmail, textValColor);
		
		setTextColor(views.valCiAddress1F, textValColor);
		setTextColor(views.valCiAddress2F, textValColor);
		setTextColor(views.valCiSmsNumF, textValColor);
		setTextColor(views.valCiFaxNumF, textValColor);
		setTextColor(views.valCiEmailF, textValColor);
		
		int bgColor = UiUtils.getColor(ColorIds.BGCOLOR_PANEL);
		
		applyBackgroundColor(views.clientInfoView, bgColor);
		applyBackgroundColor(views.authPersonView, bgColor);
		applyBackgroundColor(views.contactView, bgColor);
		
		applyBackgroundColor(views.clientInfoViewF, bgColor);
		applyBackgroundColor(views.contactViewF, bgColor);
		
		// Six DividerStyle instances share the BGCOLOR_PANEL_SEP colour and appConfig.dividerColor
		// and differ only in the first argument; dash1 and dash1a are built alike but kept as
		// separate objects.
		int dividerColor = UiUtils.getColor(ColorIds.BGCOLOR_PANEL_SEP);// 分隔線顏色
		DividerStyle dash1 = new DividerStyle(1, dividerColor, dividerColor, appConfig.dividerColor);
		DividerStyle dash1a = new DividerStyle(1, dividerColor, dividerColor, appConfig.dividerColor);
		DividerStyle dash3 = new DividerStyle(3, dividerColor, dividerColor, appConfig.dividerColor);
		DividerStyle dash2 = new DividerStyle(2, dividerColor, dividerColor, appConfig.dividerColor);
		DividerStyle dash4 = new DividerStyle(4, dividerColor, dividerColor, appConfig.dividerColor);
		DividerStyle dash5 = new DividerStyle(5, dividerColor, dividerColor, appConfig.dividerColor);
		
		// 客戶基本資料
		applyDivider(views.capCtiName, dash1);
		applyDivider(views.capCtiBirthday, dash2);
		applyDivider(views.capCtiEmpty, dash5);
		applyDivider(views.capCtiPassportId, dash1);
		applyDivider(views.capCtiIssuedDate, dash2);
		applyDivider(views.capCtiIssuedPlace, dash2);
		applyDivider(views.capCtiAddress, dash1a);
		
		applyDivider(views.capCtiMobileNum, dash3);
		applyDivider(views.capCtiHomeNum, dash4);
		applyDivider(views.capCtiFaxNum, dash4);
		
		applyDivider(views.capCtiNameF, dash1);
		applyDivider(views.capCtiCustomerIdF, dash2);
		applyDivider(views.capCtiCustodyF, dash2);
		applyDivider(views.capCtiGenderF, dash1);
		applyDivider(views.capCtiBirthdayF, dash2);
		applyDivider(views.capCtiPassportIdF, dash2);
		applyDivider(views.capCtiAddressF, dash1a);
		applyDivider(views.capCtiMobileNumF, dash3);
		applyDivider(views.capCtiHomeNumF, dash4);
		applyDivider(views.capCtiFaxNumF, dash4);
		
		// 授權人基本資料
		applyDivider(views.capApiName, dash1);
		applyDivider(views.capApiAType, dash2);
		applyDivider(views.capApiEmpty, dash5);
		applyDivider(views.capApiPassportId, dash1);
		applyDivider(views.capApiIssuedDate, dash2);
		applyDivider(views.capApiIssuedPlace, dash2);
		applyDivider(views.capApiAddress, dash1a);
		applyDivider(views.capApiMobileNum, dash3);
		
		applyDivider(views.capCiAddress, dash1a);
		applyDivider(views.capCiSmsNum, dash3);
		applyDivider(views.capCiFaxNum, dash4);
		applyDivider(views.capCiEmail, dash4);
		applyDivider(views.capCiAddressF, dash1a);
		applyDivider(views.capCiSmsNumF, dash3);
		applyDivider(views.capCiFaxNumF, dash4);
		applyDivider(views.capCiEmailF, dash4);
	}
	
	/**
	 * This override and the others like it below only forward to the superclass; onResume is the
	 * one that adds work.
	 */
	@Override
	public final void onStop()
	{
		super.onStop();
	}
	@Override
	public final void onPause()
	{
		super.onPause();
	}
	@Override
	public final void onStart()
	{
		super.onStart();
	}
	/**
	 * After the superclass resume, the call below re-reads account.currentClientId on every
	 * resume.
	 */
	@Override
	public final void onResume()
	{
		super.onResume();
		// a screen shown in a cell takes the current client when it comes up
		onActivate();
	}
	
	@Override
	public final void onDestroyView()
	{
		super.onDestroyView();
	}
	@Override
	public final void onDestroy()
	{
		super.onDestroy();
	}
	@Override
	public final void onDetach()
	{
		super.onDetach();
	}

}

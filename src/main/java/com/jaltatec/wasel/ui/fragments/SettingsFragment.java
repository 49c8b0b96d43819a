/*
 * Shows a two-tab settings screen: a general tab whose checkboxes write straight to shared
 * preferences, and an advanced tab that lists parent servers from ParentServerTable, with footers
 * for adding servers and applying changes. onStart takes a snapshot of the server table into
 * mTmpRootServers, and onPause writes that snapshot back over the table, so list edits are undone
 * on leaving unless resetAndGoToLogin has nulled the snapshot first. Turning advanced mode off
 * either just clears the flag or asks whether to reset to the default anchors. Any reset or apply
 * clears the stored login and switches the main menu to sign-in.
 */
package com.jaltatec.wasel.ui.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.jaltatec.wasel.App;
import com.jaltatec.wasel.R;
import com.jaltatec.wasel.adapters.AddressesAdapter;
import com.jaltatec.wasel.database.ParentServerTable;
import com.jaltatec.wasel.interfaces.IAdvancedSettingsObserver;
import com.jaltatec.wasel.managers.NetworkManager;
import com.jaltatec.wasel.pojo.RootServer;
import com.jaltatec.wasel.ui.activities.MainActivity;
import com.jaltatec.wasel.utils.PrefUtils;
import com.jaltatec.wasel.utils.Settings;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SettingsFragment extends Fragment implements RadioGroup.OnCheckedChangeListener,
		CompoundButton.OnCheckedChangeListener, View.OnClickListener, IAdvancedSettingsObserver {

	/**
	 * Injected in onCreate through the App component and used only by resetAndGoToLogin.
	 */
	@Inject NetworkManager mNetworkManager;

	private RadioGroup mTabs;
	private View mGeneralView;
	private View mAdvancedView;
	private ListView mServersList;
	private EditText mAddServerName;
	private View mFooterView;
	private View mFooterViewWarn;
	private View mFooterAddItem;
	private Button mAddServer;
	private Button mApplyChanges;
	private CheckBox cbAdvancedSettings;
	
	private LayoutInflater mInflater;
	private AddressesAdapter mAdapter;

	/**
	 * Server list as it stood when the fragment last started; set to null by resetAndGoToLogin so
	 * that onPause keeps the changed table instead of restoring this copy.
	 */
	private List<RootServer> mTmpRootServers = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before any reset path reaches mNetworkManager.flush().
		App.getInstance().component().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_settings, container, false);
	}

	@Override
	public void onStart() {
		// Taken again on every start and written back in onPause.
		mTmpRootServers = ParentServerTable.getInstance().getServers(getActivity());
		mGeneralView = getView().findViewById(R.id.settings_general_layout);
		mAdvancedView = getView().findViewById(R.id.settings_advanced_layout);
		mTabs = (RadioGroup) getView().findViewById(R.id.settings);
		mTabs.setOnCheckedChangeListener(this);
		// The listener is set first, so a change of selection here also goes through
		// onCheckedChanged and colors the tabs.
		mTabs.check(R.id.settings_general);
		mInflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		cbAdvancedSettings = (CheckBox) getView().findViewById(R.id.enable_xml_feed);
		mServersList = (ListView) getView().findViewById(R.id.servers_list);
		// On a later start the footers from the previous pass are still attached to the list, so
		// they are removed before fresh ones are inflated; on the first start both are null and
		// this is skipped.
		if (mFooterViewWarn != null) {
			mServersList.removeFooterView(mFooterViewWarn);
			mServersList.removeFooterView(mFooterAddItem);
		}
		mFooterViewWarn = mInflater.inflate(R.layout.warning_footer, null,
				false);
		mFooterAddItem = mInflater.inflate(R.layout.server_list_footer_additem,
				null, false);
		// The address field lives in a footer that is only attached once the add button is
		// pressed.
		mAddServerName = (EditText) mFooterAddItem.findViewById(R.id.address);
		// The list is built before the checkbox listener is attached; if the stored flag differs
		// from the checkbox's current state, setChecked below fires the listener and the list is
		// rebuilt once more in the same mode.
		initAddressesAdapter(PrefUtils.isActiveAdvancedSettings(getActivity()));
		cbAdvancedSettings.setOnCheckedChangeListener(this);
		cbAdvancedSettings.setChecked(PrefUtils.isActiveAdvancedSettings(getActivity()));
		mGeneralView.setVisibility(View.VISIBLE);
		mAdvancedView.setVisibility(View.GONE);
		CheckBox automaticallyConnect = (CheckBox) getView().findViewById(R.id.auto_connect);
		automaticallyConnect.setChecked(PrefUtils.isAutomaticallyConnect(getActivity()));
		automaticallyConnect.setOnCheckedChangeListener(this);
		CheckBox runAtSystemStartup = (CheckBox) getView().findViewById(R.id.autostart);
		runAtSystemStartup.setChecked(PrefUtils.isRunStartup(getActivity()));
		runAtSystemStartup.setOnCheckedChangeListener(this);
		CheckBox reconnectAutomatically = (CheckBox) getView().findViewById(R.id.auto_reconnect);
		// Read directly under the key "netchangereconnect", defaulting to true when it was never
		// set; the same key is written in onCheckedChanged.
		reconnectAutomatically.setChecked(PreferenceManager
				.getDefaultSharedPreferences(getActivity()).getBoolean(
						"netchangereconnect", true));
		reconnectAutomatically.setOnCheckedChangeListener(this);
		CheckBox autoServerSelection = (CheckBox) getView().findViewById(R.id.auto_server_selection);
		autoServerSelection.setChecked(PrefUtils.isAutoServerSelection(getActivity()));
		autoServerSelection.setOnCheckedChangeListener(this);
		super.onStart();
	}

	@Override
	public void onPause() {
		super.onPause();

		// Skipped after a reset or apply, which null the snapshot, so the new server list
		// persists; otherwise the table is wiped and refilled from the snapshot.
		if ( null != mTmpRootServers ) {
			ParentServerTable.getInstance().clean(getActivity());
			ParentServerTable.getInstance().insertList(getActivity(), mTmpRootServers);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Resources resources = getResources();
		if (checkedId == R.id.settings_general) {
			mGeneralView.setVisibility(View.VISIBLE);
			mAdvancedView.setVisibility(View.GONE);
			((RadioButton) getView().findViewById(
					R.id.settings_general)).setTextColor(resources
					.getColor(R.color.settings_tab_selected_text_color));
			((RadioButton) getView().findViewById(
					R.id.settings_advanced)).setTextColor(resources
					.getColor(R.color.settings_tab_unselected_text_color));
		} else if (checkedId == R.id.settings_advanced) {
			mGeneralView.setVisibility(View.GONE);
			mAdvancedView.setVisibility(View.VISIBLE);
			((RadioButton) getView().findViewById(
					R.id.settings_general)).setTextColor(resources
					.getColor(R.color.settings_tab_unselected_text_color));
			((RadioButton) getView().findViewById(
					R.id.settings_advanced)).setTextColor(resources
					.getColor(R.color.settings_tab_selected_text_color));
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int id = buttonView.getId();
		if (id == R.id.enable_xml_feed) {
			onSwitchAdvancedSettingsState(isChecked);
		} else if (id == R.id.auto_connect) {
			PrefUtils.setAutomaticallyConnect(getActivity(), isChecked);
		} else if (id == R.id.autostart) {
			PrefUtils.setRunSturtup(getActivity(), isChecked);
		} else if (id == R.id.auto_reconnect) {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(getActivity());
			prefs.edit().putBoolean("netchangereconnect", isChecked).commit();
		} else if (id == R.id.auto_server_selection) {
			PrefUtils.setAutoServerSelection(getActivity(), isChecked);
		}
	}

	@Override
	public void onSettingsChanged() {

	}

	/**
	 * Turning on sets the flag and rebuilds the list in editable mode. Turning off is immediate
	 * only when the table holds exactly one server and the primary address equals
	 * Settings.getUrlDefault(); with two servers, or one non-default server, the reset dialog is
	 * shown instead.
	 */
	private void onSwitchAdvancedSettingsState(boolean isChecked) {
		if (!isChecked) {
			int serversCount = ParentServerTable.getInstance()
					.getServers(getActivity()).size();
			String primaryServerAddress = ParentServerTable.getInstance()
					.getPrimaryAddress(getActivity());
			if (serversCount == 1
					&& primaryServerAddress.equals(Settings.getUrlDefault())) {
				PrefUtils.setIsAdvancedSettings(getActivity(), false);
				initAddressesAdapter(false);
			} else {
				showResetDefaultSettingsDialog();
			}
		} else {
			PrefUtils.setIsAdvancedSettings(getActivity(), true);
			initAddressesAdapter(true);
		}
	}

	/**
	 * Re-checking the box changes its state, so this re-enters onSwitchAdvancedSettingsState(true)
	 * and turns advanced mode back on.
	 */
	private DialogInterface.OnClickListener mOnAdvancedSettingsCancelClick = (dialog, which) -> {
        cbAdvancedSettings.setChecked(true);
        dialog.dismiss();
    };

	/**
	 * Confirms the reset to the default server list, which also logs out.
	 */
	private DialogInterface.OnClickListener mOnAdvancedSettingsOKClick = (dialog, which) -> {
        resetDefaults();
        dialog.dismiss();
    };

	private void showResetDefaultSettingsDialog() {
		// Dismissing the dialog with back or an outside touch is handled like the cancel button
		// and re-checks the box.
		new AlertDialog.Builder(getActivity())
				.setTitle(
						getString(R.string.dialog_title_switch_advanced_settings_state))
				.setMessage(
						getString(R.string.dialog_message_switch_advanced_settings_state))
				.setNegativeButton(R.string.cancel, mOnAdvancedSettingsCancelClick)
				.setPositiveButton(R.string.ok, mOnAdvancedSettingsOKClick)
				.setOnCancelListener(dialog -> cbAdvancedSettings.setChecked(true))
				.show();
	}

	/**
	 * Replaces every server with the entries of R.array.anchors in array order, passes 1 to
	 * updatePrimary as the primary key, then resets the login; that reset nulls the snapshot, so
	 * onPause keeps these defaults.
	 */
	private void resetDefaults() {
		ParentServerTable.getInstance().clean(getActivity());
		String[] defaultAnchors = getResources().getStringArray(
				R.array.anchors);
		for (String defaultAnchor : defaultAnchors) {
			ParentServerTable.getInstance().insert(getActivity(),
					defaultAnchor);
		}

		ParentServerTable.getInstance().updatePrimary(getActivity(),
				1);
		PrefUtils.setIsAdvancedSettings(getActivity(), false);
		resetAndGoToLogin();
	}

	/**
	 * Handed to AddressesAdapter; each row's check and delete views carry the row key as an
	 * Integer tag, and after each table change the adapter is given a new cursor.
	 */
	private View.OnClickListener listsItemListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			if (viewId == R.id.check) {
				ParentServerTable.getInstance().updatePrimary(getActivity(),
						(Integer) v.getTag());
				Cursor cursor = ParentServerTable.getInstance().getCursor(
						getActivity());
				mAdapter.changeCursor(cursor);
			} else if (viewId == R.id.delete) {
				ParentServerTable.getInstance().delete(getActivity(),
						(Integer) v.getTag());
				Cursor cursor = ParentServerTable.getInstance().getCursor(
						getActivity());
				mAdapter.changeCursor(cursor);
			}
		}
	};

	/**
	 * Enabled mode adds the editable footer with add and apply buttons and drops the warning
	 * footer; disabled mode adds the disabled footer plus the warning footer. The previous mode
	 * footer is removed first so that repeated calls don't stack footers. When the table is empty,
	 * the cursor has no first row, so it is closed and the list is left without an adapter.
	 */
	private void initAddressesAdapter(boolean enabled) {
		
		if (mFooterView != null)
			mServersList.removeFooterView(mFooterView);
		mFooterView = mInflater.inflate(
				enabled ? R.layout.servers_list_footer
						: R.layout.servers_list_footer_disabled, null, false);

		if (enabled) {
			mAddServer = (Button) mFooterView.findViewById(R.id.addserver);
			mAddServer.setOnClickListener(this);
			mApplyChanges = (Button) mFooterView
					.findViewById(R.id.applychanges);
			mApplyChanges.setOnClickListener(this);
		}

		mServersList.addFooterView(mFooterView);
		if (enabled) {
			mServersList.removeFooterView(mFooterViewWarn);
		} else {
			mServersList.addFooterView(mFooterViewWarn);
		}
		mServersList.setFooterDividersEnabled(true);
		Cursor cursor = ParentServerTable.getInstance().getCursor(
				getActivity());
		if (mAdapter == null) 
		{
			if (cursor != null && cursor.moveToFirst()) {
				mAdapter = new AddressesAdapter(getActivity(), cursor,
						listsItemListener, this);
				mServersList.setAdapter(mAdapter);
			} else {
				if (cursor != null)
					cursor.close();
				mServersList.setAdapter(null);
			}
		} else {
			if (cursor.moveToFirst() ) {
				mAdapter.changeCursor(cursor);
				mAdapter.notifyDataSetChanged();
				mServersList.setAdapter(mAdapter);
			} else {
				cursor.close();
				mServersList.setAdapter(null);
			}
		}
		
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.addserver) {
			// Add server
			String serverAddress = mAddServerName.getText().toString();
			if (!serverAddress.equals("")) {
				ParentServerTable.getInstance().insert(getActivity(), serverAddress);
				mAddServerName.setText("");
				Toast.makeText(getActivity(), "Server " + serverAddress + " successfully saved", Toast.LENGTH_SHORT).show();
				if (mAdapter == null) {
					Cursor cursor = ParentServerTable.getInstance().getCursor(
							getActivity());
					if (cursor != null && cursor.moveToFirst()) {
						mAdapter = new AddressesAdapter(getActivity(), cursor,
								listsItemListener, this);
						mServersList.setAdapter(mAdapter);
					} else
						mServersList.setAdapter(null);
				} else {

					mAdapter.changeCursor(ParentServerTable.getInstance()
							.getCursor(getActivity()));
				}
				// Detached here so the re-add below doesn't attach it a second time.
				mServersList.removeFooterView(mFooterAddItem);

			}
			// Footers show in the order they were added, so the button footer is re-added after
			// the address field to stay below it.
			mServersList.removeFooterView(mFooterView);
			mServersList.addFooterView(mFooterAddItem);
			mServersList.addFooterView(mFooterView);

		} else if (id == R.id.applychanges) {

			// Save changes

			String serverAddress = mAddServerName.getText().toString();
			if (!serverAddress.equals("")) {
				ParentServerTable.getInstance().insert(getActivity(), serverAddress);
				mAddServerName.setText("");
				Toast.makeText(getActivity(), "Server " + serverAddress + " successfully saved", Toast.LENGTH_SHORT).show();
			}

			resetAndGoToLogin();
		}
	}

	/**
	 * Nulling the snapshot stops onPause from restoring the old list. The method then clears the
	 * stored password, session id and username, marks the user inactive and checks the sign-in
	 * menu item, which needs the host activity to be MainActivity.
	 */
	private void resetAndGoToLogin() {

		mTmpRootServers = null;

		mNetworkManager.flush();

		PrefUtils.removePassword(getActivity());
		PrefUtils.removeSessionID(getActivity());
		PrefUtils.removeUsername(getActivity());
		PrefUtils.setUserActive(getActivity(), false);

		Toast.makeText( getActivity(), "Settings saved", Toast.LENGTH_SHORT ).show();

		((MainActivity) getActivity()).getMenu().check(R.id.signIn);

	}

	/**
	 * Spaces are stripped first. An empty result returns true, and so does any result that doesn't
	 * match the whole pattern; for example, "a b" becomes "ab", which is two characters long,
	 * cannot match the one-character class and so returns true.
	 */
	private boolean addressIsValid(String s) {
		final String emptyString = "";
		final String spaceString = " ";
		final String invalidUrlRegex = "[^a-z0-9./-:]";
		String result = s.replaceAll(spaceString, emptyString);
		if (TextUtils.isEmpty(result) || !result.matches(invalidUrlRegex)) {
			return true;
		} else {
			return false;
		}
	}

}

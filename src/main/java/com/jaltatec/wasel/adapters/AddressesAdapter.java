package com.jaltatec.wasel.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jaltatec.wasel.R;
import com.jaltatec.wasel.interfaces.IAdvancedSettingsObserver;
import com.jaltatec.wasel.utils.PrefUtils;

public class AddressesAdapter extends CursorAdapter {
    /**
     * Text that replaces the hidden first half of a matched address.
     */
    private static final CharSequence MASK;
    private View.OnClickListener mListener;
    private IAdvancedSettingsObserver mAdvancedSettingsObserver;
    private String[] mDefaultAnchors;

    static {
        MASK = "#*.*";
    }

    public AddressesAdapter(Context context, Cursor c, View.OnClickListener listener, IAdvancedSettingsObserver advancedSettingsObserver) {
        // Flag value 2 is CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER, so the adapter watches the
        // cursor for content changes.
        super(context, c, 2);
        this.mListener = listener;
        this.mAdvancedSettingsObserver = advancedSettingsObserver;
        this.mDefaultAnchors = context.getResources().getStringArray(R.array.anchors);
    }

    /**
     * The observer runs after every cursor swap, so listeners can react to the new set of
     * addresses.
     */
    public void changeCursor(Cursor cursor) {
        super.changeCursor(cursor);
        this.mAdvancedSettingsObserver.onSettingsChanged();
    }

    public void bindView(View view, Context context, Cursor cursor) {
        // 0 and 8 are View.VISIBLE and View.GONE; the primary button stays visible unless this row
        // is already the primary one.
        int visible = 0;
        Holder holder = (Holder) view.getTag();
        // Columns are looked up by name, so the cursor must contain ip, _id and is_primary.
        int ipIndex = cursor.getColumnIndex("ip");
        String address = cursor.getString(ipIndex);
        int idIndex = cursor.getColumnIndex("_id");
        int id = cursor.getInt(idIndex);
        holder.mAddress.setText(maskIpIfNeeded(address));
        // The preference is read on every bind, so toggling it takes effect the next time rows are
        // rebound.
        boolean isEnabled = PrefUtils.isActiveAdvancedSettings(context);
        if (isEnabled) {
            initEnabledLayout(holder, context.getResources());
        } else {
            initDisabledLayout(holder, context.getResources());
        }
        // The row id in the tag lets the shared listener tell which row's control was clicked,
        // since the same listener serves both controls.
        holder.isPrimary.setTag(Integer.valueOf(id));
        holder.isPrimary.setOnClickListener(this.mListener);
        holder.mButton.setTag(Integer.valueOf(id));
        holder.mButton.setOnClickListener(this.mListener);
        int isPrimaryIndex = cursor.getColumnIndex("is_primary");
        boolean isPrimaryInt = cursor.getInt(isPrimaryIndex) != 0;
        if (isPrimaryInt) {
            visible = 8;
        }
        holder.isPrimary.setVisibility(visible);
    }

    private SpannableStringBuilder maskIpIfNeeded(String address) {
        String trimedIp = address.replace("www.", "").replace("https://", "").replace("http://", "");
        SpannableStringBuilder result = new SpannableStringBuilder(trimedIp);
        String[] defaultAnchors = this.mDefaultAnchors;
        int length = defaultAnchors.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            String anchor = defaultAnchors[i];
            // Anchors are stripped the same way before comparing; the first match ends the loop,
            // and with no match the unmasked stripped text is returned.
            if (!anchor.replace("www.", "").replace("https://", "").replace("http://", "").equals(trimedIp)) {
                i++;
            } else {
                result = maskIp(trimedIp);
                break;
            }
        }
        return result;
    }

    private SpannableStringBuilder maskIp(String address) {
        int length = address.length();
        // Worked example: "example.com" has length 11, ceil(5.5) is 6, so "exampl" is replaced and
        // "#*.*e.com" is shown; for an odd length the larger half is masked.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(address.replace(address.substring(0, (int) Math.ceil(length / 2.0d)), MASK));
        return spannableStringBuilder;
    }

    private void initDisabledLayout(Holder holder, Resources resources) {
        holder.mAddress.setTextColor(resources.getColor(R.color.address_disabled_text_color));
        holder.mButton.setEnabled(false);
        holder.isPrimary.setEnabled(false);
    }

    private void initEnabledLayout(Holder holder, Resources resources) {
        holder.mAddress.setTextColor(resources.getColor(R.color.address_enabled_text_color));
        holder.mButton.setEnabled(true);
        holder.isPrimary.setEnabled(true);
    }

    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The literal string is the value of Context.LAYOUT_INFLATER_SERVICE.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        View view = inflater.inflate(R.layout.servers_list_item, parent, false);
        Holder holder = new Holder();
        holder.isPrimary = (ImageButton) view.findViewById(R.id.check);
        holder.mButton = view.findViewById(R.id.delete);
        holder.mAddress = (TextView) view.findViewById(R.id.address);
        view.setTag(holder);
        return view;
    }

    /**
     * Caches the row's child views so bindView avoids findViewById each time a row is recycled.
     */
    private class Holder {
        ImageButton isPrimary;
        TextView mAddress;
        View mButton;

        private Holder() {
        }
    }
}

/*
 * Backs a RecyclerView of camera option cells whose look and tap handling depend on a mode fixed
 * per adapter. onCreateViewHolder picks one of three layouts from the mode, and onBindViewHolder
 * fills the matching views: mode 0 shows the option text, modes 1 and 2 show an icon chosen by
 * resolveIcon from stored preferences. Each mode attaches a different click listener, each of
 * which reads back this adapter's options array or views and its listener at click time. Because
 * icons come from preferences when a cell is bound, an icon changes only after the cell is
 * rebound.
 */
package g9;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ioscamera.ioscam.selfiecamera.oscam.R;
import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;

import l9.ItemSelectionListener;

public final class ModeOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used by resolveIcon to load drawables for modes 1 and 2; mode 0 binding never touches it.
     */
    public final Context context;
    public String[] options;
    /**
     * Read on every create and bind; values 0 and 1 pick their own layouts, and any other value
     * uses the inner layout. Only 0, 1 and 2 get bound content and a click listener.
     */
    public int mode;
    /**
     * Mode 0 taps reach onItemBound with the TextView and position; modes 1 and 2 reach
     * onOptionSelected with the option string.
     */
    public ItemSelectionListener listener;

    public static final class OptionViewHolder extends RecyclerView.ViewHolder {
        public OptionViewHolder(View itemView) {
            super(itemView);
            ca.e_2.e(itemView, "itemView");
        }
    }

    public ModeOptionsAdapter(Context cntxt, String[] myList, int mode, ItemSelectionListener listener) {
        ca.e_2.e(cntxt, "cntxt");
        ca.e_2.e(myList, "myList");
        this.context = cntxt;
        this.options = myList;
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        // Cell count is the array length; an empty array gives an empty list and no binds.
        return options.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
        int i = this.mode;
        // Mode 0 shows only text; options[position] is set as-is, with no icon lookup.
        if (i == 0) {
            TextView textView = (TextView) optionViewHolder.itemView.findViewById(R.id.text_view);
            textView.setText(options[position]);
            // The listener gets the holder, not the TextView, and finds text_view again on each
            // tap.
            optionViewHolder.itemView.setOnClickListener(new TextClickListener(this, optionViewHolder, position));
        } else if (i == 1) {
            ((ImageView) optionViewHolder.itemView.findViewById(R.id.opt_img_view)).setImageDrawable(resolveIcon(this.context, options[position]));
            // Modes 1 and 2 both report the option string; they differ only in the listener class
            // and in the inner_bg handling below.
            optionViewHolder.itemView.setOnClickListener(new ButtonClickListener(this, position));
        } else if (i == 2) {
            ((ImageView) optionViewHolder.itemView.findViewById(R.id.opt_img_view)).setImageDrawable(resolveIcon(this.context, options[position]));
            // inner_bg is shown only for options that contain "close". Every
            // other holder sets it GONE explicitly, which clears it on recycled views.
            if (options[position].contains("close")) {
                optionViewHolder.itemView.findViewById(R.id.inner_bg).setVisibility(View.VISIBLE);
            } else {
                optionViewHolder.itemView.findViewById(R.id.inner_bg).setVisibility(View.GONE);
            }
            // Kind 1 makes ItemClickListener take its ModeOptionsAdapter branch, the same lookup
            // ButtonClickListener does.
            optionViewHolder.itemView.setOnClickListener(new ItemClickListener(this, position, 1));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ca.e_2.e(parent, "parent");
        // The layout follows mode: 0 gives item_view_options, 1 gives item_view_simple_options,
        // and every other value, 2 included, gives item_view_simple_options_inner; viewType is
        // ignored, so all cells share one layout.
        View inflate = this.mode == 0 ? LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_options, parent, false) : this.mode == 1 ? LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_simple_options, parent, false) : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_simple_options_inner, parent, false);

        // OptionViewHolder holds no view references, so every bind looks views up again with
        // findViewById.
        return new OptionViewHolder(inflate);
    }

    /**
     * Maps an option name to its icon, picking the on or off variant from values in
     * DashboardActivity's shared preferences read on each call. Unknown names, including
     * differently cased ones, fall through to the plain filters icon.
     */
    public static Drawable resolveIcon(Context cntxt, String nameOpt) {
        ca.e_2.e(cntxt, "cntxt");
        ca.e_2.e(nameOpt, "nameOpt");
        // A String switch matches by equals, so "beauty" or "flash" with other casing take the
        // default branch.
        switch (nameOpt) {
            case "Beauty":
                // With no stored isBeauty value the default false gives the plain face icon.
                if (DashboardActivity.DashboardPrefsHolder.getPrefs().getBoolean("isBeauty", false)) {
                    Drawable drawable = cntxt.getResources().getDrawable(R.drawable.ic_face_on);
                    ca.e_2.d(drawable, "{\n                    cn…ace_on)\n                }");
                    return drawable;
                }
                Drawable drawable2 = cntxt.getResources().getDrawable(R.drawable.ic_face);
                ca.e_2.d(drawable2, "{\n                    cn…c_face)\n                }");
                return drawable2;

            case "Flash":
                // flashMode has three outcomes: 0, or no stored value, shows off; 1 shows auto;
                // any other value, such as 2, falls through to the on icon.
                if (DashboardActivity.DashboardPrefsHolder.getPrefs().getInt("flashMode", 0) == 0) {
                    Drawable drawable3 = cntxt.getResources().getDrawable(R.drawable.ic_bottom_flash_off);
                    ca.e_2.d(drawable3, "cntxt.resources.getDrawa…able.ic_bottom_flash_off)");
                    return drawable3;
                }
                if (DashboardActivity.DashboardPrefsHolder.getPrefs().getInt("flashMode", 0) == 1) {
                    Drawable drawable4 = cntxt.getResources().getDrawable(R.drawable.ic_bottom_auto_flash);
                    ca.e_2.d(drawable4, "cntxt.resources.getDrawa…ble.ic_bottom_auto_flash)");
                    return drawable4;
                }
                // Any flashMode besides 0 and 1 ends here, including negative values.
                Drawable drawable5 = cntxt.getResources().getDrawable(R.drawable.ic_bottom_flash_on);
                ca.e_2.d(drawable5, "cntxt.resources.getDrawa…wable.ic_bottom_flash_on)");
                return drawable5;

            case "Ratio":
                // is4Ratio3 defaults to true, so with nothing stored Ratio shows the 4:3 icon;
                // false shows the 16:9 icon.
                if (DashboardActivity.DashboardPrefsHolder.getPrefs().getBoolean("is4Ratio3", true)) {
                    Drawable drawable6 = cntxt.getResources().getDrawable(R.drawable.ic_4_3);
                    ca.e_2.d(drawable6, "{\n                    cn…ic_4_3)\n                }");
                    return drawable6;
                }
                Drawable drawable7 = cntxt.getResources().getDrawable(R.drawable.ic_6_9);
                ca.e_2.d(drawable7, "{\n                    cn…ic_6_9)\n                }");
                return drawable7;

            case "Timer":
                // Timer only checks zero versus nonzero; any running delay, such as 3, 5 or 10,
                // shows the same ic_timer_on icon.
                if (DashboardActivity.DashboardPrefsHolder.getPrefs().getInt("timerValue", 0) == 0) {
                    Drawable drawable8 = cntxt.getResources().getDrawable(R.drawable.ic_timer);
                    ca.e_2.d(drawable8, "{\n                    cn…_timer)\n                }");
                    return drawable8;
                }
                Drawable drawable9 = cntxt.getResources().getDrawable(R.drawable.ic_timer_on);
                ca.e_2.d(drawable9, "{\n                    cn…mer_on)\n                }");
                return drawable9;

            case "Night":
                // Night and HDR follow the same pattern: a boolean flag defaulting to false, so
                // the off icon shows until the flag is stored as true.
                if (DashboardActivity.DashboardPrefsHolder.getPrefs().getBoolean("isNight", false)) {
                    Drawable drawable10 = cntxt.getResources().getDrawable(R.drawable.night_on);
                    ca.e_2.d(drawable10, "{\n                    cn…ht_on)\n\n                }");
                    return drawable10;
                }
                Drawable drawable11 = cntxt.getResources().getDrawable(R.drawable.night_off);
                ca.e_2.d(drawable11, "{\n                    cn…t_off)\n\n                }");
                return drawable11;

            case "HDR":
                if (DashboardActivity.DashboardPrefsHolder.getPrefs().getBoolean("isHdr", false)) {
                    Drawable drawable12 = cntxt.getResources().getDrawable(R.drawable.ic_hdr_on);
                    ca.e_2.d(drawable12, "{\n                    cn…hdr_on)\n                }");
                    return drawable12;
                }
                Drawable drawable13 = cntxt.getResources().getDrawable(R.drawable.ic_hdr);
                ca.e_2.d(drawable13, "{\n                    cn…ic_hdr)\n                }");
                return drawable13;

            // "closeTimer" and "closeRatio" repeat the Timer and Ratio icons; their names contain
            // "close", which onBindViewHolder in mode 2 uses to show inner_bg behind them.
            case "closeTimer":
                if (DashboardActivity.DashboardPrefsHolder.getPrefs().getInt("timerValue", 0) == 0) {
                    Drawable drawable14 = cntxt.getResources().getDrawable(R.drawable.ic_timer);
                    ca.e_2.d(drawable14, "{\n                    cn…_timer)\n                }");
                    return drawable14;
                }
                Drawable drawable15 = cntxt.getResources().getDrawable(R.drawable.ic_timer_on);
                ca.e_2.d(drawable15, "{\n                    cn…mer_on)\n                }");
                return drawable15;

            case "closeRatio":
                if (DashboardActivity.DashboardPrefsHolder.getPrefs().getBoolean("is4Ratio3", true)) {
                    Drawable drawable16 = cntxt.getResources().getDrawable(R.drawable.ic_4_3);
                    ca.e_2.d(drawable16, "{\n                    cn…ic_4_3)\n                }");
                    return drawable16;
                }
                Drawable drawable17 = cntxt.getResources().getDrawable(R.drawable.ic_6_9);
                ca.e_2.d(drawable17, "{\n                    cn…ic_6_9)\n                }");
                return drawable17;

            case "16:9":
                // The ratio pair reads the same flag in opposite senses: true lights "4:3" and
                // false lights "16:9", so exactly one of the two is highlighted.
                if (!DashboardActivity.DashboardPrefsHolder.getPrefs().getBoolean("is4Ratio3", true)) {
                    Drawable drawable18 = cntxt.getResources().getDrawable(R.drawable.ic_6_9_on);
                    ca.e_2.d(drawable18, "{\n                    cn…6_9_on)\n                }");
                    return drawable18;
                }
                Drawable drawable19 = cntxt.getResources().getDrawable(R.drawable.ic_6_9);
                ca.e_2.d(drawable19, "{\n                    cn…ic_6_9)\n                }");
                return drawable19;

            case "4:3":
                // Like Ratio, this defaults to the highlighted 4:3 icon when nothing is stored.
                if (DashboardActivity.DashboardPrefsHolder.getPrefs().getBoolean("is4Ratio3", true)) {
                    Drawable drawable20 = cntxt.getResources().getDrawable(R.drawable.ic_4_3_on);
                    ca.e_2.d(drawable20, "{\n                    cn…4_3_on)\n                }");
                    return drawable20;
                }
                Drawable drawable21 = cntxt.getResources().getDrawable(R.drawable.ic_4_3);
                ca.e_2.d(drawable21, "{\n                    cn…ic_4_3)\n                }");
                return drawable21;

            case "5S":
                // Each timer preset lights only on an exact match with timerValue. With timerValue
                // 5, "5S" is on and "0S", "3S" and "10S" are off; with 7, none is lit while Timer
                // still shows on.
                if (DashboardActivity.DashboardPrefsHolder.getPrefs().getInt("timerValue", 0) == 5) {
                    Drawable drawable22 = cntxt.getResources().getDrawable(R.drawable.ic_5s_on);
                    ca.e_2.d(drawable22, "{\n                    cn…_5s_on)\n                }");
                    return drawable22;
                }
                Drawable drawable23 = cntxt.getResources().getDrawable(R.drawable.ic_5s);
                ca.e_2.d(drawable23, "{\n                    cn….ic_5s)\n                }");
                return drawable23;

            case "10S":
                if (DashboardActivity.DashboardPrefsHolder.getPrefs().getInt("timerValue", 0) == 10) {
                    Drawable drawable24 = cntxt.getResources().getDrawable(R.drawable.ic_10s_on);
                    ca.e_2.d(drawable24, "{\n                    cn…10s_on)\n                }");
                    return drawable24;
                }
                Drawable drawable25 = cntxt.getResources().getDrawable(R.drawable.ic_10s);
                ca.e_2.d(drawable25, "{\n                    cn…ic_10s)\n                }");
                return drawable25;

            case "3S":
                if (DashboardActivity.DashboardPrefsHolder.getPrefs().getInt("timerValue", 0) == 3) {
                    Drawable drawable26 = cntxt.getResources().getDrawable(R.drawable.ic_3s_on);
                    ca.e_2.d(drawable26, "{\n                    cn…_3s_on)\n                }");
                    return drawable26;
                }
                Drawable drawable27 = cntxt.getResources().getDrawable(R.drawable.ic_3s);
                ca.e_2.d(drawable27, "{\n                    cn….ic_3s)\n                }");
                return drawable27;

            case "0S":
                // "0S" is the only preset lit when timerValue is absent, since the default is 0.
                if (DashboardActivity.DashboardPrefsHolder.getPrefs().getInt("timerValue", 0) == 0) {
                    Drawable drawable28 = cntxt.getResources().getDrawable(R.drawable.ic_0s_on);
                    ca.e_2.d(drawable28, "{\n                    cn…_0s_on)\n                }");
                    return drawable28;
                }
                Drawable drawable29 = cntxt.getResources().getDrawable(R.drawable.ic_0s);
                ca.e_2.d(drawable29, "{\n                    cn….ic_0s)\n                }");
                return drawable29;
            case "Filters":
                // With no stored isEffecter value the icon is the same one the default branch
                // returns.
                if (DashboardActivity.DashboardPrefsHolder.getPrefs().getBoolean("isEffecter", false)) {
                    Drawable drawable30 = cntxt.getResources().getDrawable(R.drawable.ic_camera_filters_on);
                    ca.e_2.d(drawable30, "{\n                    cn…ers_on)\n                }");
                    return drawable30;
                }
                Drawable drawable31 = cntxt.getResources().getDrawable(R.drawable.ic_camera_filters);
                ca.e_2.d(drawable31, "{\n                    cn…ilters)\n                }");
                return drawable31;

            case "Exposure":
                // Exposure is lit for any nonzero vExp, positive or negative, such as -2 or 3;
                // only 0 or a missing value shows the plain icon.
                if (DashboardActivity.DashboardPrefsHolder.getPrefs().getInt("vExp", 0) != 0) {
                    Drawable drawable32 = cntxt.getResources().getDrawable(R.drawable.ic_exposure_on);
                    ca.e_2.d(drawable32, "{\n                    cn…ure_on)\n                }");
                    return drawable32;
                }
                Drawable drawable33 = cntxt.getResources().getDrawable(R.drawable.ic_exposure);
                ca.e_2.d(drawable33, "{\n                    cn…posure)\n                }");
                return drawable33;

            // Any unmatched name, such as "Video", gets the unlit filters icon, identical to
            // Filters when isEffecter is false.
            default:
                Drawable drawable34 = cntxt.getResources().getDrawable(R.drawable.ic_camera_filters);
                ca.e_2.d(drawable34, "cntxt.resources.getDrawa…awable.ic_camera_filters)");
                return drawable34;
        }
    }
}

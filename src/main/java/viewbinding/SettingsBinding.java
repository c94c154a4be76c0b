/*
 * Holds the views of a settings screen: bind looks up thirty-eight views by id under a
 * ConstraintLayout root and passes them, in parameter order, to the constructor. The constructor
 * stores each in a final field and also sets seven more final fields to views it has already
 * received, so names such as nightSwitch, hdrSwitch and ratio4By3Button are second names for other
 * fields' views. The root itself is cast and passed but not kept in any field.
 */
package viewbinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ioscamera.ioscam.selfiecamera.oscam.R;

public final class SettingsBinding {
    @NonNull
    public final ImageView backIcon;

    /**
     * Not given a second name; of the four RadioButton fields only radioOption3 and radioOption4
     * are.
     */
    @NonNull
    public final RadioButton radioOption1;

    /**
     * The view also exposed as beautySwitch; either name toggles the same SwitchCompat.
     */
    @NonNull
    public final SwitchCompat toggleOption1;

    @NonNull
    public final TextView titleOne;

    /**
     * The eleven row fields rowAccount to rowLogout are filled in turn from row_account to
     * row_logout.
     */
    @NonNull
    public final ConstraintLayout rowAccount;

    @NonNull
    public final ConstraintLayout rowNotifications;

    @NonNull
    public final ConstraintLayout rowSecurity;

    @NonNull
    public final ConstraintLayout rowLanguage;

    @NonNull
    public final ConstraintLayout rowTheme;

    @NonNull
    public final ConstraintLayout rowPrivacy;

    @NonNull
    public final ConstraintLayout rowBackup;

    @NonNull
    public final ConstraintLayout rowAbout;

    @NonNull
    public final ConstraintLayout rowHelp;

    @NonNull
    public final ConstraintLayout rowFeedback;

    @NonNull
    public final ConstraintLayout rowLogout;

    @NonNull
    public final TextView languageLabel;

    /**
     * One of three AppCompatSpinner fields; only sortSpinner also has a second name.
     */
    @NonNull
    public final AppCompatSpinner languageSpinner;

    @NonNull
    public final TextView themeLabel;

    @NonNull
    public final CheckBox rememberCheck;

    /**
     * rowRemember comes after rememberCheck in parameter order, matching the remember_check then
     * row_remember lookups in bind.
     */
    @NonNull
    public final ConstraintLayout rowRemember;

    /**
     * Exposed as optionSwitch too; its label autoLockLabel has no second name.
     */
    @NonNull
    public final SwitchCompat autoLockToggle;

    @NonNull
    public final TextView autoLockLabel;

    /**
     * The only FrameLayout here, bound from ad_container.
     */
    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final RadioButton radioOption2;

    /**
     * The view that hdrSwitch also points to.
     */
    @NonNull
    public final SwitchCompat vibrateToggle;

    @NonNull
    public final TextView vibrateLabel;

    /**
     * The view that nightSwitch also points to, so reading nightSwitch reads this toggle's state.
     */
    @NonNull
    public final SwitchCompat soundToggle;

    @NonNull
    public final TextView soundLabel;

    @NonNull
    public final SwitchCompat backupToggle;

    @NonNull
    public final TextView backupLabel;

    @NonNull
    public final AppCompatSpinner timeoutSpinner;

    @NonNull
    public final TextView timeoutLabel;

    /**
     * The same RadioButton as ratio4By3Button.
     */
    @NonNull
    public final RadioButton radioOption3;

    /**
     * The same RadioButton as otherRatioButton.
     */
    @NonNull
    public final RadioButton radioOption4;

    /**
     * The same spinner as optionButton, which is therefore an AppCompatSpinner rather than a
     * button widget.
     */
    @NonNull
    public final AppCompatSpinner sortSpinner;

    @NonNull
    public final TextView sortLabel;

    @NonNull
    public final View dividerTop;

    /**
     * The last lookup in bind, from divider_bottom.
     */
    @NonNull
    public final View dividerBottom;

    /** The settings switches and buttons under the names their listeners use. */
    @NonNull
    public final SwitchCompat nightSwitch;

    /**
     * Set from toggleOption1, not from a lookup of its own.
     */
    @NonNull
    public final SwitchCompat beautySwitch;

    /**
     * Set from vibrateToggle, so hdrSwitch and vibrateToggle share one checked state.
     */
    @NonNull
    public final SwitchCompat hdrSwitch;

    /**
     * Set from autoLockToggle.
     */
    @NonNull
    public final SwitchCompat optionSwitch;

    /**
     * Set from sortSpinner.
     */
    @NonNull
    public final AppCompatSpinner optionButton;

    /**
     * Set from radioOption3; with otherRatioButton it covers radioOption3 and radioOption4, while
     * radioOption1 and radioOption2 have no second names.
     */
    @NonNull
    public final RadioButton ratio4By3Button;

    @NonNull
    public final RadioButton otherRatioButton;

    /**
     * bind passes its lookups in this parameter order, and each findViewById result takes its type
     * from the parameter it fills, so moving or inserting a parameter needs the same change in
     * bind.
     */
    public SettingsBinding(@NonNull ConstraintLayout rootView,
                            @NonNull ImageView backIcon,
                            @NonNull RadioButton radioOption1,
                            @NonNull SwitchCompat toggleOption1,
                            @NonNull TextView titleOne,
                            @NonNull ConstraintLayout rowAccount,
                            @NonNull ConstraintLayout rowNotifications,
                            @NonNull ConstraintLayout rowSecurity,
                            @NonNull ConstraintLayout rowLanguage,
                            @NonNull ConstraintLayout rowTheme,
                            @NonNull ConstraintLayout rowPrivacy,
                            @NonNull ConstraintLayout rowBackup,
                            @NonNull ConstraintLayout rowAbout,
                            @NonNull ConstraintLayout rowHelp,
                            @NonNull ConstraintLayout rowFeedback,
                            @NonNull ConstraintLayout rowLogout,
                            @NonNull TextView languageLabel,
                            @NonNull AppCompatSpinner languageSpinner,
                            @NonNull TextView themeLabel,
                            @NonNull CheckBox rememberCheck,
                            @NonNull ConstraintLayout rowRemember,
                            @NonNull SwitchCompat autoLockToggle,
                            @NonNull TextView autoLockLabel,
                            @NonNull FrameLayout adContainer,
                            @NonNull RadioButton radioOption2,
                            @NonNull SwitchCompat vibrateToggle,
                            @NonNull TextView vibrateLabel,
                            @NonNull SwitchCompat soundToggle,
                            @NonNull TextView soundLabel,
                            @NonNull SwitchCompat backupToggle,
                            @NonNull TextView backupLabel,
                            @NonNull AppCompatSpinner timeoutSpinner,
                            @NonNull TextView timeoutLabel,
                            @NonNull RadioButton radioOption3,
                            @NonNull RadioButton radioOption4,
                            @NonNull AppCompatSpinner sortSpinner,
                            @NonNull TextView sortLabel,
                            @NonNull View dividerTop,
                            @NonNull View dividerBottom) {
        // rootView is not stored; the assignments begin with backIcon and copy each argument as
        // given.
        this.backIcon = backIcon;
        this.radioOption1 = radioOption1;
        this.toggleOption1 = toggleOption1;
        this.titleOne = titleOne;
        this.rowAccount = rowAccount;
        this.rowNotifications = rowNotifications;
        this.rowSecurity = rowSecurity;
        this.rowLanguage = rowLanguage;
        this.rowTheme = rowTheme;
        this.rowPrivacy = rowPrivacy;
        this.rowBackup = rowBackup;
        this.rowAbout = rowAbout;
        this.rowHelp = rowHelp;
        this.rowFeedback = rowFeedback;
        this.rowLogout = rowLogout;
        this.languageLabel = languageLabel;
        this.languageSpinner = languageSpinner;
        this.themeLabel = themeLabel;
        this.rememberCheck = rememberCheck;
        this.rowRemember = rowRemember;
        this.autoLockToggle = autoLockToggle;
        this.autoLockLabel = autoLockLabel;
        this.adContainer = adContainer;
        this.radioOption2 = radioOption2;
        this.vibrateToggle = vibrateToggle;
        this.vibrateLabel = vibrateLabel;
        this.soundToggle = soundToggle;
        this.soundLabel = soundLabel;
        this.backupToggle = backupToggle;
        this.backupLabel = backupLabel;
        this.timeoutSpinner = timeoutSpinner;
        this.timeoutLabel = timeoutLabel;
        this.radioOption3 = radioOption3;
        this.radioOption4 = radioOption4;
        this.sortSpinner = sortSpinner;
        this.sortLabel = sortLabel;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        // The seven alias assignments run after all fields are set but read only the constructor's
        // own parameters, so their order among themselves does not matter.
        this.nightSwitch = soundToggle;
        this.beautySwitch = toggleOption1;
        this.hdrSwitch = vibrateToggle;
        this.optionSwitch = autoLockToggle;
        this.optionButton = sortSpinner;
        this.ratio4By3Button = radioOption3;
        this.otherRatioButton = radioOption4;
    }

    /** Binds the views of an inflated activity_settings layout. */
    @NonNull
    public static SettingsBinding bind(@NonNull View root) {
        // The cast throws ClassCastException if root is not a ConstraintLayout, and a lookup whose
        // view has a different type than its parameter throws the same way, for example a
        // SwitchCompat at radio_option2 where radioOption2 expects a RadioButton.
        return new SettingsBinding((ConstraintLayout) root, root.findViewById(R.id.back_icon),
                root.findViewById(R.id.radio_option1), root.findViewById(R.id.toggle_option1),
                root.findViewById(R.id.title_one), root.findViewById(R.id.row_account),
                root.findViewById(R.id.row_notifications), root.findViewById(R.id.row_security),
                root.findViewById(R.id.row_language), root.findViewById(R.id.row_theme),
                root.findViewById(R.id.row_privacy), root.findViewById(R.id.row_backup),
                root.findViewById(R.id.row_about), root.findViewById(R.id.row_help),
                root.findViewById(R.id.row_feedback), root.findViewById(R.id.row_logout),
                root.findViewById(R.id.language_label), root.findViewById(R.id.language_spinner),
                root.findViewById(R.id.theme_label), root.findViewById(R.id.remember_check),
                root.findViewById(R.id.row_remember), root.findViewById(R.id.auto_lock_toggle),
                root.findViewById(R.id.auto_lock_label), root.findViewById(R.id.ad_container),
                root.findViewById(R.id.radio_option2), root.findViewById(R.id.vibrate_toggle),
                root.findViewById(R.id.vibrate_label), root.findViewById(R.id.sound_toggle),
                root.findViewById(R.id.sound_label), root.findViewById(R.id.backup_toggle),
                root.findViewById(R.id.backup_label), root.findViewById(R.id.timeout_spinner),
                root.findViewById(R.id.timeout_label), root.findViewById(R.id.radio_option3),
                root.findViewById(R.id.radio_option4), root.findViewById(R.id.sort_spinner),
                root.findViewById(R.id.sort_label), root.findViewById(R.id.divider_top),
                root.findViewById(R.id.divider_bottom));
    }
}

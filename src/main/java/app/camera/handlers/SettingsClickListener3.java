/*
 * Routes clicks on three settings rows to the matching control by action code. Code 0 checks the
 * radio that matches the stored isFront flag, code 1 opens the timeout spinner, and any other code
 * toggles the backup switch.
 */
package app.camera.handlers;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.bradator.secure.ioscamera.ui.activities.SettingsActivity;

import viewbinding.SettingsBinding;

public final class SettingsClickListener3
  implements View.OnClickListener
{
  /**
   * Values 0 and 1 pick their own branches; every other value toggles backup.
   */
  public final int action;
  public final SettingsActivity activity;
  
  public SettingsClickListener3(SettingsActivity activity, int action)
  {
    this.action = action;
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    switch (this.action)
    {
    case 0: 
    {
      SettingsActivity settings = this.activity;
      int initFlag = SettingsActivity.initFlag;
      // A missing isFront counts as false, so radioOption2 is checked by default.
      boolean isFront = settings.getPrefs().getBoolean("isFront", false);
      SettingsBinding binding = settings.binding;
      CompoundButton option;
      if (isFront)
      {
        option = binding.radioOption1;
      }
      else
      {
        option = binding.radioOption2;
      }
      option.setChecked(true);
      return;
    }
    case 1: 
    {
      SettingsActivity settings = this.activity;
      int initFlag = SettingsActivity.initFlag;
      SettingsBinding binding = settings.binding;
      // Opens the spinner just as a tap on it would.
      binding.timeoutSpinner.performClick();
      return;
    }
    default: 
    {
      SettingsActivity settings = this.activity;
      int initFlag = SettingsActivity.initFlag;
      SettingsBinding binding = settings.binding;
      SwitchCompat backupToggle = binding.backupToggle;
      // Flips the switch; setChecked also fires any checked-change listener attached to it.
      backupToggle.setChecked(!backupToggle.isChecked());
      return;
    }
    }
  }
}

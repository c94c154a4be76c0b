/*
 * Counts down on the camera screen: each run shows 10 minus the whole seconds since
 * AppState.startTime in countText, then re-posts itself one second later.
 */
package app.camera.handlers;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.bradator.secure.ioscamera.ui.activities.MainActivity;

import state.AppState;

import java.util.concurrent.TimeUnit;

import viewbinding.CameraScreenBinding;

public final class Countdown10Ticker
  implements Runnable
{
  public final Handler handler;
  
  public Countdown10Ticker(Handler handler)
  {
    this.handler = handler;
  }
  
  @Override
  @SuppressLint({"DefaultLocale"})
  public final void run()
  {
    long startTime = AppState.startTime;
    long elapsed = System.currentTimeMillis() - startTime;
    TimeUnit unit = TimeUnit.MILLISECONDS;
    // limit minus the seconds elapsed within the current minute
    long remaining = 10L - (unit.toSeconds(elapsed) - TimeUnit.MINUTES.toSeconds(unit.toMinutes(elapsed)));
    CameraScreenBinding binding = MainActivity.cachedBinding;
    // At 4300 ms elapsed there are 4 seconds within minute 0, so it shows 10 - 4 = 6.
    MainActivity.MainCompanion.getBinding().countText.setText(String.valueOf(remaining));
    // Because it posts itself, it repeats each second until its callbacks are removed from the
    // handler.
    this.handler.postDelayed(this, 1000L);
  }
}

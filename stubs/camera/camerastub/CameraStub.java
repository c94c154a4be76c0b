// Stand-in for the camera device under Robolectric (test support only; not app code, not a
// library copy): registers a back and a front camera, video/audio encoders, and the rest of the
// phone the app expects: its media store, public storage layout, OpenGL ES 2.0 and memory.
package camerastub;

import static android.hardware.camera2.CameraCharacteristics.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfiguration;
import android.hardware.camera2.params.StreamConfigurationDuration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Range;
import android.util.Rational;
import android.util.Size;
import android.util.SizeF;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowStatFs;

/** Call {@link #install()} in each test (Robolectric resets the device between tests). */
public final class CameraStub {
  /** Output sizes offered for every format (the source image is scaled to each). */
  private static final Size[] SIZES = {
    new Size(1920, 1080), new Size(1440, 1080), new Size(1280, 720), new Size(640, 480), new Size(320, 240)
  };
  /** HAL formats as the stream configuration map expects them: BLOB (JPEG), PRIVATE, YUV_420_888. */
  private static final int[] HAL_FORMATS = {0x21, 0x22, 0x23};

  private CameraStub() {}

  /** A phone's memory, above the 5 GB that slow motion and time-lapse ask for. */
  private static final long TOTAL_MEMORY = 8L << 30;

  /**
   * Registers camera "0" (back) and "1" (front), an AVC and an AAC encoder, the media store, DCIM
   * and the other public directories under the external storage root, OpenGL ES 2.0 and the memory.
   */
  public static void install() {
    Context app = RuntimeEnvironment.getApplication();
    CameraManager manager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
    ShadowCameraManager shadow = Shadow.extract(manager);
    // The back camera has sensor orientation 90 and a flash. The front camera has 270 and no
    // flash, so its auto-exposure modes leave out the flash ones.
    shadow.addCamera("0", camera(LENS_FACING_BACK, 90, true));
    shadow.addCamera("1", camera(LENS_FACING_FRONT, 270, false));

    // free storage, so CameraX's Recorder does not refuse to record (it asks StatFs)
    ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);

    addEncoder("camerastub.avc.encoder", MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080),
        new int[] {CodecCapabilities.COLOR_FormatSurface}, CodecProfileLevel.AVCProfileHigh, CodecProfileLevel.AVCLevel42);
    addEncoder("camerastub.aac.encoder", MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 48000, 2),
        null, CodecProfileLevel.AACObjectLC, 0);

    ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
    ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
    ConfigurationInfo gles = new ConfigurationInfo();
    // 0x20000 puts major version 2 in the high 16 bits and minor version 0 in the low ones.
    gles.reqGlEsVersion = 0x20000;
    shadowOf(activityManager).setDeviceConfigurationInfo(gles);
    ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
    // 8 GiB in total, with half of it, 4 GiB, available.
    memory.totalMem = TOTAL_MEMORY;
    memory.availMem = TOTAL_MEMORY / 2;
    shadowOf(activityManager).setMemoryInfo(memory);
  }

  private static void addEncoder(String name, MediaFormat format, int[] colorFormats, int profile, int level) {
    CodecProfileLevel profileLevel = new CodecProfileLevel();
    profileLevel.profile = profile;
    profileLevel.level = level;
    ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(true)
        .setCapabilities(CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setIsEncoder(true)
            .setColorFormats(colorFormats).setProfileLevels(new CodecProfileLevel[] {profileLevel}).build())
        .build());
  }

  private static CameraCharacteristics camera(int facing, int orientation, boolean flash) {
    CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
    ShadowCameraCharacteristics s = Shadow.extract(c);
    s.set(LENS_FACING, facing);
    s.set(SENSOR_ORIENTATION, orientation);
    s.set(INFO_SUPPORTED_HARDWARE_LEVEL, INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
    s.set(REQUEST_AVAILABLE_CAPABILITIES, new int[] {REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
    s.set(SENSOR_INFO_TIMESTAMP_SOURCE, SENSOR_INFO_TIMESTAMP_SOURCE_REALTIME);
    s.set(SCALER_STREAM_CONFIGURATION_MAP, streamMap());
    // sensor geometry (4:3), used for crop regions, metering regions and field of view
    Rect active = new Rect(0, 0, 1920, 1440);
    s.set(SENSOR_INFO_ACTIVE_ARRAY_SIZE, active);
    s.set(SENSOR_INFO_PRE_CORRECTION_ACTIVE_ARRAY_SIZE, active);
    s.set(SENSOR_INFO_PIXEL_ARRAY_SIZE, new Size(1920, 1440));
    s.set(SENSOR_INFO_PHYSICAL_SIZE, new SizeF(4.8f, 3.6f));
    s.set(LENS_INFO_AVAILABLE_FOCAL_LENGTHS, new float[] {4.0f});
    s.set(LENS_INFO_MINIMUM_FOCUS_DISTANCE, 10f);
    // 3A, exposure compensation, zoom and flash
    s.set(CONTROL_AVAILABLE_MODES, new int[] {CONTROL_MODE_OFF, CONTROL_MODE_AUTO});
    s.set(CONTROL_AE_AVAILABLE_MODES, flash
        ? new int[] {CONTROL_AE_MODE_OFF, CONTROL_AE_MODE_ON, CONTROL_AE_MODE_ON_AUTO_FLASH, CONTROL_AE_MODE_ON_ALWAYS_FLASH}
        : new int[] {CONTROL_AE_MODE_OFF, CONTROL_AE_MODE_ON});
    s.set(CONTROL_AF_AVAILABLE_MODES, new int[] {CONTROL_AF_MODE_OFF, CONTROL_AF_MODE_AUTO,
        CONTROL_AF_MODE_CONTINUOUS_PICTURE, CONTROL_AF_MODE_CONTINUOUS_VIDEO});
    s.set(CONTROL_AWB_AVAILABLE_MODES, new int[] {CONTROL_AWB_MODE_OFF, CONTROL_AWB_MODE_AUTO});
    s.set(CONTROL_MAX_REGIONS_AE, 1);
    s.set(CONTROL_MAX_REGIONS_AF, 1);
    s.set(CONTROL_MAX_REGIONS_AWB, 1);
    s.set(CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, new Range[] {new Range<>(15, 30), new Range<>(30, 30)});
    s.set(CONTROL_AE_COMPENSATION_RANGE, new Range<>(-6, 6));
    s.set(CONTROL_AE_COMPENSATION_STEP, new Rational(1, 3));
    s.set(CONTROL_ZOOM_RATIO_RANGE, new Range<>(1f, 4f));
    s.set(SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);
    s.set(SCALER_CROPPING_TYPE, SCALER_CROPPING_TYPE_CENTER_ONLY);
    s.set(FLASH_INFO_AVAILABLE, flash);
    return c;
  }

  private static StreamConfigurationMap streamMap() {
    List<StreamConfiguration> configs = new ArrayList<>();
    List<StreamConfigurationDuration> durations = new ArrayList<>();
    for (int format : HAL_FORMATS) {
      for (Size size : SIZES) {
        configs.add(new StreamConfiguration(format, size.getWidth(), size.getHeight(), false));
        // 33,333,333 ns is 1/30 s, so every format and size reports a 30 fps minimum frame
        // duration.
        durations.add(new StreamConfigurationDuration(format, size.getWidth(), size.getHeight(), 33_333_333L));
      }
    }
    // Stall durations are empty, so no format reports a stall, and the null arguments leave out
    // every other configuration kind.
    StreamConfigurationDuration[] none = new StreamConfigurationDuration[0];
    return new StreamConfigurationMap(configs.toArray(new StreamConfiguration[0]),
        durations.toArray(none), none, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, true);
  }
}

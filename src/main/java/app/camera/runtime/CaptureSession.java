/*
 * Declares what a capture session offers: opening on a camera device through a session opener,
 * changing settings, issuing and cancelling capture requests, then closing and releasing.
 */
package app.camera.runtime;

import android.hardware.camera2.CameraDevice;

import cameraimpl.CaptureRequestConfig;
import cameraimpl.SessionSettings;
import concurrent.ObservableFuture;

import java.util.List;

public interface CaptureSession {

    void cancelPendingCaptures();

    ObservableFuture<Void> open(SessionSettings sessionSettings, CameraDevice cameraDevice, SessionOpener opener);

    void setSessionSettings(SessionSettings sessionSettings);

    void close();

    List<CaptureRequestConfig> getCaptureConfigs();

    void issueCaptureRequests(List<CaptureRequestConfig> captureConfigs);

    SessionSettings getSessionSettings();

    /**
     * Returns a raw ObservableFuture, so callers get no typed result from it.
     */
    ObservableFuture release();

}

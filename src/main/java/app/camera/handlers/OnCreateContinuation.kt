package app.camera.handlers

import com.bradator.secure.ioscamera.ui.activities.ProScreenActivity

suspend fun ProScreenActivity.onCreateContinuation() {
    // This suspends until querySkuDetails returns.
    querySkuDetails()
}

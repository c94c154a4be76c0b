/*
 * Shows an upgrade screen and drives a single-product purchase through the Google Play Billing
 * client. onCreate builds the view binding and reads the mode from the "code" extra. It then
 * schedules ProScreenRunnable after three seconds and starts the billing connection, with
 * PurchaseUpdateHandler as the purchase listener. querySkuDetails looks up the one in-app product
 * and launches the billing flow, then dismisses alertDialog. If that fails, it posts
 * ProScreenRunnable to the main looper instead. acknowledgePurchase consumes a purchase and then
 * acknowledges it when needed.
 */
package com.bradator.secure.ioscamera.ui.activities

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.querySkuDetails
import com.ioscamera.ioscam.selfiecamera.oscam.R
import config.AppConfig
import ads.AdConfig
import ads.DismissCallback
import ads.ProScreenClickListener
import app.camera.handlers.ActivityClickListener
import app.camera.handlers.ProScreenRunnable
import runtime.PurchaseUpdateHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import viewbinding.ListItemBinding

class ProScreenActivity : AppCompatActivity() {

    lateinit var binding: ListItemBinding
    lateinit var billingClient: BillingClient
    /**
     * Set to true only when setup reports response code 0 (BillingResponseCode.OK); no code here
     * sets it back, including on disconnect.
     */
    @JvmField var billingReady: Boolean = false
    /**
     * Must be assigned before querySkuDetails runs; otherwise the dismiss call throws and control
     * lands in the catch block.
     */
    lateinit var alertDialog: Dialog

    private var purchaseMode: Int = 1 // back press is handled only in mode 1

    /**
     * Created at field initialisation, before onCreate, so it already exists when the billing
     * client builder registers it.
     */
    private val purchasesListener = PurchaseUpdateHandler(this, 18)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutInflater = layoutInflater.inflate(
            R.layout.activity_pro_screen, null, false
        )

        val btnClose = layoutInflater.requireChild<ImageView>(R.id.btn_close)
        val btnContinue = layoutInflater.requireChild<ConstraintLayout>(R.id.btn_continue)
        layoutInflater.requireChild<ImageView>(R.id.imageView5)
        layoutInflater.requireChild<ImageView>(R.id.imageView6)
        layoutInflater.requireChild<ImageView>(R.id.imageView7)
        layoutInflater.requireChild<ImageView>(R.id.imageView71)
        layoutInflater.requireChild<ImageView>(R.id.imageView72)
        layoutInflater.requireChild<ImageView>(R.id.imageView73)
        layoutInflater.requireChild<ImageView>(R.id.imageView74)
        layoutInflater.requireChild<LinearLayout>(R.id.linearLayout3)
        layoutInflater.requireChild<TextView>(R.id.textView7)
        layoutInflater.requireChild<TextView>(R.id.textView8)
        layoutInflater.requireChild<TextView>(R.id.textView9)

        binding = ListItemBinding(
            layoutInflater as ConstraintLayout,
            btnClose,
            btnContinue
        )

        setContentView(layoutInflater)

        purchaseMode = intent.getIntExtra("code", 1)
        // A Handler built with no looper uses the current thread's looper (the main thread in
        // onCreate) and runs the task after 3000 ms.
        Handler().postDelayed(ProScreenRunnable(this, 0), 3000)
        // The billing library requires enablePendingPurchases on the builder; build throws without
        // it.
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(purchasesListener)
            .build()

        // The connection is asynchronous, so billingReady stays false until onBillingSetupFinished
        // reports success.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == 0)
                    billingReady = true
            }

            // A disconnect is ignored: no reconnect is attempted.
            override fun onBillingServiceDisconnected() {
            }
        })

        binding.container.setOnClickListener(ActivityClickListener(this, 2))
        binding.icon.setOnClickListener(ProScreenClickListener(this, 1))
    }

    // Consumes the purchase, then acknowledges it if it is purchased but not yet acknowledged
    suspend fun acknowledgePurchase(
        purchase: Purchase
    ) {
        val purchaseToken = purchase.purchaseToken

        val consumePurchaseParams =
            ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()

        // The result of the consume call is discarded, and the acknowledge check below runs
        // regardless of it.
        withContext(Dispatchers.IO) { billingClient.consumePurchase(consumePurchaseParams) }

        // The state and acknowledged flag come from the Purchase object as it was passed in, not
        // as it is after the consume call.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
            val acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
            withContext(Dispatchers.IO) { billingClient.acknowledgePurchase(acknowledgePurchaseParams) }
        }
    }


    // The purchase listener's name for acknowledgePurchase.
    suspend fun handlePurchase(purchase: Purchase) = acknowledgePurchase(purchase)

    suspend fun querySkuDetails() {

        try {
            val skuList = ArrayList<String>()
            // The only product queried, requested as an in-app (INAPP) type.
            skuList.add("ioscamera.ioscam.selfiecamera.oscam")

            val params =
                SkuDetailsParams.newBuilder().setSkusList(skuList).setType(
                    BillingClient.SkuType.INAPP).build()


            val skuDetailsResult = withContext(Dispatchers.IO) { billingClient.querySkuDetails(params) }

            // Only the first entry is used. An empty list makes get(0) throw
            // IndexOutOfBoundsException, which goes to the catch. A null list skips the flow and
            // still dismisses the dialog.
            val flowParams = skuDetailsResult.skuDetailsList?.get(0)?.let {
                BillingFlowParams.newBuilder().setSkuDetails(it).build()
            }
            if (flowParams != null) {
                // The result of launching is ignored; the purchase outcome arrives through
                // purchasesListener.
                billingClient.launchBillingFlow(this, flowParams)
            }

            alertDialog.dismiss()

        } catch (e: Exception) {
            e.printStackTrace()
            // Posted to the main looper so the runnable runs on the UI thread wherever this
            // coroutine was running.
            Handler(Looper.getMainLooper()).post(ProScreenRunnable(this, 1))
        }
    }

    override fun onBackPressed() {

        // In any other mode the back press does nothing, because super.onBackPressed is never
        // called.
        if (purchaseMode == 1) {
            AdConfig.AdDisplayHelper.showInterstitial(
                AppConfig.backFromProInterstitial, this,
                object : DismissCallback {
                    override fun onDismiss() {
                        finish()
                    }
                })

        }
    }

    // Finds a child of the inflated layout, failing the same way generated view bindings do
    private fun <T : View> View.requireChild(id: Int): T =
        findViewById(id)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(id)
            )

    companion object {
        const val NO_EXTRA = 0
    }
}

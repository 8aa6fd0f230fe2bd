/*
 * Sets up MoPub ad mediation for the game and routes its interstitial, rewarded and consent calls
 * through MoPub. configure runs on the UI thread and picks the mediated networks from
 * AdsService.adProvider and coppa. It then starts InMobi where needed, and after that starts
 * MoPub. Only MoPub's init callback fills personalInfoManager, the consent flags and the
 * interstitials array, then configures and loads the ad units. Before that callback, interstitials
 * is empty and personalInfoManager is null, so interstitial readiness is false, loading does
 * nothing and tryShowGDPR returns false.
 */
package com.beldano.taptapdash.mopub

import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAppOptions
import com.inmobi.sdk.InMobiSdk
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.common.logging.MoPubLog
import com.mopub.common.privacy.ConsentDialogListener
import com.mopub.common.privacy.PersonalInfoManager
import com.mopub.mobileads.AdColonyAdapterConfiguration
import com.mopub.mobileads.GooglePlayServicesAdapterConfiguration
import com.mopub.mobileads.GooglePlayServicesRewardedVideo
import com.mopub.mobileads.InMobiAdapterConfiguration
import com.mopub.mobileads.IronSourceAdapterConfiguration
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.PangleAdapterConfiguration
import com.mopub.mobileads.TapjoyAdapterConfiguration
import com.mopub.mobileads.VungleAdapterConfiguration
import com.rendalor.taptaprunner.AdsController
import com.rendalor.taptaprunner.AdsService
import com.rendalor.taptaprunner.printError
import com.rendalor.taptaprunner.safetyRun
import com.beldano.taptapdash.AndroidLauncher
import com.beldano.taptapdash.IAdsNetwork
import org.json.JSONObject

object MoPubAdNetwork : IAdsNetwork {
    /**
     * Ad units, tried in array order. The MoPub init callback fills this array based on instant
     * mode and provider; before that it is empty.
     */
    var interstitials: Array<IMoPubInterstitial> = arrayOf()

    /**
     * Null until MoPub finishes initializing. Every use goes through a safe call or an early
     * return, so consent actions are skipped until then.
     */
    var personalInfoManager: PersonalInfoManager? = null
    var isGdprApplies = false
    /**
     * Starts as true, so personalized ads count as allowed when no consent manager has answered.
     * It is overwritten at init and by the consent listener, and setPersonalizedAllowed forces it
     * to false.
     */
    var isPersonalizedAllowed = true

    override val rewardedIsReady: Boolean
        get() {
            return MoPubAdRewardedVideo.isLoaded()
        }
    override val interstitialIsReady: Boolean
        get() {
            // True if at least one configured unit has an ad loaded; false while the array is
            // still empty.
            return interstitials.any { it.loaded }
        }

    override fun configure(activity: AndroidLauncher) {
        // Setup is posted to the UI thread, so configure can be called from any thread.
        activity.runOnUiThread {
            // The rewarded unit id is also the ad unit id that MoPub is initialized with.
            val unitId = MoPubAdRewardedVideo.unitId
            log("init unit id: $unitId")
            val configurationBuilder: SdkConfiguration.Builder = SdkConfiguration.Builder(unitId)
                .withLogLevel(MoPubLog.LogLevel.INFO)
            // Exactly one branch adds extra networks. BeldaNo adds AdColony and JoxDev adds
            // Pangle. Every other provider adds Vungle if an id exists, plus InMobi, Tapjoy and,
            // for NotChildren, IronSource.
            if (AdsService.adProvider == AdsService.AdProvider.BeldaNo) {
                configurationBuilder.withAdditionalNetwork(AdColonyAdapterConfiguration::class.java.name)
                AdColony.configure(
                    activity,
                    AdColonyAppOptions.getMoPubAppOptions(""),
                    "YOUR_ADCOLONY_APP_ID",
                    "YOUR_ADCOLONY_ZONE_ID_1",
                    "YOUR_ADCOLONY_ZONE_ID_2"
                )
            }
            else if (AdsService.adProvider == AdsService.AdProvider.JoxDev) {
                configurationBuilder.withAdditionalNetwork(PangleAdapterConfiguration::class.java.name)

                val pangleId = "YOUR_PANGLE_APP_ID"

                configurationBuilder.withMediatedNetworkConfiguration(
                    PangleAdapterConfiguration::class.java.name,
                    mutableMapOf("app_id" to pangleId)
                )
            }
            else {
                // Vungle is optional: a missing provider or coppa entry gives null, and the
                // adapter is then not added.
                val vungleIds = NetworksIds.vungleAppId[AdsService.adProvider]
                val vungleId = vungleIds?.get(AdsService.coppa)
                if (vungleId != null) {
                    configurationBuilder.withAdditionalNetwork(VungleAdapterConfiguration::class.java.name)
                    configurationBuilder.withMediatedNetworkConfiguration(VungleAdapterConfiguration::class.java.name, mutableMapOf(
                        "appId" to vungleId
                    ))
                }
                // Unlike Vungle, the InMobi and Tapjoy ids are required. A missing entry makes !!
                // throw NullPointerException inside this UI-thread runnable.
                val inmobiId = NetworksIds.inMobiAccId[AdsService.adProvider]!![AdsService.coppa]!!
                configurationBuilder.withAdditionalNetwork(InMobiAdapterConfiguration::class.java.name)
                configurationBuilder.withMediatedNetworkConfiguration(
                    InMobiAdapterConfiguration::class.java.name,
                    HashMap<String, Any>().apply { put("accountid", inmobiId) }
                )
                configurationBuilder.withAdditionalNetwork(TapjoyAdapterConfiguration::class.java.name)
                configurationBuilder.withMediatedNetworkConfiguration(
                    TapjoyAdapterConfiguration::class.java.name,
                    mutableMapOf("sdkKey" to NetworksIds.tapjoyAccId[AdsService.adProvider]!![AdsService.coppa]!!)
                )
                // IronSource is only added for a NotChildren audience, and then its app id must
                // exist for the provider.
                if(AdsService.coppa == AdsService.CoppaType.NotChildren) {
                    val ironSourceAppId = NetworksIds.ironSourceAppId[AdsService.adProvider]!!
                    configurationBuilder.withAdditionalNetwork(IronSourceAdapterConfiguration::class.java.name)
                    configurationBuilder.withMediatedNetworkConfiguration(
                        IronSourceAdapterConfiguration::class.java.name,
                        HashMap<String, Any>().apply { put("applicationKey", ironSourceAppId) }
                    )
                }
            }

            // May add the Google adapter; see initGoogle for the single case in which it does.
            initGoogle(configurationBuilder)

            // initInmobi runs this block right away for BeldaNo and JoxDev, or from InMobi's init
            // callback, or after InMobi setup throws. MoPub is therefore started only after the
            // InMobi step.
            initInmobi(activity) {
                MoPub.initializeSdk(activity, configurationBuilder.build()) {
                    personalInfoManager = MoPub.getPersonalInformationManager()
                    // Keeps isPersonalizedAllowed in step with later consent changes, such as
                    // those made in the dialog from tryShowGDPR.
                    personalInfoManager?.subscribeConsentStatusChangeListener { oldConsentStatus, newConsentStatus, canCollectPersonalInformation ->
                        isPersonalizedAllowed = canCollectPersonalInformation
                    }
                    // If the manager is null, these fall back to no GDPR and personalized ads
                    // allowed.
                    isGdprApplies = personalInfoManager?.gdprApplies()?: false
                    isPersonalizedAllowed = personalInfoManager?.canCollectPersonalInformation()?: true

                    // Instant builds use the native interstitial, and JoxDev also gets the
                    // rectangle banner as a second unit. Installed builds use the full-screen
                    // interstitial.
                    if (AdsService.instance.isInstant()) {
                        if (AdsService.adProvider == AdsService.AdProvider.JoxDev)
                            interstitials = arrayOf(MoPubAdNativeInterstitial, MoPubAdRectBanner)
                        else
                            interstitials = arrayOf(MoPubAdNativeInterstitial)
                    }
                    else {
                        interstitials = arrayOf(MoPubAdInterstitial)
                    }

                    // Units are configured here, before any later loadInterstitial call loads
                    // them.
                    interstitials.forEach { it.configure(activity) }

                    MoPubAdRewardedVideo.configure(activity)
                    MoPubAdRewardedVideo.load()
                    // Here the consent dialog is only tried in installed builds; loadInterstitial
                    // tries it again on every call.
                    if (!AdsService.instance.isInstant()) {
                        tryShowGDPR()
                    }
                    // Sends the flags just read to InMobi for every provider, including the ones
                    // that skipped InMobi init.
                    updateInmobiConsent()
                }
            }
        }
    }

    fun initGoogle(configurationBuilder: SdkConfiguration.Builder) {
        // The Google adapter is only added for instant builds of the JoxDev provider.
        if (AdsService.instance.isInstant() && AdsService.adProvider == AdsService.AdProvider.JoxDev) {
            val mediationSettings: GooglePlayServicesRewardedVideo.GooglePlayServicesMediationSettings = GooglePlayServicesRewardedVideo.GooglePlayServicesMediationSettings()
            // For example, coppa Children gives true; any other coppa value gives false.
            val tag = AdsService.coppa == AdsService.CoppaType.Children
            mediationSettings.setTaggedForChildDirectedTreatment(tag)
            configurationBuilder.withAdditionalNetwork(GooglePlayServicesAdapterConfiguration::class.java.name)
            configurationBuilder.withMediationSettings(mediationSettings)
        }
    }

    /**
     * Builds JSON such as {"gdpr":"1","gdpr_consent_available":false} from the current flags and
     * passes it to InMobi inside safetyRun.
     */
    fun updateInmobiConsent() {
        safetyRun {
            val consentObj = JSONObject()
            consentObj.put("gdpr", if (isGdprApplies) "1" else "0")
            // Whether the player consented, as MoPub's consent manager reports it.
            consentObj.put("gdpr_consent_available", isPersonalizedAllowed)
            InMobiSdk.updateGDPRConsent(consentObj)
        }
    }

    /**
     * Calls function immediately for BeldaNo and JoxDev. Otherwise it calls function from InMobi's
     * init callback, or directly if the id lookup or InMobi.init throws.
     */
    fun initInmobi(launcher: AndroidLauncher, function: ()-> Unit) {
        if (AdsService.adProvider == AdsService.AdProvider.BeldaNo || AdsService.adProvider == AdsService.AdProvider.JoxDev) {
            function()
            return
        }
        try {
            // This is the same required lookup as in configure; here a missing entry throws into
            // the catch below.
            val accountId = NetworksIds.inMobiAccId[AdsService.adProvider]!![AdsService.coppa]!!
            InMobiSdk.setLogLevel(InMobiSdk.LogLevel.ERROR)
            InMobiSdk.init(launcher, accountId, null) {
                function()
            }
        }
        catch (e: Exception) {
            printError(e)
            function()
        }
    }

    override fun loadRewardedVideo() = MoPubAdRewardedVideo.load()

    override fun loadInterstitial() {
        // Interstitials are not loaded until AdsController's initial timer is over.
        if (!AdsController.initialTimerIsOver)
            return
        // While a consent dialog is being loaded, this call loads nothing; a later call tries
        // again.
        if (tryShowGDPR())
            return
        interstitials.forEach { it.load() }
    }

    override fun showRewardedVideo(function: (Boolean) -> Unit) = MoPubAdRewardedVideo.show(function)
    override fun showInterstitial(function: (() -> Unit)?) {
        // The first loaded unit in array order wins. In JoxDev instant builds the native
        // interstitial is therefore chosen before the rectangle banner.
        val showing = interstitials.find { it.loaded }
        if (showing == null) {
            log("no interstitials loaded")
            // With nothing to show, the callback still runs right away, so a caller waiting on it
            // gets control back.
            function?.invoke()
        } else {
            log("show interstitial")
            showing.show(function)
        }
    }

    /**
     * This network provides no banners: these calls do nothing and the height is zero.
     */
    override fun prepareBanner() {}
    override fun showBanner() {}
    override fun hideBanner() {}
    override val bannerHeight = 0f

    /**
     * Only withdrawing consent is handled; passing true changes nothing. The flag is cleared at
     * once, while revokeConsent is posted to the UI thread and skipped if MoPub is not
     * initialized.
     */
    override fun setPersonalizedAllowed(allowed: Boolean, activity: AndroidLauncher) {
        if (!allowed) {
            isPersonalizedAllowed = false
            activity.runOnUiThread {
                personalInfoManager?.revokeConsent()
            }
        }
    }

    /**
     * Returns true as soon as a dialog load has started, even if the load later fails. Returns
     * false before MoPub init or when no dialog is needed.
     */
    fun tryShowGDPR(): Boolean {
        val manager = personalInfoManager ?: return false
        if (manager.shouldShowConsentDialog()) {
            log("Should show consent")
            manager.loadConsentDialog(object : ConsentDialogListener {
                override fun onConsentDialogLoaded() {
                    log("Show consent dialog")
                    manager.subscribeConsentStatusChangeListener { oldConsentStatus, newConsentStatus, canCollectPersonalInformation -> }
                    manager.showConsentDialog()
                }
                override fun onConsentDialogLoadFailed(moPubErrorCode: MoPubErrorCode) {
                    log("Consent error: $moPubErrorCode")
                }
            })
            return true
        }
        return false
    }

    // Hides the interstitial currently on screen, if any; returns whether one was hidden
    fun onBackPressed(): Boolean {
        // Only the first unit that reports showing is hidden.
        val showing = interstitials.find { it.showing }
        if (showing != null) {
            showing.hide()
            return true
        }
        return false
    }

    /**
     * All diagnostics go to standard output with a "MoPub:" prefix.
     */
    fun log(msg: String) = println("MoPub: $msg")
}

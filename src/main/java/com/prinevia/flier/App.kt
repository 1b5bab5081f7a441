/*
 * Sets up the app process: onCreate initializes the preference stores and app context, runs
 * initAppServices, initializes the user container, registers the app as a process lifecycle
 * observer and builds the Wi-Fi observer. initAppServices resets first-run preferences, counts
 * launches for signed-in users, starts the attribution SDK and opens an Install Referrer
 * connection. The referrer listener turns the referrer string into a "Medium/Source" label and
 * posts it once per install, or posts a fixed label when the version code rises. The stored
 * "applicationVersion" preference is the state that decides which post, if any, is sent. Process
 * start and stop switch the Wi-Fi observer's job and network callback on and off.
 */
package com.prinevia.flier

import android.annotation.SuppressLint
import android.util.Base64
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.credentials.PrefsHolder
import com.prinevia.flier.di.AppUserInitializer
import com.prinevia.flier.di.ServiceLocator
import com.prinevia.flier.extensions.rot13
import com.prinevia.flier.models.ReturnResultOnly
import com.prinevia.flier.network.WifiStateObserver
import com.prinevia.flier.utils.AppContext
import com.prinevia.flier.utils.AppInfo
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.FacilityActivityLauncher
import com.prinevia.flier.utils.FirebaseAnalyticsHelper
import com.prinevia.flier.utils.logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class App : androidx.multidex.MultiDexApplication(), LifecycleObserver {

    private val userContainerImpl = AppUserInitializer()

    /**
     * Must run after AppPrefs and PrefsHolder are initialized in onCreate, because it reads and
     * writes both.
     */
    fun initAppServices() {
        FirebaseAnalyticsHelper.setAnonymousUserToken(this)
        with(AppPrefs) {
            // Until "tutorial_done" is set, every launch resets the plan, launch count and reset
            // flag and clears stored credentials.
            if (! prefs.getBoolean("tutorial_done", false)) {
                logger.log("no done tutorial")
                prefs.edit().apply {
                    putInt("plan_id", 1)
                    putInt("launch_count", 0)
                    putInt("resetpwd", 0)
                    apply()
                }
                // This happens before the credential check below, so that check sees the cleared
                // state and a first-run launch is not counted.
                PrefsHolder.clearCredentials()
            }

            if (PrefsHolder.hasCredentials()) {
                incrementLaunchCount()
            }

            migrateSettings()
        }

        AppsFlyerLib.getInstance().apply {
            // The listener only logs callbacks, so attribution data is not stored anywhere here.
            init(getString(R.string.appsflyer_dev_key), AppsFlyerListener(), applicationContext)
            start(this@App)
        }

        InstallReferrerClient.newBuilder(this).run {
            build().apply {
                // The listener is given the client it belongs to so it can read the referrer and
                // close the connection when setup finishes.
                startConnection(InstallReferrerListener(this))
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onApplicationStart() {
        logger.log("_onApplicationStart")
        // The start path creates the job before registering the callback, and the stop path below
        // tears down in reverse order, unregistering before cancelling.
        wifiStateObserver.apply {
            initJob()
            registerNetworkCallback()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onApplicationStop() {
        logger.log("_onApplicationStop")
        wifiStateObserver.apply {
            unregisterNetworkCallback()
            cancelJob()
        }
    }

    /**
     * AppsFlyer conversion listener that logs attribution callbacks
     */
    class AppsFlyerListener : AppsFlyerConversionListener {
        override fun onAppOpenAttribution(attributionData: Map<String, String>) {
            logger.log("onAppOpenAttribution")
        }
        override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
            logger.log("onConversionDataSuccess")
        }
        override fun onConversionDataFail(errorMessage: String) {
            logger.log("onConversionDataFail")
        }
        override fun onAttributionFailure(errorMessage: String) {
            logger.log("onAttributionFailure")
        }
    }

    /**
     *  Google Play Install Referrer API
     */
    class InstallReferrerListener(private val client: InstallReferrerClient) : InstallReferrerStateListener {

        /**
         * Stores the version code only when the server reports success, so a failed install post
         * leaves "applicationVersion" at 0 and the install post is tried again on a later launch.
         */
        class ReferrerSendSuccess(private val version: Int, private val referrer: String) : Consumer<ReturnResultOnly> {

            override fun accept(returnResultOnly: ReturnResultOnly) {
                if (returnResultOnly.result) {
                    AppPrefs.accessor.putInt("applicationVersion", version)
                    logger.log("Install Referer send. ($referrer)")
                } else {
                    logger.error(returnResultOnly.toString())
                }
            }
        }

        /**
         * Handles the error path of the install post by logging it, which keeps the Rx
         * subscription from sending the error to the global error handler.
         */
        object InstallErrorConsumer : Consumer<Throwable> {

            override fun accept(t: Throwable) {
                logger.log("Network Error")
            }
        }

        /**
         * Unlike ReferrerSendSuccess it writes no preference, because the update path stores the
         * new version before posting.
         */
        class ReferrerUpdateSuccess(private val version: Int, private val referrer: String) : Consumer<ReturnResultOnly> {

            override fun accept(returnResultOnly: ReturnResultOnly) {
                if (returnResultOnly.result) {
                    logger.log("Update Referer send. ($referrer)")
                } else {
                    logger.error(returnResultOnly.toString())
                }
            }
        }

        /**
         * Logs a failed update post; as the version is already stored, that update is not posted
         * again.
         */
        object UpdateErrorConsumer : Consumer<Throwable> {

            override fun accept(t: Throwable) {
                logger.log("Network Error")
            }
        }

        @SuppressLint("SwitchIntDef")
        override fun onInstallReferrerSetupFinished(responseCode: Int) {
            try {
                // The referrer is read before responseCode is checked; any exception from this
                // read or the parsing is caught below, and finally always ends the connection.
                var referrer = client.installReferrer.installReferrer
                // Parsing example: "utm_source=news&utm_medium=email" gives "Email/News". A key
                // with no "=" or no value gives an empty part, and a blank referrer gives
                // "Organic/Organic".
                referrer = if (referrer.isBlank()) {
                    "Organic/Organic"
                } else {
                    var source = ""
                    var medium = ""
                    val parsed1 = referrer.split("&")
                    for (s1 in parsed1) {
                        val ss = s1.split("=")
                        if (ss[0] == "utm_source") {
                            source = ss.getOrElse(1) { "" }
                        } else if (ss[0] == "utm_medium") {
                            medium = ss.getOrElse(1) { "" }
                        }
                    }
                    medium.capitalize() + "/" + source.capitalize()
                }

                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        logger.log("InstallReferrerClient.InstallReferrerResponse.OK")

                        AppPrefs.apply {
                            val applicationVersion = accessor.getInt("applicationVersion", 0)
                            val currentVersion = AppInfo.getVersionCode()
                            logger.log("applicationVersion: $applicationVersion, currentVersion: $currentVersion")
                            // A stored value of 0 means no install post has succeeded yet; the
                            // version is then written only by ReferrerSendSuccess.
                            if (applicationVersion == 0) {
                                "applicationVersion $currentVersion installed.".apply {
                                    logger.log(this)
                                }

                                UserApi().createUserInterface().postUserReferrer("install", referrer)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(ReferrerSendSuccess(currentVersion, referrer), InstallErrorConsumer)
                            } else if (currentVersion > applicationVersion) {
                                accessor.putInt("applicationVersion", currentVersion)
                                "applicationVersion $currentVersion updated.".apply {
                                    logger.log(this)
                                }

                                UserApi().createUserInterface().postUserReferrer("update", "Store/Update")
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(ReferrerUpdateSuccess(currentVersion, referrer), UpdateErrorConsumer)
                            }
                        }
                    }
                    InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                        logger.log("InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED")
                    }
                    InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                        logger.log("InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE")
                    }
                    InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED -> {
                        logger.log("InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED")
                    }
                }
            } catch (e: Exception) {
                logger.log("INSTALL_Referrer exception")
            } finally {
                client.endConnection()
            }
        }

        override fun onInstallReferrerServiceDisconnected() {
            logger.log("onInstallReferrerServiceDisconnected")
        }
    }

    override fun onCreate() {
        super.onCreate()

        // These three initializers run before initAppServices and initUserContainer, which rely on
        // the preferences they set up.
        PrefsHolder.initPrefs(applicationContext)
        AppPrefs.initPrefs(applicationContext)
        AppContext.init(applicationContext)

        initAppServices()
        initUserContainer()

        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // wifiStateObserver is lateinit, so it has to be assigned before onApplicationStart or
        // onApplicationStop touches it.
        wifiStateObserver = WifiStateObserver(
            applicationContext,
            FacilityActivityLauncher(applicationContext)
        )
    }

    fun initUserContainer() {
        userContainerImpl.initialize()
    }

    /**
     * Base64-encodes the UTF-8 bytes, then applies rot13 to that text. Base64.DEFAULT adds line
     * breaks to long output.
     */
    fun encryptPassword(password: String): String =
            Base64.encodeToString(password.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
            .rot13()

    companion object {
        // All the accessors below read this lateinit field, so calling any of them before it is
        // assigned throws UninitializedPropertyAccessException.
        lateinit var appUserContainer: ServiceLocator

        // The names callers reach the app's service locator by.
        @get:JvmName("instanceProperty")
        val instance: ServiceLocator get() = appUserContainer
        fun instance(): ServiceLocator = appUserContainer
        fun getInstance(): ServiceLocator = appUserContainer
        fun init(): ServiceLocator = appUserContainer
        fun serviceLocator(): ServiceLocator = appUserContainer
        private lateinit var wifiStateObserver: WifiStateObserver
    }
}

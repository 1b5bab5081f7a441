/*
 * Wires the app's objects by hand: API clients feed remote data sources, each remote source is
 * paired in a repository with a local one of the same source type, and each repository is wrapped
 * by a use case that callers read from public properties. Every link is a lazy property, so
 * reading one use case builds just the chain beneath it, and objects read in several places, such
 * as sessionStore, connectionStatus, sessionManager and historyStore, are shared rather than
 * rebuilt. The holder fields at the end are plain mutable slots set from outside; the with,
 * subscribe, request and observe functions fill the summary list and subscription slots on demand
 * and hand the holder to a callback.
 */
package com.prinevia.flier.di

import com.prinevia.flier.apis.BannerApi
import com.prinevia.flier.apis.CarouselApi
import com.prinevia.flier.apis.CategoryApi
import com.prinevia.flier.apis.ChargeApi
import com.prinevia.flier.apis.FeatureApi
import com.prinevia.flier.apis.LoginApi
import com.prinevia.flier.apis.ReleaseApi
import com.prinevia.flier.apis.SchoolApi
import com.prinevia.flier.apis.SchoolInterface
import com.prinevia.flier.apis.SummaryApi
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.data.billing.source.BannerSource
import com.prinevia.flier.data.billing.source.CarouselSource
import com.prinevia.flier.data.billing.source.ChargeSource
import com.prinevia.flier.data.billing.source.Connectable
import com.prinevia.flier.data.billing.source.ConnectionStatus
import com.prinevia.flier.data.billing.source.FeatureSource
import com.prinevia.flier.data.billing.source.ReleaseSource
import com.prinevia.flier.data.billing.source.SummarySource
import com.prinevia.flier.data.billing.source.ThemeSource
import com.prinevia.flier.data.billing.source.UserSource
import com.prinevia.flier.datasource.impl.BannerDataSource
import com.prinevia.flier.datasource.impl.CarouselDataSource
import com.prinevia.flier.datasource.impl.ChargeDataSource
import com.prinevia.flier.datasource.impl.ExternalFacilitiesDelegate
import com.prinevia.flier.datasource.impl.ExternalFacilitiesPreference
import com.prinevia.flier.datasource.impl.FeatureDataSource
import com.prinevia.flier.datasource.impl.ReadingStatusRepository
import com.prinevia.flier.datasource.impl.ReadingStatusRepositoryImpl
import com.prinevia.flier.datasource.impl.ReleaseDataSource
import com.prinevia.flier.datasource.impl.SchoolLocalDataSource
import com.prinevia.flier.datasource.impl.SummaryDataSource
import com.prinevia.flier.datasource.impl.UserInfoStorage
import com.prinevia.flier.datasource.impl.UserInfoStorageImpl
import com.prinevia.flier.datasource.impl.UserRepositoryImpl as UserLocalDataSource
import com.prinevia.flier.data.source.remote.BannerRemoteDataSource
import com.prinevia.flier.data.source.remote.CarouselRemoteDataSource
import com.prinevia.flier.data.source.remote.ChargeRemoteDataSource
import com.prinevia.flier.data.source.remote.FeatureRemoteDataSource
import com.prinevia.flier.data.source.remote.ReleaseRemoteDataSource
import com.prinevia.flier.data.source.remote.SchoolRemoteDataSource
import com.prinevia.flier.data.source.remote.SummaryListRemoteDataSource
import com.prinevia.flier.data.source.remote.UserRemoteDataSource
import com.prinevia.flier.repository.ExternalFacilityRepositoryImpl
import com.prinevia.flier.repository.NotificationRepositoryImpl
import com.prinevia.flier.repository.banner.BannerRepository
import com.prinevia.flier.repository.banner.BannerRepositoryImpl
import com.prinevia.flier.repository.carousel.CarouselRepository
import com.prinevia.flier.repository.carousel.CarouselRepositoryImpl
import com.prinevia.flier.repository.chargeuser.ChargeUserRepository
import com.prinevia.flier.repository.chargeuser.ChargeUserRepositoryImpl
import com.prinevia.flier.repository.feature.FeatureRepository
import com.prinevia.flier.repository.feature.FeatureRepositoryImpl
import com.prinevia.flier.repository.release.ReleaseRepository
import com.prinevia.flier.repository.release.ReleaseRepositoryImpl
import com.prinevia.flier.repository.school.SchoolRepository
import com.prinevia.flier.repository.school.SchoolRepositoryImpl
import com.prinevia.flier.repository.summary.SummaryRepository
import com.prinevia.flier.repository.summary.SummaryRepositoryImpl
import com.prinevia.flier.repository.user.UserRepository
import com.prinevia.flier.repository.user.UserRepositoryImpl
import com.prinevia.flier.usecase.ExternalFacilityUseCaseImpl
import com.prinevia.flier.usecase.banner.BannerUseCase
import com.prinevia.flier.usecase.banner.BannerUseCaseImpl
import com.prinevia.flier.billing.upgrade.GooglePlayUseCase
import com.prinevia.flier.billing.upgrade.GooglePlayUseCaseImpl
import com.prinevia.flier.billing.upgrade.PurchaseHandler
import com.prinevia.flier.billing.upgrade.SubscriptionUseCaseImpl
import com.prinevia.flier.usecase.carousel.CarouselUseCase
import com.prinevia.flier.usecase.carousel.CarouselUseCaseImpl
import com.prinevia.flier.usecase.feature.FeatureUseCase
import com.prinevia.flier.usecase.feature.FeatureUseCaseImpl
import com.prinevia.flier.usecase.login.LoginUseCase
import com.prinevia.flier.usecase.login.LoginUseCaseImpl
import com.prinevia.flier.usecase.release.ReleaseUseCase
import com.prinevia.flier.usecase.release.ReleaseUseCaseImpl
import com.prinevia.flier.usecase.school.SchoolUseCase
import com.prinevia.flier.usecase.school.SchoolUseCaseImpl
import com.prinevia.flier.usecase.summary.SummaryListUseCase
import com.prinevia.flier.usecase.summary.SummaryListUseCaseImpl
import com.prinevia.flier.utils.ApiKeyManager
import com.prinevia.flier.utils.ApiKeyStore

/**
 * The application component linking use cases and external services.
 */
class ServiceLocator {

    /**
     * Each dependency is built once per locator, on first read, by Kotlin's default synchronized
     * lazy, and pulls in its own dependencies the same way. userApi is one instance shared by
     * sessionManager, contentStore and draftStore.
     */
    private val userApi: UserApi.UserInterface by lazy { UserApi().createUserInterface() }
    /**
     * Each API client comes from a wrapper object that is not kept; just the interface it returns
     * is stored, and it is built on the first read of whichever source or repository needs it.
     */
    private val summaryApi: SummaryApi.SummaryInterface by lazy { SummaryApi().createSummaryService() }
    private val categoryApi: CategoryApi.CategoryInterface by lazy { CategoryApi().createCategoryService() }
    private val carouselApi: CarouselApi.CarouselInterface by lazy { CarouselApi().createCarouselService() }
    private val loginApi: LoginApi.LoginInterface by lazy { LoginApi().createLoginService() }
    private val bannerApi: BannerApi.BannerInterface by lazy { BannerApi().createBannerService() }
    private val featureApi: FeatureApi.FeatureInterface by lazy { FeatureApi().createFeatureService() }
    /**
     * Unlike its neighbours, the release client is read from a property of ReleaseApi instead of
     * being returned by a create call.
     */
    private val releaseApi: ReleaseApi.ReleaseInterface by lazy { ReleaseApi().releaseInterface }
    private val schoolApi: SchoolInterface by lazy { SchoolApi().createSchoolInterface() }
    private val chargeApi: ChargeApi.ChargeInterface by lazy { ChargeApi().createChargeService() }

    /**
     * This Connectable is read only by connectionStatus below; nothing else in this locator uses
     * it.
     */
    private val legacyAdapter: Connectable by lazy { ExternalFacilitiesPreference() }
    /**
     * One connectionStatus instance is passed to pageLoader, fetchLoader and profileStore, so the
     * summary and school paths share the same connection state object.
     */
    private val connectionStatus: ConnectionStatus by lazy { ExternalFacilitiesDelegate(legacyAdapter) }
    /**
     * sessionStore is likewise shared by pageLoader, fetchLoader and profileStore.
     */
    private val sessionStore: ReadingStatusRepository by lazy { ReadingStatusRepositoryImpl() }
    /**
     * preferenceStore goes into the local user source and nowhere else.
     */
    private val preferenceStore: UserInfoStorage by lazy { UserInfoStorageImpl() }
    /**
     * preferences reaches both the local user source and contentStore, so the two share one key
     * store.
     */
    private val preferences: ApiKeyStore by lazy { ApiKeyManager() }

    // Data Source - Remote
    private val sessionManager: UserSource by lazy { UserRemoteDataSource(userApi, loginApi) }
    /**
     * The summary remote source needs the category client as well as the summary client, plus the
     * shared sessionStore and connectionStatus.
     */
    private val pageLoader: SummarySource by lazy {
        SummaryListRemoteDataSource(summaryApi, categoryApi, sessionStore, connectionStatus)
    }
    /**
     * The carousel, banner, feature and release remote sources each take just their own API
     * client.
     */
    private val listLoader: CarouselSource by lazy { CarouselRemoteDataSource(carouselApi) }
    private val detailLoader: BannerSource by lazy { BannerRemoteDataSource(bannerApi) }
    private val cacheLoader: FeatureSource by lazy { FeatureRemoteDataSource(featureApi) }
    private val syncLoader: ReleaseSource by lazy { ReleaseRemoteDataSource(releaseApi) }
    /**
     * fetchLoader is the school remote source, typed as ThemeSource, and also takes the shared
     * sessionStore and connectionStatus.
     */
    private val fetchLoader: ThemeSource by lazy {
        SchoolRemoteDataSource(
            schoolApi,
            sessionStore,
            connectionStatus
        )
    }
    /**
     * pagingLoader is the charge remote source; historyStore is its one user.
     */
    private val pagingLoader: ChargeSource by lazy { ChargeRemoteDataSource(chargeApi) }

    // Data Source - Local
    private val remoteSource: UserSource by lazy { UserLocalDataSource(preferences, preferenceStore) }
    /**
     * remoteSource above is the local user source (UserRepositoryImpl imported under an alias),
     * built from preferences and preferenceStore. The local sources from here on take no
     * arguments, and each has the same source type as one remote source, which lets a repository
     * take one of each.
     */
    private val settings: SummarySource by lazy { SummaryDataSource() }
    private val userStore: CarouselSource by lazy { CarouselDataSource() }
    private val localStore: BannerSource by lazy { BannerDataSource() }
    private val networkStore: FeatureSource by lazy { FeatureDataSource() }
    private val releaseStore: ReleaseSource by lazy { ReleaseDataSource() }
    /**
     * tokenStore is the local school source, paired with fetchLoader in themeRepository.
     */
    private val tokenStore: ThemeSource by lazy { SchoolLocalDataSource() }
    private val courseStore: ChargeSource by lazy { ChargeDataSource() }

    // Repositories
    private val contentStore by lazy { ExternalFacilityRepositoryImpl(userApi, preferences) }
    /**
     * noteStore pairs the remote sessionManager with the local remoteSource; historyStore receives
     * these same two instances.
     */
    private val noteStore: UserRepository by lazy { UserRepositoryImpl(sessionManager, remoteSource) }
    /**
     * draftStore is public and is built straight on the shared userApi, with no data source
     * between them.
     */
    val draftStore: NotificationRepositoryImpl by lazy { NotificationRepositoryImpl(userApi) }
    /**
     * profileStore gets summaryApi directly in addition to pageLoader, which already wraps it, so
     * both hold the same client; it also shares sessionStore and connectionStatus.
     */
    private val profileStore: SummaryRepository by lazy {
        SummaryRepositoryImpl(
            pageLoader,
            settings,
            summaryApi,
            sessionStore,
            connectionStatus
        )
    }
    /**
     * The carousel, banner, feature, release and school repositories each take one remote and one
     * local source of the same type, remote first.
     */
    private val mediaStore: CarouselRepository by lazy {
        CarouselRepositoryImpl(
            listLoader,
            userStore
        )
    }
    private val offlineCache: BannerRepository by lazy { BannerRepositoryImpl(detailLoader, localStore) }
    private val downloadStore: FeatureRepository by lazy {
        FeatureRepositoryImpl(
            cacheLoader,
            networkStore
        )
    }
    private val progressStore: ReleaseRepository by lazy { ReleaseRepositoryImpl(syncLoader, releaseStore) }
    private val themeRepository: SchoolRepository by lazy {
        SchoolRepositoryImpl(
            fetchLoader,
            tokenStore
        )
    }
    /**
     * historyStore combines the charge sources with the user sources, so charge code reaches the
     * same sessionManager and remoteSource that noteStore uses.
     */
    private val historyStore: ChargeUserRepository by lazy {
        ChargeUserRepositoryImpl(
            pagingLoader,
            courseStore,
            sessionManager,
            remoteSource
        )
    }

    // Use Cases
    val externalFacilityUseCase: ExternalFacilityUseCaseImpl by lazy { ExternalFacilityUseCaseImpl(contentStore) }
    /**
     * facilityRepository is a second name for externalFacilityUseCase; its getter returns that
     * same lazy instance rather than a new one.
     */
    val facilityRepository: ExternalFacilityUseCaseImpl
        get() = externalFacilityUseCase
    /**
     * Each use case here wraps one repository. Reading feedStore, for example, builds
     * profileStore, which pulls in pageLoader (and with it summaryApi, categoryApi, sessionStore,
     * connectionStatus and legacyAdapter) and settings, each on first need.
     */
    val login: LoginUseCase by lazy { LoginUseCaseImpl(noteStore) }
    val feedStore: SummaryListUseCase by lazy { SummaryListUseCaseImpl(profileStore) }
    val searchLoader: CarouselUseCase by lazy { CarouselUseCaseImpl(mediaStore) }
    val searchIndex: BannerUseCase by lazy { BannerUseCaseImpl(offlineCache) }
    val favoriteStore: FeatureUseCase by lazy { FeatureUseCaseImpl(downloadStore) }
    val bookmarkStore: ReleaseUseCase by lazy { ReleaseUseCaseImpl(progressStore) }
    val schoolRepository: SchoolUseCase by lazy { SchoolUseCaseImpl(themeRepository) }
    /**
     * googlePlayUseCase and statusStore both wrap the single historyStore, so purchase and
     * subscription flows share one repository.
     */
    val googlePlayUseCase: GooglePlayUseCase by lazy { GooglePlayUseCaseImpl(historyStore) }
    /**
     * Whichever of statusStore and googlePlayUseCase is read first builds historyStore; the other
     * then gets the cached instance.
     */
    val statusStore: PurchaseHandler by lazy { SubscriptionUseCaseImpl(historyStore) }

    // Holders
    var externalFacilityContainer: ExternalFacilityHolder? = null

    /**
     * externalFacilityContainer, loginHolder, notificationHolder and homeHolder are set from
     * outside; nothing in this class creates them.
     */
    var loginHolder: LoginHolder? = null

    /**
     * loginContainer returns the current loginHolder as is, null included; unlike the summary and
     * subscription accessors it never builds a holder.
     */
    fun loginContainer(): LoginHolder? = loginHolder

    var notificationHolder: NotificationHolder? = null

    var homeHolder: HomeHolder? = null

    /**
     * cacheStore is a read-only alias of homeHolder and reflects whatever homeHolder holds at the
     * moment it is read.
     */
    val cacheStore: HomeHolder?
        get() = homeHolder

    var summaryListHolder: SummaryListHolder? = null

    /**
     * summaryListHolder and subscriptionHolder are filled by the with functions when null, and
     * being public vars they can also be replaced or cleared from outside.
     */
    var subscriptionHolder: SubscriptionHolder? = null

    /** The screens waiting for the summary list and subscription holders; cleared by them. */
    var summaryListListener: ((SummaryListHolder) -> Unit)? = null
    /**
     * Nothing in this class clears or invokes either listener later; a new call to
     * observeSummaryList or observeSubscription replaces the stored one.
     */
    var subscriptionListener: ((SubscriptionHolder) -> Unit)? = null

    /** Creates the subscription holder on first use and passes it to [action]. */
    fun withSubscriptionHolder(action: (SubscriptionHolder) -> Unit) {
        // Example: the first call builds the holder and the second reuses it; after a caller sets
        // subscriptionHolder to null, the third call builds a fresh one.
        if (subscriptionHolder == null) {
            // A new holder still gets the same statusStore and googlePlayUseCase as before, because
            // those are lazy singletons of this locator.
            subscriptionHolder = SubscriptionHolder(statusStore, googlePlayUseCase)
        }
        // action runs synchronously on the caller's thread before this function returns.
        action(subscriptionHolder!!)
    }

    /** Creates the summary list holder on first use and passes it to [action]. */
    fun withSummaryListHolder(action: (SummaryListHolder) -> Unit) {
        // The summary list holder follows the same create-once rule. After the field is cleared, a
        // new holder is built around the same feedStore.
        if (summaryListHolder == null) {
            summaryListHolder = SummaryListHolder(feedStore)
        }
        // The field is read again after the check, so action receives the stored holder, whether
        // built just now or kept from an earlier call.
        action(summaryListHolder!!)
    }

    /**
     * requestSummaryListContainer and subscribe are plain aliases for the two with functions and
     * add no behaviour of their own.
     */
    fun requestSummaryListContainer(action: (SummaryListHolder) -> Unit) = withSummaryListHolder(action)

    fun subscribe(action: (SubscriptionHolder) -> Unit) = withSubscriptionHolder(action)

    /** Keeps [listener] as summaryListListener and hands it the summary list holder. */
    fun observeSummaryList(listener: (SummaryListHolder) -> Unit) {
        // The listener is stored before it is called, so code inside it that reads
        // summaryListListener already sees itself there.
        summaryListListener = listener
        // The listener receives the holder at once; a holder built later, after the field is
        // cleared, reaches it only if other code calls the stored listener.
        withSummaryListHolder(listener)
    }

    /** Keeps [listener] as subscriptionListener and hands it the subscription holder. */
    fun observeSubscription(listener: (SubscriptionHolder) -> Unit) {
        // Same order as observeSummaryList: store first, then call with the subscription holder,
        // building it if the field is null.
        subscriptionListener = listener
        withSubscriptionHolder(listener)
    }
}

/*
 * Fills a map, keyed by view-model class, from which the Mavericks Hilt factory takes the assisted
 * factory for a requested view model. Each @Binds method adds one entry that pairs a view-model
 * class with its nested Factory. Each Factory is typed as AssistedViewModelFactory<*, *> so that
 * all entries share one map type. The module is an interface because @Binds methods have no body,
 * and it is installed in MavericksViewModelComponent rather than the singleton component.
 */
package tw.com.pelnenor.storytime.dagger

import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.MavericksViewModelComponent
import com.airbnb.mvrx.hilt.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.multibindings.IntoMap
import tw.com.pelnenor.storytime.view.activity.subscriptions.SubscriptionPlansViewModel as ActivitySubscriptionPlansViewModel
import tw.com.pelnenor.storytime.view.compose.widget.uiType.localHistory.StoryWidgetLocalHistoryViewModel
import tw.com.pelnenor.storytime.view.fragment.celebrities.CelebritiesViewModel
import tw.com.pelnenor.storytime.view.fragment.character.CharacterViewModel
import tw.com.pelnenor.storytime.view.fragment.characters.CharactersViewModel
import tw.com.pelnenor.storytime.view.fragment.debugTool.DebugToolViewModel
import tw.com.pelnenor.storytime.view.fragment.favoritePlaylists.FavoritePlaylistsViewModel
import tw.com.pelnenor.storytime.view.fragment.freemium.FreemiumClaimViewModel
import tw.com.pelnenor.storytime.view.fragment.freemium.FreemiumViewModel
import tw.com.pelnenor.storytime.view.fragment.galleryEvent.GalleryEventViewModel
import tw.com.pelnenor.storytime.view.fragment.home.HomeViewModel
import tw.com.pelnenor.storytime.view.fragment.playlistShareWarning.PlaylistShareWarningViewModel
import tw.com.pelnenor.storytime.view.fragment.questCampaign.QuestCampaignViewModel
import tw.com.pelnenor.storytime.view.fragment.questShadow.QuestShadowViewModel
import tw.com.pelnenor.storytime.view.fragment.quests.QuestsViewModel
import tw.com.pelnenor.storytime.view.fragment.storage.StorageInfoViewModel
import tw.com.pelnenor.storytime.view.fragment.subscriptions.SubscriptionPlansViewModel
import tw.com.pelnenor.storytime.view.fragment.trialAlbums.TrialAlbumsViewModel
import tw.com.pelnenor.storytime.view.fragment.upcomingWarning.ClaimUpcomingViewModel
import tw.com.pelnenor.storytime.view.fragment.user.UserViewModel
import tw.com.pelnenor.storytime.view.media.album.AlbumViewModel
import tw.com.pelnenor.storytime.view.media.celebrity.CelebrityPlaylistViewModel
import tw.com.pelnenor.storytime.view.media.playlist.PlaylistShareViewModel

/**
 * The view-model map that HiltMavericksViewModelFactory reads: one assisted factory per view model.
 */
@Module
@InstallIn(MavericksViewModelComponent::class)
interface MavericksViewModelModule {
    /**
     * ActivitySubscriptionPlansViewModel is the activity package's SubscriptionPlansViewModel
     * under an import alias; the fragment package's class of the same simple name gets its own
     * entry in subscriptionPlansFactory.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ActivitySubscriptionPlansViewModel::class)
    fun activitySubscriptionPlansFactory(factory: ActivitySubscriptionPlansViewModel.Factory): AssistedViewModelFactory<*, *>

    /**
     * Dagger rejects two entries with the same key at build time, so each view-model class can
     * appear only once in this module.
     */
    @Binds
    @IntoMap
    @ViewModelKey(StoryWidgetLocalHistoryViewModel::class)
    fun storyWidgetLocalHistoryFactory(factory: StoryWidgetLocalHistoryViewModel.Factory): AssistedViewModelFactory<*, *>

    /**
     * Dagger matches entries by the ViewModelKey class, not by method name, so a method name only
     * has to be unique within the interface.
     */
    @Binds
    @IntoMap
    @ViewModelKey(CelebritiesViewModel::class)
    fun celebritiesFactory(factory: CelebritiesViewModel.Factory): AssistedViewModelFactory<*, *>

    /**
     * CharacterViewModel and CharactersViewModel below are separate classes with separate keys.
     */
    @Binds
    @IntoMap
    @ViewModelKey(CharacterViewModel::class)
    fun characterFactory(factory: CharacterViewModel.Factory): AssistedViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(CharactersViewModel::class)
    fun charactersFactory(factory: CharactersViewModel.Factory): AssistedViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(DebugToolViewModel::class)
    fun debugToolFactory(factory: DebugToolViewModel.Factory): AssistedViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(FavoritePlaylistsViewModel::class)
    fun favoritePlaylistsFactory(factory: FavoritePlaylistsViewModel.Factory): AssistedViewModelFactory<*, *>

    /**
     * FreemiumClaimViewModel and FreemiumViewModel are distinct keys, each needing its own
     * Factory.
     */
    @Binds
    @IntoMap
    @ViewModelKey(FreemiumClaimViewModel::class)
    fun freemiumClaimFactory(factory: FreemiumClaimViewModel.Factory): AssistedViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(FreemiumViewModel::class)
    fun freemiumFactory(factory: FreemiumViewModel.Factory): AssistedViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(GalleryEventViewModel::class)
    fun galleryEventFactory(factory: GalleryEventViewModel.Factory): AssistedViewModelFactory<*, *>

    /**
     * A new view model needs a method of this same shape; without an entry the factory has nothing
     * to create it from.
     */
    @Binds
    @IntoMap
    @ViewModelKey(HomeViewModel::class)
    fun homeFactory(factory: HomeViewModel.Factory): AssistedViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(PlaylistShareWarningViewModel::class)
    fun playlistShareWarningFactory(factory: PlaylistShareWarningViewModel.Factory): AssistedViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(QuestCampaignViewModel::class)
    fun questCampaignFactory(factory: QuestCampaignViewModel.Factory): AssistedViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(QuestShadowViewModel::class)
    fun questShadowFactory(factory: QuestShadowViewModel.Factory): AssistedViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(QuestsViewModel::class)
    fun questsFactory(factory: QuestsViewModel.Factory): AssistedViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(StorageInfoViewModel::class)
    fun storageInfoFactory(factory: StorageInfoViewModel.Factory): AssistedViewModelFactory<*, *>

    /**
     * Keyed by the fragment package's SubscriptionPlansViewModel, a different class from the
     * aliased one in activitySubscriptionPlansFactory.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SubscriptionPlansViewModel::class)
    fun subscriptionPlansFactory(factory: SubscriptionPlansViewModel.Factory): AssistedViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(TrialAlbumsViewModel::class)
    fun trialAlbumsFactory(factory: TrialAlbumsViewModel.Factory): AssistedViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(ClaimUpcomingViewModel::class)
    fun claimUpcomingFactory(factory: ClaimUpcomingViewModel.Factory): AssistedViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(UserViewModel::class)
    fun userFactory(factory: UserViewModel.Factory): AssistedViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(AlbumViewModel::class)
    fun albumFactory(factory: AlbumViewModel.Factory): AssistedViewModelFactory<*, *>

    /**
     * CelebrityPlaylistViewModel is keyed apart from CelebritiesViewModel at celebritiesFactory.
     */
    @Binds
    @IntoMap
    @ViewModelKey(CelebrityPlaylistViewModel::class)
    fun celebrityPlaylistFactory(factory: CelebrityPlaylistViewModel.Factory): AssistedViewModelFactory<*, *>

    @Binds
    @IntoMap
    @ViewModelKey(PlaylistShareViewModel::class)
    fun playlistShareFactory(factory: PlaylistShareViewModel.Factory): AssistedViewModelFactory<*, *>
}

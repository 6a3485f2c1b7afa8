/*
 * Builds the app's object graph. A top-level component is created from an Application and a
 * DataModule, and nested components for each activity, service and fragment inject members into
 * each Android instance. initialize wires every provider once, in dependency order, and the nested
 * components read the outer component's fields to share its cached objects, such as the two
 * repositories. An injection request looks up the instance's class in a DispatchingAndroidInjector
 * map and gets a provider of a fresh subcomponent builder; that builder is seeded with the
 * instance, built, and asked to inject it. Callers go through builder(), set the application, then
 * call build().
 */
package org.pelvefen.cozaandroid.di;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.database.sqlite.SQLiteOpenHelper;

import com.squareup.sqlbrite2.BriteDatabase;

import dagger.MembersInjector;
import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import org.pelvefen.cozaandroid.HomeFragment;
import org.pelvefen.cozaandroid.HomeFragment_MembersInjector;
import org.pelvefen.cozaandroid.MainApplication;
import org.pelvefen.cozaandroid.MainApplication_MembersInjector;
import org.pelvefen.cozaandroid.data.DataModule;
import org.pelvefen.cozaandroid.data.DataModule_GetBriteDatabase$app_releaseFactory;
import org.pelvefen.cozaandroid.data.DataModule_ProvideDbOpenerFactory;
import org.pelvefen.cozaandroid.data.DataModule_ProvideFacebookApiFactory;
import org.pelvefen.cozaandroid.data.DataModule_ProvideFeedsApiFactory;
import org.pelvefen.cozaandroid.data.DataModule_ProvideIradioApiFactory;
import org.pelvefen.cozaandroid.data.DataModule_ProvideLocalDataSourceFactory;
import org.pelvefen.cozaandroid.data.DataModule_ProvideRemoteDataSourceFactory;
import org.pelvefen.cozaandroid.data.DataModule_ProvideYoutubeApiFactory;
import org.pelvefen.cozaandroid.data.ServiceModuleDependency;
import org.pelvefen.cozaandroid.data.ServiceModuleDependency_ProvideServiceFactory;
import org.pelvefen.cozaandroid.data.player.IradioService;
import org.pelvefen.cozaandroid.data.player.IradioService_MembersInjector;
import org.pelvefen.cozaandroid.data.player.Playback;
import org.pelvefen.cozaandroid.data.player.Playback_Factory;
import org.pelvefen.cozaandroid.data.repository.FeedRepository;
import org.pelvefen.cozaandroid.data.repository.FeedRepository_Factory;
import org.pelvefen.cozaandroid.data.repository.MediaRepository;
import org.pelvefen.cozaandroid.data.repository.MediaRepository_Factory;
import org.pelvefen.cozaandroid.data.source.local.LocalDataSource;
import org.pelvefen.cozaandroid.data.source.remote.RemoteDataSource;
import org.pelvefen.cozaandroid.data.source.remote.RestApi;
import org.pelvefen.cozaandroid.ui.AddressActivity;
import org.pelvefen.cozaandroid.ui.AddressActivity_MembersInjector;
import org.pelvefen.cozaandroid.ui.MainActivity;
import org.pelvefen.cozaandroid.ui.MainActivityModule_FeedsFragment$app_release;
import org.pelvefen.cozaandroid.ui.MainActivityModule_HomeFragment$app_release;
import org.pelvefen.cozaandroid.ui.MainActivityModule_MediaFragment$app_release;
import org.pelvefen.cozaandroid.ui.MainActivityModule_MoreFragment$app_release;
import org.pelvefen.cozaandroid.ui.MainActivity_MembersInjector;
import org.pelvefen.cozaandroid.ui.MoreFragment;
import org.pelvefen.cozaandroid.ui.MoreFragment_MembersInjector;
import org.pelvefen.cozaandroid.ui.blog.DetailsActivity;
import org.pelvefen.cozaandroid.ui.blog.DetailsActivity_MembersInjector;
import org.pelvefen.cozaandroid.ui.blog.FeedFragment;
import org.pelvefen.cozaandroid.ui.blog.FeedFragment_MembersInjector;
import org.pelvefen.cozaandroid.ui.blog.FeedModule;
import org.pelvefen.cozaandroid.ui.blog.FeedModule_ProvideFeedPresenterFactory;
import org.pelvefen.cozaandroid.ui.blog.FeedModule_ProvideFeedsAdapterFactory;
import org.pelvefen.cozaandroid.ui.blog.FeedsAdapter;
import org.pelvefen.cozaandroid.ui.blog.FeedsContract;
import org.pelvefen.cozaandroid.ui.contact.FormActivity;
import org.pelvefen.cozaandroid.ui.contact.FormActivity_MembersInjector;
import org.pelvefen.cozaandroid.ui.home.HomeContract;
import org.pelvefen.cozaandroid.ui.home.HomeModule;
import org.pelvefen.cozaandroid.ui.home.HomeModule_ProvideFeedsAdapterFactory;
import org.pelvefen.cozaandroid.ui.home.HomeModule_ProvideHomePresenterFactory;
import org.pelvefen.cozaandroid.ui.home.HomeModule_ProvideItemPagerAdapterFactory;
import org.pelvefen.cozaandroid.ui.home.ItemsPagerAdapter;
import org.pelvefen.cozaandroid.ui.media.MediaContract;
import org.pelvefen.cozaandroid.ui.media.MediaFragment;
import org.pelvefen.cozaandroid.ui.media.MediaFragment_MembersInjector;
import org.pelvefen.cozaandroid.ui.media.MediaModule;
import org.pelvefen.cozaandroid.ui.media.MediaModule_ProvideMediaPresenterFactory;
import org.pelvefen.cozaandroid.ui.media.MediaModule_ProvidePictureListAdapterFactory;
import org.pelvefen.cozaandroid.ui.media.MediaModule_ProvideVideoListAdapterFactory;
import org.pelvefen.cozaandroid.ui.media.PictureListAdapter;
import org.pelvefen.cozaandroid.ui.media.VideoListAdapter;
import org.pelvefen.cozaandroid.ui.radio.RadioActivity;
import org.pelvefen.cozaandroid.ui.radio.RadioActivity_MembersInjector;

/**
 * One instance holds one set of cached data-layer objects, so two components built from separate
 * builders share none of them.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Each of the six builder providers gets a new anonymous Factory in initialize whose get()
   * returns a brand-new builder. So every activity or service injected through them gets its own
   * subcomponent and its own cached objects.
   */
  private Provider<ActivityBindingModule_AddressActivity$app_release.AddressActivitySubcomponent.Builder> addressActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindingModule_FormActivity$app_release.FormActivitySubcomponent.Builder> formActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindingModule_RadioActivity$app_release.RadioActivitySubcomponent.Builder> radioActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindingModule_RadioService$app_release.IradioServiceSubcomponent.Builder> iradioServiceSubcomponentBuilderProvider;

  private Provider<ActivityBindingModule_MainActivity$app_release.MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindingModule_NewsDetailsActivity$app_release.DetailsActivitySubcomponent.Builder> detailsActivitySubcomponentBuilderProvider;

  /**
   * Maps the five activity classes (MainActivity, RadioActivity, FormActivity, AddressActivity,
   * DetailsActivity) to their builder providers. An activity class absent from this map has no
   * entry, so the dispatcher cannot inject it.
   */
  private Provider<Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>>
      mapOfClassOfAndProviderOfFactoryOfProvider;

  /**
   * Activity dispatcher: it takes the activity's class, looks it up in the map above and drives
   * the matching subcomponent builder.
   */
  private Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider;

  /**
   * Backed by an empty map, so no BroadcastReceiver has a factory registered here.
   */
  private Provider<DispatchingAndroidInjector<BroadcastReceiver>>
      dispatchingAndroidInjectorProvider2;

  /**
   * Dispatcher for the framework android.app.Fragment, backed by an empty map. It is distinct from
   * the support-library Fragment dispatchers declared inside the activity subcomponents, which
   * pass this one as their members injectors' second argument.
   */
  private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider3;

  /**
   * Service map with a single entry, IradioService, which is the only service the service
   * dispatcher can inject.
   */
  private Provider<Map<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>>
      mapOfClassOfAndProviderOfFactoryOfProvider2;

  /**
   * Service dispatcher built over the one-entry map above.
   */
  private Provider<DispatchingAndroidInjector<Service>> dispatchingAndroidInjectorProvider4;

  /**
   * ContentProvider dispatcher over an empty map, like the BroadcastReceiver one.
   */
  private Provider<DispatchingAndroidInjector<ContentProvider>> dispatchingAndroidInjectorProvider5;

  /**
   * Receives the same five dispatchers as the DaggerApplication injector, in the order Activity,
   * BroadcastReceiver, Fragment, Service, ContentProvider.
   */
  private MembersInjector<MainApplication> mainApplicationMembersInjector;

  /**
   * Used by inject(DaggerApplication) to fill a DaggerApplication's dispatcher fields with the
   * same five dispatchers.
   */
  private MembersInjector<DaggerApplication> daggerApplicationMembersInjector;

  /**
   * Wraps the Application passed to the Builder. build() refuses to run without it, so this
   * provider always has an instance to return.
   */
  private Provider<Application> applicationProvider;

  /**
   * Wrapped in DoubleCheck in initialize, so the opener is created on the first get() and reused
   * for the life of this component.
   */
  private Provider<SQLiteOpenHelper> provideDbOpenerProvider;

  /**
   * Cached BriteDatabase built on top of the single cached opener above.
   */
  private Provider<BriteDatabase> getBriteDatabase$app_releaseProvider;

  /**
   * Cached LocalDataSource built from the application and the cached BriteDatabase.
   */
  private Provider<LocalDataSource> provideLocalDataSourceProvider;

  /**
   * Four RestApi providers share one type; each is tied to its own DataModule method, not told
   * apart by type. The data source constructor receives them in the fixed order Facebook, Youtube,
   * Iradio, Feeds.
   */
  private Provider<RestApi> provideFacebookApiProvider;

  private Provider<RestApi> provideYoutubeApiProvider;

  private Provider<RestApi> provideIradioApiProvider;

  private Provider<RestApi> provideFeedsApiProvider;

  /**
   * Cached RemoteDataSource that combines the four RestApi singletons.
   */
  private Provider<RemoteDataSource> provideRemoteDataSourceProvider;

  /**
   * Shared with the nested service and fragment components, which read this outer field directly.
   * Every Playback, presenter and IradioService they build therefore sees the same repository.
   */
  private Provider<MediaRepository> mediaRepositoryProvider;

  /**
   * Shared the same way: the feed and home fragment presenters both read this outer field.
   */
  private Provider<FeedRepository> feedRepositoryProvider;

  /**
   * Only Builder.build() calls this constructor, passing itself. The assert runs only when
   * assertions are enabled.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point. The returned builder needs application(...) before build() succeeds.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters. Each create(...) call captures the current value of the fields it is
   * given, so a provider must be assigned before any later line passes it on; otherwise that line
   * would pass null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The builder providers come first because the activity and service maps below take them as
    // values.
    this.addressActivitySubcomponentBuilderProvider =
        new Factory<ActivityBindingModule_AddressActivity$app_release.AddressActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_AddressActivity$app_release.AddressActivitySubcomponent.Builder
              get() {
            return new AddressActivitySubcomponentBuilder();
          }
        };

    this.formActivitySubcomponentBuilderProvider =
        new Factory<ActivityBindingModule_FormActivity$app_release.FormActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_FormActivity$app_release.FormActivitySubcomponent.Builder get() {
            return new FormActivitySubcomponentBuilder();
          }
        };

    this.radioActivitySubcomponentBuilderProvider =
        new Factory<ActivityBindingModule_RadioActivity$app_release.RadioActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_RadioActivity$app_release.RadioActivitySubcomponent.Builder
              get() {
            return new RadioActivitySubcomponentBuilder();
          }
        };

    this.iradioServiceSubcomponentBuilderProvider =
        new Factory<ActivityBindingModule_RadioService$app_release.IradioServiceSubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_RadioService$app_release.IradioServiceSubcomponent.Builder
              get() {
            return new IradioServiceSubcomponentBuilder();
          }
        };

    this.mainActivitySubcomponentBuilderProvider =
        new Factory<ActivityBindingModule_MainActivity$app_release.MainActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_MainActivity$app_release.MainActivitySubcomponent.Builder
              get() {
            return new MainActivitySubcomponentBuilder();
          }
        };

    this.detailsActivitySubcomponentBuilderProvider =
        new Factory<ActivityBindingModule_NewsDetailsActivity$app_release.DetailsActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_NewsDetailsActivity$app_release.DetailsActivitySubcomponent.Builder
              get() {
            return new DetailsActivitySubcomponentBuilder();
          }
        };

    // The raw Provider casts are needed because Provider is not covariant. A provider of a
    // specific subcomponent Builder does not match Provider<AndroidInjector.Factory<? extends
    // Activity>>, even though the builder is used as such a factory. The capacity 5 equals the
    // five put calls.
    this.mapOfClassOfAndProviderOfFactoryOfProvider =
        MapProviderFactory.<Class<? extends Activity>, AndroidInjector.Factory<? extends Activity>>builder(
                5)
            .put(
                MainActivity.class,
                (Provider) mainActivitySubcomponentBuilderProvider)
            .put(
                RadioActivity.class,
                (Provider) radioActivitySubcomponentBuilderProvider)
            .put(
                FormActivity.class,
                (Provider) formActivitySubcomponentBuilderProvider)
            .put(
                AddressActivity.class,
                (Provider) addressActivitySubcomponentBuilderProvider)
            .put(
                DetailsActivity.class,
                (Provider) detailsActivitySubcomponentBuilderProvider)
            .build();

    // Tracing a RadioActivity: its class finds radioActivitySubcomponentBuilderProvider, get()
    // returns a new RadioActivitySubcomponentBuilder, and the builder is seeded with the activity
    // and built. The resulting impl then runs inject on it.
    this.dispatchingAndroidInjectorProvider =
        DispatchingAndroidInjector_Factory.create(mapOfClassOfAndProviderOfFactoryOfProvider);

    // Empty map: any BroadcastReceiver handed to this dispatcher finds no factory.
    this.dispatchingAndroidInjectorProvider2
    = DispatchingAndroidInjector_Factory.create(
        MapProviderFactory.<Class<? extends BroadcastReceiver>,
                AndroidInjector.Factory<? extends BroadcastReceiver>>
            empty());

    // Framework Fragment dispatcher. It is empty here, and the activity subcomponents below reuse
    // it as their second injector argument.
    this.dispatchingAndroidInjectorProvider3
    = DispatchingAndroidInjector_Factory.create(
        MapProviderFactory.<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>
            empty());

    // Capacity 1 matches the single put. The raw cast has the same reason as in the activity map.
    this.mapOfClassOfAndProviderOfFactoryOfProvider2
    = MapProviderFactory
        .<Class<? extends Service>, AndroidInjector.Factory<? extends Service>>builder(1)
            .put(
                IradioService.class,
                (Provider) iradioServiceSubcomponentBuilderProvider)
            .build();

    // Service dispatcher. An IradioService routed here gets a fresh
    // IradioServiceSubcomponentBuilder per injection.
    this.dispatchingAndroidInjectorProvider4
    = DispatchingAndroidInjector_Factory.create(
        mapOfClassOfAndProviderOfFactoryOfProvider2);

    // Empty ContentProvider map, so no ContentProvider can be injected through this dispatcher.
    this.dispatchingAndroidInjectorProvider5
    = DispatchingAndroidInjector_Factory.create(
        MapProviderFactory
            .<Class<? extends ContentProvider>,
                    AndroidInjector.Factory<? extends ContentProvider>>
            empty());

    // Must come after all five dispatcher providers are assigned, because it captures them as they
    // stand at this point.
    this.mainApplicationMembersInjector =
        MainApplication_MembersInjector
            .create(
                dispatchingAndroidInjectorProvider,
                dispatchingAndroidInjectorProvider2,
                dispatchingAndroidInjectorProvider3,
                dispatchingAndroidInjectorProvider4,
                dispatchingAndroidInjectorProvider5);

    // Built from the same five provider objects as the MainApplication injector, so both
    // application types get identical dispatchers.
    this.daggerApplicationMembersInjector =
        DaggerApplication_MembersInjector
            .create(
                dispatchingAndroidInjectorProvider,
                dispatchingAndroidInjectorProvider2,
                dispatchingAndroidInjectorProvider3,
                dispatchingAndroidInjectorProvider4,
                dispatchingAndroidInjectorProvider5);

    // builder.application is non-null here because Builder.build() throws before construction when
    // it is missing.
    this.applicationProvider = InstanceFactory.create(builder.application);

    // DoubleCheck caches the first result, so at most one opener exists per component no matter
    // how many consumers call get().
    this.provideDbOpenerProvider =
        DoubleCheck.provider(
            DataModule_ProvideDbOpenerFactory.create(builder.dataModule, applicationProvider));

    // Reads provideDbOpenerProvider, so it has to follow the opener assignment; the BriteDatabase
    // and the opener then stay one-to-one.
    this.getBriteDatabase$app_releaseProvider =
        DoubleCheck.provider(
            DataModule_GetBriteDatabase$app_releaseFactory.create(
                builder.dataModule, provideDbOpenerProvider));

    // Needs both the application provider and the BriteDatabase provider already assigned above.
    this.provideLocalDataSourceProvider =
        DoubleCheck.provider(
            DataModule_ProvideLocalDataSourceFactory.create(
                builder.dataModule, applicationProvider, getBriteDatabase$app_releaseProvider));

    // Each RestApi provider depends only on the DataModule, so these four can be assigned in any
    // order among themselves, as long as all come before the remote source.
    this.provideFacebookApiProvider =
        DoubleCheck.provider(DataModule_ProvideFacebookApiFactory.create(builder.dataModule));

    this.provideYoutubeApiProvider =
        DoubleCheck.provider(DataModule_ProvideYoutubeApiFactory.create(builder.dataModule));

    this.provideIradioApiProvider =
        DoubleCheck.provider(DataModule_ProvideIradioApiFactory.create(builder.dataModule));

    this.provideFeedsApiProvider =
        DoubleCheck.provider(DataModule_ProvideFeedsApiFactory.create(builder.dataModule));

    // Argument order follows the DataModule factory's parameters. Swapping two of these same-typed
    // providers would still compile but would hand the wrong API to each slot.
    this.provideRemoteDataSourceProvider =
        DoubleCheck.provider(
            DataModule_ProvideRemoteDataSourceFactory.create(
                builder.dataModule,
                provideFacebookApiProvider,
                provideYoutubeApiProvider,
                provideIradioApiProvider,
                provideFeedsApiProvider));

    // Both repositories take the same cached local and remote sources. For example,
    // MediaRepository and FeedRepository end up holding one shared LocalDataSource instance.
    this.mediaRepositoryProvider =
        DoubleCheck.provider(
            MediaRepository_Factory.create(
                provideLocalDataSourceProvider, provideRemoteDataSourceProvider));

    // Last in initialize because it depends on both data sources. The nested components read this
    // field only later, when their own initialize runs.
    this.feedRepositoryProvider =
        DoubleCheck.provider(
            FeedRepository_Factory.create(
                provideLocalDataSourceProvider, provideRemoteDataSourceProvider));
  }

  /**
   * Delegates to the MainApplication members injector, which fills the instance's five dispatcher
   * fields.
   */
  @Override
  public void inject(MainApplication mainApplication) {
    mainApplicationMembersInjector.injectMembers(mainApplication);
  }

  /**
   * Same injection for a plain DaggerApplication, through its own members injector.
   */
  @Override
  public void inject(DaggerApplication application) {
    daggerApplicationMembersInjector.injectMembers(application);
  }

  /**
   * Builder for one AddressActivity injection. seedInstance rejects null at once. build() throws
   * IllegalStateException if seedInstance was never called, with a message such as
   * "org.pelvefen.cozaandroid.ui.AddressActivity must be set".
   */
  private final class AddressActivitySubcomponentBuilder
      extends ActivityBindingModule_AddressActivity$app_release.AddressActivitySubcomponent.Builder {
    /**
     * Kept only until build(), which passes this builder to the impl constructor.
     */
    private AddressActivity seedInstance;

    @Override
    public ActivityBindingModule_AddressActivity$app_release.AddressActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AddressActivity.class.getCanonicalName() + " must be set");
      }
      // The impl reads nothing from this builder; AddressActivity needs no seed-based bindings.
      return new AddressActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AddressActivity seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Per-activity component for AddressActivity. A new one is built for each injection and holds no
   * cached objects.
   */
  private final class AddressActivitySubcomponentImpl
      implements ActivityBindingModule_AddressActivity$app_release.AddressActivitySubcomponent {
    /**
     * This field hides the outer class's activity dispatcher of the same name. Inside this class,
     * the name refers to the support-library Fragment dispatcher.
     */
    private Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> dispatchingAndroidInjectorProvider;

    private MembersInjector<AddressActivity> addressActivityMembersInjector;

    private AddressActivitySubcomponentImpl(AddressActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AddressActivitySubcomponentBuilder builder) {

      // Empty map: AddressActivity exposes a support Fragment dispatcher that has no factories
      // registered.
      this.dispatchingAndroidInjectorProvider
      = DispatchingAndroidInjector_Factory.create(
          MapProviderFactory.<Class<? extends android.support.v4.app.Fragment>,
                  AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>
              empty());

      // dispatchingAndroidInjectorProvider3 is not declared in this inner class, so it resolves to
      // the outer component's empty framework Fragment dispatcher.
      this.addressActivityMembersInjector =
          AddressActivity_MembersInjector.create(
              dispatchingAndroidInjectorProvider, dispatchingAndroidInjectorProvider3);
    }

    /**
     * Fills the activity's two dispatcher fields from the injector built in initialize.
     */
    @Override
    public void inject(AddressActivity activity) {
      addressActivityMembersInjector.injectMembers(activity);
    }
  }

  /**
   * Builder for DetailsActivity, registered in the outer map under DetailsActivity.class.
   */
  private final class DetailsActivitySubcomponentBuilder
      extends ActivityBindingModule_NewsDetailsActivity$app_release.DetailsActivitySubcomponent
          .Builder {
    /**
     * Must be set through seedInstance before build(), which otherwise throws
     * IllegalStateException naming DetailsActivity's canonical class name.
     */
    private DetailsActivity seedInstance;

    @Override
    public ActivityBindingModule_NewsDetailsActivity$app_release.DetailsActivitySubcomponent
        build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            DetailsActivity.class.getCanonicalName() + " must be set");
      }
      // A new impl for each build call, so each DetailsActivity gets its own component.
      return new DetailsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DetailsActivity seedInstance) {
      // Null is rejected here, at seeding time, instead of at build().
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Same wiring as the AddressActivity component: an empty support Fragment dispatcher plus the
   * outer framework Fragment dispatcher.
   */
  private final class DetailsActivitySubcomponentImpl
      implements ActivityBindingModule_NewsDetailsActivity$app_release.DetailsActivitySubcomponent {
    /**
     * Hides the outer activity dispatcher's name, as in the AddressActivity component.
     */
    private Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> dispatchingAndroidInjectorProvider;

    private MembersInjector<DetailsActivity> detailsActivityMembersInjector;

    private DetailsActivitySubcomponentImpl(DetailsActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DetailsActivitySubcomponentBuilder builder) {

      // No support Fragment subcomponents are registered for DetailsActivity.
      this.dispatchingAndroidInjectorProvider
      = DispatchingAndroidInjector_Factory.create(
          MapProviderFactory.<Class<? extends android.support.v4.app.Fragment>,
                  AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>
              empty());

      // The second argument is the outer class's framework Fragment dispatcher.
      this.detailsActivityMembersInjector =
          DetailsActivity_MembersInjector.create(
              dispatchingAndroidInjectorProvider, dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(DetailsActivity activity) {
      // Sets the two dispatcher fields on the given activity.
      detailsActivityMembersInjector.injectMembers(activity);
    }
  }

  /**
   * Builder for FormActivity. The activity dispatcher obtains a fresh one for each injection.
   */
  private final class FormActivitySubcomponentBuilder
      extends ActivityBindingModule_FormActivity$app_release.FormActivitySubcomponent.Builder {
    private FormActivity seedInstance;

    @Override
    public ActivityBindingModule_FormActivity$app_release.FormActivitySubcomponent build() {
      if (seedInstance == null) {
        // A missing seed is reported by FormActivity's canonical class name.
        throw new IllegalStateException(FormActivity.class.getCanonicalName() + " must be set");
      }
      return new FormActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FormActivity seedInstance) {
      // Preconditions.checkNotNull rejects null immediately.
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * FormActivity component with no cached objects, only a members injector.
   */
  private final class FormActivitySubcomponentImpl
      implements ActivityBindingModule_FormActivity$app_release.FormActivitySubcomponent {
    private Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> dispatchingAndroidInjectorProvider;

    private MembersInjector<FormActivity> formActivityMembersInjector;

    private FormActivitySubcomponentImpl(FormActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final FormActivitySubcomponentBuilder builder) {

      // Empty support Fragment map for FormActivity.
      this.dispatchingAndroidInjectorProvider
      = DispatchingAndroidInjector_Factory.create(
          MapProviderFactory.<Class<? extends android.support.v4.app.Fragment>,
                  AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>
              empty());

      // Combines the local support Fragment dispatcher with the outer framework Fragment
      // dispatcher.
      this.formActivityMembersInjector =
          FormActivity_MembersInjector.create(
              dispatchingAndroidInjectorProvider, dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(FormActivity activity) {
      formActivityMembersInjector.injectMembers(activity);
    }
  }

  /**
   * Builder for RadioActivity, reached through the RadioActivity.class entry in the activity map.
   */
  private final class RadioActivitySubcomponentBuilder
      extends ActivityBindingModule_RadioActivity$app_release.RadioActivitySubcomponent.Builder {
    private RadioActivity seedInstance;

    @Override
    public ActivityBindingModule_RadioActivity$app_release.RadioActivitySubcomponent build() {
      if (seedInstance == null) {
        // Thrown when build() runs without a prior seedInstance call.
        throw new IllegalStateException(RadioActivity.class.getCanonicalName() + " must be set");
      }
      return new RadioActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RadioActivity seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * RadioActivity component, wired like the other three simple activity components.
   */
  private final class RadioActivitySubcomponentImpl
      implements ActivityBindingModule_RadioActivity$app_release.RadioActivitySubcomponent {
    private Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> dispatchingAndroidInjectorProvider;

    private MembersInjector<RadioActivity> radioActivityMembersInjector;

    private RadioActivitySubcomponentImpl(RadioActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final RadioActivitySubcomponentBuilder builder) {

      // Empty support Fragment map for RadioActivity.
      this.dispatchingAndroidInjectorProvider
      = DispatchingAndroidInjector_Factory.create(
          MapProviderFactory.<Class<? extends android.support.v4.app.Fragment>,
                  AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>
              empty());

      // The second argument resolves to the outer class's framework Fragment dispatcher.
      this.radioActivityMembersInjector =
          RadioActivity_MembersInjector.create(
              dispatchingAndroidInjectorProvider, dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(RadioActivity activity) {
      radioActivityMembersInjector.injectMembers(activity);
    }
  }

  /**
   * Builder for the IradioService component. It carries a ServiceModuleDependency besides the
   * seed.
   */
  private final class IradioServiceSubcomponentBuilder
      extends ActivityBindingModule_RadioService$app_release.IradioServiceSubcomponent.Builder {
    private IradioService seedInstance;

    /**
     * Filled with a new default instance in build() when still null.
     */
    private ServiceModuleDependency serviceModuleDependency;

    @Override
    public ActivityBindingModule_RadioService$app_release.IradioServiceSubcomponent build() {
      // The module is defaulted before the seed check, so a missing seed still throws even after
      // this assignment.
      if (serviceModuleDependency == null) {
        this.serviceModuleDependency = new ServiceModuleDependency();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(IradioService.class.getCanonicalName() + " must be set");
      }
      return new IradioServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(IradioService seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Service component. It makes the seeded service available as a binding and builds Playback from
   * it.
   */
  private final class IradioServiceSubcomponentImpl
      implements ActivityBindingModule_RadioService$app_release.IradioServiceSubcomponent {
    /**
     * Wraps the seeded IradioService so module methods can take it as a dependency.
     */
    private Provider<IradioService> seedInstanceProvider;

    private Provider<Service> provideServiceProvider;

    private Provider<Playback> playbackProvider;

    private MembersInjector<IradioService> iradioServiceMembersInjector;

    private IradioServiceSubcomponentImpl(IradioServiceSubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final IradioServiceSubcomponentBuilder builder) {

      // Must be assigned before provideServiceProvider, which captures it as an argument.
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);

      // Turns the seeded IradioService into a Service binding through ServiceModuleDependency.
      this.provideServiceProvider =
          ServiceModuleDependency_ProvideServiceFactory.create(
              builder.serviceModuleDependency, seedInstanceProvider);

      // Not wrapped in DoubleCheck, unlike the outer data-layer providers, so it is not cached
      // here. The MediaRepository it receives is the outer component's shared instance.
      this.playbackProvider =
          Playback_Factory.create(mediaRepositoryProvider, provideServiceProvider);

      // The service gets a Playback and the same outer MediaRepository that Playback was built
      // with.
      this.iradioServiceMembersInjector =
          IradioService_MembersInjector.create(playbackProvider, mediaRepositoryProvider);
    }

    @Override
    public void inject(IradioService service) {
      // Fills the service's Playback and repository fields.
      iradioServiceMembersInjector.injectMembers(service);
    }
  }

  /**
   * Builder for MainActivity, the only activity whose component has child fragment components.
   */
  private final class MainActivitySubcomponentBuilder
      extends ActivityBindingModule_MainActivity$app_release.MainActivitySubcomponent.Builder {
    private MainActivity seedInstance;

    @Override
    public ActivityBindingModule_MainActivity$app_release.MainActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      // A new MainActivity component, with its own fragment map, is built for each injected
      // MainActivity.
      return new MainActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MainActivity seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * MainActivity component. It registers four support-library fragment subcomponents and exposes
   * them to MainActivity through its own support Fragment dispatcher.
   */
  private final class MainActivitySubcomponentImpl
      implements ActivityBindingModule_MainActivity$app_release.MainActivitySubcomponent {
    /**
     * These four fields alias the fragment builder providers below under the
     * AndroidInjector.Factory type that the map expects.
     */
    private Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>
        bindAndroidInjectorFactoryProvider;

    private Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>
        bindAndroidInjectorFactoryProvider2;

    private Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>
        bindAndroidInjectorFactoryProvider3;

    private Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>
        bindAndroidInjectorFactoryProvider4;

    /**
     * Maps HomeFragment, MediaFragment, MoreFragment and FeedFragment to their builder providers;
     * it is assigned in initialize after all four providers.
     */
    private Provider<Map<Class<? extends android.support.v4.app.Fragment>, 
    Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>> mapOfClassOfAndProviderOfFactoryOfProvider;

    /**
     * Hides the outer activity dispatcher's name. The fragment components nested in this class
     * read this field, not the outer one, when they name dispatchingAndroidInjectorProvider.
     */
    private Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> dispatchingAndroidInjectorProvider;

    private MembersInjector<MainActivity> mainActivityMembersInjector;

    /**
     * Declared after the map fields but assigned first in initialize, because the map captures
     * these providers.
     */
    private Provider<MainActivityModule_HomeFragment$app_release.HomeFragmentSubcomponent.Builder>
        homeFragmentSubcomponentBuilderProvider;

    private Provider<MainActivityModule_MediaFragment$app_release.MediaFragmentSubcomponent.Builder>
        mediaFragmentSubcomponentBuilderProvider;

    private Provider<MainActivityModule_MoreFragment$app_release.MoreFragmentSubcomponent.Builder>
        moreFragmentSubcomponentBuilderProvider;

    private Provider<MainActivityModule_FeedsFragment$app_release.FeedFragmentSubcomponent.Builder>
        feedFragmentSubcomponentBuilderProvider;

    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MainActivitySubcomponentBuilder builder) {
      // Each get() returns a new HomeFragmentSubcomponentBuilder, so every HomeFragment gets its
      // own presenter and adapters.
      this.homeFragmentSubcomponentBuilderProvider =
          new dagger.internal.Factory<MainActivityModule_HomeFragment$app_release.HomeFragmentSubcomponent.Builder>() {
            @Override
            public MainActivityModule_HomeFragment$app_release.HomeFragmentSubcomponent.Builder
                get() {
              return new HomeFragmentSubcomponentBuilder();
            }
          };

      // Raw cast so the builder provider can sit in a slot typed as a provider of
      // AndroidInjector.Factory.
      this.bindAndroidInjectorFactoryProvider = (Provider) homeFragmentSubcomponentBuilderProvider;

      this.mediaFragmentSubcomponentBuilderProvider =
          new dagger.internal.Factory<MainActivityModule_MediaFragment$app_release.MediaFragmentSubcomponent.Builder>() {
            @Override
            public MainActivityModule_MediaFragment$app_release.MediaFragmentSubcomponent.Builder
                get() {
              return new MediaFragmentSubcomponentBuilder();
            }
          };

      // Same aliasing for the MediaFragment builder provider.
      this.bindAndroidInjectorFactoryProvider2 = (Provider) mediaFragmentSubcomponentBuilderProvider;

      this.moreFragmentSubcomponentBuilderProvider =
          new dagger.internal.Factory<MainActivityModule_MoreFragment$app_release.MoreFragmentSubcomponent.Builder>() {
            @Override
            public MainActivityModule_MoreFragment$app_release.MoreFragmentSubcomponent.Builder
                get() {
              return new MoreFragmentSubcomponentBuilder();
            }
          };

      // Same aliasing for the MoreFragment builder provider.
      this.bindAndroidInjectorFactoryProvider3 = (Provider) moreFragmentSubcomponentBuilderProvider;

      this.feedFragmentSubcomponentBuilderProvider =
          new dagger.internal.Factory<MainActivityModule_FeedsFragment$app_release.FeedFragmentSubcomponent.Builder>() {
            @Override
            public MainActivityModule_FeedsFragment$app_release.FeedFragmentSubcomponent.Builder
                get() {
              return new FeedFragmentSubcomponentBuilder();
            }
          };

      // Same aliasing for the FeedFragment builder provider.
      this.bindAndroidInjectorFactoryProvider4 = (Provider) feedFragmentSubcomponentBuilderProvider;

      // Capacity 4 equals the four put calls. Each key is the exact fragment class whose builder
      // the dispatcher will use.
      this.mapOfClassOfAndProviderOfFactoryOfProvider =
          MapProviderFactory
              .<Class<? extends android.support.v4.app.Fragment>,
                      AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>
                  builder(4)
                  .put(HomeFragment.class, (Provider) bindAndroidInjectorFactoryProvider)
                  .put(MediaFragment.class, (Provider) bindAndroidInjectorFactoryProvider2)
                  .put(MoreFragment.class, (Provider) bindAndroidInjectorFactoryProvider3)
                  .put(FeedFragment.class, (Provider) bindAndroidInjectorFactoryProvider4)
                  .build();

      // A HomeFragment passed here finds bindAndroidInjectorFactoryProvider, gets a new
      // HomeFragmentSubcomponentBuilder, seeds it with the fragment, builds it and injects.
      this.dispatchingAndroidInjectorProvider
      = DispatchingAndroidInjector_Factory.create(
          mapOfClassOfAndProviderOfFactoryOfProvider);

      // MainActivity receives the four-entry support Fragment dispatcher and the outer class's
      // empty framework Fragment dispatcher.
      this.mainActivityMembersInjector =
          MainActivity_MembersInjector.create(
              dispatchingAndroidInjectorProvider, dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(MainActivity activity) {
      mainActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Builder for FeedFragment. FeedModule is optional and defaulted in build().
     */
    private final class FeedFragmentSubcomponentBuilder
        extends MainActivityModule_FeedsFragment$app_release.FeedFragmentSubcomponent.Builder {
      private FeedModule feedModule;

      private FeedFragment seedInstance;

      @Override
      public MainActivityModule_FeedsFragment$app_release.FeedFragmentSubcomponent build() {
        // A default FeedModule is created when none is set; only the seed is mandatory.
        if (feedModule == null) {
          this.feedModule = new FeedModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(FeedFragment.class.getCanonicalName() + " must be set");
        }
        return new FeedFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(FeedFragment seedInstance) {
        this.seedInstance = Preconditions.checkNotNull(seedInstance);
      }
    }

    /**
     * FeedFragment component. Its presenter and adapter are cached for the life of this component,
     * so once per injected fragment.
     */
    private final class FeedFragmentSubcomponentImpl
        implements MainActivityModule_FeedsFragment$app_release.FeedFragmentSubcomponent {
      private Provider<FeedFragment> seedInstanceProvider;

      private Provider<FeedsContract.Presenter> provideFeedPresenterProvider;

      private Provider<FeedsAdapter> provideFeedsAdapterProvider;

      private MembersInjector<FeedFragment> feedFragmentMembersInjector;

      private FeedFragmentSubcomponentImpl(FeedFragmentSubcomponentBuilder builder) {
        assert builder != null;
        initialize(builder);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final FeedFragmentSubcomponentBuilder builder) {

        // Cached per component and fed by the outer component's shared FeedRepository.
        this.provideFeedPresenterProvider =
            DoubleCheck.provider(
                FeedModule_ProvideFeedPresenterFactory.create(
                    builder.feedModule, feedRepositoryProvider));

        // Safe to assign after the presenter, which does not read it. It must still come before
        // the adapter provider below, which captures it.
        this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);

        // The adapter is created from the seeded FeedFragment and cached.
        this.provideFeedsAdapterProvider =
            DoubleCheck.provider(
                FeedModule_ProvideFeedsAdapterFactory.create(
                    builder.feedModule, seedInstanceProvider));

        // dispatchingAndroidInjectorProvider here is MainActivitySubcomponentImpl's four-entry
        // support Fragment dispatcher, since this class declares no field of that name.
        this.feedFragmentMembersInjector =
            FeedFragment_MembersInjector.create(
                dispatchingAndroidInjectorProvider,
                provideFeedPresenterProvider,
                provideFeedsAdapterProvider);
      }

      @Override
      public void inject(FeedFragment fragment) {
        feedFragmentMembersInjector.injectMembers(fragment);
      }
    }

    /**
     * Builder for HomeFragment. HomeModule is defaulted in build() when missing.
     */
    private final class HomeFragmentSubcomponentBuilder
        extends MainActivityModule_HomeFragment$app_release.HomeFragmentSubcomponent.Builder {
      private HomeModule homeModule;

      private HomeFragment seedInstance;

      @Override
      public MainActivityModule_HomeFragment$app_release.HomeFragmentSubcomponent build() {
        // Only the seed is required; the module falls back to a new default HomeModule.
        if (homeModule == null) {
          this.homeModule = new HomeModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(HomeFragment.class.getCanonicalName() + " must be set");
        }
        return new HomeFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(HomeFragment seedInstance) {
        this.seedInstance = Preconditions.checkNotNull(seedInstance);
      }
    }

    /**
     * HomeFragment component. Its presenter, pager adapter and feeds adapter are each cached once
     * per injected fragment.
     */
    private final class HomeFragmentSubcomponentImpl
        implements MainActivityModule_HomeFragment$app_release.HomeFragmentSubcomponent {
      private Provider<HomeFragment> seedInstanceProvider;

      private Provider<HomeContract.Presenter> provideHomePresenterProvider;

      private Provider<ItemsPagerAdapter> provideItemPagerAdapterProvider;

      private Provider<FeedsAdapter> provideFeedsAdapterProvider;

      private MembersInjector<HomeFragment> homeFragmentMembersInjector;

      private HomeFragmentSubcomponentImpl(HomeFragmentSubcomponentBuilder builder) {
        assert builder != null;
        initialize(builder);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final HomeFragmentSubcomponentBuilder builder) {

        // Assigned first because the presenter, the pager adapter and the feeds adapter all
        // capture it.
        this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);

        // The presenter combines the fragment with both shared outer repositories, media and feed.
        this.provideHomePresenterProvider =
            DoubleCheck.provider(
                HomeModule_ProvideHomePresenterFactory.create(
                    builder.homeModule,
                    seedInstanceProvider,
                    mediaRepositoryProvider,
                    feedRepositoryProvider));

        // The pager adapter is built from the seeded fragment and cached.
        this.provideItemPagerAdapterProvider =
            DoubleCheck.provider(
                HomeModule_ProvideItemPagerAdapterFactory.create(
                    builder.homeModule, seedInstanceProvider));

        // Same FeedsAdapter type as in the FeedFragment component, but built through HomeModule
        // and cached separately here.
        this.provideFeedsAdapterProvider =
            DoubleCheck.provider(
                HomeModule_ProvideFeedsAdapterFactory.create(
                    builder.homeModule, seedInstanceProvider));

        // Argument order follows the injector's parameters: the dispatcher, then the presenter,
        // the pager adapter and the feeds adapter.
        this.homeFragmentMembersInjector =
            HomeFragment_MembersInjector.create(
                dispatchingAndroidInjectorProvider,
                provideHomePresenterProvider,
                provideItemPagerAdapterProvider,
                provideFeedsAdapterProvider);
      }

      /**
       * Fills all four HomeFragment fields from the cached providers.
       */
      @Override
      public void inject(HomeFragment fragment) {
        homeFragmentMembersInjector.injectMembers(fragment);
      }
    }

    /**
     * Builder for MediaFragment, with a MediaModule defaulted in build().
     */
    private final class MediaFragmentSubcomponentBuilder
        extends MainActivityModule_MediaFragment$app_release.MediaFragmentSubcomponent.Builder {
      private MediaModule mediaModule;

      private MediaFragment seedInstance;

      @Override
      public MainActivityModule_MediaFragment$app_release.MediaFragmentSubcomponent build() {
        if (mediaModule == null) {
          // A new default MediaModule is created when none was supplied.
          this.mediaModule = new MediaModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(MediaFragment.class.getCanonicalName() + " must be set");
        }
        return new MediaFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(MediaFragment seedInstance) {
        this.seedInstance = Preconditions.checkNotNull(seedInstance);
      }
    }

    /**
     * MediaFragment component. Its two list adapters and its presenter are cached once per
     * injected fragment.
     */
    private final class MediaFragmentSubcomponentImpl
        implements MainActivityModule_MediaFragment$app_release.MediaFragmentSubcomponent {
      private Provider<MediaFragment> seedInstanceProvider;

      private Provider<VideoListAdapter> provideVideoListAdapterProvider;

      private Provider<PictureListAdapter> providePictureListAdapterProvider;

      private Provider<MediaContract.Presenter> provideMediaPresenterProvider;

      private MembersInjector<MediaFragment> mediaFragmentMembersInjector;

      private MediaFragmentSubcomponentImpl(MediaFragmentSubcomponentBuilder builder) {
        assert builder != null;
        initialize(builder);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final MediaFragmentSubcomponentBuilder builder) {

        // Must precede both adapter providers, which capture it.
        this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);

        // Video list adapter built from the seeded fragment.
        this.provideVideoListAdapterProvider =
            DoubleCheck.provider(
                MediaModule_ProvideVideoListAdapterFactory.create(
                    builder.mediaModule, seedInstanceProvider));

        // Picture list adapter, also built from the seeded fragment.
        this.providePictureListAdapterProvider =
            DoubleCheck.provider(
                MediaModule_ProvidePictureListAdapterFactory.create(
                    builder.mediaModule, seedInstanceProvider));

        // The presenter depends only on the outer shared MediaRepository, not on the fragment.
        this.provideMediaPresenterProvider =
            DoubleCheck.provider(
                MediaModule_ProvideMediaPresenterFactory.create(
                    builder.mediaModule, mediaRepositoryProvider));

        // Argument order: the dispatcher, then the video adapter, the picture adapter and the
        // presenter.
        this.mediaFragmentMembersInjector =
            MediaFragment_MembersInjector.create(
                dispatchingAndroidInjectorProvider,
                provideVideoListAdapterProvider,
                providePictureListAdapterProvider,
                provideMediaPresenterProvider);
      }

      @Override
      public void inject(MediaFragment fragment) {
        mediaFragmentMembersInjector.injectMembers(fragment);
      }
    }

    /**
     * Builder for MoreFragment. It takes no module, only the seed.
     */
    private final class MoreFragmentSubcomponentBuilder
        extends MainActivityModule_MoreFragment$app_release.MoreFragmentSubcomponent.Builder {
      private MoreFragment seedInstance;

      @Override
      public MainActivityModule_MoreFragment$app_release.MoreFragmentSubcomponent build() {
        if (seedInstance == null) {
          // Thrown with MoreFragment's canonical class name when build() runs unseeded.
          throw new IllegalStateException(MoreFragment.class.getCanonicalName() + " must be set");
        }
        return new MoreFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(MoreFragment seedInstance) {
        this.seedInstance = Preconditions.checkNotNull(seedInstance);
      }
    }

    /**
     * MoreFragment component, which holds only a members injector.
     */
    private final class MoreFragmentSubcomponentImpl
        implements MainActivityModule_MoreFragment$app_release.MoreFragmentSubcomponent {
      private MembersInjector<MoreFragment> moreFragmentMembersInjector;

      private MoreFragmentSubcomponentImpl(MoreFragmentSubcomponentBuilder builder) {
        assert builder != null;
        initialize(builder);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final MoreFragmentSubcomponentBuilder builder) {

        // MoreFragment receives just MainActivitySubcomponentImpl's support Fragment dispatcher.
        this.moreFragmentMembersInjector =
            MoreFragment_MembersInjector.create(dispatchingAndroidInjectorProvider);
      }

      @Override
      public void inject(MoreFragment fragment) {
        moreFragmentMembersInjector.injectMembers(fragment);
      }
    }
  }

  /**
   * Static builder for the top-level component. The application is required; the DataModule falls
   * back to a default.
   */
  private static final class Builder implements AppComponent.Builder {
    private Application application;

    private DataModule dataModule;

    @Override
    public AppComponent build() {
      // Defaulting happens before the application check, so build() never fails over a missing
      // DataModule.
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      // Without an Application, the applicationProvider in initialize would have nothing to wrap,
      // so build() stops here.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      // The new component runs initialize with this builder's application and dataModule.
      return new DaggerAppComponent(this);
    }

    @Override
    public Builder application(Application application) {
      // Null is rejected at once. The method returns this so calls can be chained before build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }
}

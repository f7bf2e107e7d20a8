/*
 * Wires the providers that produce ad signals for one configuration, on top of a parent
 * component's context, executor, client-info and device-info bindings. The constructor creates
 * every provider field in dependency order: config-derived values first, then the factories that
 * take them, then per-stage listeners gathered into a map keyed by request stage. That map feeds
 * the signal-source set, which in turn feeds the cached signals supplier. getSignals reads that
 * supplier, while createSignalsRequest and createSignalsInfo build their objects directly from the
 * config's request settings and the background executor, bypassing the providers.
 */
package ads2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import logging.Log2;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public final class SignalsComponent {
    public final SignalsConfig config;
    public final ParentComponent parent;
    public ValueProvider<SessionSignals> sessionProvider;
    public ValueProvider<String> buildUrlProvider;
    public ValueProvider<SignalsInfo> signalsInfoProvider;
    public ValueProvider<Integer> versionProvider;
    public ValueProvider<SignalsRequestSource> signalsRequestProvider;
    public ValueProvider<SignalsRequest> requestProvider;
    public ValueProvider<SignalsRequest> responseProvider;
    public ValueProvider<Boolean> enabledProvider;
    public ValueProvider<ApplicationInfo> applicationInfoProvider;
    public ValueProvider<SignalsSource> signalsSourceProvider;
    public ValueProvider<SignalsRequest> updateProvider;
    public ValueProvider<SignalsService> serviceProvider;
    public ValueProvider<String> adUnitProvider;
    public ValueProvider<StageListener> gmsSignalsListeners;
    public ValueProvider<StageListener> buildUrlListeners;
    public ValueProvider<StageListener> httpListeners;
    public ValueProvider<StageListener> preProcessListeners;
    public ValueProvider<Map<com.google.android.gms.internal.ads.RequestStage, StageListener>> stageListenersProvider;
    public ValueProvider<Set<ListenerEntry<SignalsObserver>>> signalSourcesProvider;
    public ValueProvider<Set<ListenerEntry<SignalsObserver>>> signalSourcesSetProvider;
    public ValueProvider signalSetFactory;
    public ValueProvider<SignalsResult> signalsSupplier;

    /**
     * Statement order matters because later factories take earlier providers as inputs. Fields
     * such as adUnitProvider and the listener providers are read back after being set, so reading
     * one before its assignment would pass null.
     */
    public SignalsComponent(ParentComponent parentComponent, SignalsConfig signalsConfig, Log2 log2) {
        this.parent = parentComponent;
        this.config = signalsConfig;
        ValueProvider<Context> contextProvider = parentComponent.contextProvider;
        ValueProvider<ScheduledExecutorService> executorProvider = parentComponent.scheduledExecutorProvider;
        this.sessionProvider = (ValueProvider) new ModuleFactory(SessionModule.instance, contextProvider, executorProvider, FallbackModule.factory, 29);
        // Five ConfigValueProvider instances are made from the same config with indexes 0 to 4.
        // This one is shared by buildUrlProvider, signalsInfoProvider and responseProvider rather
        // than each getting its own.
        ConfigValueProvider buildUrl = new ConfigValueProvider(signalsConfig, 0);
        this.buildUrlProvider = buildUrl;
        this.signalsInfoProvider = new SourceFactory(InfoModule.instance, contextProvider, buildUrl, FallbackModule.factory, 0);
        ConfigValueProvider version = new ConfigValueProvider(signalsConfig, 4);
        this.versionProvider = (ValueProvider) version;
        this.signalsRequestProvider = new RequestFactory(SessionModule.instance, version, contextProvider, parentComponent.clientInfoProvider, executorProvider, FallbackModule.factory, 7);
        this.requestProvider = new SignalsFactory(RequestModule.instance, FallbackModule.factory, contextProvider, 5);
        this.responseProvider = new SignalsFactory(ResponseModule.factory, FallbackModule.factory, buildUrl, 6);
        ConfigValueProvider enabled = new ConfigValueProvider(signalsConfig, 1);
        this.enabledProvider = (ValueProvider) enabled;
        ConfigValueProvider applicationInfo = new ConfigValueProvider(signalsConfig, 2);
        this.applicationInfoProvider = (ValueProvider) applicationInfo;
        this.signalsSourceProvider = (ValueProvider) new SourceFactory(parentComponent.deviceInfoProvider, executorProvider, enabled, applicationInfo, 1);
        this.updateProvider = new SignalsFactory(UpdateModule.provider, executorProvider, contextProvider, 7);
        this.serviceProvider = (ValueProvider) new CollectorFactory(FallbackModule.factory, 1);
        this.adUnitProvider = new ConfigValueProvider(signalsConfig, 3);
        // Listener bindings are cached so each one is created only once.
        ValueProvider gmsSignals = GmsSignalsListenerModule.provider;
        // The instanceof check keeps an already-caching provider from being wrapped in a second
        // cache layer; in both branches the field ends up holding a CachingProvider.
        this.gmsSignalsListeners = !(gmsSignals instanceof CachingProvider) ? new CachingProvider<>(gmsSignals) : gmsSignals;
        ValueProvider buildUrlStage = BuildUrlListenerModule.provider;
        this.buildUrlListeners = !(buildUrlStage instanceof CachingProvider) ? new CachingProvider<>(buildUrlStage) : buildUrlStage;
        ValueProvider httpStage = HttpListenerModule.provider;
        this.httpListeners = !(httpStage instanceof CachingProvider) ? new CachingProvider<>(httpStage) : httpStage;
        ValueProvider preProcessStage = PreProcessListenerModule.provider;
        this.preProcessListeners = !(preProcessStage instanceof CachingProvider) ? new CachingProvider<>(preProcessStage) : preProcessStage;
        // The builder gets 4, matching the four stage entries added below. Each provider is
        // null-checked before insertion, so a missing binding fails here with the message
        // "provider" instead of later at lookup.
        MapBuilder mapBuilder = ProviderMap.builder(4);
        com.google.android.gms.internal.ads.RequestStage gmsSignalsKey = com.google.android.gms.internal.ads.RequestStage.GMS_SIGNALS;
        ValueProvider<StageListener> gmsSignalsProvider = this.gmsSignalsListeners;
        Objects.requireNonNull(gmsSignalsProvider, "provider");
        mapBuilder.map.put(gmsSignalsKey, gmsSignalsProvider);
        com.google.android.gms.internal.ads.RequestStage buildUrlKey = com.google.android.gms.internal.ads.RequestStage.BUILD_URL;
        ValueProvider<StageListener> buildUrlListenerProvider = this.buildUrlListeners;
        Objects.requireNonNull(buildUrlListenerProvider, "provider");
        mapBuilder.map.put(buildUrlKey, buildUrlListenerProvider);
        com.google.android.gms.internal.ads.RequestStage httpKey = com.google.android.gms.internal.ads.RequestStage.HTTP;
        ValueProvider<StageListener> httpProvider = this.httpListeners;
        Objects.requireNonNull(httpProvider, "provider");
        mapBuilder.map.put(httpKey, httpProvider);
        com.google.android.gms.internal.ads.RequestStage preProcessKey = com.google.android.gms.internal.ads.RequestStage.PRE_PROCESS;
        ValueProvider<StageListener> preProcessProvider = this.preProcessListeners;
        Objects.requireNonNull(preProcessProvider, "provider");
        mapBuilder.map.put(preProcessKey, preProcessProvider);
        // The next line casts this field back to ProviderMap, so build must keep returning that
        // type or the constructor throws ClassCastException.
        this.stageListenersProvider = mapBuilder.build();
        ProviderMap stageListeners = (ProviderMap) this.stageListenersProvider;
        // The signal-source factory receives the ad-unit provider, the context, the fallback
        // factory and the stage listener map, and is cached the same way as the listeners.
        ValueProvider signalSources = new ModuleFactory(this.adUnitProvider, parentComponent.contextProvider, FallbackModule.factory, stageListeners, 10);
        this.signalSourcesProvider = !(signalSources instanceof CachingProvider) ? new CachingProvider<>(signalSources) : signalSources;
        // The single signal-source provider is added through addToSecondary before buildPair
        // produces the set provider, which CollectorFactory.create then wraps for the final
        // supplier.
        AdapterShim setBuilder = new AdapterShim(0, 1);
        setBuilder.addToSecondary(this.signalSourcesProvider);
        this.signalSourcesSetProvider = setBuilder.buildPair();
        this.signalSetFactory = CollectorFactory.create(this.signalSourcesSetProvider);
        CollectorFactory signalSet = (CollectorFactory) this.signalSetFactory;
        // The final supplier combines the fallback factory, the parent's scheduled executor and
        // the signal-set factory, and is cached so getSignals always reads through one wrapper.
        ValueProvider signals = SignalsFactory.create((ValueProvider) FallbackModule.factory, parentComponent.scheduledExecutorProvider, (ValueProvider) signalSet);
        this.signalsSupplier = !(signals instanceof CachingProvider) ? new CachingProvider<>(signals) : signals;
    }

    public final SignalsResult getSignals() {
        return this.signalsSupplier.get();
    }

    public final SignalsRequest createSignalsRequest() {
        SignalsProgram program = new SignalsProgram();
        AdExecutor executor = AdExecutors.background;
        // Casting settings to RequestInfo throws ClassCastException for any other settings type,
        // and a null entries list fails the next check with NullPointerException.
        List<String> entries = ((RequestInfo) this.config.settings).entries;
        Objects.requireNonNull(entries, "Cannot return null from a non-@Nullable @Provides method");
        return new SignalsRequest(program, executor, entries);
    }

    public final SignalsInfo createSignalsInfo() {
        TimeSource timeSource = new TimeSource();
        AdExecutor executor = AdExecutors.background;
        // A null "ms" value fails the next check with NullPointerException, while packageInfo is
        // passed on to SignalsInfo without any null check.
        String ms = ((RequestInfo) this.config.settings).extras.getString("ms");
        Objects.requireNonNull(ms, "Cannot return null from a non-@Nullable @Provides method");
        PackageInfo packageInfo = ((RequestInfo) this.config.settings).packageInfo;
        return new SignalsInfo(timeSource, executor, ms, packageInfo);
    }
}

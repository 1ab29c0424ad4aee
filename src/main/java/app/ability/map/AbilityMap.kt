/*
 * Resolves an ability name to an ExpressionGroup by trying three sources in turn: an external
 * registry, an optional wrapped b_2 hub, and a table of builders configured in this class. The
 * table is the string switch in getBuilderBox, which sends each known name to one build method.
 * That method creates an AbilityBuilder from a fixed AbilityConfig on first use and caches it in
 * its own AtomicReference, so later lookups of the same name reuse it. Every method first asks
 * InstrumentAPI.support about the shared companion surgeon field and a method id; when that
 * returns true, it returns the result of surgeon$dispatch instead of running its own body. The
 * AtomicReference caches are the only per-instance mutable state, and nothing here clears them.
 */
package app.ability.map

import abilitykit.AbilityBuilder
import abilitykit.AbilityConfig
import abilitykit.DebugFlag
import abilitykit.ExpressionGroup
import com.alibaba.ability.hub.b_2
import com.alibaba.ability.utils.MegaTrace
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import java.util.concurrent.atomic.AtomicReference

/**
 * Implements b_2 and also wraps an optional b_2, which a() consults after the registry and before
 * its own builders. Passing null for staticAbilityHub makes a() go straight from the registry to
 * getBuilderBox.
 */
class AbilityMap(private val staticAbilityHub: b_2?) : b_2 {

    // One builder box per ability, created lazily; if two threads race, the first stored box wins.
    private val utBox = AtomicReference<AbilityBuilder>()
    /**
     * Each box starts null and is read and written only by the build method whose name matches it.
     * Nothing here resets a box, so once a builder is stored it stays for the life of this map
     * instance. Adding an ability means adding a box, a build method and a case in getBuilderBox
     * together.
     */
    private val userKvStorageBox = AtomicReference<AbilityBuilder>()
    private val alertBox = AtomicReference<AbilityBuilder>()
    private val accelerometerBox = AtomicReference<AbilityBuilder>()
    private val appBox = AtomicReference<AbilityBuilder>()
    private val broadcastBox = AtomicReference<AbilityBuilder>()
    private val clientPrerenderBox = AtomicReference<AbilityBuilder>()
    private val containerBox = AtomicReference<AbilityBuilder>()
    private val elmwvDeviceIdBox = AtomicReference<AbilityBuilder>()
    private val elmwvPizzaBridgeBox = AtomicReference<AbilityBuilder>()
    private val hbBridgeBox = AtomicReference<AbilityBuilder>()
    private val httpRequestBox = AtomicReference<AbilityBuilder>()
    private val imagePreviewBox = AtomicReference<AbilityBuilder>()
    private val kvStorageBox = AtomicReference<AbilityBuilder>()
    private val lpdHybridAppBridgeBox = AtomicReference<AbilityBuilder>()
    private val lpdHybridPageContextBridgeBox = AtomicReference<AbilityBuilder>()
    private val lifeCycleBox = AtomicReference<AbilityBuilder>()
    private val locationBox = AtomicReference<AbilityBuilder>()
    private val logBox = AtomicReference<AbilityBuilder>()
    private val memKvStorageBox = AtomicReference<AbilityBuilder>()
    private val navBarBox = AtomicReference<AbilityBuilder>()
    private val navigatorBox = AtomicReference<AbilityBuilder>()
    private val orangeBox = AtomicReference<AbilityBuilder>()
    private val permissionBox = AtomicReference<AbilityBuilder>()
    private val routerBox = AtomicReference<AbilityBuilder>()
    private val screenBox = AtomicReference<AbilityBuilder>()
    private val sessionKvStorageBox = AtomicReference<AbilityBuilder>()
    private val systemBox = AtomicReference<AbilityBuilder>()

    /**
     * Matches the name exactly, case included. The switch mixes spellings such as "navigator",
     * "NavBar" and "HTTPRequest", so "router" or "httpRequest" falls to the else branch and
     * returns null. A hit calls the build method, which hands back the cached builder once one
     * exists, so repeated lookups of, say, "log" return the same AbilityBuilder. Nothing is cached
     * for a miss.
     */
    private fun getBuilderBox(name: String): AbilityBuilder? {
        // When support returns true, the body below is skipped and the call goes to
        // surgeon$dispatch with id "1". The safe call on the nullable flag can yield null, and the
        // nullable cast passes that through as a miss.
        if (InstrumentAPI.support(`$surgeonFlag`, "1")) {
            // The receiver comes first in the argument array and the name second. A dispatched
            // null is treated the same way as the switch's else branch.
            return `$surgeonFlag`?.`surgeon$dispatch`("1", arrayOf(this, name)) as AbilityBuilder?
        }
        // MegaTrace.b.b is called with this method's label before the switch, and MegaTrace.b.e()
        // runs in the also block after it. The pair therefore surrounds the lookup for hits and
        // misses alike. The instrumented early return above runs neither call.
        MegaTrace.b.b("AbilityMap#getBuilderBox")
        // Each of the 28 names maps to a distinct build method, and each build method to its own
        // box, so the order of the cases has no effect on the result.
        return (when (name) {
            "Router" -> this.buildRouter()
            "navigator" -> this.buildNavigator()
            "NavBar" -> this.buildNavBar()
            "broadcast" -> this.buildBroadcast()
            "HTTPRequest" -> this.buildHttpRequest()
            "ClientPrerender" -> this.buildClientPrerender()
            "app" -> this.buildApp()
            "permission" -> this.buildPermission()
            "screen" -> this.buildScreen()
            "HBBridge" -> this.buildHbBridge()
            "Container" -> this.buildContainer()
            "system" -> this.buildSystem()
            "Orange" -> this.buildOrange()
            "Alert" -> this.buildAlert()
            "ImagePreview" -> this.buildImagePreview()
            "kvStorage" -> this.buildKvStorage()
            "MEMKVStorage" -> this.buildMemKvStorage()
            "userKVStorage" -> this.buildUserKvStorage()
            "SessionKVStorage" -> this.buildSessionKvStorage()
            "log" -> this.buildLog()
            "LifeCycle" -> this.buildLifeCycle()
            "ut" -> this.buildUt()
            "Accelerometer" -> this.buildAccelerometer()
            "location" -> this.buildLocation()
            "ELMWVDeviceId" -> this.buildElmwvDeviceId()
            "LPDHybridPageContextBridge" -> this.buildLpdHybridPageContextBridge()
            "LPDHybridAppBridge" -> this.buildLpdHybridAppBridge()
            "ELMWVPizzaBridge" -> this.buildElmwvPizzaBridge()
            else -> null
        }).also {
            // also returns the switch result unchanged, so the builder or null produced by the
            // when is what getBuilderBox returns.
            MegaTrace.b.e()
        }
    }

    /**
     * Every build method below has this same shape and differs only in its dispatch id, its box
     * and the AbilityConfig it builds. The ids run from "2" to "29" across the build methods and
     * do not follow file order. Each of these dispatches passes only this, so the id is the only
     * value telling the dispatcher which build method was called. A new build method therefore
     * needs an id not used elsewhere in the class.
     */
    private fun buildAccelerometer(): AbilityBuilder {
        if (InstrumentAPI.support(`$surgeonFlag`, "3")) {
            return `$surgeonFlag`?.`surgeon$dispatch`("3", arrayOf<Any>(this)) as AbilityBuilder
        }
        // Kotlin binds the .let call to run {...} before applying the elvis, so the whole
        // run-then-let chain is the right-hand side of ?: and runs only while the box is still
        // null. Once a builder is stored, this line returns it without constructing anything.
        return (accelerometerBox.get()) ?: run {
            // AbilityConfig receives a qualified class-name string, the number 3, a map of
            // DebugFlag values keyed by name, and a second class-name string. Some configs below
            // add a fifth argument, a set of strings. mapOf keeps only the last value for a
            // repeated key, so the keys within one map must stay distinct.
            AbilityBuilder(AbilityConfig(
                "com.alibaba.ability.impl.sensor.AccelerometerAbility",
                3,
                mapOf(
                    "setShakeListener" to DebugFlag.defaultFlag(),
                    "unsetShakeListener" to DebugFlag.defaultFlag(),
                ),
                "com.taobao.android.abilityidl.ability.AccelerometerAbilityWrapper",
            ))
        }.let { newInstance ->
            accelerometerBox.compareAndSet(null, newInstance)
            // This return leaves buildAccelerometer itself, and it rereads the box instead of
            // returning newInstance. For example, threads A and B both see null and both construct
            // a builder. A's compareAndSet stores its builder, B's returns false, and B's
            // newInstance is dropped, so both threads return A's builder.
            return accelerometerBox.get()
        }
    }

    /**
     * Ids belong to methods, not positions: buildAlert uses "2" although it follows
     * buildAccelerometer, which uses "3". Its single entry, "show", takes DebugFlag.uiFlag,
     * whereas both Accelerometer entries take defaultFlag.
     */
    private fun buildAlert(): AbilityBuilder {
        if (InstrumentAPI.support(`$surgeonFlag`, "2")) {
            return `$surgeonFlag`?.`surgeon$dispatch`("2", arrayOf<Any>(this)) as AbilityBuilder
        }
        return (alertBox.get()) ?: run {
            AbilityBuilder(AbilityConfig(
                "me.ele.android.mega_kit.ability.HBAlertAbility",
                3,
                mapOf(
                    "show" to DebugFlag.uiFlag(),
                ),
                "me.ele.hb.abilityidl.ability.ALSCAlertAbilityWrapper",
            ))
        }.let { newInstance ->
            alertBox.compareAndSet(null, newInstance)
            return alertBox.get()
        }
    }

    /**
     * All nine entries use DebugFlag.defaultFlag. getBuilderBox reaches this method only through
     * the lowercase name "app".
     */
    private fun buildApp(): AbilityBuilder {
        if (InstrumentAPI.support(`$surgeonFlag`, "4")) {
            return `$surgeonFlag`?.`surgeon$dispatch`("4", arrayOf<Any>(this)) as AbilityBuilder
        }
        return (appBox.get()) ?: run {
            AbilityBuilder(AbilityConfig(
                "com.alibaba.ability.impl.app.AppAbility",
                3,
                mapOf(
                    "getInfo" to DebugFlag.defaultFlag(),
                    "getVersion" to DebugFlag.defaultFlag(),
                    "getUTDID" to DebugFlag.defaultFlag(),
                    "getTTID" to DebugFlag.defaultFlag(),
                    "isForeground" to DebugFlag.defaultFlag(),
                    "getNavBarHeight" to DebugFlag.defaultFlag(),
                    "getBottomBarHeight" to DebugFlag.defaultFlag(),
                    "suspend" to DebugFlag.defaultFlag(),
                    "getEnv" to DebugFlag.defaultFlag(),
                ),
                "com.taobao.android.abilityidl.ability.AppAbilityWrapper",
            ))
        }.let { newInstance ->
            appBox.compareAndSet(null, newInstance)
            return appBox.get()
        }
    }

    /**
     * Three entries covering adding, dispatching and removing listeners, all with defaultFlag. The
     * switch key is the lowercase "broadcast".
     */
    private fun buildBroadcast(): AbilityBuilder {
        if (InstrumentAPI.support(`$surgeonFlag`, "5")) {
            return `$surgeonFlag`?.`surgeon$dispatch`("5", arrayOf<Any>(this)) as AbilityBuilder
        }
        return (broadcastBox.get()) ?: run {
            AbilityBuilder(AbilityConfig(
                "com.alibaba.ability.impl.broadcast.BroadcastAbility",
                3,
                mapOf(
                    "addEventListener" to DebugFlag.defaultFlag(),
                    "dispatchEvent" to DebugFlag.defaultFlag(),
                    "removeEventListener" to DebugFlag.defaultFlag(),
                ),
                "com.taobao.android.abilityidl.ability.BroadcastAbilityWrapper",
            ))
        }.let { newInstance ->
            broadcastBox.compareAndSet(null, newInstance)
            return broadcastBox.get()
        }
    }

    /**
     * Flags are mixed here. start, reportPrerenderStatus and the two attach-listener entries take
     * uiFlag, while prerender and cancelPrerender take defaultFlag. The switch key is
     * "ClientPrerender".
     */
    private fun buildClientPrerender(): AbilityBuilder {
        if (InstrumentAPI.support(`$surgeonFlag`, "6")) {
            return `$surgeonFlag`?.`surgeon$dispatch`("6", arrayOf<Any>(this)) as AbilityBuilder
        }
        return (clientPrerenderBox.get()) ?: run {
            AbilityBuilder(AbilityConfig(
                "com.taobao.themis.ability.basic.prerender.TMSClientPrerenderAbility",
                3,
                mapOf(
                    "start" to DebugFlag.uiFlag(),
                    "prerender" to DebugFlag.defaultFlag(),
                    "cancelPrerender" to DebugFlag.defaultFlag(),
                    "reportPrerenderStatus" to DebugFlag.uiFlag(),
                    "addPrerenderAttachEventListener" to DebugFlag.uiFlag(),
                    "removePrerenderAttachEventListener" to DebugFlag.uiFlag(),
                ),
                "com.taobao.android.abilityidl.ability.ClientPrerenderAbilityWrapper",
            ))
        }.let { newInstance ->
            clientPrerenderBox.compareAndSet(null, newInstance)
            return clientPrerenderBox.get()
        }
    }

    /**
     * This config passes a fifth argument, a set of four strings. The Router and NavBar configs
     * pass the same four values, the LifeCycle config passes the set without "miniapp", and the
     * other configs leave the argument out. Every map entry takes uiFlag except the last two,
     * requestDocumentInfo and setAccessibility.
     */
    private fun buildContainer(): AbilityBuilder {
        if (InstrumentAPI.support(`$surgeonFlag`, "7")) {
            return `$surgeonFlag`?.`surgeon$dispatch`("7", arrayOf<Any>(this)) as AbilityBuilder
        }
        return (containerBox.get()) ?: run {
            AbilityBuilder(AbilityConfig(
                "com.taobao.themis.ability.basic.container.TMSContainerAbility",
                3,
                mapOf(
                    "registerPage" to DebugFlag.uiFlag(),
                    "showErrorPage" to DebugFlag.uiFlag(),
                    "hideErrorPage" to DebugFlag.uiFlag(),
                    "setPageBgColor" to DebugFlag.uiFlag(),
                    "addPageResizeListener" to DebugFlag.uiFlag(),
                    "removePageResizeListener" to DebugFlag.uiFlag(),
                    "interceptPageClose" to DebugFlag.uiFlag(),
                    "disableInterceptPageClose" to DebugFlag.uiFlag(),
                    "preRenderSubPage" to DebugFlag.uiFlag(),
                    "reportSubPagePreRenderStatus" to DebugFlag.uiFlag(),
                    "addTabSwitchListener" to DebugFlag.uiFlag(),
                    "removeTabSwitchListener" to DebugFlag.uiFlag(),
                    "showTab" to DebugFlag.uiFlag(),
                    "hideTab" to DebugFlag.uiFlag(),
                    "switchTab" to DebugFlag.uiFlag(),
                    "setTabBarMode" to DebugFlag.uiFlag(),
                    "setTabBarItem" to DebugFlag.uiFlag(),
                    "swizzleTab" to DebugFlag.uiFlag(),
                    "interceptTabBarClick" to DebugFlag.uiFlag(),
                    "setTabBarBadge" to DebugFlag.uiFlag(),
                    "removeTabBarBadge" to DebugFlag.uiFlag(),
                    "addSwiperSwitchListener" to DebugFlag.uiFlag(),
                    "removeSwiperSwitchListener" to DebugFlag.uiFlag(),
                    "slideTo" to DebugFlag.uiFlag(),
                    "showSwiperHeader" to DebugFlag.uiFlag(),
                    "hideSwiperHeader" to DebugFlag.uiFlag(),
                    "setSwiperEnable" to DebugFlag.uiFlag(),
                    "addSwiperItem" to DebugFlag.uiFlag(),
                    "removeSwiperItem" to DebugFlag.uiFlag(),
                    "addTabItem" to DebugFlag.uiFlag(),
                    "removeTabItem" to DebugFlag.uiFlag(),
                    "setOrientation" to DebugFlag.uiFlag(),
                    "requestContainerPosition" to DebugFlag.uiFlag(),
                    "prewarmResource" to DebugFlag.uiFlag(),
                    "prewarmMultiResource" to DebugFlag.uiFlag(),
                    "requestDocumentInfo" to DebugFlag.defaultFlag(),
                    "setAccessibility" to DebugFlag.defaultFlag(),
                ),
                "com.taobao.android.abilityidl.ability.ContainerAbilityWrapper",
            ), setOf("weex", "zenlarex", "canvas", "miniapp"))
        }.let { newInstance ->
            containerBox.compareAndSet(null, newInstance)
            return containerBox.get()
        }
    }

    /**
     * One entry, getDeviceId, with defaultFlag. The switch key is "ELMWVDeviceId" with the
     * capitals kept.
     */
    private fun buildElmwvDeviceId(): AbilityBuilder {
        if (InstrumentAPI.support(`$surgeonFlag`, "8")) {
            return `$surgeonFlag`?.`surgeon$dispatch`("8", arrayOf<Any>(this)) as AbilityBuilder
        }
        return (elmwvDeviceIdBox.get()) ?: run {
            AbilityBuilder(AbilityConfig(
                "me.ele.hb.megability.impl.hb.ELMWVDeviceIdAbility",
                3,
                mapOf(
                    "getDeviceId" to DebugFlag.defaultFlag(),
                ),
                "me.ele.hb.abilityidl.ability.ELMWVDeviceIdAbilityWrapper",
            ))
        }.let { newInstance ->
            elmwvDeviceIdBox.compareAndSet(null, newInstance)
            return elmwvDeviceIdBox.get()
        }
    }

    /**
     * This config and the HBBridge config each expose a single "sendPizza" entry with defaultFlag.
     * They name different implementation and wrapper classes and keep separate boxes, so which
     * builder a lookup gets depends only on whether the name is "ELMWVPizzaBridge" or "HBBridge".
     */
    private fun buildElmwvPizzaBridge(): AbilityBuilder {
        if (InstrumentAPI.support(`$surgeonFlag`, "9")) {
            return `$surgeonFlag`?.`surgeon$dispatch`("9", arrayOf<Any>(this)) as AbilityBuilder
        }
        return (elmwvPizzaBridgeBox.get()) ?: run {
            AbilityBuilder(AbilityConfig(
                "me.ele.hb.megability.impl.hb.ELMWVPizzaBridgeAbility",
                3,
                mapOf(
                    "sendPizza" to DebugFlag.defaultFlag(),
                ),
                "me.ele.hb.abilityidl.ability.ELMWVPizzaBridgeAbilityWrapper",
            ))
        }.let { newInstance ->
            elmwvPizzaBridgeBox.compareAndSet(null, newInstance)
            return elmwvPizzaBridgeBox.get()
        }
    }

    /**
     * Its config differs from the one in buildElmwvPizzaBridge only in the two class-name strings.
     * The dispatch id "10" and hbBridgeBox keep the two builders apart.
     */
    private fun buildHbBridge(): AbilityBuilder {
        if (InstrumentAPI.support(`$surgeonFlag`, "10")) {
            return `$surgeonFlag`?.`surgeon$dispatch`("10", arrayOf<Any>(this)) as AbilityBuilder
        }
        return (hbBridgeBox.get()) ?: run {
            AbilityBuilder(AbilityConfig(
                "me.ele.hb.megability.impl.hb.HBBridgeAbility",
                3,
                mapOf(
                    "sendPizza" to DebugFlag.defaultFlag(),
                ),
                "me.ele.hb.abilityidl.ability.HBBridgeAbilityWrapper",
            ))
        }.let { newInstance ->
            hbBridgeBox.compareAndSet(null, newInstance)
            return hbBridgeBox.get()
        }
    }

    /**
     * getBuilderBox reaches this method under "HTTPRequest", which matches the capitalization of
     * the wrapper class string rather than this method's name. The config has one entry, "send",
     * with defaultFlag.
     */
    private fun buildHttpRequest(): AbilityBuilder {
        if (InstrumentAPI.support(`$surgeonFlag`, "11")) {
            return `$surgeonFlag`?.`surgeon$dispatch`("11", arrayOf<Any>(this)) as AbilityBuilder
        }
        return (httpRequestBox.get()) ?: run {
            AbilityBuilder(AbilityConfig(
                "com.alibaba.ability.impl.http_request.HttpRequestAbility",
                3,
                mapOf(
                    "send" to DebugFlag.defaultFlag(),
                ),
                "com.taobao.android.abilityidl.ability.HTTPRequestAbilityWrapper",
            ))
        }.let { newInstance ->
            httpRequestBox.compareAndSet(null, newInstance)
            return httpRequestBox.get()
        }
    }

    /**
     * All four entries take uiFlag. The switch key is "ImagePreview".
     */
    private fun buildImagePreview(): AbilityBuilder {
        if (InstrumentAPI.support(`$surgeonFlag`, "12")) {
            return `$surgeonFlag`?.`surgeon$dispatch`("12", arrayOf<Any>(this)) as AbilityBuilder
        }
        return (imagePreviewBox.get()) ?: run {
            AbilityBuilder(AbilityConfig(
                "com.alibaba.ability.impl.imagepreview.ImagePreviewAbility",
                3,
                mapOf(
                    "show" to DebugFlag.uiFlag(),
                    "hide" to DebugFlag.uiFlag(),
                    "remove" to DebugFlag.uiFlag(),
                    "insert" to DebugFlag.uiFlag(),
                ),
                "com.taobao.android.abilityidl.ability.ImagePreviewAbilityWrapper",
            ))
        }.let { newInstance ->
            imagePreviewBox.compareAndSet(null, newInstance)
            return imagePreviewBox.get()
        }
    }

    /**
     * Same entries as the session and user storage configs, plus a seventh, getCurrentInfoAndKeys,
     * that neither of those has. The switch key is the lowercase "kvStorage", while the other
     * storage keys are capitalized differently.
     */
    private fun buildKvStorage(): AbilityBuilder {
        if (InstrumentAPI.support(`$surgeonFlag`, "13")) {
            return `$surgeonFlag`?.`surgeon$dispatch`("13", arrayOf<Any>(this)) as AbilityBuilder
        }
        return (kvStorageBox.get()) ?: run {
            AbilityBuilder(AbilityConfig(
                "com.alibaba.ability.impl.kvstorage.KVStorageAbility",
                3,
                mapOf(
                    "setItem" to DebugFlag.defaultFlag(),
                    "getItem" to DebugFlag.defaultFlag(),
                    "removeItem" to DebugFlag.defaultFlag(),
                    "getAllKeys" to DebugFlag.defaultFlag(),
                    "clear" to DebugFlag.defaultFlag(),
                    "getCurrentInfo" to DebugFlag.defaultFlag(),
                    "getCurrentInfoAndKeys" to DebugFlag.defaultFlag(),
                ),
                "com.taobao.android.abilityidl.ability.KVStorageAbilityWrapper",
            ))
        }.let { newInstance ->
            kvStorageBox.compareAndSet(null, newInstance)
            return kvStorageBox.get()
        }
    }

    /**
     * A single callPhone entry with defaultFlag, looked up as "LPDHybridAppBridge".
     */
    private fun buildLpdHybridAppBridge(): AbilityBuilder {
        if (InstrumentAPI.support(`$surgeonFlag`, "14")) {
            return `$surgeonFlag`?.`surgeon$dispatch`("14", arrayOf<Any>(this)) as AbilityBuilder
        }
        return (lpdHybridAppBridgeBox.get()) ?: run {
            AbilityBuilder(AbilityConfig(
                "me.ele.hb.megability.impl.hb.LPDHybridAppBridgeAbility",
                3,
                mapOf(
                    "callPhone" to DebugFlag.defaultFlag(),
                ),
                "me.ele.hb.abilityidl.ability.LPDHybridAppBridgeAbilityWrapper",
            ))
        }.let { newInstance ->
            lpdHybridAppBridgeBox.compareAndSet(null, newInstance)
            return lpdHybridAppBridgeBox.get()
        }
    }

    /**
     * Two entries, closeWebView and openWebView, both with defaultFlag. The switch key is
     * "LPDHybridPageContextBridge", so it never collides with the shorter "LPDHybridAppBridge".
     */
    private fun buildLpdHybridPageContextBridge(): AbilityBuilder {
        if (InstrumentAPI.support(`$surgeonFlag`, "15")) {
            return `$surgeonFlag`?.`surgeon$dispatch`("15", arrayOf<Any>(this)) as AbilityBuilder
        }
        return (lpdHybridPageContextBridgeBox.get()) ?: run {
            AbilityBuilder(AbilityConfig(
                "me.ele.hb.megability.impl.hb.LPDHybridPageContextBridgeAbility",
                3,
                mapOf(
                    "closeWebView" to DebugFlag.defaultFlag(),
                    "openWebView" to DebugFlag.defaultFlag(),
                ),
                "me.ele.hb.abilityidl.ability.LPDHybridPageContextBridgeAbilityWrapper",
            ))
        }.let { newInstance ->
            lpdHybridPageContextBridgeBox.compareAndSet(null, newInstance)
            return lpdHybridPageContextBridgeBox.get()
        }
    }

    /**
     * Passes the fifth set argument with three values, leaving out "miniapp", which the Container,
     * NavBar and Router sets include. Both listener entries take uiFlag.
     */
    private fun buildLifeCycle(): AbilityBuilder {
        if (InstrumentAPI.support(`$surgeonFlag`, "16")) {
            return `$surgeonFlag`?.`surgeon$dispatch`("16", arrayOf<Any>(this)) as AbilityBuilder
        }
        return (lifeCycleBox.get()) ?: run {
            AbilityBuilder(AbilityConfig(
                "com.taobao.themis.ability.basic.lifecycle.TMSLifeCycleAbility",
                3,
                mapOf(
                    "addPageLifeCycleListener" to DebugFlag.uiFlag(),
                    "removePageLifeCycleListener" to DebugFlag.uiFlag(),
                ),
                "com.taobao.android.abilityidl.ability.LifeCycleAbilityWrapper",
            ), setOf("weex", "zenlarex", "canvas"))
        }.let { newInstance ->
            lifeCycleBox.compareAndSet(null, newInstance)
            return lifeCycleBox.get()
        }
    }

    /**
     * Three entries, request, getCache and requestGD, all with defaultFlag. The switch key is the
     * lowercase "location".
     */
    private fun buildLocation(): AbilityBuilder {
        if (InstrumentAPI.support(`$surgeonFlag`, "17")) {
            return `$surgeonFlag`?.`surgeon$dispatch`("17", arrayOf<Any>(this)) as AbilityBuilder
        }
        return (locationBox.get()) ?: run {
            AbilityBuilder(AbilityConfig(
                "com.alibaba.ability.impl.location.LocationAbility",
                3,
                mapOf(
                    "request" to DebugFlag.defaultFlag(),
                    "getCache" to DebugFlag.defaultFlag(),
                    "requestGD" to DebugFlag.defaultFlag(),
                ),
                "com.taobao.android.abilityidl.ability.LocationAbilityWrapper",
            ))
        }.let { newInstance ->
            locationBox.compareAndSet(null, newInstance)
            return locationBox.get()
        }
    }

    /**
     * Four entries, error, warn, info and debug, all with defaultFlag. The switch key is the
     * lowercase "log".
     */
    private fun buildLog(): AbilityBuilder {
        if (InstrumentAPI.support(`$surgeonFlag`, "18")) {
            return `$surgeonFlag`?.`surgeon$dispatch`("18", arrayOf<Any>(this)) as AbilityBuilder
        }
        return (logBox.get()) ?: run {
            AbilityBuilder(AbilityConfig(
                "com.alibaba.ability.impl.log.LogAbility",
                3,
                mapOf(
                    "error" to DebugFlag.defaultFlag(),
                    "warn" to DebugFlag.defaultFlag(),
                    "info" to DebugFlag.defaultFlag(),
                    "debug" to DebugFlag.defaultFlag(),
                ),
                "com.taobao.android.abilityidl.ability.LogAbilityWrapper",
            ))
        }.let { newInstance ->
            logBox.compareAndSet(null, newInstance)
            return logBox.get()
        }
    }

    /**
     * Shares setItem, getItem and removeItem with the other storage configs, but has setItemTTL
     * and getItemTTL where they have getAllKeys and clear. The switch key is "MEMKVStorage".
     */
    private fun buildMemKvStorage(): AbilityBuilder {
        if (InstrumentAPI.support(`$surgeonFlag`, "19")) {
            return `$surgeonFlag`?.`surgeon$dispatch`("19", arrayOf<Any>(this)) as AbilityBuilder
        }
        return (memKvStorageBox.get()) ?: run {
            AbilityBuilder(AbilityConfig(
                "com.alibaba.ability.impl.memkvstorage.MEMKVStorageAbility",
                3,
                mapOf(
                    "setItem" to DebugFlag.defaultFlag(),
                    "getItem" to DebugFlag.defaultFlag(),
                    "removeItem" to DebugFlag.defaultFlag(),
                    "setItemTTL" to DebugFlag.defaultFlag(),
                    "getItemTTL" to DebugFlag.defaultFlag(),
                ),
                "com.taobao.android.abilityidl.ability.MEMKVStorageAbilityWrapper",
            ))
        }.let { newInstance ->
            memKvStorageBox.compareAndSet(null, newInstance)
            return memKvStorageBox.get()
        }
    }

    /**
     * Apart from buildUt, this is the only config that uses DebugFlag.asyncFlag. setShareConfig
     * and setMenuPageUserInfo take it, and the other fourteen entries take uiFlag. It also passes
     * the four-value set, like Container and Router.
     */
    private fun buildNavBar(): AbilityBuilder {
        if (InstrumentAPI.support(`$surgeonFlag`, "20")) {
            return `$surgeonFlag`?.`surgeon$dispatch`("20", arrayOf<Any>(this)) as AbilityBuilder
        }
        return (navBarBox.get()) ?: run {
            AbilityBuilder(AbilityConfig(
                "com.taobao.themis.ability.basic.navbar.TMSNavBarAbility",
                3,
                mapOf(
                    "show" to DebugFlag.uiFlag(),
                    "hide" to DebugFlag.uiFlag(),
                    "setShareConfig" to DebugFlag.asyncFlag(),
                    "setMenuPageUserInfo" to DebugFlag.asyncFlag(),
                    "setTitle" to DebugFlag.uiFlag(),
                    "setTitleImage" to DebugFlag.uiFlag(),
                    "setTitleColor" to DebugFlag.uiFlag(),
                    "setBgColor" to DebugFlag.uiFlag(),
                    "setTheme" to DebugFlag.uiFlag(),
                    "setImmersive" to DebugFlag.uiFlag(),
                    "showStatusBar" to DebugFlag.uiFlag(),
                    "hideStatusBar" to DebugFlag.uiFlag(),
                    "setRightItem" to DebugFlag.uiFlag(),
                    "hideRightItem" to DebugFlag.uiFlag(),
                    "showBackButton" to DebugFlag.uiFlag(),
                    "hideBackButton" to DebugFlag.uiFlag(),
                ),
                "com.taobao.android.abilityidl.ability.NavBarAbilityWrapper",
            ), setOf("weex", "zenlarex", "canvas", "miniapp"))
        }.let { newInstance ->
            navBarBox.compareAndSet(null, newInstance)
            return navBarBox.get()
        }
    }

    /**
     * All six entries take uiFlag. The switch key is the lowercase "navigator", while the NavBar
     * key starts with a capital.
     */
    private fun buildNavigator(): AbilityBuilder {
        if (InstrumentAPI.support(`$surgeonFlag`, "21")) {
            return `$surgeonFlag`?.`surgeon$dispatch`("21", arrayOf<Any>(this)) as AbilityBuilder
        }
        return (navigatorBox.get()) ?: run {
            AbilityBuilder(AbilityConfig(
                "me.ele.android.mega_kit.ability.HBNavigatorAbility",
                3,
                mapOf(
                    "openURL" to DebugFlag.uiFlag(),
                    "openExternalURL" to DebugFlag.uiFlag(),
                    "close" to DebugFlag.uiFlag(),
                    "replace" to DebugFlag.uiFlag(),
                    "setSystemBackBlockListener" to DebugFlag.uiFlag(),
                    "removeSystemBackBlockListener" to DebugFlag.uiFlag(),
                ),
                "com.taobao.android.abilityidl.ability.NavigatorAbilityWrapper",
            ))
        }.let { newInstance ->
            navigatorBox.compareAndSet(null, newInstance)
            return navigatorBox.get()
        }
    }

    /**
     * Eight entries, all with defaultFlag. The V2 names are separate keys that sit beside the
     * unsuffixed ones rather than replacing them.
     */
    private fun buildOrange(): AbilityBuilder {
        if (InstrumentAPI.support(`$surgeonFlag`, "22")) {
            return `$surgeonFlag`?.`surgeon$dispatch`("22", arrayOf<Any>(this)) as AbilityBuilder
        }
        return (orangeBox.get()) ?: run {
            AbilityBuilder(AbilityConfig(
                "com.alibaba.ability.impl.orange.OrangeAbility",
                3,
                mapOf(
                    "get" to DebugFlag.defaultFlag(),
                    "getStandardGroup" to DebugFlag.defaultFlag(),
                    "getCustomGroup" to DebugFlag.defaultFlag(),
                    "getGroupInfo" to DebugFlag.defaultFlag(),
                    "getIndexAndConfigs" to DebugFlag.defaultFlag(),
                    "downloadConfigWithParams" to DebugFlag.defaultFlag(),
                    "getIndexAndConfigsV2" to DebugFlag.defaultFlag(),
                    "downloadConfigWithParamsV2" to DebugFlag.defaultFlag(),
                ),
                "com.taobao.android.abilityidl.ability.OrangeAbilityWrapper",
            ))
        }.let { newInstance ->
            orangeBox.compareAndSet(null, newInstance)
            return orangeBox.get()
        }
    }

    /**
     * Three entries, all with uiFlag. The switch key is the lowercase "permission".
     */
    private fun buildPermission(): AbilityBuilder {
        if (InstrumentAPI.support(`$surgeonFlag`, "23")) {
            return `$surgeonFlag`?.`surgeon$dispatch`("23", arrayOf<Any>(this)) as AbilityBuilder
        }
        return (permissionBox.get()) ?: run {
            AbilityBuilder(AbilityConfig(
                "com.taobao.runtimepermission.MegaPermissionAbility",
                3,
                mapOf(
                    "requestPermission" to DebugFlag.uiFlag(),
                    "check" to DebugFlag.uiFlag(),
                    "request" to DebugFlag.uiFlag(),
                ),
                "com.taobao.android.abilityidl.ability.PermissionAbilityWrapper",
            ))
        }.let { newInstance ->
            permissionBox.compareAndSet(null, newInstance)
            return permissionBox.get()
        }
    }

    /**
     * Passes the four-value set. The six page-stack entries take uiFlag, while getPageProps and
     * setExitTransition take defaultFlag. The switch key is the capitalized "Router".
     */
    private fun buildRouter(): AbilityBuilder {
        if (InstrumentAPI.support(`$surgeonFlag`, "24")) {
            return `$surgeonFlag`?.`surgeon$dispatch`("24", arrayOf<Any>(this)) as AbilityBuilder
        }
        return (routerBox.get()) ?: run {
            AbilityBuilder(AbilityConfig(
                "com.taobao.themis.ability.basic.router.TMSRouterAbility",
                3,
                mapOf(
                    "pushPage" to DebugFlag.uiFlag(),
                    "popPage" to DebugFlag.uiFlag(),
                    "popToRoot" to DebugFlag.uiFlag(),
                    "closeApp" to DebugFlag.uiFlag(),
                    "replacePage" to DebugFlag.uiFlag(),
                    "resetToPage" to DebugFlag.uiFlag(),
                    "getPageProps" to DebugFlag.defaultFlag(),
                    "setExitTransition" to DebugFlag.defaultFlag(),
                ),
                "com.taobao.android.abilityidl.ability.RouterAbilityWrapper",
            ), setOf("weex", "zenlarex", "canvas", "miniapp"))
        }.let { newInstance ->
            routerBox.compareAndSet(null, newInstance)
            return routerBox.get()
        }
    }

    /**
     * keepOn, setBrightness, the two capture-enabled setters and setOrientation take uiFlag, and
     * the other twelve entries take defaultFlag. Each listener setter is paired with an unset
     * entry.
     */
    private fun buildScreen(): AbilityBuilder {
        if (InstrumentAPI.support(`$surgeonFlag`, "25")) {
            return `$surgeonFlag`?.`surgeon$dispatch`("25", arrayOf<Any>(this)) as AbilityBuilder
        }
        return (screenBox.get()) ?: run {
            AbilityBuilder(AbilityConfig(
                "com.alibaba.ability.impl.screen.ScreenAbility",
                3,
                mapOf(
                    "keepOn" to DebugFlag.uiFlag(),
                    "getOrientation" to DebugFlag.defaultFlag(),
                    "getInfo" to DebugFlag.defaultFlag(),
                    "getStatusBarHeight" to DebugFlag.defaultFlag(),
                    "getBrightness" to DebugFlag.defaultFlag(),
                    "requestBrightness" to DebugFlag.defaultFlag(),
                    "setBrightness" to DebugFlag.uiFlag(),
                    "setCaptureEnabledForAndroid" to DebugFlag.uiFlag(),
                    "setCaptureEnabled" to DebugFlag.uiFlag(),
                    "setOrientation" to DebugFlag.uiFlag(),
                    "setCaptureListener" to DebugFlag.defaultFlag(),
                    "unsetCaptureListener" to DebugFlag.defaultFlag(),
                    "setOrientationListener" to DebugFlag.defaultFlag(),
                    "unsetOrientationListener" to DebugFlag.defaultFlag(),
                    "getRefreshRate" to DebugFlag.defaultFlag(),
                    "setRecordListener" to DebugFlag.defaultFlag(),
                    "unsetRecordListener" to DebugFlag.defaultFlag(),
                ),
                "com.taobao.android.abilityidl.ability.ScreenAbilityWrapper",
            ))
        }.let { newInstance ->
            screenBox.compareAndSet(null, newInstance)
            return screenBox.get()
        }
    }

    /**
     * Same six entries as the UserKVStorage config, all with defaultFlag. Only the class-name
     * strings, the dispatch id and the box differ.
     */
    private fun buildSessionKvStorage(): AbilityBuilder {
        if (InstrumentAPI.support(`$surgeonFlag`, "26")) {
            return `$surgeonFlag`?.`surgeon$dispatch`("26", arrayOf<Any>(this)) as AbilityBuilder
        }
        return (sessionKvStorageBox.get()) ?: run {
            AbilityBuilder(AbilityConfig(
                "com.alibaba.ability.impl.sessionkvstorage.SessionKVStorageAbility",
                3,
                mapOf(
                    "setItem" to DebugFlag.defaultFlag(),
                    "getItem" to DebugFlag.defaultFlag(),
                    "removeItem" to DebugFlag.defaultFlag(),
                    "getAllKeys" to DebugFlag.defaultFlag(),
                    "clear" to DebugFlag.defaultFlag(),
                    "getCurrentInfo" to DebugFlag.defaultFlag(),
                ),
                "com.taobao.android.abilityidl.ability.SessionKVStorageAbilityWrapper",
            ))
        }.let { newInstance ->
            sessionKvStorageBox.compareAndSet(null, newInstance)
            return sessionKvStorageBox.get()
        }
    }

    /**
     * openBrowser is the only entry that takes uiFlag; the other eight take defaultFlag. The
     * switch key is the lowercase "system".
     */
    private fun buildSystem(): AbilityBuilder {
        if (InstrumentAPI.support(`$surgeonFlag`, "27")) {
            return `$surgeonFlag`?.`surgeon$dispatch`("27", arrayOf<Any>(this)) as AbilityBuilder
        }
        return (systemBox.get()) ?: run {
            AbilityBuilder(AbilityConfig(
                "com.alibaba.ability.impl.system.SystemAbility",
                3,
                mapOf(
                    "checkAppInstallStatus" to DebugFlag.defaultFlag(),
                    "openAppSettings" to DebugFlag.defaultFlag(),
                    "openNotificationSettings" to DebugFlag.defaultFlag(),
                    "checkLocation" to DebugFlag.defaultFlag(),
                    "openLocationSettings" to DebugFlag.defaultFlag(),
                    "isNFCReadingSupported" to DebugFlag.defaultFlag(),
                    "isVoiceOverOn" to DebugFlag.defaultFlag(),
                    "requestNotificationSettings" to DebugFlag.defaultFlag(),
                    "openBrowser" to DebugFlag.uiFlag(),
                ),
                "com.taobao.android.abilityidl.ability.SystemAbilityWrapper",
            ))
        }.let { newInstance ->
            systemBox.compareAndSet(null, newInstance)
            return systemBox.get()
        }
    }

    /**
     * Uses id "29", while buildUt just below uses "28", which again shows that ids are tied to
     * methods rather than to position.
     */
    private fun buildUserKvStorage(): AbilityBuilder {
        if (InstrumentAPI.support(`$surgeonFlag`, "29")) {
            return `$surgeonFlag`?.`surgeon$dispatch`("29", arrayOf<Any>(this)) as AbilityBuilder
        }
        return (userKvStorageBox.get()) ?: run {
            AbilityBuilder(AbilityConfig(
                "com.alibaba.ability.impl.userkvstorage.UserKVStorageAbility",
                3,
                mapOf(
                    "setItem" to DebugFlag.defaultFlag(),
                    "getItem" to DebugFlag.defaultFlag(),
                    "removeItem" to DebugFlag.defaultFlag(),
                    "getAllKeys" to DebugFlag.defaultFlag(),
                    "clear" to DebugFlag.defaultFlag(),
                    "getCurrentInfo" to DebugFlag.defaultFlag(),
                ),
                "com.taobao.android.abilityidl.ability.UserKVStorageAbilityWrapper",
            ))
        }.let { newInstance ->
            userKvStorageBox.compareAndSet(null, newInstance)
            return userKvStorageBox.get()
        }
    }

    /**
     * commitEvent takes asyncFlag and the other sixteen entries take uiFlag. The switch key is the
     * lowercase "ut".
     */
    private fun buildUt(): AbilityBuilder {
        if (InstrumentAPI.support(`$surgeonFlag`, "28")) {
            return `$surgeonFlag`?.`surgeon$dispatch`("28", arrayOf<Any>(this)) as AbilityBuilder
        }
        return (utBox.get()) ?: run {
            AbilityBuilder(AbilityConfig(
                "com.alibaba.ability.utimpl.UTAbility",
                3,
                mapOf(
                    "commitEvent" to DebugFlag.asyncFlag(),
                    "pageAppear" to DebugFlag.uiFlag(),
                    "pageDisAppear" to DebugFlag.uiFlag(),
                    "skipPage" to DebugFlag.uiFlag(),
                    "pageAppearDonotSkip" to DebugFlag.uiFlag(),
                    "updatePageName" to DebugFlag.uiFlag(),
                    "updatePageUrl" to DebugFlag.uiFlag(),
                    "updatePageStatus" to DebugFlag.uiFlag(),
                    "updatePageUtparam" to DebugFlag.uiFlag(),
                    "updateNextPageUtparam" to DebugFlag.uiFlag(),
                    "updatePageProperties" to DebugFlag.uiFlag(),
                    "updateNextPageProperties" to DebugFlag.uiFlag(),
                    "updateSessionProperties" to DebugFlag.uiFlag(),
                    "updateNextPageUtparamCnt" to DebugFlag.uiFlag(),
                    "getPageSpmUrl" to DebugFlag.uiFlag(),
                    "getPageSpmPre" to DebugFlag.uiFlag(),
                    "requestPageAllProperties" to DebugFlag.uiFlag(),
                ),
                "com.taobao.android.abilityidl.ability.UTAbilityWrapper",
            ))
        }.let { newInstance ->
            utBox.compareAndSet(null, newInstance)
            return utBox.get()
        }
    }

    // Lookup order: the registry from com.alibaba.ability.d_2, then the static hub, then the local builder boxes.
    override fun a(
        name: String,
        namespace: String,
        businessId: String,
    ): ExpressionGroup? {

        // Id "30" is the last one in the class. The dispatch receives the receiver and all three
        // arguments, so a replacement sees the same inputs as the body below.
        if (InstrumentAPI.support(`$surgeonFlag`, "30")) {
            return `$surgeonFlag`?.`surgeon$dispatch`("30", arrayOf(this, name, namespace, businessId)) as ExpressionGroup?
        }

        // Each source falls through on null. If h() returns null or findAbility finds nothing, the
        // static hub is asked; if that hub is null or returns null, getBuilderBox is tried; a name
        // none of them knows yields null. Only the first value found is returned, so a name the
        // registry resolves never reaches the local builders or their boxes.
        return com.alibaba.ability.d_2.i.h()?.findAbility(name) ?: run {
            // businessId reaches only the wrapped hub, and the local path builds with namespace
            // alone. For example, with no registry match and a null staticAbilityHub, "log" leads
            // to getBuilderBox("log"). That returns the cached builder whose config names
            // LogAbility, and build(namespace) produces the result.
            staticAbilityHub?.a(name, namespace, businessId) ?: getBuilderBox(name)?.build(namespace)
        }
    }

    /**
     * The field lives in the companion, so every AbilityMap instance shares one flag, and all 30
     * instrument checks in the class read it. It is private and starts null.
     */
    companion object {
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }


}

/*
 * Resolves an AbilityBuilder for a name by trying three sources in order: the registry returned by
 * com.alibaba.ability.d_2.i.h(), then the static hub given to the constructor, then a lazily built
 * BuilderBox that exists only for the name "PageJsBridge". Each method first asks InstrumentAPI
 * whether its key ("1", "2" or "3") is supported for the companion's surgeon flag; if so, the
 * surgeon's dispatch result is returned and the local logic is skipped. The default BuilderBox is
 * published through an AtomicReference with compare-and-set, so concurrent callers all end up
 * sharing one kept instance.
 */
package ability

import abilitybuilder.AbilityBuilder
import abilitybuilder.AbilityConfig
import abilitybuilder.BuilderBox
import abilitybuilder.MethodConfig
import com.alibaba.ability.hub.b_2
import com.alibaba.ability.utils.MegaTrace
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import java.util.concurrent.atomic.AtomicReference

/**
 * staticAbilityHub may be null; lookup then goes straight from the registry to the builder box.
 */
class AbilityMap(private val staticAbilityHub: b_2?) : b_2 {
    /**
     * Empty until defaultBuilderBox first runs; after a successful compare-and-set it always
     * returns the same box.
     */
    private val builderBoxRef = AtomicReference<BuilderBox>()

    /**
     * Only the exact, case-sensitive name "PageJsBridge" yields a box; any other name returns
     * null, which makes a() return null too.
     */
    private fun getBuilderBox(name: String): BuilderBox? {
        val surgeon = `$surgeonFlag`
        return if (InstrumentAPI.support(surgeon, "1")) {
            surgeon!!.`surgeon$dispatch`("1", arrayOf(this, name)) as BuilderBox?
        } else {
            val trace = MegaTrace.b
            trace.b("AbilityMap#getBuilderBox")
            // The trace begin and end bracket only this lookup, so they stay paired on every
            // non-dispatched path.
            val builderBox = if (name == "PageJsBridge") defaultBuilderBox() else null
            trace.e()
            builderBox
        }
    }

    private fun defaultBuilderBox(): BuilderBox {
        val surgeon = `$surgeonFlag`
        return if (InstrumentAPI.support(surgeon, "2")) {
            surgeon!!.`surgeon$dispatch`("2", arrayOf(this)) as BuilderBox
        } else {
            // Two threads can both see null here and both build a box; the compare-and-set below
            // keeps only the first one stored.
            var builderBox = builderBoxRef.get()
            if (builderBox == null) {
                val methods = arrayOf(
                    "sendMessageToMist" to MethodConfig.defaultConfig(),
                    "requestUserInfo" to MethodConfig.defaultConfig()
                )
                val config = AbilityConfig(
                    "me.ele.hb.megability.impl.jhs.PTJSBridgeAbility",
                    3,
                    mutableMapOf(*methods),
                    "com.taobao.android.abilityidl.ability.PageJsBridgeAbilityWrapper"
                )
                builderBox = BuilderBox(config)
                // 其他线程已先写入时使用已有的实例
                if (!builderBoxRef.compareAndSet(null, builderBox)) {
                    builderBox = builderBoxRef.get()
                }
            }
            builderBox
        }
    }

    /**
     * Example: with no registry and no hub match, a("PageJsBridge", "ns", id) returns the default
     * box's getBuilder("ns"), while a("Other", "ns", id) returns null.
     */
    override fun a(name: String, namespace: String, businessId: String): AbilityBuilder? {
        val surgeon = `$surgeonFlag`
        return if (InstrumentAPI.support(surgeon, "3")) {
            surgeon!!.`surgeon$dispatch`("3", arrayOf(this, name, namespace, businessId)) as AbilityBuilder?
        } else {
            // When the registry is null, the registry step is skipped instead of failing.
            val registry = com.alibaba.ability.d_2.i.h()
            var abilityBuilder = if (registry != null) registry.getBuilder(name) else null
            if (abilityBuilder == null) {
                // The static hub is asked only after the registry misses, and it receives all
                // three arguments unchanged.
                abilityBuilder = staticAbilityHub?.a(name, namespace, businessId)
            }

            if (abilityBuilder != null) {
                abilityBuilder
            } else {
                val builderBox = getBuilderBox(name)
                builderBox?.getBuilder(namespace)
            }
        }
    }

    companion object {
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }
}

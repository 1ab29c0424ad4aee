/*
 * Resolves a card type string to the card class used to build that card. findCardClass checks four
 * fixed types (tab, mist, container, list) in a switch before it looks in a concurrent map that
 * register and registerAll fill. Registering one of those four names therefore never changes what
 * is returned. Each method first hands the call to the surgeon hook when that hook supports the
 * method's id.
 */
package me.ele.android.oblevel.render.impl;

import app.tabview.TabCard;

import app.container.ContainerCard;

import binder.MistCard;

import app.card.CardComponent;

import app.card.CardRegistry;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.render.impl.card.listcard.ListCard;

/**
 * Maps card types to card classes: built-in types first, then registered ones.
 */
public class DefaultCardRegistry implements CardRegistry {
    private static transient ISurgeon $surgeonFlag;

    /**
     * A ConcurrentHashMap accepts lookups and registrations from different threads, but it rejects
     * null keys and values, so register with a null cardClass throws NullPointerException.
     */
    private Map<String, Class<? extends CardComponent>> cardClasses = new ConcurrentHashMap<String, Class<? extends CardComponent>>();


    @Override
    public Class<? extends CardComponent> findCardClass(PageHost pageHost, String cardType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Class) surgeon.surgeon$dispatch("1", new Object[]{this, pageHost, cardType});
        }
        // A switch on a String throws NullPointerException for a null cardType, and an unknown
        // type such as "banner" falls through to the map lookup and yields null.
        switch (cardType) {
            case "tab":
                return TabCard.class;

            case "mist":
                return MistCard.class;

            case "container":
                return ContainerCard.class;

            case "list":
                return ListCard.class;

            default:
                return cardClasses.get(cardType);
        }
    }

    @Override
    public void register(String cardType, Class<? extends CardComponent> cardClass) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, cardType, cardClass});
            return;
        }
        // A null type is ignored, because the map would reject a null key.
        if (cardType == null) return;
        cardClasses.put(cardType, cardClass);
    }

    @Override
    public void registerAll(Map<String, Class<? extends CardComponent>> cardClassMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, cardClassMap});
            return;
        }
        // A null map is ignored; putAll replaces any class already registered under the same type.
        if (null == cardClassMap) return;
        cardClasses.putAll(cardClassMap);
    }
}

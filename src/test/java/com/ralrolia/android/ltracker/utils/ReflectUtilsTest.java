package com.ralrolia.android.ltracker.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The tracker calls web view methods it only knows by name.
 */
public class ReflectUtilsTest {

    static class Page {
        String load() {
            return "home";
        }

        String load(String url) {
            return url;
        }
    }

    @Test
    public void eachOverloadIsCalledWithItsOwnArguments() {
        Page page = new Page();

        assertEquals("home", ReflectUtils.invoke(page, "load"));
        assertEquals("https://example.com/", ReflectUtils.invoke(page, "load", "https://example.com/"));
    }
}

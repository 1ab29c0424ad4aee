package com.lorrezo.android.mist.api;

/**
 * What loading did to a template: it was already there, newly added, updated, or could not be
 * loaded.
 */
public enum TemplateStatus {
    EXIST, ADD, UPDATE, FAIL
}

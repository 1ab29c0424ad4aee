/*
 * Serializable value holder with nine public, nullable content fields, each exposed through a
 * plain getter and printed in a fixed order by toString.
 */
package com.alibaba.dingpaas.aim;

import java.io.Serializable;

/**
 * Simple message content.
 *
 * Holds one field for each supported message content type.
 */
public final class AIMMsgSimpleContent
        implements
            Serializable
{
    /**
     * Declaring the UID explicitly stops the JVM from computing one from the class shape.
     * Serializing still fails with NotSerializableException if any non-null field's type is not
     * Serializable.
     */
    private static final long serialVersionUID = 5381698275657520350L;

    /**
     * The fields are public and mutable, so callers may assign any of them after construction.
     * Nothing here requires exactly one to be non-null, so readers must null-check each field.
     */
    public AIMMsgTextContent textContent;

    public AIMMsgImageContent imageContent;

    public AIMMsgAudioContent audioContent;

    public AIMMsgVideoContent videoContent;

    public AIMMsgGeoContent geoContent;

    public AIMMsgCustomContent customContent;

    public AIMMsgStructContent structContent;

    public AIMMsgLinkContent linkContent;

    public AIMMsgFileContent fileContent;

    /**
     * Stores each argument by reference in the field of the same name; null is accepted for any
     * argument.
     */
    public AIMMsgSimpleContent(
            AIMMsgTextContent textContent,
            AIMMsgImageContent imageContent,
            AIMMsgAudioContent audioContent,
            AIMMsgVideoContent videoContent,
            AIMMsgGeoContent geoContent,
            AIMMsgCustomContent customContent,
            AIMMsgStructContent structContent,
            AIMMsgLinkContent linkContent,
            AIMMsgFileContent fileContent)
    {
        this.textContent = textContent;
        this.imageContent = imageContent;
        this.audioContent = audioContent;
        this.videoContent = videoContent;
        this.geoContent = geoContent;
        this.customContent = customContent;
        this.structContent = structContent;
        this.linkContent = linkContent;
        this.fileContent = fileContent;
    }

    // Empty constructor
    public AIMMsgSimpleContent() {}

    public AIMMsgAudioContent getAudioContent() {
        // Each getter returns the stored reference itself, not a copy, and returns null when that
        // content type was never set.
        return audioContent;
    }

    public AIMMsgCustomContent getCustomContent() {
        return customContent;
    }

    public AIMMsgFileContent getFileContent() {
        return fileContent;
    }

    public AIMMsgGeoContent getGeoContent() {
        return geoContent;
    }

    public AIMMsgImageContent getImageContent() {
        return imageContent;
    }

    public AIMMsgLinkContent getLinkContent() {
        return linkContent;
    }

    public AIMMsgStructContent getStructContent() {
        return structContent;
    }

    public AIMMsgTextContent getTextContent() {
        return textContent;
    }

    public AIMMsgVideoContent getVideoContent() {
        return videoContent;
    }

    @Override
    public String toString() {
        // Java string concatenation prints unset fields as "null"; each set field contributes its
        // own toString output, in the order the fields are declared.
        return "AIMMsgSimpleContent{" +
                "textContent=" + textContent +
                ",imageContent=" + imageContent +
                ",audioContent=" + audioContent +
                ",videoContent=" + videoContent +
                ",geoContent=" + geoContent +
                ",customContent=" + customContent +
                ",structContent=" + structContent +
                ",linkContent=" + linkContent +
                ",fileContent=" + fileContent +
        "}";
    }
}

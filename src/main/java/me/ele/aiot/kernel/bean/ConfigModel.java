/*
 * Root of the configuration document that Gson fills, with one field per top-level JSON key and
 * each section handed to its own model class. Getters and setters pass references straight
 * through, so a caller holding a section sees later edits to it. Sections missing from the JSON
 * stay null and the numeric fields stay 0, so enabled reads false unless the JSON sets it.
 */
package me.ele.aiot.kernel.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConfigModel implements Serializable {
    @SerializedName("cityId")
    private int cityId;
    @SerializedName("embedded")
    private EmbeddedModel embedded;
    /**
     * The JSON key is enable, not enabled; the string in each annotation, not the field name,
     * decides the mapping, so renaming a field is harmless but editing these strings breaks
     * parsing.
     */
    @SerializedName("enable")
    private boolean enabled;
    @SerializedName("init")
    private InitModel initModel;
    @SerializedName("paganini")
    private PaganiniModel paganiniModel;
    /**
     * The key model maps to predictTriggerModel, and samplings, trigger and upload map to the
     * three fields after it.
     */
    @SerializedName("model")
    private PredictTriggerModel predictTriggerModel;
    @SerializedName("samplings")
    private SamplingModel samplingModel;
    @SerializedName("trigger")
    private TriggerModel triggerModel;
    @SerializedName("upload")
    private UploadModel uploadModel;
    @SerializedName("version")
    private int version;

    public int getCityId() {
        return cityId;
    }

    public EmbeddedModel getEmbedded() {
        return embedded;
    }

    public InitModel getInitModel() {
        return initModel;
    }

    public PaganiniModel getPaganiniModel() {
        return paganiniModel;
    }

    public PredictTriggerModel getPredictTriggerModel() {
        return predictTriggerModel;
    }

    public SamplingModel getSamplingModel() {
        return samplingModel;
    }

    public TriggerModel getTriggerModel() {
        return triggerModel;
    }

    public UploadModel getUploadModel() {
        return uploadModel;
    }

    public int getVersion() {
        return version;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setEmbedded(EmbeddedModel embedded) {
        this.embedded = embedded;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setInitModel(InitModel initModel) {
        this.initModel = initModel;
    }

    public void setPaganiniModel(PaganiniModel paganiniModel) {
        this.paganiniModel = paganiniModel;
    }

    public void setPredictTriggerModel(PredictTriggerModel predictTriggerModel) {
        this.predictTriggerModel = predictTriggerModel;
    }

    public void setSamplingModel(SamplingModel samplingModel) {
        this.samplingModel = samplingModel;
    }

    public void setTriggerModel(TriggerModel triggerModel) {
        this.triggerModel = triggerModel;
    }

    public void setUploadModel(UploadModel uploadModel) {
        this.uploadModel = uploadModel;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}

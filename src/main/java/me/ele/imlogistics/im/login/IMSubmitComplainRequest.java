/*
 * Request bean for a complaint upload, carrying type, entity id, cid and complaint tag, and typed
 * as an UploadSource so it can be passed wherever upload sources are expected.
 */
package me.ele.imlogistics.im.login;

import upload.UploadSource;

public class IMSubmitComplainRequest implements UploadSource {

    private String type;
    /**
     * Boxed Long, unlike the primitive long in the other request beans, so it stays null until
     * set.
     */
    private Long entityId;
    private String cid;
    private String complaintTag;

    public String getCid() {
        return cid;
    }

    public String getComplaintTag() {
        return complaintTag;
    }

    public Long getEntityId() {
        return entityId;
    }

    public String getType() {
        return type;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setComplaintTag(String complaintTag) {
        this.complaintTag = complaintTag;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public void setType(String type) {
        this.type = type;
    }
}

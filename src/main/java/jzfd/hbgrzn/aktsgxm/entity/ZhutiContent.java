/*
 * One option of a topic, linked to it by the topic's sysId.
 */
package jzfd.hbgrzn.aktsgxm.entity;

import org.litepal.crud.LitePalSupport;

public class ZhutiContent extends LitePalSupport {
    private long id;
    private String content;
    private long ztSysId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getZtSysId() {
        return ztSysId;
    }

    public void setZtSysId(long ztSysId) {
        this.ztSysId = ztSysId;
    }
}

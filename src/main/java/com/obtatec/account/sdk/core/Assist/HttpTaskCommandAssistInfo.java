package com.obtatec.account.sdk.core.Assist;

import java.io.Serializable;

/**
 * What a command carries besides its request: the handler id, the name of the Handler that gets
 * the result, the source and the SIM slot of a register.
 */
public class HttpTaskCommandAssistInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private int commondID;
    private String activityName;
    private String source = "";
    private int registerSimId = -1;

    public int getCommondID() {
        return commondID;
    }

    public HttpTaskCommandAssistInfo setCommondID(int commondID) {
        this.commondID = commondID;
        return this;
    }

    public String getActivityName() {
        return activityName;
    }

    public HttpTaskCommandAssistInfo setActivityName(String activityName) {
        this.activityName = activityName;
        return this;
    }

    public String getSource() {
        return source;
    }

    public HttpTaskCommandAssistInfo setSource(String source) {
        this.source = source;
        return this;
    }

    public int getRegisterSimId() {
        return registerSimId;
    }

    public HttpTaskCommandAssistInfo setRegisterSimId(int registerSimId) {
        this.registerSimId = registerSimId;
        return this;
    }
}

// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import java.io.Serializable;
import java.util.ArrayList;

public final class AIMMsgStructContent implements Serializable {
    public ArrayList<AIMMsgStructElement> elements = new ArrayList<>();

    public AIMMsgStructContent() {
    }

    public AIMMsgStructContent(ArrayList<AIMMsgStructElement> elements) {
        this.elements = elements;
    }

    public ArrayList<AIMMsgStructElement> getElements() {
        return elements;
    }

    @Override
    public String toString() {
        return "AIMMsgStructContent{" + "elements=" + elements + "}";
    }
}

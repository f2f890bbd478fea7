// Stand-in for the WMS client library's GetFeatureInfo answer.
package com.esri.wms.client;

import java.util.List;

public class FeatureInfoResponse {
    private final List<java.util.Map<String, String>> featureInfo;

    public FeatureInfoResponse(List<java.util.Map<String, String>> featureInfo) {
        this.featureInfo = featureInfo;
    }

    public List<java.util.Map<String, String>> getFeatureInfo() {
        return featureInfo;
    }
}

// Stand-in for the framework's result of a query.
package com.esri.adf.web.data.query;

import com.esri.adf.web.data.WebLayerInfo;

import java.util.Map;

public class QueryResult {
    private String name;
    private Map<String, String> details;
    private LayerDefinition layerDefinition;
    private WebLayerInfo layer;
    private WebQuery webQuery;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Map<String, String> getDetails() {
        return details;
    }

    public void setDetails(Map<String, String> details) {
        this.details = details;
    }

    public void setLayerDefinition(LayerDefinition layerDefinition) {
        this.layerDefinition = layerDefinition;
    }

    public WebLayerInfo getLayer() {
        return layer;
    }

    public void setLayer(WebLayerInfo layer) {
        this.layer = layer;
    }

    public void setWebQuery(WebQuery webQuery) {
        this.webQuery = webQuery;
    }
}

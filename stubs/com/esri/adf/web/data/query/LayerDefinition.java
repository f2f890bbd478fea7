// Stand-in for the framework's query settings of one layer of one resource.
package com.esri.adf.web.data.query;

import java.util.List;
import java.util.Map;

public class LayerDefinition extends QuerySettings {
    private final String resourceId;
    private final int layerId;
    private List<String> returnFields;
    private Map<String, String> fieldAliases;

    public LayerDefinition(String resourceId, int layerId) {
        this.resourceId = resourceId;
        this.layerId = layerId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public int getLayerId() {
        return layerId;
    }

    public List<String> getReturnFields() {
        return returnFields;
    }

    public void setReturnFields(List<String> returnFields) {
        this.returnFields = returnFields;
    }

    public Map<String, String> getFieldAliases() {
        return fieldAliases;
    }

    public void setFieldAliases(Map<String, String> fieldAliases) {
        this.fieldAliases = fieldAliases;
    }
}

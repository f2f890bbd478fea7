// Stand-in for the framework's query helpers.
package com.esri.adf.web.util;

import com.esri.adf.web.data.query.LayerDefinition;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QueryUtil {
    public static LayerDefinition getLayerDefinition(List<LayerDefinition> definitions, String resourceId, int layerId) {
        if (definitions == null) {
            return null;
        }
        for (LayerDefinition definition : definitions) {
            if (definition.getLayerId() == layerId && definition.getResourceId().equals(resourceId)) {
                return definition;
            }
        }
        return null;
    }

    public static Map<String, String> replaceAliasName(Map<String, String> values, Map<String, String> aliases) {
        Map<String, String> renamed = new LinkedHashMap<String, String>();
        for (Map.Entry<String, String> field : values.entrySet()) {
            String alias = aliases.get(field.getKey());
            renamed.put(alias != null ? alias : field.getKey(), field.getValue());
        }
        return renamed;
    }
}

// Stand-in for the framework's query functionality base class.
package com.esri.adf.web.data.query;

import com.esri.adf.web.data.WebLayerInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class QueryFunctionality {
    private final Map<String, FindCriteriaHandler> handlers = new LinkedHashMap<String, FindCriteriaHandler>();

    public void addFindCriteriaHandler(String name, FindCriteriaHandler handler) {
        handlers.put(name, handler);
    }

    public List<QueryResult> find(Object criteria, WebQuery webQuery,
            List<? extends WebLayerInfo> layers) throws IOException {
        List<QueryResult> results = new ArrayList<QueryResult>();
        for (FindCriteriaHandler handler : handlers.values()) {
            results.addAll(handler.find(this, criteria, webQuery, layers));
        }
        return results;
    }
}

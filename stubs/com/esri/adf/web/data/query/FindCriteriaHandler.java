// Stand-in for the framework's handler of a find call's criteria.
package com.esri.adf.web.data.query;

import com.esri.adf.web.data.WebLayerInfo;

import java.io.IOException;
import java.util.List;

public interface FindCriteriaHandler {
    List<QueryResult> find(QueryFunctionality functionality, Object criteria,
            WebQuery webQuery, List<? extends WebLayerInfo> layers) throws IOException;
}

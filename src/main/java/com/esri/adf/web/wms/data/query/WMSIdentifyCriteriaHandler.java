/*
 * Sends a find call on to the WMS spatial query when its criteria are identify criteria, and
 * answers any other criteria with an empty list, so it can sit beside other handlers of one query
 * functionality.
 */
package com.esri.adf.web.wms.data.query;

import com.esri.adf.web.data.WebLayerInfo;
import com.esri.adf.web.data.query.FindCriteriaHandler;
import com.esri.adf.web.data.query.IdentifyCriteria;
import com.esri.adf.web.data.query.QueryFunctionality;
import com.esri.adf.web.data.query.QueryResult;
import com.esri.adf.web.data.query.WebQuery;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class WMSIdentifyCriteriaHandler implements FindCriteriaHandler {
    public List<QueryResult> find(QueryFunctionality functionality, Object criteria,
            WebQuery webQuery, List<? extends WebLayerInfo> layers) throws IOException {
        if (!(criteria instanceof IdentifyCriteria)) {
            return Collections.emptyList();
        }
        // The cast requires the handler to be registered on a WMSQueryFunctionality; on any other
        // functionality it throws ClassCastException.
        return ((WMSQueryFunctionality) functionality).spatialQuery((IdentifyCriteria) criteria, webQuery, layers);
    }
}

/*
 * Holds the WMS client map that answers feature queries together with the spatial reference the
 * resource defaults to, so query code given this resource reaches both; neither can be replaced
 * after construction.
 */
package com.esri.adf.web.wms.data;

import com.esri.adf.web.data.GISResource;
import com.esri.adf.web.data.geometry.WebSpatialReference;
import com.esri.wms.client.Map;

public class WMSMapResource extends GISResource {
    private final Map wmsMap;
    private final WebSpatialReference defaultSpatialReference;

    /**
     * The spatial reference may be null, as the test passes; nothing here checks either argument.
     */
    public WMSMapResource(Map wmsMap, WebSpatialReference defaultSpatialReference) {
        this.wmsMap = wmsMap;
        this.defaultSpatialReference = defaultSpatialReference;
    }

    public Map getWmsMap() {
        return wmsMap;
    }

    public WebSpatialReference getDefaultSpatialReference() {
        return defaultSpatialReference;
    }
}

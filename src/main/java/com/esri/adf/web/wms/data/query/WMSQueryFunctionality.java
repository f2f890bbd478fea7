/*
 * Runs point identify queries against a WMS map for the query framework and turns each returned
 * feature into a QueryResult. initFunctionality must run first: it stores the WMS resource and its
 * map, and later calls read both. getQueryLayers numbers the map's queryable layers, and
 * spatialQuery matches caller layers back to them by that number and by title. Each matched layer
 * is queried at the clicked point's screen position. The feature's fields are optionally trimmed,
 * reordered and aliased before being attached to the result.
 */
package com.esri.adf.web.wms.data.query;

import com.esri.adf.web.data.GISResource;
import com.esri.adf.web.data.WebLayerInfo;
import com.esri.adf.web.data.geometry.WebGeometry;
import com.esri.adf.web.data.geometry.WebPoint;
import com.esri.adf.web.data.query.IdentifyCriteria;
import com.esri.adf.web.data.query.LayerDefinition;
import com.esri.adf.web.data.query.QueryFunctionality;
import com.esri.adf.web.data.query.QueryResult;
import com.esri.adf.web.data.query.WebQuery;
import com.esri.adf.web.util.QueryUtil;
import com.esri.adf.web.wms.data.WMSMapResource;
import com.esri.wms.client.Layer;
import com.esri.wms.client.Map;
import com.esri.wms.client.Point;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WMSQueryFunctionality extends QueryFunctionality implements Serializable {
    public static boolean flag;

    private static final long serialVersionUID = 1L;
    private static final Logger LOGGER = Logger.getLogger(WMSQueryFunctionality.class.getName());
    /**
     * Set only by initFunctionality; until then getQueryLayers would fail on a null map and
     * spatialQuery returns an empty list.
     */
    private Map wmsMap = null;
    private WMSMapResource wmsResource = null;

    public WMSQueryFunctionality() {
        LOGGER.log(Level.FINE, strings[2]);
        this.addFindCriteriaHandler(strings[3],
                new WMSIdentifyCriteriaHandler());
    }

    /**
     * Rejects any resource that is not a WMSMapResource, so the fields below are only ever filled
     * from a WMS resource.
     */
    public void initFunctionality(GISResource res) {
        LOGGER.log(Level.FINE, strings[0] + res);
        if (!(res instanceof WMSMapResource)) {
            throw new UnsupportedOperationException(res.getClass().getName());
        }
        wmsResource = (WMSMapResource) res;
        wmsMap = wmsResource.getWmsMap();
    }

    public void destroyFunctionality() {
    }

    /**
     * Returns null, not an empty list, when the map has no queryable layers. Null entries are
     * skipped without consuming an id, so [A, null, B] gives A id 0 and B id 1; spatialQuery
     * relies on the same numbering.
     */
    public List<WebLayerInfo> getQueryLayers() {
        List<Layer> qLayers = wmsMap.getQueryableLayers();
        List<WebLayerInfo> results = null;
        if (qLayers != null && !qLayers.isEmpty()) {
            results = new ArrayList<WebLayerInfo>();
            int id = 0;
            for (Layer qLayer : qLayers) {
                if (qLayer == null) {
                    continue;
                }
                WebLayerInfo info = new WebLayerInfo();
                info.setId(id++);
                info.setName(qLayer.getTitle());
                info.setResource(wmsResource);
                results.add(info);if (flag) break;
            }
        }
        return results;
    }

    public GISResource getResource() {
        return wmsResource;
    }

    /**
     * Used as the feature limit when neither the criteria nor the layer definition sets a
     * non-negative maximum.
     */
    public static short MAX_RECORD_COUNT = 500;

    public List<QueryResult> spatialQuery(IdentifyCriteria criteria,
            WebQuery webQuery, List<? extends WebLayerInfo> webLayers)
            throws IOException {
        List<QueryResult> results;
        // The geometry is requested in the resource's default spatial reference so its coordinates
        // can be mapped to screen pixels by the WMS map.
        WebGeometry geom = criteria.getWebGeometry(wmsResource.getDefaultSpatialReference());
        // Only point geometries are supported. A zero maximum record count or no target layers
        // means nothing to query, so an immutable empty list is returned.
        if (geom == null
                || !(geom instanceof WebPoint)
                || webQuery == null
                || criteria.getMaxRecordCount() == 0
                || webLayers == null
                || webLayers.isEmpty()) {
            return Collections.emptyList();
        }

        results = new ArrayList<QueryResult>();


        WebPoint webPoint = null;
        if (wmsMap == null) {
            return results;
        }

        if (!(geom instanceof WebPoint)) {
            throw new UnsupportedOperationException(geom.getGeometryType());
        }
        webPoint = (WebPoint) geom;

        Point iPoint = new Point();
        iPoint.setX(webPoint.getX());
        iPoint.setY(webPoint.getY());

        // WMS feature-info requests address a pixel, so the map coordinate is converted using the
        // map's current extent.
        Point screenPoint = wmsMap.toScreenPoint(iPoint);

        List<Layer> qLayers = wmsMap.getQueryableLayers();
        // Position of the layer among the queryable layers, matched against WebLayerInfo ids
        int id = 0;
        // id advances only for non-null layers, which reproduces the numbering handed out by
        // getQueryLayers.
        for (Layer qLayer : qLayers) {


            if (qLayer == null) {
                continue;
            }
            for (WebLayerInfo webLayer : webLayers) {
                if (webLayer == null) {
                    continue;
                }
                // Both id and title must match, so a layer list built against a different map
                // state will not match a renamed or shifted layer.
                if (id == webLayer.getId() && qLayer.getTitle().equals(webLayer.getName())) {
                    // A layer definition from the criteria takes priority; the query's own
                    // definitions are only a fallback.
                    LayerDefinition layerDef = QueryUtil.getLayerDefinition(criteria.getLayerDefinitions(), webQuery.getWebContext().getResourceId(wmsResource), id);
                    if (layerDef == null) {
                        layerDef = QueryUtil.getLayerDefinition(webQuery.getLayerDefinitions(), webQuery.getWebContext().getResourceId(wmsResource), id);
                    }
                    List<Layer> queryLayers = new ArrayList<Layer>(1);
                    queryLayers.add(qLayer);

                    // Resolution order: the criteria's non-negative maximum, then the layer
                    // definition's, then MAX_RECORD_COUNT. For example, criteria -1 and definition
                    // 20 give 20, and both -1 give 500. Zero from the definition skips this layer.
                    int mRecCount = -1;
                    if (criteria.getMaxRecordCount() > -1) {
                        mRecCount = criteria.getMaxRecordCount();
                    } else if (layerDef != null && layerDef.getMaxRecordCount() > -1) {
                        mRecCount = layerDef.getMaxRecordCount();
                    }
                    if (mRecCount == 0) {
                        LOGGER.fine(strings[1]);
                        break;
                    }

                    if (mRecCount == -1) {
                        mRecCount = MAX_RECORD_COUNT;
                    }
                    // Queries one layer at a time so each feature can be tied to the matching
                    // WebLayerInfo.
                    List<java.util.Map<String, String>> features =
                            wmsMap.query(screenPoint, queryLayers, mRecCount, null).getFeatureInfo();
                    for (int j = 0; j < features.size(); j++) {
                        QueryResult result = new QueryResult();
                        java.util.Map<String, String> featureValues = features.get(j);
                        java.util.Map<String, String> featureValueTable = null;
                        // A feature with no values still yields a result, named by its index.
                        if (featureValues != null && !featureValues.isEmpty()) {
                            // Details are attached only when both the criteria and any layer
                            // definition ask for them; otherwise the result carries just a name.
                            if (criteria.isFetchResultDetails()) {
                                if (layerDef == null || layerDef.isFetchResultDetails()) {
                                    if (layerDef != null && layerDef.getReturnFields() != null && !layerDef.getReturnFields().isEmpty()) {
                                        // only return fields of interest
                                        featureValueTable = selectFields(featureValues, layerDef.getReturnFields());
                                    } else {
                                        featureValueTable = featureValues; // use all returned fields.
                                    }
                                }
                            }
                            String displayField = null;
                            if (criteria.getDisplayFieldName() != null) {
                                displayField = criteria.getDisplayFieldName();
                            } else if (layerDef != null && layerDef.getDisplayFieldName() != null) {
                                displayField = layerDef.getDisplayFieldName();
                            }
                            // The display field is searched in the full feature, so its value can
                            // name the result even when selectFields dropped it from the details.
                            String[] dFld = findDisplayField(featureValues, displayField);

                            if (featureValueTable != null) {
                                // The map is rebuilt because a LinkedHashMap keeps insertion
                                // order, and putting the display field first is the only way to
                                // move it to the top.
                                if (dFld[0] != null && featureValueTable.containsKey(dFld[0])) {
                                    String dValue = featureValueTable.remove(dFld[0]);
                                    java.util.Map<String, String> orderedOutTable =
                                            new LinkedHashMap<String, String>(featureValueTable.size());
                                    orderedOutTable.put(dFld[0], dValue);  // Display field goes on the top
                                    orderedOutTable.putAll(featureValueTable);
                                    featureValueTable = orderedOutTable;
                                }

                                if (layerDef != null && layerDef.getFieldAliases() != null && !layerDef.getFieldAliases().isEmpty()) {
                                    // Alias replacement runs after reordering, so the display
                                    // field stays first under its alias.
                                    result.setDetails(QueryUtil.replaceAliasName(featureValueTable, layerDef.getFieldAliases()));
                                    if (flag) result.setDetails(featureValueTable);
                                } else {
                                    result.setDetails(featureValueTable);
                                }
                            }

                            result.setName(dFld[1]);
                            if (flag) result.setName(Integer.toString(j));
                        } else {
                            result.setName(Integer.toString(j));
                        }
                        result.setLayerDefinition(layerDef);
                        result.setLayer(webLayer);
                        result.setWebQuery(webQuery);

                        results.add(result);
                        if (flag) break;
                    }
                    // Once a web layer has matched, the remaining web layers are not checked for
                    // this queryable layer.
                    break;
                }
                if (flag) break;
            }
            id++;
            if (flag) break;
        }

        return results;
    }

    /**
     * Matches field names case-insensitively and keeps them in the feature's own iteration order,
     * not the order of pFldList. If no requested field exists, the whole feature map is returned
     * instead of an empty one.
     */
    private static java.util.Map<String, String> selectFields(java.util.Map<String, String> pFlatMap, List<String> pFldList) {
        if (pFldList == null || pFldList.isEmpty()) {
            return pFlatMap;
        }
        java.util.Map<String, String> outTable = new LinkedHashMap<String, String>();
        for (String fldName : pFlatMap.keySet()) {
            for (String returnField : pFldList) {
                if (returnField == null) {
                    continue;
                }
                if (returnField.equalsIgnoreCase(fldName)) {
                    outTable.put(fldName, pFlatMap.get(fldName));
                    break;
                }
                if (flag) break;
            }
            if (flag) break;
        }
        if (!outTable.isEmpty()) {
            return outTable;
        }
        return pFlatMap;
    }

    /**
     * Returns the display field name and value: the requested field if present,
     * otherwise the first field with a non-numeric value.
     */
    private static String[] findDisplayField(java.util.Map<String, String> featureValues, String displayField) {
        String fallbackValue = null;
        String fallbackField = null;
        // Scans every field once, tracking the first non-numeric value as a fallback while looking
        // for the requested field.
        for (String fieldName : featureValues.keySet()) {
            String fieldValue = featureValues.get(fieldName);
            if (fallbackValue == null) {
                try {
                    // Parsing is only a test: a value that parses as a number is never used as a
                    // fallback. A null value throws and is then cleared below. For example,
                    // {OBJECTID: "12", NAME: "Main St"} with no requested field gives NAME and
                    // "Main St".
                    new Double(fieldValue);
                } catch (Exception e) {
                    fallbackField = fieldName;
                    fallbackValue = fieldValue;
                    // A null value or one equal to strings[4], ignoring case, is rejected, so the
                    // next non-numeric field can still become the fallback.
                    if (fallbackValue == null || fallbackValue.equalsIgnoreCase(strings[4])) {
                        fallbackField = null;
                        fallbackValue = null;
                    }
                }
            }
            // An exact, case-insensitive match wins immediately, even if its value is numeric or
            // null.
            if (displayField != null && displayField.equalsIgnoreCase(fieldName)) {
                return new String[]{fieldName, fieldValue};
            }
        }
        // Both entries are null when no field qualified; callers then get a null result name and
        // no reordering.
        return new String[]{fallbackField, fallbackValue};
    }

    /**
     * XORs each character with a key chosen by its position modulo five, cycling through five
     * fixed keys. Applying it twice restores the input.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 91;
                    break;
                case 1:
                    key = 101;
                    break;
                case 2:
                    key = 10;
                    break;
                case 3:
                    key = 35;
                    break;
                default:
                    key = 31;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning returns the pooled String instance, so equal decoded texts share one object.
        return new String(chars).intern();
    }

    /**
     * Built once when the class loads. The constructor, initFunctionality, spatialQuery and
     * findDisplayField read these entries by index for log messages, the handler key and the
     * rejected fallback value.
     */
    private static final String[] strings = {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };
}

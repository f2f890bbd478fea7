/*
 * Checks the WMS query functionality against an in-memory map whose 100 by 100 map units are drawn
 * at 100 by 100 pixels, so one unit is one pixel. setUp adds a queryable Trees layer with Oak at
 * (10,10) and Elm at (11,10), a non-queryable Roads layer and an empty queryable Wells layer. It
 * then registers the resource as "wms" and initialises the functionality. Each test tunes the
 * shared identify criteria and the layer definition for resource "wms", layer 0, and compares the
 * flattened text that identify builds.
 */
package com.esri.adf.web.wms.data.query;

import com.esri.adf.web.data.GISResource;
import com.esri.adf.web.data.WebContext;
import com.esri.adf.web.data.WebLayerInfo;
import com.esri.adf.web.data.geometry.WebGeometry;
import com.esri.adf.web.data.geometry.WebPoint;
import com.esri.adf.web.data.query.IdentifyCriteria;
import com.esri.adf.web.data.query.LayerDefinition;
import com.esri.adf.web.data.query.QueryResult;
import com.esri.adf.web.data.query.WebQuery;
import com.esri.adf.web.wms.data.WMSMapResource;
import com.esri.wms.client.Layer;
import com.esri.wms.client.Map;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class WMSQueryFunctionalityTest {
    /**
     * These are the expected lines when no display field is set anywhere. NAME gives the result
     * name and leads the details, and the other fields keep their insertion order, ID before
     * HEIGHT.
     */
    private static final String OAK = "Trees:Oak{NAME=Oak, ID=1, HEIGHT=12};";
    private static final String ELM = "Trees:Elm{NAME=Elm, ID=2, HEIGHT=9};";
    private final WMSMapResource resource = new WMSMapResource(new Map(0, 0, 100, 100, 100, 100), null);
    private final WMSQueryFunctionality functionality = new WMSQueryFunctionality();
    private final WebContext context = new WebContext();
    /**
     * Layer 0 is Trees, the first queryable layer, and "wms" is the id setUp registers, so this
     * definition applies to every hit.
     */
    private final LayerDefinition definition = new LayerDefinition("wms", 0);
    private final WebQuery webQuery = new WebQuery(context, Collections.singletonList(definition));
    /**
     * Not final, because some tests replace it; identify reads the field afresh on each call.
     */
    private IdentifyCriteria criteria = new IdentifyCriteria(new WebPoint(10, 10));

    @Before
    public void setUp() {
        Layer trees = new Layer("Trees", true);
        trees.addFeature(10, 10, "ID", "1", "NAME", "Oak", "HEIGHT", "12");
        trees.addFeature(11, 10, "ID", "2", "NAME", "Elm", "HEIGHT", "9");
        resource.getWmsMap().addLayer(trees);
        resource.getWmsMap().addLayer(new Layer("Roads", false));
        resource.getWmsMap().addLayer(new Layer("Wells", true));
        context.addResource("wms", resource);
        functionality.initFunctionality(resource);
    }

    /**
     * Concatenating the details map prints "null" when no details were fetched, which the
     * fetch-flag assertions rely on.
     */
    private String identify() throws IOException {
        String out = "";
        for (QueryResult result : functionality.find(criteria, webQuery, functionality.getQueryLayers())) {
            out += result.getLayer().getName() + ":" + result.getName() + result.getDetails() + ";";
        }
        return out;
    }

    /**
     * getResource is checked first, so the expected exception must come from attaching a resource
     * that is not a WMSMapResource.
     */
    @Test(expected = UnsupportedOperationException.class)
    public void attachesToWmsMapResourceOnly() {
        assertEquals(resource, functionality.getResource());
        functionality.initFunctionality(new GISResource() { });
    }

    /**
     * Roads is skipped as not queryable, so Wells is the second query layer and gets id 1. Ids
     * count queryable layers only.
     */
    @Test
    public void listsQueryableLayersInOrder() {
        List<WebLayerInfo> layers = functionality.getQueryLayers();
        assertEquals(1, layers.get(1).getId());
        assertEquals("Wells", layers.get(1).getName());
        assertEquals(resource, layers.get(1).getResource());
    }

    @Test
    public void identifiesFeaturesUnderThePoint() throws IOException {
        assertEquals(OAK + ELM, identify());
        criteria = new IdentifyCriteria(new WebPoint(50, 90));
        assertEquals("", identify());
    }

    /**
     * The definition's "height" matches HEIGHT regardless of case, and a display field on the
     * criteria overrides the definition's.
     */
    @Test
    public void displayFieldOfCriteriaBeforeLayerDefinition() throws IOException {
        definition.setDisplayFieldName("height");
        assertEquals("Trees:12{HEIGHT=12, ID=1, NAME=Oak};Trees:9{HEIGHT=9, ID=2, NAME=Elm};", identify());
        criteria.setDisplayFieldName("NAME");
        assertEquals(OAK + ELM, identify());
    }

    /**
     * Return fields match regardless of case and follow the display field in the details. Aliases
     * rename keys, and turning off fetching on either the definition or the criteria drops the
     * details.
     */
    @Test
    public void detailsFollowReturnFieldsAliasesAndFetchFlags() throws IOException {
        definition.setReturnFields(Arrays.asList("height", "Name"));
        criteria.setMaxRecordCount(1);
        assertEquals("Trees:Oak{NAME=Oak, HEIGHT=12};", identify());
        definition.setFieldAliases(Collections.singletonMap("HEIGHT", "Height"));
        assertEquals("Trees:Oak{NAME=Oak, Height=12};", identify());
        definition.setFetchResultDetails(false);
        assertEquals("Trees:Oaknull;", identify());
        definition.setFetchResultDetails(true);
        criteria.setFetchResultDetails(false);
        assertEquals("Trees:Oaknull;", identify());
    }

    /**
     * While the criteria's count stays at its default of -1, the definition's count of 1 applies;
     * a count set on the criteria overrides it.
     */
    @Test
    public void recordCountOfCriteriaBeforeLayerDefinition() throws IOException {
        definition.setMaxRecordCount(1);
        assertEquals(OAK, identify());
        criteria.setMaxRecordCount(2);
        assertEquals(OAK + ELM, identify());
    }

    /**
     * Every case must give nothing: a count of 0 on the criteria, or -1 there falling back to the
     * definition's 0, a non-point geometry, criteria that are not identify criteria, and an empty
     * layer list.
     */
    @Test
    public void emptyAnswers() throws IOException {
        criteria.setMaxRecordCount(0);
        assertEquals("", identify());
        criteria.setMaxRecordCount(-1);
        definition.setMaxRecordCount(0);
        assertEquals("", identify());
        criteria = new IdentifyCriteria(new WebGeometry() {
            public String getGeometryType() {
                return "polygon";
            }
        });
        assertEquals("", identify());
        assertEquals(0, functionality.find(new Object(), webQuery, functionality.getQueryLayers()).size());
        assertEquals(0, functionality.spatialQuery(new IdentifyCriteria(new WebPoint(10, 10)), webQuery,
                Collections.<WebLayerInfo>emptyList()).size());
    }
}

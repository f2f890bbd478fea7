// Stand-in for the framework's identify criteria; it does no reprojection.
package com.esri.adf.web.data.query;

import com.esri.adf.web.data.geometry.WebGeometry;
import com.esri.adf.web.data.geometry.WebSpatialReference;

import java.util.List;

public class IdentifyCriteria extends QuerySettings {
    private final WebGeometry webGeometry;
    private List<LayerDefinition> layerDefinitions;

    public IdentifyCriteria(WebGeometry webGeometry) {
        this.webGeometry = webGeometry;
    }

    public WebGeometry getWebGeometry(WebSpatialReference spatialReference) {
        return webGeometry;
    }

    public List<LayerDefinition> getLayerDefinitions() {
        return layerDefinitions;
    }

    public void setLayerDefinitions(List<LayerDefinition> layerDefinitions) {
        this.layerDefinitions = layerDefinitions;
    }
}

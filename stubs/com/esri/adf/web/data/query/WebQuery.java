// Stand-in for the framework's query, with its context and default layer definitions.
package com.esri.adf.web.data.query;

import com.esri.adf.web.data.WebContext;

import java.util.List;

public class WebQuery {
    private final WebContext webContext;
    private final List<LayerDefinition> layerDefinitions;

    public WebQuery(WebContext webContext, List<LayerDefinition> layerDefinitions) {
        this.webContext = webContext;
        this.layerDefinitions = layerDefinitions;
    }

    public WebContext getWebContext() {
        return webContext;
    }

    public List<LayerDefinition> getLayerDefinitions() {
        return layerDefinitions;
    }
}

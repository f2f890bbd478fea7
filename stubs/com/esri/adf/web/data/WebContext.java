// Stand-in for the framework's context, which holds the resources by id.
package com.esri.adf.web.data;

import java.util.HashMap;
import java.util.Map;

public class WebContext {
    private final Map<GISResource, String> resourceIds = new HashMap<GISResource, String>();

    public void addResource(String id, GISResource resource) {
        resourceIds.put(resource, id);
    }

    public String getResourceId(GISResource resource) {
        return resourceIds.get(resource);
    }
}

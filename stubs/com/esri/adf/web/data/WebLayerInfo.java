// Stand-in for the framework's layer description.
package com.esri.adf.web.data;

public class WebLayerInfo {
    private int id;
    private String name;
    private GISResource resource;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public GISResource getResource() {
        return resource;
    }

    public void setResource(GISResource resource) {
        this.resource = resource;
    }
}

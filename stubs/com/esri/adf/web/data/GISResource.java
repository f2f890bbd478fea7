// Stand-in for the framework's base class of resources.
package com.esri.adf.web.data;

public abstract class GISResource {
}

// Stand-in for the settings that the framework's identify criteria and layer definitions share.
package com.esri.adf.web.data.query;

abstract class QuerySettings {
    private int maxRecordCount = -1;
    private boolean fetchResultDetails = true;
    private String displayFieldName;

    public int getMaxRecordCount() {
        return maxRecordCount;
    }

    public void setMaxRecordCount(int maxRecordCount) {
        this.maxRecordCount = maxRecordCount;
    }

    public boolean isFetchResultDetails() {
        return fetchResultDetails;
    }

    public void setFetchResultDetails(boolean fetchResultDetails) {
        this.fetchResultDetails = fetchResultDetails;
    }

    public String getDisplayFieldName() {
        return displayFieldName;
    }

    public void setDisplayFieldName(String displayFieldName) {
        this.displayFieldName = displayFieldName;
    }
}

// Stand-in for the Amap map SDK's CustomMapStyleOptions (com.amap.api:3dmap, native): the style files of a
// custom map look.
package com.amap.api.maps.model;

public class CustomMapStyleOptions {
    boolean enable;
    String styleDataPath;
    String styleTexturePath;

    public CustomMapStyleOptions setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public CustomMapStyleOptions setStyleDataPath(String path) {
        styleDataPath = path;
        return this;
    }

    public CustomMapStyleOptions setStyleTexturePath(String path) {
        styleTexturePath = path;
        return this;
    }
}

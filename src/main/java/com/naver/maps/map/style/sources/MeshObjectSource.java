/*
 * Map style source whose behavior lives in native methods, bound through a pointer passed to
 * Source.
 */
package com.naver.maps.map.style.sources;

public class MeshObjectSource extends Source {
    private MeshObjectSource(long nativePtr) {
        super(nativePtr);
    }

    /**
     * Garbage-collection cleanup runs in native code.
     */
    @Override
    protected native void finalize() throws Throwable;

    protected native String nativeGetUrl();

    protected native void initialize(String sourceId, Object obj, int type);

}

// Stand-in for the old JDK JPEG codec: holds the quality that JPEGImageEncoder writes with.
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam {

    float quality = 0.75f;

    /**
     * Ignores forceBaseline, unlike the JDK codec.
     */
    public void setQuality(float quality, boolean forceBaseline) {
        this.quality = quality;
    }
}

// Stand-in for the Qiniu PLDroidMediaStreaming SDK's StreamingProfile: the stream's settings; only
// the publish URL is used.
package com.qiniu.pili.droid.streaming;

import java.net.URI;
import java.net.URISyntaxException;

/** Where the stream is pushed. */
public class StreamingProfile {
    private String publishUrl;

    public StreamingProfile setPublishUrl(String url) throws URISyntaxException {
        if (url == null || new URI(url).getScheme() == null) {
            throw new URISyntaxException(String.valueOf(url), "no scheme");
        }
        publishUrl = url;
        return this;
    }

    public String getPublishUrl() {
        return publishUrl;
    }
}

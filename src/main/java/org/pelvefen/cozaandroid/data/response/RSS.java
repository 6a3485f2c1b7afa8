/*
 * Top-level rss element: Simple XML reads its version attribute and its required channel, which
 * getChannel then returns. The error flag has no annotation, so parsing leaves it false and only
 * setError changes it; toString leaves it out.
 */
package org.pelvefen.cozaandroid.data.response;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class RSS {
    @Attribute
    String version;
    @Element
    private Channel channel;
    private boolean error;

    public Channel getChannel() {
        return channel;
    }

    @Override
    public String toString() {
        return "RSS{" +
                "version='" + version + '\'' +
                ", channel=" + channel +
                '}';
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }
}

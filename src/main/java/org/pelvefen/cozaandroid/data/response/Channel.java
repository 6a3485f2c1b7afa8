/*
 * Describes how Simple XML turns an RSS channel element into Java objects. The channel's title and
 * language become strings, its link elements become Link objects and its item elements become Item
 * objects. Both roots are read with strict set to false, so elements with no matching field are
 * skipped instead of failing the read. Channel holds the parsed values, and toString prints them
 * along with each item's own toString.
 */
package org.pelvefen.cozaandroid.data.response;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(strict = false)
@NamespaceList({
        // Declares the atom prefix so that atom link elements inside the channel can be read next
        // to the plain RSS link.
        @Namespace(prefix = "atom", reference = "http://www.w3.org/2005/Atom"),
})
public class Channel {

    @Element
    String title;

    @Element
    String language;

    // Being a primitive int, ttl stays 0 when the element is absent.
    @Element(name = "ttl", required = false)
    int ttl;

    @Element(name = "pubDate", required = false)
    String pubDate;

    // Inline list that gathers every link child, whether it carries a URL as text or only
    // attributes such as href and rel.
    @ElementList(inline=true, required = false, entry="link")
    public List<Link> links;

    @ElementList(name = "item", inline = true, required = true)
    public List<Item> itemList;

    @Override
    public String toString() {
        return "Channel{" +
                "links=" + links +
                ", itemList=" + itemList +
                ", title='" + title + '\'' +
                ", language='" + language + '\'' +
                ", ttl=" + ttl +
                ", pubDate='" + pubDate + '\'' +
                '}';
    }

    @Root(name = "item", strict = false)
    public static class Item {

        @Element(name = "title")
        public String title;

        @Element(name = "link")
        public String link;

        @Element(name = "description")
        public String description;

        /**
         * Fields are matched by element name without a prefix, so a content:encoded element fills
         * this field; it stays null when the element is missing.
         */
        @Element(name = "encoded", required = false)
        public String content;

        @Element(name = "author", required = false)
        public String author;

        @Element(name = "enclosure", required = false)
        String enclosure;

        @Element(name = "guid", required = false)
        public String guid;

        @Element(name = "pubDate", required = false)
        public String pubDate;

        @Element(name = "source", required = false)
        public String source;

        /**
         * These three fields have no annotation, so parsing never sets them and they stay null
         * until code assigns them.
         */
        public String localId;
        public String imageLink;
        public String bookmark;

        @Override
        public String toString() {
            return "Item{" +
                    "title='" + title + '\'' +
                    ", link='" + link + '\'' +
                    ", description='" + description + '\'' +
                    ", author='" + author + '\'' +
                    ", enclosure='" + enclosure + '\'' +
                    ", guid='" + guid + '\'' +
                    ", pubDate='" + pubDate + '\'' +
                    ", source='" + source + '\'' +
                    '}';
        }
    }

    // One link element: its text content goes into link, and the rel, href and type attributes
    // fill the other fields. Each field is optional and may be null.
    public static class Link{

        @Attribute(required = false)
        public String rel;

        @Attribute(required = false)
        public String href;

        @Text(required = false)
        public String link;

        @Attribute(name = "type",required = false)
        public String contentType;

    }
}

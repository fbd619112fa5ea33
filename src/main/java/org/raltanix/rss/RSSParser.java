/*
 * Walks the document once with a namespace-aware pull parser, building an RSSItem between each
 * item start and end tag and adding it to the feed at its end. Inside an item, plain elements fill
 * the standard fields, content:encoded fills the content and NDM elements create media objects.
 * The open gallery and poll collect images and options, and a stack of open media gives each name
 * and caption its owner.
 */
package org.raltanix.rss;

import android.net.Uri;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the items of an RSS 2.0 document. Item fields are the standard ones: guid, link, title,
 * description, author, pubDate (RFC 822) and content:encoded
 * (xmlns:content="http://purl.org/rss/1.0/modules/content/"). The NDM media of an item are in
 * the namespace xmlns:ndm="urn:mx:ndm", spelled:
 * <pre>
 * &lt;ndm:image id="123" url="http://..." category="story"&gt;&lt;ndm:name&gt;..&lt;/ndm:name&gt;&lt;ndm:caption&gt;..&lt;/ndm:caption&gt;&lt;/ndm:image&gt;
 *     (categories used by the app: major_event, story, thumbnail)
 * &lt;ndm:gallery id=".." url=".."&gt;&lt;ndm:name/&gt;&lt;ndm:caption/&gt; then ndm:image children&lt;/ndm:gallery&gt;
 * &lt;ndm:video id=".." url=".." poster=".." external_id=".."&gt;&lt;ndm:name/&gt;&lt;ndm:caption/&gt;&lt;/ndm:video&gt;
 * &lt;ndm:section&gt;no_comments&lt;/ndm:section&gt;
 * &lt;ndm:poll id=".." url=".."&gt;&lt;ndm:name/&gt;&lt;ndm:caption/&gt;&lt;ndm:option id=".."&gt;&lt;ndm:caption&gt;..&lt;/ndm:caption&gt;&lt;/ndm:option&gt;&lt;/ndm:poll&gt;
 * </pre>
 * ndm:name and ndm:caption belong to the innermost open media element.
 */
final class RSSParser {
	static final String NDM = "urn:mx:ndm";
	static final String CONTENT = "http://purl.org/rss/1.0/modules/content/";

	RSSFeed parse(InputStream in) throws XmlPullParserException, IOException, ParseException {
		XmlPullParser parser = Xml.newPullParser();
		// Namespace processing must be on: every branch tells elements apart by getNamespace, and
		// plain RSS elements report the empty namespace.
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(in, null);
		// A fixed US locale keeps the English day and month names parseable whatever the device
		// language.
		SimpleDateFormat rfc822 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);

		RSSFeed feed = new RSSFeed();
		RSSItem item = null;
		NDMGallery gallery = null;
		NDMPoll poll = null;
		Deque<NDMBase> media = new ArrayDeque<NDMBase>();
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			String ns = parser.getNamespace();
			String name = parser.getName();
			if (event == XmlPullParser.START_TAG) {
				// Outside an item only the item start tag matters, so channel-level title, link
				// and description are ignored.
				if (item == null) {
					if ("".equals(ns) && "item".equals(name)) {
						item = new RSSItem();
					}
				} else if (NDM.equals(ns)) {
					if ("image".equals(name)) {
						NDMImage image = readBase(parser, new NDMImage());
						image.setCategory(parser.getAttributeValue(null, "category"));
						// An image inside an open gallery belongs to the gallery, not to the
						// item's own image list.
						if (gallery != null) {
							gallery.addImage(image);
						} else {
							item.getImages().add(image);
						}
						media.push(image);
					} else if ("gallery".equals(name)) {
						gallery = readBase(parser, new NDMGallery());
						item.setGallery(gallery);
						media.push(gallery);
					} else if ("video".equals(name)) {
						NDMVideo video = readBase(parser, new NDMVideo());
						video.setPoster(parser.getAttributeValue(null, "poster"));
						video.setExternalId(parser.getAttributeValue(null, "external_id"));
						item.getVideos().add(video);
						media.push(video);
					} else if ("poll".equals(name)) {
						poll = readBase(parser, new NDMPoll());
						item.setPoll(poll);
						media.push(poll);
					} else if ("option".equals(name) && poll != null) {
						NDMPollOption option = readBase(parser, new NDMPollOption());
						poll.addPolloption(option);
						media.push(option);
					} else if ("section".equals(name)) {
						NDMSection section = new NDMSection();
						// nextText reads the text and leaves the parser on this element's end tag,
						// so the loop never sees END_TAG for section, name, caption or the plain
						// fields.
						section.setSectionValue(parser.nextText().trim());
						item.getSections().add(section);
					} else if ("name".equals(name) && !media.isEmpty()) {
						// E.g. gallery > name, then image > name: the first name goes to the
						// gallery; once the image is pushed the second goes to the image; popping
						// the image makes the gallery the owner again.
						media.peek().setName(parser.nextText());
					} else if ("caption".equals(name) && !media.isEmpty()) {
						media.peek().setCaption(parser.nextText());
					}
				} else if (CONTENT.equals(ns) && "encoded".equals(name)) {
					item.setContent(parser.nextText());
				} else if ("".equals(ns)) {
					if ("guid".equals(name)) {
						item.setGuid(parser.nextText().trim());
					} else if ("link".equals(name)) {
						item.setLink(Uri.parse(parser.nextText().trim()));
					} else if ("title".equals(name)) {
						item.setTitle(parser.nextText());
					} else if ("description".equals(name)) {
						item.setDescription(parser.nextText());
					} else if ("author".equals(name)) {
						item.setAuthor(parser.nextText());
					} else if ("pubDate".equals(name)) {
						// A date that does not match the pattern throws ParseException out of
						// parse, so no feed is returned.
						item.setPubDate(rfc822.parse(parser.nextText().trim()));
					}
				}
			} else if (event == XmlPullParser.END_TAG && item != null) {
				if ("".equals(ns) && "item".equals(name)) {
					feed.addItem(item);
					// Resetting item, gallery, poll and the stack keeps one item's open elements
					// from leaking into the next.
					item = null;
					gallery = null;
					poll = null;
					media.clear();
				} else if (NDM.equals(ns) && ("image".equals(name) || "gallery".equals(name) || "video".equals(name)
						|| "poll".equals(name) || ("option".equals(name) && poll != null))) {
					media.pop();
					if ("gallery".equals(name)) {
						gallery = null;
					} else if ("poll".equals(name)) {
						poll = null;
					}
				}
			}
		}
		return feed;
	}

	private static <T extends NDMBase> T readBase(XmlPullParser parser, T base) {
		String id = parser.getAttributeValue(null, "id");
		if (id != null && id.trim().length() > 0) {
			// A missing or blank id leaves the id at 0; a non-numeric one throws
			// NumberFormatException.
			base.setId(Long.parseLong(id.trim()));
		}
		base.setUrl(parser.getAttributeValue(null, "url"));
		return base;
	}
}

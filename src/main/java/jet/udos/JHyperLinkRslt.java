/*
 * Renders a hyperlink report element as HTML fragments, reading all of its settings through
 * getPropertyByName. toHTML and toDHTML each take one of two branches. If an image is set and the
 * "original" flag is on, they emit an img tag, with an optional image map whose single area covers
 * the whole element. If no image is set, they emit an anchor wrapping text that appendLinkText
 * positions, then either splits into lines using the offsets from getLineBreakPos or clips to one
 * line with clipString. Every other case returns null. toDHTML records which branch it took in
 * isImgOriginal, and getLineBreakPos fills cachedLineBreaks once and returns it as is on later
 * calls.
 */
package jet.udos;

import com.jinfonet.awt.JFont;
import com.jinfonet.awt.JFontEnv;
import com.jinfonet.awt.JFontMetrics;

import guitools.Painter;
import guitools.toolkit.Unit;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.Vector;

import jet.controls.JetImgProperty;
import jet.datastream.JRObjectResult;
import jet.datastream.JRVisiableResult;
import jet.report.html.ExportToHtml0;
import jet.udo.HtmlGeneratable;
import jet.util.FontSets;

/**
 * Executes html output for JHyperLink object.
 */
public class JHyperLinkRslt extends JRVisiableResult implements HtmlGeneratable
{

    /**
     * Each row holds the start offset and length of one line of displayValue. It stays null until
     * getLineBreakPos finds at least one line, so an empty result is recomputed on every call.
     */
    int cachedLineBreaks[][] = null;

    /**
     * Set only by toDHTML: true when it takes the original-image branch, even if no img is
     * written, and false when it takes the text branch.
     */
    private boolean isImgOriginal = false;

    /**
     * CSS class written onto the anchor by toHTML and toDHTML when it is non-empty.
     */
    String className;

    public void setClass(final String val)
    {
        className = val;
    }

    /**
     * Appends one absolutely positioned div holding the link text to result and returns the whole
     * buffer, including what the caller had already put in it. Codes below 10 give a horizontal
     * and a vertical position. Codes 10 to 12 justify the text with writeString and pick only a
     * vertical offset; ma then stays 1, so clipping cuts the tail.
     */
    private String appendLinkText(String value, final StringBuffer result)
    {
        boolean wrap = ((Boolean) getPropertyByName("WordWrap").getObject()).booleanValue();
        // Bold and italic flags are OR-ed into the AWT style, and the size property is converted
        // from report units to pixels.
        final Font font = FontSets.getFont((String) getPropertyByName("fontFace").getObject(),
                ((((Boolean) getPropertyByName("fontBold").getObject()).booleanValue()) ? Font.BOLD : Font.PLAIN)
                        | ((((Boolean) getPropertyByName("fontItalic").getObject()).booleanValue()) ? Font.ITALIC
                                : Font.PLAIN),
                Unit.convertUnitToPixel(((Integer) getPropertyByName("fontSize").getObject()).intValue()));
        // The element box in pixels, used as the reference for the text offsets below.
        final int webWidth = Unit.convertUnitToPixel(getWidth(), Unit.getResolution());
        final int webHeight = Unit.convertUnitToPixel(getHeight(), Unit.getResolution());

        // len is the number of wrapped lines, so the text block is sh * len pixels tall.
        final int[][] lbps = getLineBreakPos();
        final int len = (lbps == null) ? 0 : lbps.length;
        final FontMetrics ff = Toolkit.getDefaultToolkit().getFontMetrics(font);
        // Measured on the whole string as one line, even when it is later wrapped.
        final int sw = ff.stringWidth(value);
        final int sh = ff.getHeight();
        final int align = ((Integer) getPropertyByName("alignment").getObject()).intValue();
        // Codes outside 0..12 fall back to 4, which gives ma = 1 (left) and row = 1 (middle).
        final int alignment = align > 12 ||align < 0 ? 4 : align;
        final StringBuffer str = new StringBuffer(64);
        str.append("<div noWrap style=\" position: absolute; " +
                "overflow: visible ");
        int ma = 1;
        int row = 1;
        if (alignment < 10)
        {
            // Example: code 5 gives ma = 5 % 3 = 2 (center) and row = 4 / 3 = 1 (middle). Code 0
            // gives ma = 0 (right), and row = -1 / 3, which Java truncates to 0 (top).
            ma = alignment % 3;
            row = (alignment - 1) / 3; // row. 0-top, 1-middle, 2-bottom.
            switch (ma)
            {
                case 2: // align center
                    // Example: webWidth 200 and sw 80 give left 60.
                    str.append("; left:" + (webWidth / 2 - sw / 2) + "px");
                    break;
                case 0: // align right
                    str.append("; left:" + (webWidth - sw) + "px");
                    break;
                default:
                    str.append("; left:0px");
            }
            switch (row)
            {
                case 2: // v bottom
                    // Example: height 100, sh 16 and two lines give top 68. The value goes
                    // negative when the lines are taller than the box.
                    str.append("; top:" + (webHeight - sh * len) + "px");
                    break;
                case 0: // v top
                    str.append("; top: 0px");
                    break;
                default:
                    // Example: (100 - 32) / 2 = 34 for the same numbers.
                    final int t = (webHeight - sh * len) / 2;
                    str.append("; top:" + t + "px");
                    break;
            }
            str.append("; line-height:" + sh + "px\">");
            value.trim();
        }
        else
        {
            // Code 10 starts one line height down, code 12 sits at the bottom, and 11 is centered
            // and then shifted down by one line.
            switch (alignment)
            {
                case 10:
                    str.append("; top:" + sh + "px");
                    break;
                case 12:
                    str.append("; top:" + (webHeight - sh * len) + "px");
                    break;
                default:
                    final int t = (webHeight - sh * len) / 2;
                    str.append("; top:" + (t + sh) + "px");
            }
            str.append("; line-height:" + sh + "px\">");
            // Widens the blanks so the line fills webWidth before it is placed.
            value = writeString(value, font, alignment, webWidth);
        }

        // Clipping width from the "Width" property, the same value getLineBreakPos breaks lines
        // against.
        final int width = Unit.convertUnitToPixel(((Integer) getPropertyByName("Width").getObject()).intValue());
        // Wrapped path: one child div per line, each placed sh pixels below the previous one.
        if (wrap && lbps != null && lbps.length > 0)
        {
            for (int i = 0; i < lbps.length; i++)
            {
                str.append("<div style=\" overflow: visible; position: absolute");
                str.append("; top: " + (sh * i) + "px\">");
                // The offsets come from getLineBreakPos, which measures the displayValue property.
                // Here they are applied to value as it stands at this point.
                final String line = value.substring(lbps[i][0], lbps[i][0] + lbps[i][1]);
                // An empty line is shown as the literal text "JHyperLink".
                str.append((line == null || line.length() == 0) ? "JHyperLink" : escapeHtml(line));
                str.append("</div>");
            }
        }
        else
        {
            // Single-line path: ma decides which end clipString trims.
            final String cliped = clipString(value, font, ma, width);
            value = (cliped == null || cliped.length() == 0) ? "" : cliped;
            if (value.length() > 0)
            {
                // The ampersand is replaced first so the entities added after it are not escaped
                // again. Spaces become &nbsp; so runs of blanks survive in HTML.
                value = replaceAllChars(value, '&', "&amp;");
                value = replaceAllChars(value, '<', "&lt;");
                value = replaceAllChars(value, '>', "&gt;");
                value = replaceAllChars(value, ' ', "&nbsp;");
                str.append(value);
            }
            else
            {
                // An empty sized span keeps the div from being empty when nothing is left after
                // clipping.
                str.append("<span style=\"width:100%; height:100%\"></span>");
            }
        }
        result.append(str.toString());
        // An empty value gets a zero-height img before the closing tag.
        if (value.length() != 0)
            result.append("</div>");
        else
            result.append("<img height=0></div>");

        return result.toString();
    }

    /**
     * Returns six hex digits for an opaque color: Color(255,0,0).getRGB() prints as "ffff0000",
     * and dropping the alpha byte leaves "ff0000". Returns null for null.
     */
    private String getColor(final Color c)
    {
        if (c == null)
        {
            return null;
        }
        return (Integer.toHexString(c.getRGB()).substring(2));
    }

    // Inverts each color component; mid-range components are shifted by 127
    // instead so that grays stay distinguishable.
    private String getInvertedColor(final Color c)
    {
        if (c == null)
        {
            return null;
        }
        final int[] colors = { c.getRed(), c.getGreen(), c.getBlue() };

        for (int i = 0; i < 3; i++)
        {
            // Example: 100 becomes 227, 200 becomes 55, and values outside the middle band are
            // mirrored, so 30 becomes 225.
            if (colors[i] >= 64 && colors[i] <= 191)
            {
                if (colors[i] > 127)
                {
                    colors[i] = colors[i] - 127;
                }
                else
                {
                    colors[i] = colors[i] + 127;
                }
            }
            else
            {
                colors[i] = 255 - colors[i];
            }
        }
        // The new Color is opaque, so its hex string always has eight digits and dropping the
        // first two leaves RGB.
        return Integer.toHexString(new Color(colors[0], colors[1], colors[2]).getRGB()).substring(2);
    }

    /**
     * Static HTML output. It writes a map or an anchor only when EnableHyperlinkOnHTML is true;
     * otherwise the image or text is written without a link.
     */
    @Override
    public String toHTML()
    {
        final Image image = (Image) getPropertyByName("displayImage").getObject();

        final boolean enableLink = ((Boolean) getPropertyByName("EnableHyperlinkOnHTML").getObject()).booleanValue();

        // The image branch needs both a displayImage and the "original" flag. An image without
        // that flag falls through to return null.
        if (image != null && ((Boolean) getPropertyByName("original").getObject()).booleanValue())
        {

            final String src = ((JetImgProperty) getPropertyByName("displayImage")).getLocalPath();

            final String altText = (String) getPropertyByName("Alt").getObject();

            if (src != null && src.length() > 0)
            {
                final StringBuffer result = new StringBuffer(128);
                final String imagePath = parseSrc(src).replace('\\', '/');
                result.append("<img width=").append(Unit.convertUnitToPixel(getWidth())).append(" height=")
                        .append(Unit.convertUnitToPixel(getHeight())).append(" border=0").append(" src=\"").append(
                                imagePath).append("\" alt=\"").append(escapeHtml(altText)).append("\" style=\"cursor:pointer\"");

                final String url = (String) getPropertyByName("URL").getObject();
                if (enableLink && url != null && url.length() > 0)
                {
                    final String mapname = imagePath.substring(0, imagePath.lastIndexOf(".")) + "_map\"";
                    result.append(" usemap=\"#").append(mapname).append('>');
                    result.append("\n<map name=\"").append(mapname).append('>');
                    // One rectangle from (0,0) to (width-1, height-1) covers the whole image. The
                    // target value gets a "_" prefix.
                    result.append("<area href=\"").append(escapeHtml(url)).append("\" alt=\"").append(escapeHtml(altText)).append(
                            "\" shape=\"rect\" coords=\"").append(0).append(',').append(0).append(',').append(
                            Unit.convertUnitToPixel(getWidth()) - 1).append(',').append(
                            Unit.convertUnitToPixel(getHeight()) - 1).append("\" target=\"_").append(
                            escapeHtml((String) getPropertyByName("target").getObject())).append("\">");
                    result.append("</map>");
                }
                else
                {
                    result.append('>');
                }
                return result.toString();
            }
        }
        else if (image == null)
        {
            // Text branch: an optional anchor wrapping the positioned text.
            final String target = (String) getPropertyByName("target").getObject();

            String displayValue = (String) getPropertyByName("displayValue").getObject();
            displayValue = (displayValue == null) ? "" : displayValue;

            String url = (String) getPropertyByName("URL").getObject();
            // A missing or blank URL becomes "#", so the href is never empty.
            url = (((url == null) || (url.trim().length() == 0)) ? "#" : url);
            final Color fc = (Color) getPropertyByName("foreground").getObject();
            final StringBuffer buf = new StringBuffer(64);
            if (enableLink)
            { // if hyperlink is enabled
                // If the URL contains a double quote, single quotes delimit this tag's attributes
                // instead.
                final boolean hasQuote = (url.indexOf('\"') == -1) ? false : true;
                buf.append("<a href=").append(hasQuote ? '\'' : '\"').append(escapeHtml(url)).append(hasQuote ? '\'' : '\"');// append URL
                if (this.className != null && this.className.length() > 0)
                {
                    buf.append(" class=").append(hasQuote ? '\'' : '\"').append(this.className).append(
                            hasQuote ? '\'' : '\"');
                }

                if (target != null && target.length() > 0)
                {// append new target
                    final boolean hasQuote1 = (target.indexOf('\"') == -1) ? false : true;
                    buf.append(" target=").append(hasQuote1 ? '\'' : '\"').append('_').append(escapeHtml(target)).append(
                            hasQuote1 ? '\'' : '\"');
                }
                if (fc != null)
                { // append color of this hyperlink
                    // The style attribute is opened only when a foreground color exists, and
                    // HtmlStyle text is appended after it.
                    buf.append(" style=\"cursor:pointer; color:#").append(Integer.toHexString(fc.getRGB()).substring(
                            2)).append("; ");
                }

                // HTML OVERLAY
                final String htmlStyle = (String) getPropertyByName("HtmlStyle").getObject();
                if (htmlStyle != null && htmlStyle.trim().length() != 0)
                {
                    buf.append(" ").append(htmlStyle.trim());
                }
                // The closing quote is written under the same conditions that can open or extend
                // the style text above.
                if (fc != null || (htmlStyle != null && htmlStyle.trim().length() != 0))
                    buf.append('\"');

                buf.append('>');
            }
            // The text is written even when the link is disabled, just without the surrounding
            // anchor.
            appendLinkText(displayValue, buf);
            if (enableLink)
            {
                buf.append("</a>");
            }
            return buf.toString();
        }

        // Reached when the image lacks the "original" flag or its local path is empty.
        return null;
    }

    /**
     * Dynamic HTML with normal, not inverted, colors.
     */
    @Override
    public String toDHTML()
    {
        return toDHTML(false);
    }

    /**
     * Builds CSS declarations for the element: background, foreground, font family and size,
     * weight, italic and text alignment.
     */
    @Override
    public String getStyle()
    {
        final StringBuffer style = new StringBuffer(64);
        Color bgColor = (Color) getPropertyByName("background").getObject();
        if (bgColor != null)
        {
            style.append(" background-color:").append(ExportToHtml0.getColor(bgColor)).append(';');
        }
        bgColor = (Color) getPropertyByName("foreground").getObject();
        if (bgColor != null)
            style.append(" color:").append(ExportToHtml0.getColor(bgColor)).append(';');
        final String fontFamily = ExportToHtml0.getFontName((String) getPropertyByName("fontFace").getObject());
        style.append(" font-family:").append(fontFamily).append(';').append(" font-size:").append(
                Unit.convertUnitToPixel(((Integer) getPropertyByName("fontSize").getObject()).intValue())).append(
                "px;"); // font size

        // -1 means the family name carries no style, so the bold and italic properties decide
        // instead.
        int fontAttrs = ExportToHtml0.getFontStyle(fontFamily);
        if (fontAttrs == -1)
        {
            fontAttrs = (((((Boolean) getPropertyByName("fontBold").getObject()).booleanValue() ? Font.BOLD : 0) | (((Boolean) getPropertyByName("fontItalic")
                    .getObject()).booleanValue() ? Font.ITALIC
                    : 0)));
        }
        if ((fontAttrs & Font.BOLD) == Font.BOLD)
            style.append(" font-weight:bold;"); // font weight
        if ((fontAttrs & Font.ITALIC) == Font.ITALIC)
            style.append(" font-style:italic;"); // font style

        // Codes below 10 map to k = (alignment - 1) % 3: 0 left, 1 center, 2 right. Codes 10 and
        // up use 3. k of 0 or below adds no text-align, so left, and code 0 where Java gives -1,
        // rely on the default.
        int k = 3;
        final int alignment = ((Integer) getPropertyByName("alignment").getObject()).intValue();
        if (alignment < 10)
        {
            k = (alignment - 1) % 3;
        }
        if (k > 0)
        {
            style.append(" text-align:").append(ExportToHtml0.alignments[k]).append(';');
            if (k == 3)
            {
                style.append("\n\twhite-space:nowrap;");
            }
        }
        return style.toString();
    }

    public String parseSrc(final String src)
    {
        final String filePrefix = "file:///";
        final String subs = src.substring(0, filePrefix.length());
        if (!subs.equalsIgnoreCase(filePrefix))
        {
            return filePrefix.concat(src);
        }
        else
        {
            return src;
        }
    }

    /**
     * Unlike toHTML, the map is written whenever a URL is set, whatever EnableHyperlinkOnHTML
     * says. The text is always wrapped in an anchor, and the style always carries the background
     * color and height, inverted when requested.
     */
    @Override
    public String toDHTML(final boolean inverted)
    {
        final Image image = (Image) getPropertyByName("displayImage").getObject();
        if (image != null && ((Boolean) getPropertyByName("original").getObject()).booleanValue())
        {
            isImgOriginal = true;

            final String src = ((JetImgProperty) getPropertyByName("displayImage")).getLocalPath();

            final String altText = (String) getPropertyByName("Alt").getObject();

            if (src != null && src.length() > 0)
            {
                final StringBuffer result = new StringBuffer(128);
                final String imagePath = parseSrc(src).replace('\\', '/');

                result.append("<img width=").append(Unit.convertUnitToPixel(getWidth())).append(" height=").append(
                        Unit.convertUnitToPixel(getHeight())).append(" border=0").append(" src=\"").append(imagePath)
                        .append("\" alt=\"").append(escapeHtml(altText)).append("\" style=\"cursor:pointer\"");

                final String url = (String) getPropertyByName("URL").getObject();
                if (url != null && url.length() > 0)
                {
                    final String mapname = imagePath.substring(0, imagePath.lastIndexOf(".")) + "_map\"";
                    result.append(" usemap=\"#").append(mapname).append('>');
                    result.append("\n<map name=\"").append(mapname).append('>');
                    result.append("<area href=\"").append(escapeHtml(url)).append("\" alt=\"").append(escapeHtml(altText)).append(
                            "\" shape=\"rect\" coords=\"").append(0).append(',').append(0).append(',').append(
                            Unit.convertUnitToPixel(getWidth()) - 1).append(',').append(
                            Unit.convertUnitToPixel(getHeight()) - 1).append("\" target=\"_").append(
                            escapeHtml((String) getPropertyByName("target").getObject())).append("\">");
                    result.append("</map>");
                }
                else
                {
                    result.append('>');
                }
                return result.toString();
            }
        }
        else if (image == null)
        {
            isImgOriginal = false;
            final String target = (String) getPropertyByName("target").getObject();
            String displayValue = (String) getPropertyByName("displayValue").getObject();
            displayValue = (displayValue == null) ? "" : displayValue;

            String url = (String) getPropertyByName("URL").getObject();
            url = (((url == null) || (url.trim().length() == 0)) ? "#" : url);

            final StringBuffer buf = new StringBuffer(64);

            final boolean hasQuote = (url.indexOf('\"') == -1) ? false : true;
            buf.append("<a href=").append(hasQuote ? '\'' : '\"').append(escapeHtml(url)).append(hasQuote ? '\'' : '\"');// append URL

            if (this.className != null && this.className.length() > 0)
            {
                buf.append(" class=").append(hasQuote ? '\'' : '\"').append(this.className).append(
                        hasQuote ? '\'' : '\"');
            }
            if (target != null && target.length() > 0)
            {// append new target
                final boolean hasQuote1 = (target.indexOf('\"') == -1 ? false : true);
                buf.append(" target=").append(hasQuote1 ? '\'' : '\"').append('_').append(escapeHtml(target)).append(
                        hasQuote1 ? '\'' : '\"');
            }
            final Color fc = (Color) getPropertyByName("foreground").getObject();
            final Color bc = (Color) getPropertyByName("background").getObject();
            // Height is the element height in pixels, so the anchor box matches the element.
            buf.append(" style=\"cursor:pointer; position: static; background-color:#").append(
                    inverted ? getInvertedColor(bc) : getColor(bc)).append("; height: ").append(Unit.convertUnitToPixel(getHeight())).append(
                    "px;");
            if (fc != null)
            {
                buf.append(" color:#").append(inverted ? getInvertedColor(fc) : getColor(fc)).append("; ");
            }

            // HTML OVERLAY
            final String htmlStyle = (String) getPropertyByName("HtmlStyle").getObject();
            if (htmlStyle != null && htmlStyle.trim().length() != 0)
            {
                buf.append(" ").append(htmlStyle.trim());
            }

            // the style attribute is always opened above, so always close it
            buf.append('\"');

            buf.append('>');
            appendLinkText(displayValue, buf);
            buf.append("</a>");
            return buf.toString();
        }
        return null;
    }

    /**
     * Drops one character at a time until the measured width fits clipWidth. Each removed
     * character's width is subtracted rather than the string being remeasured. Example with
     * alignment 2 and "abcdef": f goes first, then a, then e. Codes other than 0 to 3 stop at
     * once, and an empty string is returned as is when clipWidth is not negative.
     */
    String clipString(String src, final Font font, final int alignment, final int clipWidth)
    {
        boolean toCutHead = false;
        int w = 0;
        final boolean isJFont = font instanceof JFont;
        // A JFont acts as its own font environment to supply JFont metrics; other fonts use AWT
        // toolkit metrics.
        final JFontMetrics jmetrics = (isJFont) ? ((JFontMetrics) (((JFont) font)
                .getFontMetrics((JFontEnv) font))) : null;
        final FontMetrics metrics = (isJFont) ? null : Toolkit.getDefaultToolkit().getFontMetrics(font);
        if (isJFont)
        {
            w = jmetrics.stringWidth(src);
        }
        else
        {
            w = metrics.stringWidth(src);
        }
        while (w > clipWidth)
        {
            // 1 and 3 cut the tail, 0 cuts the head, 2 alternates starting with the tail
            if (alignment == 1 || alignment == 3
                    || (alignment == 2 && (!toCutHead)))
            {
                if (isJFont)
                {
                    w -= jmetrics.charWidth(src.charAt(src.length() - 1));
                }
                else
                {
                    w -= metrics.charWidth(src.charAt(src.length() - 1));
                }
                src = src.substring(0, src.length() - 1);
            }
            else if (alignment == 0
                    || (alignment == 2 && toCutHead))
            {
                if (isJFont)
                {
                    w -= jmetrics.charWidth(src.charAt(0));
                }
                else
                {
                    w -= metrics.charWidth(src.charAt(0));
                }
                src = src.substring(1);
            }
            else
                break;
            // Toggles after every removal, which only matters for the alternating code 2.
            toCutHead = (toCutHead) ? false : true;
        }
        System.getProperty("awt.toolkit");

        return src;
    }

    /**
     * A single-element array holding the URL property, which may be null.
     */
    public String[] getHyperLinks()
    {
        return new String[] { (String) getPropertyByName("URL").getObject() };
    }

    public Rectangle[] getHyperLinkAreas()
    {
        // x and y are zeroed so the area is given in the element's own coordinates.
        final Rectangle r = getBounds();
        r.x = 0;
        r.y = 0;
        return new Rectangle[] { r };
    }

    public Object clone()
    {
        // Copies this element's state into a new instance through dup.
        return dup(new JHyperLinkRslt());
    }

    public boolean isImgOriginal()
    {
        return isImgOriginal;
    }

    /**
     * Null passes through as null. The ampersand goes first, so "<a&b>" becomes "&lt;a&amp;b&gt;".
     */
    private String escapeHtml(String text)
    {
        if (text == null)
        {
            return null;
        }
        text = replaceAllChars(text, '&', "&amp;");
        text = replaceAllChars(text, '<', "&lt;");
        text = replaceAllChars(text, '>', "&gt;");
        text = replaceAllChars(text, '\"', "&quot;");
        text = replaceAllChars(text, '\'', "&#39;");
        return text;
    }

    /**
     * Replaces every occurrence of from with to. If from is absent, the same String is returned.
     * Example: "a b" with ' ' and "&nbsp;" appends "a", then "&nbsp;", then the rest "b", giving
     * "a&nbsp;b". text must not be null.
     */
    String replaceAllChars(String text, final char from, final String to)
    {
        final int len = text.length();
        int tolen = to.length();
        int pos1 = text.indexOf(from);
        if (pos1 != -1)
        {
            final StringBuffer buf = new StringBuffer(len + tolen);
            int pos = 0;
            do
            {
                buf.append(text.substring(pos, pos1++));
                buf.append(to);
                pos = pos1;
            }
            while ((pos1 = text.indexOf(from, pos1)) != -1);
            buf.append(text.substring(pos));
            text = buf.toString();
        }
        return text;
    }

    /**
     * Justifies text for codes 10 to 12 by adding blanks until it nearly fills width. It returns
     * the input unchanged when the text is only blanks and newlines or has no inner space.
     */
    String writeString(final String text, final Font font, final int alignment, final int width)
    {
        String su = text;
        final char[] chars = su.toCharArray();
        boolean newItem = true;
        int i = 0;
        // Nothing to justify when the string holds only blanks and line breaks.
        while (newItem && i < chars.length)
        {
            newItem = chars[i] == ' ' || chars[i] == '\n';
            i++;
        }
        if (newItem)
            return su;

        final int strLen = su.length();
        if (alignment > 3)
        {
            su.trim();
        }
        // A single word can not be justified.
        int space = su.indexOf(' ');
        // A space at index 0 or at the last position also counts as a single word, for example "
        // word".
        if (space <= 0 || space >= strLen - 1)
        {
            return su;
        }

        // widen the blanks until the string fills the width
        FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
        int blankWidth = fm.charWidth(' ');
        fm.stringWidth(su);
        int strwid = 0;

        while (true)
        {
            strwid = fm.stringWidth(su);
            // Example: width 200, a string 150 wide and blanks 4 wide give (200 - 150) / 4 = 12
            // blanks for Painter to spread. The string is then measured again.
            if (strwid < width - blankWidth)
            {
                int blankNum = (width - strwid) / blankWidth;
                su = Painter.adjustJustifyString(su, blankNum);
            }
            else
                break;
        }
        return su;
    }

    // Use cached line breaks
    public int[][] getLineBreakPos()
    {
        // On the first call, Painter.lineBreaker splits displayValue at the "Width" property in
        // pixels, using the same font appendLinkText builds (0 equals Font.PLAIN). Starts are
        // running sums of line lengths: lines "ab " and "cd" give {0,3} and {3,2}.
        if (this.cachedLineBreaks == null)
        {
            final Vector v = Painter.lineBreaker((String) getPropertyByName("displayValue").getObject(), Unit
                    .convertUnitToPixel(((Integer) getPropertyByName("Width").getObject()).intValue()), FontSets
                    .getFont(
                            (String) getPropertyByName("fontFace").getObject(),
                            ((((Boolean) getPropertyByName("fontBold").getObject()).booleanValue()) ? Font.BOLD : 0)
                                    | ((((Boolean) getPropertyByName("fontItalic").getObject()).booleanValue()) ? Font.ITALIC
                                            : 0),
                            Unit.convertUnitToPixel(((Integer) getPropertyByName("fontSize").getObject()).intValue())));
            if (v != null && v.size() > 0)
            {
                this.cachedLineBreaks = new int[v.size()][2];
                String tmp;
                int lineStart = 0;
                for (int i = 0; i < v.size(); i++)
                {
                    tmp = (String) v.elementAt(i);
                    this.cachedLineBreaks[i][0] = lineStart;
                    this.cachedLineBreaks[i][1] = tmp.length();
                    lineStart += tmp.length();
                }
            }
        }

        return this.cachedLineBreaks;
    }
}

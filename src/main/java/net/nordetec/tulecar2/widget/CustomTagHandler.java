package net.nordetec.tulecar2.widget;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.XMLReader;

/**
 * Colours the names in the comment lines that CommentFun builds: the text inside the
 * &lt;commentator&gt; and &lt;receiver&gt; tags is shown in blue, &lt;content&gt; stays plain.
 */
public class CustomTagHandler implements Html.TagHandler {
    private static final int NAME_COLOR = 0xFF1E88E5;
    private int start;

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!"commentator".equalsIgnoreCase(tag) && !"receiver".equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            start = output.length();
        } else if (output.length() > start) {
            output.setSpan(new ForegroundColorSpan(NAME_COLOR), start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}

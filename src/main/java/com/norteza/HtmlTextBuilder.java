package com.norteza;

import android.content.Context;

/**
 * Builds an HTML fragment of rows, each an italic label from a string resource followed by its
 * text and a "<br>".
 */
public class HtmlTextBuilder {
    private StringBuilder html;
    private Context context;

    public HtmlTextBuilder(Context context) {
        html = new StringBuilder();
        this.context = context;
    }

    public void appendRow(int labelId, String labelText) {
        // Neither part is escaped, so any markup in the label or the text passes into the HTML.
        html.append("<i>" + context.getString(labelId) + "</i>" + labelText + "<br>");
    }

    /**
     * Assumes at least one row was added; "<br>" is four characters, so on an empty builder the
     * start index is -4 and replace throws. The buffer itself is trimmed, so each call removes
     * four more characters.
     */
    @Override
    public String toString() {
        // Drop the trailing "<br>"
        html.replace(html.length() - 4, html.length(), "");
        return html.toString();
    }
}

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

    public void appendRow(int labelId, String text) {
        // Neither part is escaped, so any markup in the label or the text passes into the HTML.
        html.append("<i>" + context.getString(labelId) + "</i>" + text + "<br>");
    }

    /**
     * Leaves the buffer as it is, so each call gives the same text; an empty builder gives "".
     */
    @Override
    public String toString() {
        // Drop the trailing "<br>"
        return html.length() == 0 ? "" : html.substring(0, html.length() - 4);
    }
}

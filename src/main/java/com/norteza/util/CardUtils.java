/*
 * Fills a card layout with a background colour, icon, title and description, and sets or clears
 * its click listener (a null listener clears it).
 */
package com.norteza.util;

import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norteza.R;

public class CardUtils {

  public static void bindCard(CardView cardView, int bgColor, int iconImage, String title, Object desc,
                              View.OnClickListener listener, boolean italicize) {
    cardView.setOnClickListener(listener);
    cardView.setCardBackgroundColor(cardView.getResources().getColor(bgColor));

    ImageView iv = (ImageView) cardView.findViewById(R.id.cardIV);
    iv.setImageResource(iconImage);

    TextView cardTitle = (TextView) cardView.findViewById(R.id.cardTitleTV);
    cardTitle.setText(title);

    TextView cardDesc = (TextView) cardView.findViewById(R.id.cardDescTV);
    // Italics are only ever switched on, never reset, so a card bound again keeps the italics from
    // an earlier bind.
    if (italicize) {
      cardDesc.setTypeface(null, Typeface.ITALIC);
    }

    // Plain strings and styled Spanned text are set as given; any other type, null included,
    // leaves the previous description in place.
    if (desc instanceof String) {
      cardDesc.setText((String) desc);
    } else if (desc instanceof Spanned) {
      cardDesc.setText((Spanned) desc);
    }
  }
}

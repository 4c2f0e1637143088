/*
 * Pairs a card view with its key and value texts, found by ID inside that card, so every card
 * yields its own pair even though all cards use the same IDs.
 */
package perfmon.ui.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.google.android.material.textview.MaterialTextView;

import xzr.PerfmonEnhanced.R;

/**
 * One card of the system-info screen: a key label and its value.
 */
public class CardBinding {
	public final CardView rootView;
	public final MaterialTextView InfoKey;
	public final MaterialTextView InfoValue;

	public CardBinding(CardView rootView, MaterialTextView InfoKey, MaterialTextView InfoValue) {
		this.rootView = rootView;
		this.InfoKey = InfoKey;
		this.InfoValue = InfoValue;
	}

	/**
	 * Fails with the name of the first view that the card lacks, as the screens' own checks do.
	 */
	public static CardBinding bind(View view) {
		// InfoKey is checked before InfoValue, so a card lacking both reports InfoKey.
		MaterialTextView infoKey = view.findViewById(R.id.InfoKey);
		if (infoKey == null) throw new NullPointerException("Missing required view with ID: ".concat("InfoKey"));
		MaterialTextView infoValue = view.findViewById(R.id.InfoValue);
		if (infoValue == null) throw new NullPointerException("Missing required view with ID: ".concat("InfoValue"));
		// The view itself must be a CardView; any other view type makes this cast throw
		// ClassCastException.
		return new CardBinding((CardView) view, infoKey, infoValue);
	}
}

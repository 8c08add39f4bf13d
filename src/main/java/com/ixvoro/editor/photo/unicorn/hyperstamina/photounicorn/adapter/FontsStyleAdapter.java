/*
 * Lists text style samples, drawing each item's name in the font whose asset path sits at the same
 * position in the preloaded_fonts string array. Tapping a sample passes that Typeface to
 * MainActivity.changeFontStyle and plays a star particle burst over it. Each view holder also
 * prepares AdsHelper ad objects when it is built, based on the stored consent status, as in the
 * filter list.
 */
package com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.adapter;

import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.MainActivity;
import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.R;
import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.model.ItemTextStyle;
import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.utils.AdsHelper;
import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.utils.Preferences;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.ScaleModifier;

import java.util.List;

public class FontsStyleAdapter extends RecyclerView.Adapter<FontsStyleAdapter.AnimeViewHolder> {
	private List<ItemTextStyle> items ;
	public static class AnimeViewHolder extends RecyclerView.ViewHolder{
		public TextView nombre;
		public Typeface typeface;
		private Preferences preferences;
		/**
		 * Only used to reach Resources in onBindViewHolder; the font path is read from the string
		 * array of the same id rather than from this TypedArray.
		 */
		private TypedArray preload_fonts;
		AdsHelper adsHelper;
		InterstitialAd interstitialAd;
		AdRequest adRequest;

		private AnimeViewHolder(View itemView) {
			super(itemView);
			typeface = Typeface.createFromAsset(itemView.getContext().getAssets(),"fonts/rifficfree.ttf");
			nombre = itemView.findViewById(R.id.nombre);
			preferences = Preferences.getInstance(itemView.getContext(), "musicprefs");
			adsHelper = new AdsHelper();
			preload_fonts = itemView.getResources().obtainTypedArray(R.array.preloaded_fonts);

			// Only the NON_PERSONALIZED and PERSONALIZED names trigger an AdsHelper setup; any
			// other status goes straight to reading the ad and request.
			ConsentStatus status = ConsentInformation.getInstance(nombre.getContext()).getConsentStatus();
			if (status.toString().equals("NON_PERSONALIZED")){
				adsHelper.adsNoPersonalizados(nombre.getContext());
			}
			if (status.toString().equals("PERSONALIZED")) {
				adsHelper.adsPersonalizados(nombre.getContext());
			}
			interstitialAd = adsHelper.getInterstitialAd();
			adRequest = adsHelper.getAdRequest();

		}
	}
	public FontsStyleAdapter(List<ItemTextStyle> items){
		this.items = items;
	}
	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public AnimeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_text_style, viewGroup,false);
		return new AnimeViewHolder(v);
	}

	@Override
	public void onBindViewHolder(final AnimeViewHolder animeViewHolder, final int position) {
		// A new Typeface is built from assets on every bind. The preloaded_fonts entry at this
		// position must name a font asset, and the array must cover every item position.
		final Typeface pickedFont = Typeface.createFromAsset(animeViewHolder.nombre.getContext().getAssets(),animeViewHolder.preload_fonts.getResources().getStringArray(R.array.preloaded_fonts) [position]);
		animeViewHolder.nombre.setTypeface(pickedFont);
		animeViewHolder.nombre.setText(items.get(position).getNombre());
		// The listener captures pickedFont from this bind, so a tap applies exactly the font the
		// row is showing.
		animeViewHolder.nombre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((MainActivity)animeViewHolder.nombre.getContext()).changeFontStyle(pickedFont);
				ParticleSystem star = new ParticleSystem(((MainActivity)animeViewHolder.nombre.getContext()), 7, R.drawable.star, 2500);
				star.setSpeedByComponentsRange(-0.1f, 0.1f, -0.1f, 0.02f)
						.setAcceleration(0.0003f, 90)
						.setInitialRotationRange(0, 360)
						.setRotationSpeed(120)
						.setFadeOut(2000)
						.addModifier(new ScaleModifier(0f, 1f, 0, 1500))
						.oneShot(animeViewHolder.nombre, 7);
			}
		});

	}
}

/*
 * Fills a RecyclerView of filter thumbnails from a list of Item objects. Each row shows the item's
 * image and a caption taken by position from the filterstext string array. A click finds the
 * hosting Activity and asks GPUImageFilterTools for the filter at the row's position. It hands
 * that filter to MainActivity.switchFilterTo, shows MainActivity's filter controls and fires a
 * short star particle burst over the thumbnail. Each view holder also prepares ad objects through
 * AdsHelper when it is built, according to the user's stored consent status.
 */
package com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.MainActivity;
import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.R;
import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.filters.GPUImageFilterTools;
import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.model.Item;
import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.utils.AdsHelper;
import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.utils.Preferences;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.ScaleModifier;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class FiltersAdapter extends RecyclerView.Adapter<FiltersAdapter.AnimeViewHolder> {
	private List<Item> items ;
	/**
	 * Holds the row views plus per-row ad state; the ad setup runs once per created holder, not
	 * per bind, so recycled rows keep it.
	 */
	public static class AnimeViewHolder extends RecyclerView.ViewHolder{
		public TextView nombre;
		public ImageView imagen;
		public Typeface typeface;
		private Preferences preferences;
		private GPUImageFilter mFilter;
		private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
		GPUImageView ivbackground;
		AdsHelper adsHelper;
		InterstitialAd interstitialAd;
		AdRequest adRequest;

		private AnimeViewHolder(View itemView) {
			super(itemView);
			typeface = Typeface.createFromAsset(itemView.getContext().getAssets(),"fonts/rifficfree.ttf");
			imagen = itemView.findViewById(R.id.imagen);
			nombre = itemView.findViewById(R.id.nombre);
			preferences = Preferences.getInstance(itemView.getContext(), "musicprefs");
			adsHelper = new AdsHelper();
			ivbackground = itemView.findViewById(R.id.ivbackground);


			// The status is matched by its enum name: only NON_PERSONALIZED and PERSONALIZED lead
			// to an AdsHelper setup call, and any other status skips both before the ad and
			// request are read back.
			ConsentStatus status = ConsentInformation.getInstance(imagen.getContext()).getConsentStatus();
			if (status.toString().equals("NON_PERSONALIZED")){
				adsHelper.adsNoPersonalizados(imagen.getContext());
			}
			if (status.toString().equals("PERSONALIZED")) {
				adsHelper.adsPersonalizados(imagen.getContext());
			}
			interstitialAd = adsHelper.getInterstitialAd();
			adRequest = adsHelper.getAdRequest();

		}
	}
	public FiltersAdapter(List<Item> items){
		this.items = items;
	}
	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public AnimeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_msk, viewGroup,false);
		return new AnimeViewHolder(v);
	}

	@Override
	public void onBindViewHolder(final AnimeViewHolder animeViewHolder, final int position) {
		// Captions are looked up by adapter position, so the filterstext array needs at least as
		// many entries as the item list; the same position also picks the filter in the click
		// handler.
		final String[] filterstext = animeViewHolder.imagen.getContext().getResources().getStringArray(R.array.filterstext);
        final Activity activity = getActivity(animeViewHolder.nombre.getContext());
		animeViewHolder.imagen.setImageResource(items.get(position).getImagen());
		animeViewHolder.nombre.setText(filterstext[position]);

		// The listener is replaced on every bind and captures this bind's position, so a recycled
		// holder acts for the item it last displayed.
		animeViewHolder.imagen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.e("POSICION: ", "" + position);
				((MainActivity)activity).switchFilterTo(GPUImageFilterTools.getFilters(activity,position));
				((MainActivity)activity).group_view_filters.setVisibility(View.VISIBLE);
				((MainActivity)activity).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);	
				// Up to 7 star particles that live 2500 ms are all emitted at once from the
				// thumbnail; they drift, spin, scale up from zero over 1500 ms and fade during
				// their last 2000 ms.
				ParticleSystem star = new ParticleSystem(activity, 7, R.drawable.star, 2500);
				star.setSpeedByComponentsRange(-0.1f, 0.1f, -0.1f, 0.02f)
						.setAcceleration(0.0003f, 90)
						.setInitialRotationRange(0, 360)
						.setRotationSpeed(120)
						.setFadeOut(2000)
						.addModifier(new ScaleModifier(0f, 1f, 0, 1500))
						.oneShot(animeViewHolder.imagen, 7);
			}
		});

	}
	/**
	 * Unwraps ContextWrapper layers through getBaseContext until it reaches an Activity, and
	 * returns null when the chain ends without one.
	 */
	private Activity getActivity(Context context) {
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity)context;
			}
			context = ((ContextWrapper)context).getBaseContext();
		}
		return null;
	}
}

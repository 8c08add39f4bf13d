/*
 * Lists sticker categories as text labels in a shared font. Tapping a row's category image asks
 * MainActivity to load that position's stickers through cargastickers. Before that load, the tap
 * may open an extra dialog, depending on a usage counter and two flags in the
 * photoeditorhyperstamina preferences. The font and preferences live on the adapter and are set in
 * onCreateViewHolder, which RecyclerView runs before a new holder is bound.
 */
package com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.MainActivity;
import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.R;
import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.model.ItemTextStickers;
import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.utils.AdsHelper;
import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.utils.Preferences;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class TextsStickersAdapter extends RecyclerView.Adapter<TextsStickersAdapter.AnimeViewHolder> {
	private List<ItemTextStickers> items ;

	/**
	 * Shared by all rows and reloaded from assets on each holder creation, each load replacing the
	 * previous one.
	 */
	public Typeface typeface;
	private Preferences preferences;

	public static class AnimeViewHolder extends RecyclerView.ViewHolder{
		public TextView nombre;
		private ImageView ivitemcategory;
		AdsHelper adsHelper;
		InterstitialAd interstitialAd;
		AdRequest adRequest;

		private AnimeViewHolder(View itemView) {
			super(itemView);
			nombre = itemView.findViewById(R.id.nombre);
			ivitemcategory = itemView.findViewById(R.id.ivitemcategory);

			adsHelper = new AdsHelper();


			// Ad setup runs once per created holder, and only for the NON_PERSONALIZED or
			// PERSONALIZED status names.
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
	public TextsStickersAdapter(List<ItemTextStickers> items){
		this.items = items;
	}
	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public AnimeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_text_sticker, viewGroup,false);
		typeface = Typeface.createFromAsset(v.getContext().getAssets(),"fonts/adam.otf");
		preferences = Preferences.getInstance(v.getContext(), "photoeditorhyperstamina");
		return new AnimeViewHolder(v);
	}

	@Override
	public void onBindViewHolder(final AnimeViewHolder animeViewHolder, final int position) {
		final Activity activity = getActivity( animeViewHolder.nombre.getContext() );
        animeViewHolder.nombre.setText(items.get(position).getNombre());
		animeViewHolder.nombre.setTypeface(typeface);
		animeViewHolder.ivitemcategory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                int contador = preferences.getIntData("chrono");
				// The dialog opens only when no extra string is stored, extravisto is false and
				// chrono is above 200: a count of 201 qualifies, 200 does not. cargastickers runs
				// afterwards either way.
				if (preferences.getStringData("extra").length()==0 && !preferences.getBooleanData("extravisto") && contador>200){
					((MainActivity)activity).showExtraDialog("extra");
				}
				((MainActivity)activity).cargastickers(position);
			}
		});
	}
	/**
	 * Unwraps ContextWrapper layers via getBaseContext until an Activity appears, returning null
	 * if none does.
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
